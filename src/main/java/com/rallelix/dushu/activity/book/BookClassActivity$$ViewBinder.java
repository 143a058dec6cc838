/*
 * Binds the two views BookClassActivity uses from its layout. bind looks up the pull-to-load-more
 * list and the linear container by ID, casts each into the target's field, and ButterKnife fails
 * if either view is missing. unbind sets both fields to null so the activity no longer holds the
 * views.
 */
package com.rallelix.dushu.activity.book;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.rallelix.dushu.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class BookClassActivity$$ViewBinder<T extends BookClassActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullloadmore, "field 'pullloadmore'");
    target.pullloadmore = finder.castView(view, R.id.pullloadmore, "field 'pullloadmore'");
    view = finder.findRequiredView(source, R.id.linear_recycle, "field 'linear_recycle'");
    target.linear_recycle = finder.castView(view, R.id.linear_recycle, "field 'linear_recycle'");
  }

  @Override public void unbind(T target) {
    target.pullloadmore = null;
    target.linear_recycle = null;
  }
}

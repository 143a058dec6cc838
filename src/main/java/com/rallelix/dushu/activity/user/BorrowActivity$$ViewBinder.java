/*
 * Binds BorrowActivity's single list view, pullloadmore, from the layout and clears that reference
 * in unbind; no click listeners are attached here.
 */
package com.rallelix.dushu.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.rallelix.dushu.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class BorrowActivity$$ViewBinder<T extends BorrowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullloadmore, "field 'pullloadmore'");
    target.pullloadmore = finder.castView(view, R.id.pullloadmore, "field 'pullloadmore'");
  }

  @Override public void unbind(T target) {
    target.pullloadmore = null;
  }
}

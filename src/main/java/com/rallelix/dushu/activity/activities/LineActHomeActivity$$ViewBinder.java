/*
 * Binds LineActHomeActivity's loadmore list and the title bar's right text view tv_right, and
 * clears both fields on unbind. Taps on tv_right are debounced and forwarded to target.right.
 */
package com.rallelix.dushu.activity.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class LineActHomeActivity$$ViewBinder<T extends com.rallelix.dushu.activity.activities.LineActHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullloadmore, "field 'loadmore'");
    target.loadmore = finder.castView(view, R.id.pullloadmore, "field 'loadmore'");
    // A single lookup supplies both the field and the click listener, so the layout must contain
    // R.id.title_right_tv for binding to succeed.
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'tv_right' and method 'right'");
    target.tv_right = finder.castView(view, R.id.title_right_tv, "field 'tv_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.right(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.loadmore = null;
    target.tv_right = null;
  }
}

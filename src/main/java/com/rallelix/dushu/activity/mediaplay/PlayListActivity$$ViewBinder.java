/*
 * Binds PlayListActivity's views for ButterKnife: it puts the required pullloadmore view into its
 * field and sends debounced clicks on title_right_imag to target.right.
 */
package com.rallelix.dushu.activity.mediaplay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class PlayListActivity$$ViewBinder<T extends PlayListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullloadmore, "field 'pullloadmore'");
    target.pullloadmore = finder.castView(view, R.id.pullloadmore, "field 'pullloadmore'");
    view = finder.findRequiredView(source, R.id.title_right_imag, "method 'right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.right(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared here, and the click listener stays attached to the view.
    target.pullloadmore = null;
  }
}

/*
 * Binds ForumListActivity's refresh list into its loadmore field and sends clicks on the speech
 * button to spech, debouncing repeated taps. Unbind clears only the field and leaves the listener
 * on the view.
 */
package com.rallelix.dushu.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class ForumListActivity$$ViewBinder<T extends ForumListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullloadmore, "field 'loadmore'");
    target.loadmore = finder.castView(view, R.id.pullloadmore, "field 'loadmore'");
    // The button is wired only for clicks, but it must still exist in the layout.
    view = finder.findRequiredView(source, R.id.iv_spech, "method 'spech'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.spech(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.loadmore = null;
  }
}

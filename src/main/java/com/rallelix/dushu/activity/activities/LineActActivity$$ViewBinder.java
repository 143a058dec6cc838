/*
 * Connects LineActActivity's loadmore field to the R.id.pullloadmore view found in the given
 * source, and sets that field back to null on unbind so the activity stops referencing the view.
 */
package com.rallelix.dushu.activity.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.rallelix.dushu.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class LineActActivity$$ViewBinder<T extends com.rallelix.dushu.activity.activities.LineActActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullloadmore, "field 'loadmore'");
    target.loadmore = finder.castView(view, R.id.pullloadmore, "field 'loadmore'");
  }

  @Override public void unbind(T target) {
    target.loadmore = null;
  }
}

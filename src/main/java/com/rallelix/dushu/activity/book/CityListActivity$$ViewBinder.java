/*
 * Connects CityListActivity's pullloadmore field to the layout view with id pullloadmore when bind
 * runs, with the finder reporting a missing view as an error. unbind clears the field again so the
 * activity no longer holds the view.
 */
package com.rallelix.dushu.activity.book;

import android.view.View;

import butterknife.ButterKnife;

import com.rallelix.dushu.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class CityListActivity$$ViewBinder<T extends CityListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullloadmore, "field 'pullloadmore'");
    target.pullloadmore = (PullLoadMoreRecyclerView) finder.castView(view, R.id.pullloadmore, "field 'pullloadmore'");
  }

  @Override
  public void unbind(T target) {
    target.pullloadmore = null;
  }
}

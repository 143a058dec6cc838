/*
 * ButterKnife binder that finds the view with id pullloadmore, failing when it is absent, casts it
 * into the activity's loadmore field on bind, and sets that field back to null on unbind.
 */
package com.rallelix.dushu.activity.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.rallelix.dushu.R;

public class LineActPicDetailsActivity$$ViewBinder<T extends com.rallelix.dushu.activity.activities.LineActPicDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullloadmore, "field 'loadmore'");
    target.loadmore = finder.castView(view, R.id.pullloadmore, "field 'loadmore'");
  }

  @Override
  public void unbind(T target) {
    target.loadmore = null;
  }
}

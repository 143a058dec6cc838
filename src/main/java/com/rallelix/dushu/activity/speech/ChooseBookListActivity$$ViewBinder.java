/*
 * Binds ChooseBookListActivity's required pullloadmore and et_search views into loadmoreListView
 * and et_search through ButterKnife. Each view is looked up by id and cast to its field's type,
 * and unbind sets both fields back to null.
 */
package com.rallelix.dushu.activity.speech;

import android.view.View;

import com.rallelix.dushu.R;

public class ChooseBookListActivity$$ViewBinder<T extends com.rallelix.dushu.activity.speech.ChooseBookListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullloadmore, "field 'loadmoreListView'");
    target.loadmoreListView = finder.castView(view, R.id.pullloadmore, "field 'loadmoreListView'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
  }

  @Override public void unbind(T target) {
    target.loadmoreListView = null;
    target.et_search = null;
  }
}

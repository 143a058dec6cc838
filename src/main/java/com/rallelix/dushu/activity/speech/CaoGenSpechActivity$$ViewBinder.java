/*
 * Connects CaoGenSpechActivity to its layout through ButterKnife. bind looks up the required
 * pullloadmore view and casts it into loadmoreListView. It also wires the iv_spech view so that a
 * debounced click calls spech with the clicked view. unbind clears only the list field and leaves
 * the click listener in place.
 */
package com.rallelix.dushu.activity.speech;

import android.view.View;

import com.rallelix.dushu.R;

public class CaoGenSpechActivity$$ViewBinder<T extends com.rallelix.dushu.activity.speech.CaoGenSpechActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullloadmore, "field 'loadmoreListView'");
    target.loadmoreListView = finder.castView(view, R.id.pullloadmore, "field 'loadmoreListView'");
    view = finder.findRequiredView(source, R.id.iv_spech, "method 'spech'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.spech(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.loadmoreListView = null;
  }
}

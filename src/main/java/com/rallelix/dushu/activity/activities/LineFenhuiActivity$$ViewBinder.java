/*
 * ButterKnife binder that looks up the index bar and the two lists by id, failing when any of them
 * is missing, and casts them into the activity's fields; unbind sets those three fields back to
 * null.
 */
package com.rallelix.dushu.activity.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class LineFenhuiActivity$$ViewBinder<T extends com.rallelix.dushu.activity.activities.LineFenhuiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.index_bar, "field 'indexBar'");
    target.indexBar = finder.castView(view, R.id.index_bar, "field 'indexBar'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.rv_top, "field 'rv_top'");
    target.rv_top = finder.castView(view, R.id.rv_top, "field 'rv_top'");
    // The right title text gets a debouncing click listener that calls target.right with the
    // clicked view; unbind leaves this listener in place.
    view = finder.findRequiredView(source, R.id.title_right_tv, "method 'right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.right(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.indexBar = null;
    target.mRv = null;
    target.rv_top = null;
  }
}

/*
 * Binds the single required pullloadmore list into SorceActivity, failing if the layout lacks that
 * id, and clears the reference on unbind.
 */
package com.rallelix.dushu.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.rallelix.dushu.R;

public class SorceActivity$$ViewBinder<T extends com.rallelix.dushu.activity.user.SorceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullloadmore, "field 'pullloadmore'");
    target.pullloadmore = finder.castView(view, R.id.pullloadmore, "field 'pullloadmore'");
  }

  @Override public void unbind(T target) {
    target.pullloadmore = null;
  }
}

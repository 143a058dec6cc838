/*
 * Binds RiQianZhuTiActivity's gridView field to the required view with id gridView, casting it to
 * GridView, and unbind sets the field back to null.
 */
package com.rallelix.dushu.activity.riqian;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.rallelix.dushu.R;

public class RiQianZhuTiActivity$$ViewBinder<T extends com.rallelix.dushu.activity.riqian.RiQianZhuTiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    target.gridView = null;
  }
}

/*
 * Finds the RecyclerView with id rlv_av in the given source, casts it and stores it in the
 * activity's rlv_av field on bind; unbind sets that field back to null.
 */
package com.rallelix.dushu.activity.release;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.rallelix.dushu.R;

public class ChooVideoOrMediaActivity$$ViewBinder<T extends ChooVideoOrMediaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlv_av, "field 'rlv_av'");
    target.rlv_av = (RecyclerView) finder.castView(view, R.id.rlv_av, "field 'rlv_av'");
  }

  @Override public void unbind(T target) {
    target.rlv_av = null;
  }
}

/*
 * Connects the activity's view fields and its download click handler to views found by resource id
 * in the given source, and clears them again on unbind. Each field view is looked up as required,
 * then cast to the field's declared type.
 */
package com.rallelix.dushu.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class ZiXunLoadActivity$$ViewBinder<T extends ZiXunLoadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullloadmore, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.pullloadmore, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.title_back_imag, "field 'iv_close'");
    target.iv_close = finder.castView(view, R.id.title_back_imag, "field 'iv_close'");
    view = finder.findRequiredView(source, R.id.tv_downcount, "field 'tv_downcount'");
    target.tv_downcount = finder.castView(view, R.id.tv_downcount, "field 'tv_downcount'");
    // The download button is not stored in a field. It only gets a debouncing listener that passes
    // the clicked view to down.
    view = finder.findRequiredView(source, R.id.tv_download, "method 'down'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.down(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three view fields are cleared here. The click listener stays attached to the
    // download button.
    target.recyclerView = null;
    target.iv_close = null;
    target.tv_downcount = null;
  }
}

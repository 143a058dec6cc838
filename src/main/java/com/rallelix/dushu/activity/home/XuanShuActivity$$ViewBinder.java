/*
 * Finds the form's submit text, four text inputs and grid by id in the source, stores them in the
 * target's six fields and hooks the submit text to toTiJiao; unbind nulls all six again.
 * findRequiredView fails with an error naming the field when an id is missing from the layout.
 */
package com.rallelix.dushu.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class XuanShuActivity$$ViewBinder<T extends XuanShuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'title_right_tv' and method 'toTiJiao'");
    target.title_right_tv = finder.castView(view, R.id.title_right_tv, "field 'title_right_tv'");
    // Collapses rapid repeated taps on the submit text into one toTiJiao call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toTiJiao();
      }
    });
    view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
    target.et_title = finder.castView(view, R.id.et_title, "field 'et_title'");
    // The field et_content is bound from the view with id et_wenti; renaming either side must keep
    // this pairing.
    view = finder.findRequiredView(source, R.id.et_wenti, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_wenti, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.et_youxiang, "field 'et_youxiang'");
    target.et_youxiang = finder.castView(view, R.id.et_youxiang, "field 'et_youxiang'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.et_time, "field 'et_time'");
    target.et_time = finder.castView(view, R.id.et_time, "field 'et_time'");
  }

  @Override public void unbind(T target) {
    target.title_right_tv = null;
    target.et_title = null;
    target.et_content = null;
    target.et_youxiang = null;
    target.gridView = null;
    target.et_time = null;
  }
}

/*
 * Connects CancleOrderActivity to its layout. bind finds the reason-type label, the reason text
 * box and the submit button in source. It stores the first two in the activity's fields and sends
 * clicks to chooseType and submit. unbind clears only the two stored fields.
 */
package com.rallelix.dushu.activity.order;

import android.view.View;

import com.rallelix.dushu.R;

public class CancleOrderActivity$$ViewBinder<T extends com.rallelix.dushu.activity.order.CancleOrderActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and its message names the field and method, so
    // a layout lacking any of these views cannot be bound.
    view = finder.findRequiredView(source, R.id.tv_reasontype, "field 'tv_reasonType' and method 'chooseType'");
    target.tv_reasonType = finder.castView(view, R.id.tv_reasontype, "field 'tv_reasonType'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.chooseType(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_reason, "field 'et_reason'");
    target.et_reason = finder.castView(view, R.id.et_reason, "field 'et_reason'");
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.submit(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_reasonType = null;
    target.et_reason = null;
  }
}

/*
 * Binds the return-book screen's views into ReturnBorrowActivity's fields and routes clicks on the
 * damage checkbox and the submit button to isHuai and submit. bind resolves each view through
 * findRequiredView, which fails with the given description text if the layout lacks that id.
 * unbind clears the bound fields.
 */
package com.rallelix.dushu.activity.user;

import android.view.View;

import butterknife.ButterKnife;

import com.rallelix.dushu.R;

public class ReturnBorrowActivity$$ViewBinder<T extends com.rallelix.dushu.activity.user.ReturnBorrowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_usercontent, "field 'tv_usercontent'");
    target.tv_usercontent = finder.castView(view, R.id.tv_usercontent, "field 'tv_usercontent'");
    view = finder.findRequiredView(source, R.id.tv_useraddress, "field 'tv_useraddress'");
    target.tv_useraddress = finder.castView(view, R.id.tv_useraddress, "field 'tv_useraddress'");
    view = finder.findRequiredView(source, R.id.et_transport, "field 'et_transport'");
    target.et_transport = finder.castView(view, R.id.et_transport, "field 'et_transport'");
    view = finder.findRequiredView(source, R.id.et_transporno, "field 'et_transporno'");
    target.et_transporno = finder.castView(view, R.id.et_transporno, "field 'et_transporno'");
    // The checkbox is both a bound field and a click source, so the same looked-up view is cast
    // into the field and then given the isHuai listener.
    view = finder.findRequiredView(source, R.id.cb_isdisable, "field 'cb_isdisable' and method 'isHuai'");
    target.cb_isdisable = finder.castView(view, R.id.cb_isdisable, "field 'cb_isdisable'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.isHuai(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_peichang, "field 'tv_peichang'");
    target.tv_peichang = finder.castView(view, R.id.tv_peichang, "field 'tv_peichang'");
    view = finder.findRequiredView(source, R.id.et_peimoney, "field 'et_peimoney'");
    target.et_peimoney = finder.castView(view, R.id.et_peimoney, "field 'et_peimoney'");
    // The submit button is looked up only to attach a listener; no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.submit(p0);
      }
    });
  }

  /**
   * Only field references are nulled; the click listeners stay set on the views.
   */
  @Override public void unbind(T target) {
    target.tv_usercontent = null;
    target.tv_useraddress = null;
    target.et_transport = null;
    target.et_transporno = null;
    target.cb_isdisable = null;
    target.tv_peichang = null;
    target.et_peimoney = null;
  }
}

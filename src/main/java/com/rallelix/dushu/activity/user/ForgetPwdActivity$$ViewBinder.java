/*
 * Binds the phone field, code field and get-code view of ForgetPwdActivity by id and routes
 * debounced clicks. The get-code view is both stored in tv_getcode and forwarded to getCode; the
 * next button is not stored and forwards to next. A missing id fails at bind time, and unbind
 * nulls the three stored fields.
 */
package com.rallelix.dushu.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_telephone, "field 'et_telephone'");
    target.et_telephone = finder.castView(view, R.id.et_telephone, "field 'et_telephone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    // Field and listener share this one lookup, so the listener must be attached before view is
    // reassigned below.
    view = finder.findRequiredView(source, R.id.tv_getcode, "field 'tv_getcode' and method 'getCode'");
    target.tv_getcode = finder.castView(view, R.id.tv_getcode, "field 'tv_getcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.getCode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.next(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_telephone = null;
    target.et_code = null;
    target.tv_getcode = null;
  }
}

/*
 * Connects the activity's two password fields and its submit handler to the inflated views. bind
 * looks up each view by id, failing if it is missing, and casts the fields to EditText. unbind
 * clears only the field references.
 */
package com.rallelix.dushu.activity.user;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class ForgetPwdNextActivity$$ViewBinder<T extends com.rallelix.dushu.activity.user.ForgetPwdNextActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = (EditText) finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.et_repwd, "field 'et_repwd'");
    target.et_repwd = (EditText) finder.castView(view, R.id.et_repwd, "field 'et_repwd'");
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    // Taps on the submit view reach target.submit through ButterKnife's debouncing listener, which
    // drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_pwd = null;
    target.et_repwd = null;
  }
}

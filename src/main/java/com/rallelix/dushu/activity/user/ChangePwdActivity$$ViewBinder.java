/*
 * Binds the three password fields of ChangePwdActivity by id and routes debounced clicks on the
 * confirm button to changepwd. Each lookup is required, so a layout missing one of these ids fails
 * at bind time rather than later with a null field. unbind clears the three field references; the
 * button is not stored, so only its listener refers to the target.
 */
package com.rallelix.dushu.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class ChangePwdActivity$$ViewBinder<T extends ChangePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_oldpwd, "field 'et_oldpwd'");
    target.et_oldpwd = finder.castView(view, R.id.et_oldpwd, "field 'et_oldpwd'");
    view = finder.findRequiredView(source, R.id.et_newpwd, "field 'et_newpwd'");
    target.et_newpwd = finder.castView(view, R.id.et_newpwd, "field 'et_newpwd'");
    view = finder.findRequiredView(source, R.id.et_renewpwd, "field 'et_renewpwd'");
    target.et_renewpwd = finder.castView(view, R.id.et_renewpwd, "field 'et_renewpwd'");
    view = finder.findRequiredView(source, R.id.tv_sure, "method 'changepwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.changepwd(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_oldpwd = null;
    target.et_newpwd = null;
    target.et_renewpwd = null;
  }
}

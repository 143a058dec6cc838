/*
 * Connects a LoginActivity instance to its layout. bind looks up each required view by id and
 * stores the two input fields and the login button in the activity's fields. It also gives each of
 * six views a debouncing click listener that forwards to the matching activity method. unbind
 * clears only the three stored fields; the listeners stay attached to their views.
 */
package com.rallelix.dushu.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class LoginActivity$$ViewBinder<T extends com.rallelix.dushu.activity.user.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so
    // every id used here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.et_telephone, "field 'et_telephone'");
    target.et_telephone = finder.castView(view, R.id.et_telephone, "field 'et_telephone'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
    // This view is both a stored field and a click target, hence the combined description.
    view = finder.findRequiredView(source, R.id.tv_tologin, "field 'tv_tologin' and method 'toLogin'");
    target.tv_tologin = finder.castView(view, R.id.tv_tologin, "field 'tv_tologin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toLogin(p0);
      }
    });
    // Views bound only for clicks are kept in no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_toreigist, "method 'regist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.regist(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forgetpwd, "method 'forgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forgetPwd(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qqlogin, "method 'qqLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.qqLogin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_weixinlogin, "method 'weixinLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.weixinLogin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_back_imag, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
  }
  @Override public void unbind(T target) {
    target.et_telephone = null;
    target.et_pwd = null;
    target.tv_tologin = null;
  }
}

/*
 * Wires VipActivity's views on bind: it stores the avatar, the two payment radio buttons and three
 * text views in the activity's fields, and attaches debounced click listeners. Each radio button
 * and its surrounding row call the same handler, so tapping either one selects that payment
 * method, while tv_submit calls submit.
 */
package com.rallelix.dushu.activity.vip;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;
import com.rallelix.dushu.utils.CircleImageView;

public class VipActivity$$ViewBinder<T extends VipActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cir_head, "field 'cir_head'");
    target.cir_head = finder.castView(view, R.id.cir_head, "field 'cir_head'");
    view = finder.findRequiredView(source, R.id.rb_weixin, "field 'rb_weixin' and method 'weixin'");
    target.rb_weixin = finder.castView(view, R.id.rb_weixin, "field 'rb_weixin'");
    // The debouncing listener drops a rapid repeat tap rather than calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.weixin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_alipay, "field 'rb_alipay' and method 'alipay'");
    target.rb_alipay = finder.castView(view, R.id.rb_alipay, "field 'rb_alipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.alipay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vipprice, "field 'tv_vipprice'");
    target.tv_vipprice = finder.castView(view, R.id.tv_vipprice, "field 'tv_vipprice'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    // linear_alipay and linear_wxpay get no field, only a listener, yet findRequiredView still
    // makes both mandatory in the layout.
    view = finder.findRequiredView(source, R.id.linear_alipay, "method 'alipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.alipay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_wxpay, "method 'weixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.weixin(p0);
      }
    });
    // submit takes no View, so the clicked view p0 is not passed on.
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
  }

  /**
   * Only the six fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.cir_head = null;
    target.rb_weixin = null;
    target.rb_alipay = null;
    target.tv_vipprice = null;
    target.tv_state = null;
    target.tv_username = null;
  }
}

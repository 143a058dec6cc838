/*
 * Connects PayZhuanLanActivity's view fields and click handlers to the inflated layout. bind looks
 * up each required view by id from source, casts it into the matching target field, and attaches
 * debounced click listeners that call back into the activity; unbind clears the nine field
 * references. Each payment choice can be tapped in two places, the radio button itself and its
 * surrounding row, and both call the same target method so the selection behaves the same either
 * way.
 */
package com.rallelix.dushu.activity.speech;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class PayZhuanLanActivity$$ViewBinder<T extends PayZhuanLanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the description string when the id is absent, so
    // every id used here must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.title_middle_tv, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.title_middle_tv, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.rb_balance, "field 'rb_balance' and method 'balance'");
    target.rb_balance = finder.castView(view, R.id.rb_balance, "field 'rb_balance'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap on
    // the button calls balance only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.balance(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_alipay, "field 'rb_alipay' and method 'alipay'");
    target.rb_alipay = finder.castView(view, R.id.rb_alipay, "field 'rb_alipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alipay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_weixin, "field 'rb_weixin' and method 'weixin'");
    target.rb_weixin = finder.castView(view, R.id.rb_weixin, "field 'rb_weixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weixin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_mymoney, "field 'tv_mymoney'");
    target.tv_mymoney = finder.castView(view, R.id.tv_mymoney, "field 'tv_mymoney'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'submit'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    // Submitting also goes through the debounced listener, so a rapid second tap on tv_submit does
    // not start a second payment request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_kecheng, "field 'tv_kecheng'");
    target.tv_kecheng = finder.castView(view, R.id.tv_kecheng, "field 'tv_kecheng'");
    view = finder.findRequiredView(source, R.id.tv_jishu, "field 'tv_jishu'");
    target.tv_jishu = finder.castView(view, R.id.tv_jishu, "field 'tv_jishu'");
    // The row containers are looked up only to attach listeners and no field keeps them, which is
    // why unbind does not touch them.
    view = finder.findRequiredView(source, R.id.linear_yue, "method 'balance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.balance(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_alipay, "method 'alipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alipay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_wxpay, "method 'weixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weixin(p0);
      }
    });
    // toBack takes no View parameter, so the listener drops p0.
    view = finder.findRequiredView(source, R.id.title_back_imag, "method 'toBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views, and
   * their closures still refer to target.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.rb_balance = null;
    target.rb_alipay = null;
    target.rb_weixin = null;
    target.tv_money = null;
    target.tv_mymoney = null;
    target.tv_submit = null;
    target.tv_kecheng = null;
    target.tv_jishu = null;
  }
}

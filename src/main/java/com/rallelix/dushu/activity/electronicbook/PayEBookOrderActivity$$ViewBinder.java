/*
 * Connects the payment screen's layout to PayEBookOrderActivity. bind finds each required view by
 * id, stores eleven of them on target, and routes clicks to the activity's handlers. Each payment
 * choice can be reached from both its radio button and its surrounding row. unbind clears only the
 * stored fields.
 */
package com.rallelix.dushu.activity.electronicbook;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class PayEBookOrderActivity$$ViewBinder<T extends com.rallelix.dushu.activity.electronicbook.PayEBookOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title text view, title_middle_tv, is bound into tv_title. If that id is missing, bind
    // fails with an error naming the field.
    view = finder.findRequiredView(source, R.id.title_middle_tv, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.title_middle_tv, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.rb_balance, "field 'rb_balance' and method 'balance'");
    target.rb_balance = finder.castView(view, R.id.rb_balance, "field 'rb_balance'");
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
    // The agreement icon is both stored and clickable; isagree toggles it and also recolors
    // tv_submit.
    view = finder.findRequiredView(source, R.id.iv_isagree, "field 'iv_agree' and method 'isagree'");
    target.iv_agree = finder.castView(view, R.id.iv_isagree, "field 'iv_agree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isagree(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_time1, "field 'tv_time1'");
    target.tv_time1 = finder.castView(view, R.id.tv_time1, "field 'tv_time1'");
    view = finder.findRequiredView(source, R.id.tv_mymoney, "field 'tv_mymoney'");
    target.tv_mymoney = finder.castView(view, R.id.tv_mymoney, "field 'tv_mymoney'");
    view = finder.findRequiredView(source, R.id.linear_xieyi, "field 'linear_xieyi'");
    target.linear_xieyi = finder.castView(view, R.id.linear_xieyi, "field 'linear_xieyi'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'submit'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    // Debouncing drops a click that lands before the next frame after any debounced click, so a
    // quick double tap on submit sends one payment request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    // From here on, views are looked up only to attach listeners and are not stored, so unbind has
    // nothing to clear for them. Tapping anywhere in linear_yue runs balance, the same as tapping
    // rb_balance.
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
    // tv_xieyi opens the agreement page through xieyi and has no field.
    view = finder.findRequiredView(source, R.id.tv_xieyi, "method 'xieyi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xieyi(p0);
      }
    });
    // The back image routes to back, which finishes the activity the same way the hardware back
    // key does.
    view = finder.findRequiredView(source, R.id.title_back_imag, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.rb_balance = null;
    target.rb_alipay = null;
    target.rb_weixin = null;
    target.iv_agree = null;
    target.tv_money = null;
    target.tv_time = null;
    target.tv_time1 = null;
    target.tv_mymoney = null;
    target.linear_xieyi = null;
    target.tv_submit = null;
  }
}

/*
 * Binds TixianActivity's amount field, its two payment checkboxes and its price text by ID. Clicks
 * on both checkboxes and on tv_sure all go to the same pay method, which tells them apart by view
 * ID. unbind nulls the four view fields but leaves the listeners set.
 */
package com.rallelix.dushu.activity.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class TixianActivity$$ViewBinder<T extends TixianActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tixianPrice, "field 'et_price'");
    target.et_price = finder.castView(view, R.id.tixianPrice, "field 'et_price'");
    // The same view serves both as the field and as the click source, so a tap first toggles the
    // checkbox and then calls pay.
    view = finder.findRequiredView(source, R.id.zhifubao_radio, "field 'cb_alipay' and method 'pay'");
    target.cb_alipay = finder.castView(view, R.id.zhifubao_radio, "field 'cb_alipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.pay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_bank, "field 'cb_bank' and method 'pay'");
    target.cb_bank = finder.castView(view, R.id.cb_bank, "field 'cb_bank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.pay(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.price, "field 'tv_price'");
    // tv_sure has no field and only needs the click listener.
    view = finder.findRequiredView(source, R.id.tv_sure, "method 'pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.pay(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_price = null;
    target.cb_alipay = null;
    target.cb_bank = null;
    target.tv_price = null;
  }
}

/*
 * Connects TiXianNextActivity's fields to the views of its layout and routes the confirm button's
 * click to sure. bind looks up each required view by ID and casts it to the field's type, and the
 * listener on tv_sure forwards the clicked view to sure. unbind nulls the seven view fields so the
 * activity no longer holds those views, but it leaves the click listener on the button in place.
 */
package com.rallelix.dushu.activity.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class TiXianNextActivity$$ViewBinder<T extends TiXianNextActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    // Field names differ from the IDs from here on: zhifubao_edit fills et_zhifubao, and the next
    // three pairs map yinhang_edit, yinhangkahao_edit and yinhang_linear to et_yinhang,
    // et_bankcard and linear_yinhang.
    view = finder.findRequiredView(source, R.id.zhifubao_edit, "field 'et_zhifubao'");
    target.et_zhifubao = finder.castView(view, R.id.zhifubao_edit, "field 'et_zhifubao'");
    view = finder.findRequiredView(source, R.id.yinhang_edit, "field 'et_yinhang'");
    target.et_yinhang = finder.castView(view, R.id.yinhang_edit, "field 'et_yinhang'");
    view = finder.findRequiredView(source, R.id.yinhangkahao_edit, "field 'et_bankcard'");
    target.et_bankcard = finder.castView(view, R.id.yinhangkahao_edit, "field 'et_bankcard'");
    view = finder.findRequiredView(source, R.id.yinhang_linear, "field 'linear_yinhang'");
    target.linear_yinhang = finder.castView(view, R.id.yinhang_linear, "field 'linear_yinhang'");
    view = finder.findRequiredView(source, R.id.zhifubao_linear, "field 'linear_alipay'");
    target.linear_alipay = finder.castView(view, R.id.zhifubao_linear, "field 'linear_alipay'");
    view = finder.findRequiredView(source, R.id.img, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.img, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.tv_sure, "method 'sure'");
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so one fast
    // double tap reaches sure only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.sure(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_name = null;
    target.et_zhifubao = null;
    target.et_yinhang = null;
    target.et_bankcard = null;
    target.linear_yinhang = null;
    target.linear_alipay = null;
    target.iv_icon = null;
  }
}

/*
 * Binds the order detail layout's views into OrderDetailActivity's fields, connects its two action
 * buttons to the left and right handlers, and clears those fields again on unbind. Every lookup is
 * required, so bind must run only after the layout holding all these ids is in place.
 */
package com.rallelix.dushu.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

/**
 * The type bound lets bind write straight into the activity's fields, which works only because
 * those fields are not private and this class is in the same package.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup, so each cast and listener must be applied
   * before the next lookup overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the quoted text
    // names the field in that error; castView then converts to the field's declared type and fails
    // with the same text on a mismatch.
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.tv_paydes, "field 'tv_paydes'");
    target.tv_paydes = finder.castView(view, R.id.tv_paydes, "field 'tv_paydes'");
    view = finder.findRequiredView(source, R.id.tv_losttime, "field 'tv_losttime'");
    target.tv_losttime = finder.castView(view, R.id.tv_losttime, "field 'tv_losttime'");
    view = finder.findRequiredView(source, R.id.linear_waitpay, "field 'linear_waitpay'");
    target.linear_waitpay = finder.castView(view, R.id.linear_waitpay, "field 'linear_waitpay'");
    view = finder.findRequiredView(source, R.id.linear_transport, "field 'linear_transport'");
    target.linear_transport = finder.castView(view, R.id.linear_transport, "field 'linear_transport'");
    view = finder.findRequiredView(source, R.id.iv_book, "field 'iv_book'");
    target.iv_book = finder.castView(view, R.id.iv_book, "field 'iv_book'");
    view = finder.findRequiredView(source, R.id.tv_goodsname, "field 'tv_goodsname'");
    target.tv_goodsname = finder.castView(view, R.id.tv_goodsname, "field 'tv_goodsname'");
    view = finder.findRequiredView(source, R.id.tv_changemoney, "field 'tv_changemoney'");
    target.tv_changemoney = finder.castView(view, R.id.tv_changemoney, "field 'tv_changemoney'");
    view = finder.findRequiredView(source, R.id.tv_paymoney, "field 'tv_paymoney'");
    target.tv_paymoney = finder.castView(view, R.id.tv_paymoney, "field 'tv_paymoney'");
    view = finder.findRequiredView(source, R.id.tv_yufei, "field 'tv_yufei'");
    target.tv_yufei = finder.castView(view, R.id.tv_yufei, "field 'tv_yufei'");
    view = finder.findRequiredView(source, R.id.tv_ordersn, "field 'tv_ordersn'");
    target.tv_ordersn = finder.castView(view, R.id.tv_ordersn, "field 'tv_ordersn'");
    view = finder.findRequiredView(source, R.id.tv_orderpaytime, "field 'tv_orderpaytime'");
    target.tv_orderpaytime = finder.castView(view, R.id.tv_orderpaytime, "field 'tv_orderpaytime'");
    view = finder.findRequiredView(source, R.id.iv_tishi, "field 'iv_tishi'");
    target.iv_tishi = finder.castView(view, R.id.iv_tishi, "field 'iv_tishi'");
    // The text names a method as well because this one view both fills tv_left and gets the click
    // listener below, so the listener is attached to the uncast view.
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'left'");
    target.tv_left = finder.castView(view, R.id.tv_left, "field 'tv_left'");
    // DebouncingOnClickListener filters rapid repeated taps so one tap does not run left twice;
    // target is final so this anonymous listener can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.left(p0);
      }
    });
    // Same pattern as tv_left, with clicks routed to right.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'right'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.right(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_kuaidino, "field 'tv_kuaidino'");
    target.tv_kuaidino = finder.castView(view, R.id.tv_kuaidino, "field 'tv_kuaidino'");
    view = finder.findRequiredView(source, R.id.tv_transport, "field 'tv_transport'");
    target.tv_transport = finder.castView(view, R.id.tv_transport, "field 'tv_transport'");
    view = finder.findRequiredView(source, R.id.linear_toporder, "field 'linear_toporder'");
    target.linear_toporder = finder.castView(view, R.id.linear_toporder, "field 'linear_toporder'");
    view = finder.findRequiredView(source, R.id.linear_peichang, "field 'linear_peichang'");
    target.linear_peichang = finder.castView(view, R.id.linear_peichang, "field 'linear_peichang'");
  }

  /**
   * Nulls each field set in bind so the activity no longer holds these views; the click listeners
   * stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tv_state = null;
    target.tv_paydes = null;
    target.tv_losttime = null;
    target.linear_waitpay = null;
    target.linear_transport = null;
    target.iv_book = null;
    target.tv_goodsname = null;
    target.tv_changemoney = null;
    target.tv_paymoney = null;
    target.tv_yufei = null;
    target.tv_ordersn = null;
    target.tv_orderpaytime = null;
    target.iv_tishi = null;
    target.tv_left = null;
    target.tv_right = null;
    target.tv_kuaidino = null;
    target.tv_transport = null;
    target.linear_toporder = null;
    target.linear_peichang = null;
  }
}

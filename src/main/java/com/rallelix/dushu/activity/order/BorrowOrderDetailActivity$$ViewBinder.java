/*
 * Binds the order detail screen's layout to its fields. bind looks up each of twenty-five views by
 * resource id in source, casts it to the field's declared type and stores it on the target. It
 * also attaches debounced click handlers to tv_left and tv_right that forward to the activity's
 * left and right methods. unbind undoes only the field half, setting the same fields back to null.
 * bind has to run after the layout exists and before the activity reads any of these fields.
 */
package com.rallelix.dushu.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

/**
 * Generic on T so the binder serves BorrowOrderDetailActivity and any subclass. The fields it
 * writes are package-private on the activity, so the binder has to live in this same package.
 */
public class BorrowOrderDetailActivity$$ViewBinder<T extends BorrowOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and is overwritten before each field, so it only ever
    // holds the view of the pair being handled.
    View view;
    // findRequiredView throws with the quoted description if the id is absent from source. A
    // layout missing any of these ids therefore stops binding at that field instead of leaving a
    // null field to fail later.
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    // castView casts to the field's declared type. A view of an incompatible type in the layout
    // makes binding fail with the same description.
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.linear_bottom, "field 'linear_bottom'");
    target.linear_bottom = finder.castView(view, R.id.linear_bottom, "field 'linear_bottom'");
    view = finder.findRequiredView(source, R.id.tv_losttime, "field 'tv_losttime'");
    target.tv_losttime = finder.castView(view, R.id.tv_losttime, "field 'tv_losttime'");
    view = finder.findRequiredView(source, R.id.linear_transport, "field 'linear_transport'");
    target.linear_transport = finder.castView(view, R.id.linear_transport, "field 'linear_transport'");
    view = finder.findRequiredView(source, R.id.linear_waitpay, "field 'linear_waitpay'");
    target.linear_waitpay = finder.castView(view, R.id.linear_waitpay, "field 'linear_waitpay'");
    view = finder.findRequiredView(source, R.id.linear_peichang, "field 'linear_peichang'");
    target.linear_peichang = finder.castView(view, R.id.linear_peichang, "field 'linear_peichang'");
    view = finder.findRequiredView(source, R.id.linear_time, "field 'linear_time'");
    target.linear_time = finder.castView(view, R.id.linear_time, "field 'linear_time'");
    view = finder.findRequiredView(source, R.id.tv_timetype, "field 'tv_timetype'");
    target.tv_timetype = finder.castView(view, R.id.tv_timetype, "field 'tv_timetype'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tv_day'");
    target.tv_day = finder.castView(view, R.id.tv_day, "field 'tv_day'");
    view = finder.findRequiredView(source, R.id.tv_kouchumoney, "field 'tv_kouchumoney'");
    target.tv_kouchumoney = finder.castView(view, R.id.tv_kouchumoney, "field 'tv_kouchumoney'");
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
    // The description names both the field and the method because this one view serves two
    // bindings: the tv_left field and the click handler below.
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tv_left' and method 'left'");
    target.tv_left = finder.castView(view, R.id.tv_left, "field 'tv_left'");
    // The debouncing listener drops a click that follows another before the debounce resets, so a
    // quick double tap calls left once. target is final so the anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.left(p0);
      }
    });
    // Same pattern as tv_left: the field assignment plus a debounced click that forwards to right.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'right'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.right(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_kuaidino, "field 'tv_kuaidino'");
    target.tv_kuaidino = finder.castView(view, R.id.tv_kuaidino, "field 'tv_kuaidino'");
    view = finder.findRequiredView(source, R.id.tv_transport, "field 'tv_transport'");
    target.tv_transport = finder.castView(view, R.id.tv_transport, "field 'tv_transport'");
    view = finder.findRequiredView(source, R.id.tv_peimoney, "field 'tv_peimoney'");
    target.tv_peimoney = finder.castView(view, R.id.tv_peimoney, "field 'tv_peimoney'");
    view = finder.findRequiredView(source, R.id.tv_paydes, "field 'tv_paydes'");
    target.tv_paydes = finder.castView(view, R.id.tv_paydes, "field 'tv_paydes'");
    view = finder.findRequiredView(source, R.id.linear_toporder, "field 'linear_toporder'");
    target.linear_toporder = finder.castView(view, R.id.linear_toporder, "field 'linear_toporder'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order bind set them. The click listeners stay on the views
    // and still reference target.
    target.tv_state = null;
    target.linear_bottom = null;
    target.tv_losttime = null;
    target.linear_transport = null;
    target.linear_waitpay = null;
    target.linear_peichang = null;
    target.linear_time = null;
    target.tv_timetype = null;
    target.tv_day = null;
    target.tv_kouchumoney = null;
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
    target.tv_peimoney = null;
    target.tv_paydes = null;
    target.linear_toporder = null;
  }
}

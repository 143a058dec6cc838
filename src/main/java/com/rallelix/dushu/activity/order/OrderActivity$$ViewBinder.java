/*
 * Connects OrderActivity to its layout. bind finds the book image, the name, the two price labels,
 * and the contact and address labels, and stores them in the activity. It then attaches click
 * handlers that call right, getDetail and chooseAddress. unbind nulls the six stored view fields;
 * the clickable button and row views are not kept in fields.
 */
package com.rallelix.dushu.activity.order;

import android.view.View;

import com.rallelix.dushu.R;

public class OrderActivity$$ViewBinder<T extends com.rallelix.dushu.activity.order.OrderActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_book, "field 'iv_book'");
    target.iv_book = finder.castView(view, R.id.iv_book, "field 'iv_book'");
    view = finder.findRequiredView(source, R.id.tv_goodsname, "field 'tv_goodsname'");
    target.tv_goodsname = finder.castView(view, R.id.tv_goodsname, "field 'tv_goodsname'");
    view = finder.findRequiredView(source, R.id.tv_changemoney, "field 'tv_changemoney'");
    target.tv_changemoney = finder.castView(view, R.id.tv_changemoney, "field 'tv_changemoney'");
    view = finder.findRequiredView(source, R.id.tv_paymoney, "field 'tv_paymoney'");
    target.tv_paymoney = finder.castView(view, R.id.tv_paymoney, "field 'tv_paymoney'");
    // The view with id tv_usercontent goes into the field named tv_usermess, so renaming either
    // the id or the field means updating this pair together.
    view = finder.findRequiredView(source, R.id.tv_usercontent, "field 'tv_usermess'");
    target.tv_usermess = finder.castView(view, R.id.tv_usercontent, "field 'tv_usermess'");
    view = finder.findRequiredView(source, R.id.tv_useraddress, "field 'tv_useraddress'");
    target.tv_useraddress = finder.castView(view, R.id.tv_useraddress, "field 'tv_useraddress'");
    // findRequiredView throws if the id is absent from the layout, and the message names the
    // method it was meant for.
    view = finder.findRequiredView(source, R.id.tv_right, "method 'right'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.right(p0);
      }
    });
    // getDetail takes no argument, so the clicked view is not passed on.
    view = finder.findRequiredView(source, R.id.linear_book, "method 'getDetail'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.getDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.linear_address, "method 'chooseAddress'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.chooseAddress(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.iv_book = null;
    target.tv_goodsname = null;
    target.tv_changemoney = null;
    target.tv_paymoney = null;
    target.tv_usermess = null;
    target.tv_useraddress = null;
  }
}

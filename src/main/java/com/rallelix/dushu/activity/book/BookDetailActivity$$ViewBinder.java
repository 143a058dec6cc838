/*
 * Connects BookDetailActivity to its layout. bind finds each required view by ID and casts it into
 * the matching field, then attaches click listeners that forward to the activity's handlers. The
 * exchange button calls opera, the address row and the choose-address text both call toaddress,
 * and the share icon calls share without being kept in a field. unbind clears every view field
 * that bind set, so the activity no longer holds the views.
 */
package com.rallelix.dushu.activity.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class BookDetailActivity$$ViewBinder<T extends BookDetailActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_book, "field 'iv_book'");
    target.iv_book = finder.castView(view, R.id.iv_book, "field 'iv_book'");
    view = finder.findRequiredView(source, R.id.tv_sorceormoney, "field 'tv_sorceormoney'");
    target.tv_sorceormoney = finder.castView(view, R.id.tv_sorceormoney, "field 'tv_sorceormoney'");
    view = finder.findRequiredView(source, R.id.tv_changetype, "field 'tv_changetype'");
    target.tv_changetype = finder.castView(view, R.id.tv_changetype, "field 'tv_changetype'");
    view = finder.findRequiredView(source, R.id.tv_duimoney, "field 'tv_duimoney'");
    target.tv_duimoney = finder.castView(view, R.id.tv_duimoney, "field 'tv_duimoney'");
    view = finder.findRequiredView(source, R.id.tv_yuanmoney, "field 'tv_yuanmoney'");
    target.tv_yuanmoney = finder.castView(view, R.id.tv_yuanmoney, "field 'tv_yuanmoney'");
    view = finder.findRequiredView(source, R.id.tv_bookname, "field 'tv_bookname'");
    target.tv_bookname = finder.castView(view, R.id.tv_bookname, "field 'tv_bookname'");
    view = finder.findRequiredView(source, R.id.tv_usermess, "field 'tv_usermess'");
    target.tv_usermess = finder.castView(view, R.id.tv_usermess, "field 'tv_usermess'");
    view = finder.findRequiredView(source, R.id.tv_useraddress, "field 'tv_useraddress'");
    target.tv_useraddress = finder.castView(view, R.id.tv_useraddress, "field 'tv_useraddress'");
    view = finder.findRequiredView(source, R.id.tv_youfeitype, "field 'tv_youfeitype'");
    target.tv_youfeitype = finder.castView(view, R.id.tv_youfeitype, "field 'tv_youfeitype'");
    // This view is both stored in tv_toduihuan and wired to opera, so its description names both,
    // and ButterKnife uses that text in the error it raises if the ID is missing.
    view = finder.findRequiredView(source, R.id.tv_toduihuan, "field 'tv_toduihuan' and method 'opera'");
    target.tv_toduihuan = finder.castView(view, R.id.tv_toduihuan, "field 'tv_toduihuan'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap runs opera once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.opera(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qixian, "field 'tv_qixian'");
    target.tv_qixian = finder.castView(view, R.id.tv_qixian, "field 'tv_qixian'");
    // The address row and tv_chooseadd below each get their own listener for the same toaddress
    // call, so either view opens the address screen.
    view = finder.findRequiredView(source, R.id.linear_address, "field 'linear_address' and method 'toaddress'");
    target.linear_address = finder.castView(view, R.id.linear_address, "field 'linear_address'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toaddress();
      }
    });
    // Shown in place of the address row when no address is saved, so it leads to the same handler.
    view = finder.findRequiredView(source, R.id.tv_chooseadd, "field 'tv_chooseadd' and method 'toaddress'");
    target.tv_chooseadd = finder.castView(view, R.id.tv_chooseadd, "field 'tv_chooseadd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toaddress();
      }
    });
    view = finder.findRequiredView(source, R.id.linear_webview, "field 'linear_webview'");
    target.linear_webview = finder.castView(view, R.id.linear_webview, "field 'linear_webview'");
    // Only a listener is set for iv_share; it has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_share, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.share(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.iv_book = null;
    target.tv_sorceormoney = null;
    target.tv_changetype = null;
    target.tv_duimoney = null;
    target.tv_yuanmoney = null;
    target.tv_bookname = null;
    target.tv_usermess = null;
    target.tv_useraddress = null;
    target.tv_youfeitype = null;
    target.tv_toduihuan = null;
    target.tv_qixian = null;
    target.linear_address = null;
    target.tv_chooseadd = null;
    target.linear_webview = null;
  }
}

/*
 * Wires the book details screen's views to the activity. bind looks up each required view in
 * source by id, casts it to the field's type, stores it on target, and attaches click listeners
 * that forward to toBug and toCar. unbind clears the same seven fields when the screen is torn
 * down.
 */
package com.rallelix.dushu.activity.electronicbook;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class EBookDetailsActivity$$ViewBinder<T extends com.rallelix.dushu.activity.electronicbook.EBookDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the quoted field when the layout lacks that id, so
    // the layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'");
    target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_add_car, "field 'tv_add_car'");
    target.tv_add_car = finder.castView(view, R.id.tv_add_car, "field 'tv_add_car'");
    view = finder.findRequiredView(source, R.id.tv_bug, "field 'tv_bug' and method 'toBug'");
    target.tv_bug = finder.castView(view, R.id.tv_bug, "field 'tv_bug'");
    // A debounced listener drops any click that arrives before the next frame after another
    // debounced click, so a quick double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBug();
      }
    });
    view = finder.findRequiredView(source, R.id.webview, "field 'tuwenWebView'");
    target.tuwenWebView = finder.castView(view, R.id.webview, "field 'tuwenWebView'");
    view = finder.findRequiredView(source, R.id.linear_tocar, "field 'linear_tocar' and method 'toCar'");
    target.linear_tocar = finder.castView(view, R.id.linear_tocar, "field 'linear_tocar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCar();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.iv_img = null;
    target.tv_price = null;
    target.tv_name = null;
    target.tv_add_car = null;
    target.tv_bug = null;
    target.tuwenWebView = null;
    target.linear_tocar = null;
  }
}

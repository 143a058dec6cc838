/*
 * Connects YuLanQianActivity's eight annotated views to its layout and wires the share icon to
 * toShare. bind fetches each id as a required view from source and casts it to the field's type.
 * unbind clears those eight fields but leaves the click listener on the view.
 */
package com.rallelix.dushu.activity.riqian;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class YuLanQianActivity$$ViewBinder<T extends com.rallelix.dushu.activity.riqian.YuLanQianActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each string names the field, and the click method where one is bound, for the failure
    // message raised when a view is absent or of another type.
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
    target.iv_bg = finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
    view = finder.findRequiredView(source, R.id.rl_riqian, "field 'rl_riqian'");
    target.rl_riqian = finder.castView(view, R.id.rl_riqian, "field 'rl_riqian'");
    view = finder.findRequiredView(source, R.id.tv_nongli, "field 'tv_nongli'");
    target.tv_nongli = finder.castView(view, R.id.tv_nongli, "field 'tv_nongli'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_xingqi, "field 'tv_xingqi'");
    target.tv_xingqi = finder.castView(view, R.id.tv_xingqi, "field 'tv_xingqi'");
    view = finder.findRequiredView(source, R.id.tv_ri, "field 'tv_ri'");
    target.tv_ri = finder.castView(view, R.id.tv_ri, "field 'tv_ri'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.title_right_imag1, "field 'title_right_imag1' and method 'toShare'");
    target.title_right_imag1 = finder.castView(view, R.id.title_right_imag1, "field 'title_right_imag1'");
    // The debouncing listener drops further clicks until a reset posted to the main thread has
    // run, so a quick double tap starts one share, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.toShare();
      }
    });
  }

  @Override public void unbind(T target) {
    target.iv_bg = null;
    target.rl_riqian = null;
    target.tv_nongli = null;
    target.tv_time = null;
    target.tv_xingqi = null;
    target.tv_ri = null;
    target.et_content = null;
    target.title_right_imag1 = null;
  }
}

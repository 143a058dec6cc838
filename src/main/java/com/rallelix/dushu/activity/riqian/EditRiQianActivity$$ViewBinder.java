/*
 * Wires EditRiQianActivity's views and click handlers by id. bind looks up each required view in
 * source, then casts nine of them and stores them in the activity's fields. It also attaches
 * debounced click listeners that call toShare, toZhuTi and toFaBu. unbind sets the same nine
 * fields back to null.
 */
package com.rallelix.dushu.activity.riqian;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class EditRiQianActivity$$ViewBinder<T extends EditRiQianActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing view fails with a message
    // that points at both bindings.
    view = finder.findRequiredView(source, R.id.title_right_imag, "field 'title_right_imag' and method 'toShare'");
    target.title_right_imag = (ImageView) finder.castView(view, R.id.title_right_imag, "field 'title_right_imag'");
    // ButterKnife's DebouncingOnClickListener drops clicks that follow in quick succession, so a
    // double tap does not start toShare twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toShare();
      }
    });
    view = finder.findRequiredView(source, R.id.title_right_imag1, "field 'title_right_imag1' and method 'toZhuTi'");
    target.title_right_imag1 = (ImageView) finder.castView(view, R.id.title_right_imag1, "field 'title_right_imag1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toZhuTi();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
    target.iv_bg = (ImageView) finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
    view = finder.findRequiredView(source, R.id.rl_riqian, "field 'rl_riqian'");
    target.rl_riqian = (RelativeLayout) finder.castView(view, R.id.rl_riqian, "field 'rl_riqian'");
    view = finder.findRequiredView(source, R.id.tv_nongli, "field 'tv_nongli'");
    target.tv_nongli = (TextView) finder.castView(view, R.id.tv_nongli, "field 'tv_nongli'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_xingqi, "field 'tv_xingqi'");
    target.tv_xingqi = (TextView) finder.castView(view, R.id.tv_xingqi, "field 'tv_xingqi'");
    view = finder.findRequiredView(source, R.id.tv_ri, "field 'tv_ri'");
    target.tv_ri = (TextView) finder.castView(view, R.id.tv_ri, "field 'tv_ri'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = (EditText) finder.castView(view, R.id.et_content, "field 'et_content'");
    // title_right_imag2 is bound only for its click handler and has no field, which is why unbind
    // does not touch it.
    view = finder.findRequiredView(source, R.id.title_right_imag2, "method 'toFaBu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toFaBu();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.title_right_imag = null;
    target.title_right_imag1 = null;
    target.iv_bg = null;
    target.rl_riqian = null;
    target.tv_nongli = null;
    target.tv_time = null;
    target.tv_xingqi = null;
    target.tv_ri = null;
    target.et_content = null;
  }
}

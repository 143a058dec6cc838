/*
 * Binds the card list and the two title-bar images of YaoQingHaoYou1Activity for ButterKnife. Both
 * images are stored in fields and given click listeners, for toShare and savePic. The usage-guide
 * text only gets a listener that calls toShiYong.
 */
package com.rallelix.dushu.activity.setup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class YaoQingHaoYou1Activity$$ViewBinder<T extends YaoQingHaoYou1Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    // One lookup serves both the field and the click handler, so the description names both for
    // the error raised if the id is missing.
    view = finder.findRequiredView(source, R.id.title_right_imag, "field 'title_right_imag' and method 'toShare'");
    target.title_right_imag = finder.castView(view, R.id.title_right_imag, "field 'title_right_imag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toShare();
      }
    });
    view = finder.findRequiredView(source, R.id.title_right_imag1, "field 'title_right_imag1' and method 'savePic'");
    target.title_right_imag1 = finder.castView(view, R.id.title_right_imag1, "field 'title_right_imag1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.savePic();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shiyongzhinan, "method 'toShiYong'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toShiYong();
      }
    });
  }

  /**
   * Clears only the three fields; the click listeners stay attached.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.title_right_imag = null;
    target.title_right_imag1 = null;
  }
}

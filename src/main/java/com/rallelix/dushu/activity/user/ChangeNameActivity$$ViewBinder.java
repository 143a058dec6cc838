/*
 * Connects a ChangeNameActivity to its layout. bind looks up each required view by id, stores the
 * name field and the clear icon in the target, and attaches debounced click listeners that forward
 * to clear and right. unbind nulls the stored fields so the target keeps no view references.
 */
package com.rallelix.dushu.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class ChangeNameActivity$$ViewBinder<T extends ChangeNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_nicheng, "field 'et_nicheng'");
    target.et_nicheng = finder.castView(view, R.id.et_nicheng, "field 'et_nicheng'");
    // One lookup serves as both field and click source, so its listener is attached before view is
    // reassigned for the title button.
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'clear'");
    target.iv_clear = finder.castView(view, R.id.iv_clear, "field 'iv_clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clear(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_right_tv, "method 'right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.right(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_nicheng = null;
    target.iv_clear = null;
  }
}

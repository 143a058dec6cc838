/*
 * Connects the two rows of SetUpActivity to their click handlers for ButterKnife. Each handler
 * receives the tapped view, and repeat taps are debounced.
 */
package com.rallelix.dushu.activity.setup;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class SetUpActivity$$ViewBinder<T extends SetUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_cleardown, "method 'clearDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearDown(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_aboutus, "method 'aboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.aboutUs(p0);
      }
    });
  }

  /**
   * No fields are bound, so there is nothing to clear here; the listeners stay on their views.
   */
  @Override public void unbind(T target) {
  }
}

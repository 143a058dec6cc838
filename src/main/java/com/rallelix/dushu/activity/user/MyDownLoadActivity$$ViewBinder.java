/*
 * Connects MyDownLoadActivity to its layout. It stores the tab group and its two tab labels in the
 * target, and it routes clicks on the title's right icon and back icon to right and back. unbind
 * clears only the three view fields. The click listeners stay set on their views. Every listed id
 * must be present, otherwise findRequiredView fails.
 */
package com.rallelix.dushu.activity.user;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class MyDownLoadActivity$$ViewBinder<T extends com.rallelix.dushu.activity.user.MyDownLoadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The message names the field, so a missing view is reported against group.
    view = finder.findRequiredView(source, R.id.maintop_layout, "field 'group'");
    target.group = finder.castView(view, R.id.maintop_layout, "field 'group'");
    view = finder.findRequiredView(source, R.id.maintop_lefttext, "field 'tv_topleft'");
    target.tv_topleft = finder.castView(view, R.id.maintop_lefttext, "field 'tv_topleft'");
    view = finder.findRequiredView(source, R.id.maintop_righttext, "field 'tv_topright'");
    target.tv_topright = finder.castView(view, R.id.maintop_righttext, "field 'tv_topright'");
    // This view is only wired to the right method and is not stored on the target.
    view = finder.findRequiredView(source, R.id.title_right_imag, "method 'right'");
    // DebouncingOnClickListener ignores further clicks that come right after one it has already
    // handled, so one tap runs right once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.right(p0);
      }
    });
    // Back icon. Only its click handler is set up, and it forwards to back.
    view = finder.findRequiredView(source, R.id.title_back_imag, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.back(p0);
      }
    });
  }

  /**
   * Nulls only the fields. The two title icons were never stored, so there is nothing to clear for
   * them.
   */
  @Override public void unbind(T target) {
    target.group = null;
    target.tv_topleft = null;
    target.tv_topright = null;
  }
}

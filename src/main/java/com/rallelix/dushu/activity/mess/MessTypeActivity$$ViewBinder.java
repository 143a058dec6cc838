/*
 * Connects MessTypeActivity to its layout: bind finds the four count views tv_sysNum,
 * tv_commentNum, tv_replyNum and tv_zanNum and stores them in fields, then attaches listeners that
 * forward taps on the four entry rows to pingMe, huiMe, getZan and systemMess. unbind clears the
 * count fields only.
 */
package com.rallelix.dushu.activity.mess;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class MessTypeActivity$$ViewBinder<T extends MessTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails at bind time if the layout lacks that ID, and the quoted
    // text names the field or method in the error.
    view = finder.findRequiredView(source, R.id.tv_sysNum, "field 'tv_sysNum'");
    target.tv_sysNum = finder.<TextView>castView(view, R.id.tv_sysNum, "field 'tv_sysNum'");
    view = finder.findRequiredView(source, R.id.tv_commentNum, "field 'tv_commentNum'");
    target.tv_commentNum = finder.<TextView>castView(view, R.id.tv_commentNum, "field 'tv_commentNum'");
    view = finder.findRequiredView(source, R.id.tv_replyNum, "field 'tv_replyNum'");
    target.tv_replyNum = finder.<TextView>castView(view, R.id.tv_replyNum, "field 'tv_replyNum'");
    view = finder.findRequiredView(source, R.id.tv_zanNum, "field 'tv_zanNum'");
    target.tv_zanNum = finder.<TextView>castView(view, R.id.tv_zanNum, "field 'tv_zanNum'");
    view = finder.findRequiredView(source, R.id.tv_pingme, "method 'pingMe'");
    // Every entry row gets a debouncing listener, so only the first of two quick taps reaches the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.pingMe(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_huime, "method 'huiMe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.huiMe(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_getzan, "method 'getZan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.getZan(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_system, "method 'systemMess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.systemMess(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the four click listeners still hold the target through their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.tv_sysNum = null;
    target.tv_commentNum = null;
    target.tv_replyNum = null;
    target.tv_zanNum = null;
  }
}

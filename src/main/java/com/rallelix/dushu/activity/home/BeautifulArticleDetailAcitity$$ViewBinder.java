/*
 * Binds the article detail screen's views to its fields and click handler. bind looks up each
 * required id in source through the Finder, casts five of the views into the target's fields, and
 * attaches a debounced click listener to three containers that all forward to target.onClick,
 * which picks the action by view id. unbind clears only those five fields.
 */
package com.rallelix.dushu.activity.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class BeautifulArticleDetailAcitity$$ViewBinder<T extends com.rallelix.dushu.activity.home.BeautifulArticleDetailAcitity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from source, so
    // every id bound here must exist in the layout.
    view = (View) finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = (WebView) finder.castView(view, R.id.webview, "field 'webview'");
    view = (View) finder.findRequiredView(source, R.id.tv_zancount, "field 'tv_zancount'");
    target.tv_zancount = (TextView) finder.castView(view, R.id.tv_zancount, "field 'tv_zancount'");
    view = (View) finder.findRequiredView(source, R.id.iv_zancount, "field 'iv_zancount'");
    target.iv_zancount = (ImageView) finder.castView(view, R.id.iv_zancount, "field 'iv_zancount'");
    view = (View) finder.findRequiredView(source, R.id.tv_messcount, "field 'tv_messcount'");
    target.tv_messcount = (TextView) finder.castView(view, R.id.tv_messcount, "field 'tv_messcount'");
    // Resource id liner_collect fills the field linear_collect; the description string only names
    // the field in the failure message.
    view = (View) finder.findRequiredView(source, R.id.liner_collect, "field 'linear_collect'");
    target.linear_collect = (LinearLayout) finder.castView(view, R.id.liner_collect, "field 'linear_collect'");
    // This view is looked up only to attach a listener and is kept in no field, so unbind has
    // nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.liner_comment, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.linear_zan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.liner_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.webview = null;
    target.tv_zancount = null;
    target.iv_zancount = null;
    target.tv_messcount = null;
    target.linear_collect = null;
  }
}

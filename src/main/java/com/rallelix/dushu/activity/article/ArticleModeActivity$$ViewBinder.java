/*
 * Connects an ArticleModeActivity to its layout: bind looks up each view by id, casts the cover
 * image and six text views into the target's fields, and attaches debouncing click listeners that
 * forward to the target's duihuan, article, yinpin, shipin and close methods. Every lookup is
 * required, so a layout lacking one of these ids makes bind fail. unbind nulls the seven fields
 * and leaves the listeners on their views.
 */
package com.rallelix.dushu.activity.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class ArticleModeActivity$$ViewBinder<T extends ArticleModeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_articlepic, "field 'iv_articlepic'");
    target.iv_articlepic = finder.castView(view, R.id.iv_articlepic, "field 'iv_articlepic'");
    view = finder.findRequiredView(source, R.id.tv_articlename, "field 'tv_articlename'");
    target.tv_articlename = finder.castView(view, R.id.tv_articlename, "field 'tv_articlename'");
    view = finder.findRequiredView(source, R.id.tv_articleauthor, "field 'tv_articleauthor'");
    target.tv_articleauthor = finder.castView(view, R.id.tv_articleauthor, "field 'tv_articleauthor'");
    view = finder.findRequiredView(source, R.id.tv_articlechuban, "field 'tv_articlechuban'");
    target.tv_articlechuban = finder.castView(view, R.id.tv_articlechuban, "field 'tv_articlechuban'");
    view = finder.findRequiredView(source, R.id.tv_articleisbn, "field 'tv_articleisbn'");
    target.tv_articleisbn = finder.castView(view, R.id.tv_articleisbn, "field 'tv_articleisbn'");
    // tv_duihuan is both kept as a field and given a click handler, so one lookup serves both and
    // the description string names both uses.
    view = finder.findRequiredView(source, R.id.tv_duihuan, "field 'tv_duihuan' and method 'duihuan'");
    target.tv_duihuan = finder.castView(view, R.id.tv_duihuan, "field 'tv_duihuan'");
    // A DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled and re-enabled, so a quick double tap runs the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.duihuan(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zhujiang, "field 'tv_zhujiang'");
    target.tv_zhujiang = finder.castView(view, R.id.tv_zhujiang, "field 'tv_zhujiang'");
    // The next four views are only looked up to receive listeners; the target holds no field for
    // them.
    view = finder.findRequiredView(source, R.id.iv_article, "method 'article'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.article(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_yinpin, "method 'yinpin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.yinpin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_shipin, "method 'shipin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.shipin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.close(p0);
      }
    });
  }

  /**
   * Only field references are cleared; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.iv_articlepic = null;
    target.tv_articlename = null;
    target.tv_articleauthor = null;
    target.tv_articlechuban = null;
    target.tv_articleisbn = null;
    target.tv_duihuan = null;
    target.tv_zhujiang = null;
  }
}

/*
 * Connects the video-play activity's layout to its fields and click handlers. bind looks up each
 * view by resource id through the Finder, casts it into the matching activity field, and, for the
 * clickable views, installs a DebouncingOnClickListener that forwards to an activity method. Four
 * areas (comment, collect, share, like) get only a listener and no field. unbind clears the view
 * fields but leaves the listeners on the views. findRequiredView fails when an id is absent, so
 * every id used here must exist in the activity's layout.
 */
package com.rallelix.dushu.activity.videoplay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * T may be the activity or a subclass of it. The fields and handler methods are assigned and
 * called directly, so they must be visible from this package.
 */
public class VideoPlayActivity$$ViewBinder<T extends VideoPlayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each view the order is lookup, then cast into the field, then an optional listener on the
   * same view reference. The description strings only appear in the error that is raised when a
   * lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_media1, "field 'tv_media1'");
    target.tv_media1 = finder.castView(view, R.id.tv_media1, "field 'tv_media1'");
    // One view serves both a field and a click handler, so the string names both for the error
    // message.
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'tv_right' and method 'startVip'");
    target.tv_right = finder.castView(view, R.id.title_right_tv, "field 'tv_right'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // dispatched, so a quick double tap calls startVip only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.startVip(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_right_imag, "field 'iv_right'");
    target.iv_right = finder.castView(view, R.id.title_right_imag, "field 'iv_right'");
    view = finder.findRequiredView(source, R.id.tv_tologin, "field 'tv_tologin' and method 'toLogin'");
    target.tv_tologin = finder.castView(view, R.id.tv_tologin, "field 'tv_tologin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toLogin(p0);
        }
      });
    // The player view is cast to JCVideoPlayerStandard, so the layout must declare that type under
    // this id.
    view = finder.findRequiredView(source, R.id.videoplayer, "field 'videoplay'");
    target.videoplay = finder.castView(view, R.id.videoplayer, "field 'videoplay'");
    view = finder.findRequiredView(source, R.id.linear_nologin, "field 'linear_nologin'");
    target.linear_nologin = finder.castView(view, R.id.linear_nologin, "field 'linear_nologin'");
    view = finder.findRequiredView(source, R.id.tv_messcount, "field 'tv_messcount'");
    target.tv_messcount = finder.castView(view, R.id.tv_messcount, "field 'tv_messcount'");
    view = finder.findRequiredView(source, R.id.tv_zancount, "field 'tv_zancount'");
    target.tv_zancount = finder.castView(view, R.id.tv_zancount, "field 'tv_zancount'");
    view = finder.findRequiredView(source, R.id.iv_zancount, "field 'iv_zancount'");
    target.iv_zancount = finder.castView(view, R.id.iv_zancount, "field 'iv_zancount'");
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'iv_collect'");
    target.iv_collect = finder.castView(view, R.id.iv_collect, "field 'iv_collect'");
    view = finder.findRequiredView(source, R.id.linear_webview, "field 'linear_webview'");
    target.linear_webview = finder.castView(view, R.id.linear_webview, "field 'linear_webview'");
    // The lookup and the cast both use the liner_download id, while the field is named
    // linear_download.
    view = finder.findRequiredView(source, R.id.liner_download, "field 'linear_download' and method 'downLoad'");
    target.linear_download = finder.castView(view, R.id.liner_download, "field 'linear_download'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.downLoad(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_exchangebook, "field 'tv_exchangebook' and method 'exchangeBook'");
    target.tv_exchangebook = finder.castView(view, R.id.tv_exchangebook, "field 'tv_exchangebook'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.exchangeBook(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_zice, "field 'tv_zice' and method 'zice'");
    target.tv_zice = finder.castView(view, R.id.tv_zice, "field 'tv_zice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.zice(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_jianyu, "field 'tv_jianyu'");
    target.tv_jianyu = finder.castView(view, R.id.tv_jianyu, "field 'tv_jianyu'");
    view = finder.findRequiredView(source, R.id.tv_media2, "field 'tv_media2'");
    target.tv_media2 = finder.castView(view, R.id.tv_media2, "field 'tv_media2'");
    view = finder.findRequiredView(source, R.id.tv_shikan, "field 'tv_shikan'");
    target.tv_shikan = finder.castView(view, R.id.tv_shikan, "field 'tv_shikan'");
    view = finder.findRequiredView(source, R.id.iv_down, "field 'iv_down'");
    target.iv_down = finder.castView(view, R.id.iv_down, "field 'iv_down'");
    // No field holds this view. Only the handler is attached, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.liner_comment, "method 'comment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.comment(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.liner_collect, "method 'collect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.collect(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.liner_share, "method 'share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.share(p0);
        }
      });
    // The like area uses the id linear_zan and forwards to like. The icon and counter it updates
    // are the separately bound iv_zancount and tv_zancount.
    view = finder.findRequiredView(source, R.id.linear_zan, "method 'like'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.like(p0);
        }
      });
  }

  /**
   * Nulls exactly the eighteen fields assigned in bind. Click listeners set in bind are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.tv_media1 = null;
    target.tv_right = null;
    target.iv_right = null;
    target.tv_tologin = null;
    target.videoplay = null;
    target.linear_nologin = null;
    target.tv_messcount = null;
    target.tv_zancount = null;
    target.iv_zancount = null;
    target.iv_collect = null;
    target.linear_webview = null;
    target.linear_download = null;
    target.tv_exchangebook = null;
    target.tv_zice = null;
    target.tv_jianyu = null;
    target.tv_media2 = null;
    target.tv_shikan = null;
    target.iv_down = null;
  }
}

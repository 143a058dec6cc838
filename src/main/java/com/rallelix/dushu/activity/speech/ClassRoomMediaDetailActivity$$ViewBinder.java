/*
 * Binds the views of ClassRoomMediaDetailActivity's layout into the activity's fields, and sends
 * taps on eight of those views to the activity's single click method. bind looks up each id in
 * source through the finder, casts the view to the field's declared type, stores it on the target,
 * and attaches a debouncing listener wherever a click handler is wanted. unbind later nulls the
 * stored fields. Every lookup is required, so bind must run after the layout has been set on
 * source, and a missing id stops binding with an error that quotes the description string.
 */
package com.rallelix.dushu.activity.speech;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

/**
 * The bound on T lets the binder assign the activity's package-private view fields directly.
 */
public class ClassRoomMediaDetailActivity$$ViewBinder<T extends ClassRoomMediaDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string passed to findRequiredView and castView only feeds the error message,
   * so it names the field and method that depend on that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.seek_process, "field 'seekbar_process'");
    target.seekbar_process = finder.castView(view, R.id.seek_process, "field 'seekbar_process'");
    // The play button's description names both the field and the click method, because this view
    // gets a field and a listener.
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_Play' and method 'click'");
    target.iv_Play = finder.castView(view, R.id.iv_play, "field 'iv_Play'");
    // DebouncingOnClickListener ignores further taps until it re-enables itself on the main
    // looper, so a quick double tap on play calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_current_time, "field 'tvCurrentTime'");
    target.tvCurrentTime = finder.castView(view, R.id.tv_current_time, "field 'tvCurrentTime'");
    view = finder.findRequiredView(source, R.id.tv_total_time, "field 'tvTotalTime'");
    target.tvTotalTime = finder.castView(view, R.id.tv_total_time, "field 'tvTotalTime'");
    view = finder.findRequiredView(source, R.id.tv_zancount, "field 'tv_zancount'");
    target.tv_zancount = finder.castView(view, R.id.tv_zancount, "field 'tv_zancount'");
    view = finder.findRequiredView(source, R.id.iv_zancount, "field 'iv_zancount'");
    target.iv_zancount = finder.castView(view, R.id.iv_zancount, "field 'iv_zancount'");
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'iv_collect'");
    target.iv_collect = finder.castView(view, R.id.iv_collect, "field 'iv_collect'");
    view = finder.findRequiredView(source, R.id.tv_messcount, "field 'tv_messcount'");
    target.tv_messcount = finder.castView(view, R.id.tv_messcount, "field 'tv_messcount'");
    // The layout id liner_download is stored in the field linear_download, so the id and field
    // spellings differ here.
    view = finder.findRequiredView(source, R.id.liner_download, "field 'linear_download' and method 'click'");
    target.linear_download = finder.castView(view, R.id.liner_download, "field 'linear_download'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.liner_collect, "field 'liner_collect' and method 'click'");
    target.liner_collect = finder.castView(view, R.id.liner_collect, "field 'liner_collect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.liner_share, "field 'liner_share'");
    target.liner_share = finder.castView(view, R.id.liner_share, "field 'liner_share'");
    view = finder.findRequiredView(source, R.id.iv_down, "field 'iv_down'");
    target.iv_down = finder.castView(view, R.id.iv_down, "field 'iv_down'");
    view = finder.findRequiredView(source, R.id.linear_content, "field 'linear_content'");
    target.linear_content = finder.castView(view, R.id.linear_content, "field 'linear_content'");
    view = finder.findRequiredView(source, R.id.iv_mediapic, "field 'iv_mediapic'");
    target.iv_mediapic = finder.castView(view, R.id.iv_mediapic, "field 'iv_mediapic'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_mediatitle'");
    target.tv_mediatitle = finder.castView(view, R.id.tv_title, "field 'tv_mediatitle'");
    view = finder.findRequiredView(source, R.id.tv_dinggou, "field 'tv_dinggou'");
    target.tv_dinggou = finder.castView(view, R.id.tv_dinggou, "field 'tv_dinggou'");
    // The layout id webView fills webView0, while the id webView0 fills webView00 further down;
    // swapping these would show the wrong panel in the activity.
    view = finder.findRequiredView(source, R.id.webView, "field 'webView0'");
    target.webView0 = finder.castView(view, R.id.webView, "field 'webView0'");
    view = finder.findRequiredView(source, R.id.tv_jianjie, "field 'tv_jianjie' and method 'click'");
    target.tv_jianjie = finder.castView(view, R.id.tv_jianjie, "field 'tv_jianjie'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    // tv_jianjie, tv_jiangyi and tv_pretious all route to the same click method, which tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.tv_jiangyi, "field 'tv_jiangyi' and method 'click'");
    target.tv_jiangyi = finder.castView(view, R.id.tv_jiangyi, "field 'tv_jiangyi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pretious, "field 'tv_pretious' and method 'click'");
    target.tv_pretious = finder.castView(view, R.id.tv_pretious, "field 'tv_pretious'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    // webView1 is the third panel that the activity toggles against webView0 and webView00.
    view = finder.findRequiredView(source, R.id.webView1, "field 'webView1'");
    target.webView1 = finder.castView(view, R.id.webView1, "field 'webView1'");
    view = finder.findRequiredView(source, R.id.webView0, "field 'webView00'");
    target.webView00 = finder.castView(view, R.id.webView0, "field 'webView00'");
    // linear_zan and liner_comment only get a listener and no field, so the activity can reach
    // them only through the view passed to click.
    view = finder.findRequiredView(source, R.id.linear_zan, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.liner_comment, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
  }

  /**
   * Only field references are cleared; the click listeners stay attached to the views, and no
   * field exists for the two listener-only views.
   */
  @Override public void unbind(T target) {
    target.seekbar_process = null;
    target.iv_Play = null;
    target.tvCurrentTime = null;
    target.tvTotalTime = null;
    target.tv_zancount = null;
    target.iv_zancount = null;
    target.iv_collect = null;
    target.tv_messcount = null;
    target.linear_download = null;
    target.liner_collect = null;
    target.liner_share = null;
    target.iv_down = null;
    target.linear_content = null;
    target.iv_mediapic = null;
    target.tv_mediatitle = null;
    target.tv_dinggou = null;
    target.webView0 = null;
    target.tv_jianjie = null;
    target.tv_jiangyi = null;
    target.tv_pretious = null;
    target.webView1 = null;
    target.webView00 = null;
  }
}

/*
 * Connects ArticleDetailActivity's layout to its view fields and click handlers through
 * ButterKnife. bind looks up each required view by resource id in the source and casts it to the
 * field's declared type before storing it on the target. For clickable ids, bind also attaches a
 * listener that passes the tapped view to the matching activity method. bind must run after the
 * activity's layout is inflated, because every lookup is required. unbind clears the same twenty
 * view fields but leaves the click listeners attached to their views.
 */
package com.rallelix.dushu.activity.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class ArticleDetailActivity$$ViewBinder<T extends com.rallelix.dushu.activity.article.ArticleDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per activity. Any view missing from the layout stops binding at that id, so every
   * later field stays unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached before the next
    // findRequiredView overwrites it; otherwise the listener would land on the wrong view.
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // absent, so a layout without this id stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_articlepic, "field 'iv_articlepic'");
    // castView casts to the field's declared type. A view of another class under this id fails
    // here rather than later when the activity uses it.
    target.iv_articlepic = finder.castView(view, R.id.iv_articlepic, "field 'iv_articlepic'");
    view = finder.findRequiredView(source, R.id.tv_articlename, "field 'tv_articlename'");
    target.tv_articlename = finder.castView(view, R.id.tv_articlename, "field 'tv_articlename'");
    view = finder.findRequiredView(source, R.id.tv_articleauthor, "field 'tv_articleauthor'");
    target.tv_articleauthor = finder.castView(view, R.id.tv_articleauthor, "field 'tv_articleauthor'");
    view = finder.findRequiredView(source, R.id.tv_articlechuban, "field 'tv_articlechuban'");
    target.tv_articlechuban = finder.castView(view, R.id.tv_articlechuban, "field 'tv_articlechuban'");
    view = finder.findRequiredView(source, R.id.tv_articleisbn, "field 'tv_articleisbn'");
    target.tv_articleisbn = finder.castView(view, R.id.tv_articleisbn, "field 'tv_articleisbn'");
    // tv_tologin is both a field and a click target, so the view found once is stored in the field
    // and then given the listener.
    view = finder.findRequiredView(source, R.id.tv_tologin, "field 'tv_tologin' and method 'toLogin'");
    target.tv_tologin = finder.castView(view, R.id.tv_tologin, "field 'tv_tologin'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // handled, so a quick double tap calls toLogin only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.toLogin(p0);
        }
      });
    // Field names differ from ids here and below: title_right_tv fills tv_right, title_right_imag
    // fills iv_right, and liner_download fills linear_download.
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'tv_right' and method 'startVip'");
    target.tv_right = finder.castView(view, R.id.title_right_tv, "field 'tv_right'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.startVip(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_right_imag, "field 'iv_right'");
    target.iv_right = finder.castView(view, R.id.title_right_imag, "field 'iv_right'");
    view = finder.findRequiredView(source, R.id.liner_download, "field 'linear_download'");
    target.linear_download = finder.castView(view, R.id.liner_download, "field 'linear_download'");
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
    view = finder.findRequiredView(source, R.id.linear_content, "field 'linear_content'");
    target.linear_content = finder.castView(view, R.id.linear_content, "field 'linear_content'");
    // tv_zice and tv_duihuan follow the same field-plus-listener pattern, forwarding to zice and
    // duihuan.
    view = finder.findRequiredView(source, R.id.tv_zice, "field 'tv_zice' and method 'zice'");
    target.tv_zice = finder.castView(view, R.id.tv_zice, "field 'tv_zice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.zice(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_duihuan, "field 'tv_duihuan' and method 'duihuan'");
    target.tv_duihuan = finder.castView(view, R.id.tv_duihuan, "field 'tv_duihuan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.duihuan(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_jianyu, "field 'tv_jianyu'");
    target.tv_jianyu = finder.castView(view, R.id.tv_jianyu, "field 'tv_jianyu'");
    view = finder.findRequiredView(source, R.id.tv_tryread, "field 'tv_tryread'");
    target.tv_tryread = finder.castView(view, R.id.tv_tryread, "field 'tv_tryread'");
    // From here on, liner_comment, liner_collect, liner_share and linear_zan are click targets
    // only. Each is looked up to confirm it exists and to take a listener, but no field keeps it.
    view = finder.findRequiredView(source, R.id.liner_comment, "method 'comment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.comment(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.liner_collect, "method 'collect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.collect(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.liner_share, "method 'share'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.share(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_zan, "method 'like'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.like(p0);
        }
      });
  }

  /**
   * Nulls every field bind assigned, so the activity no longer holds its views. The four
   * listener-only views never had fields, so nothing is cleared for them.
   */
  @Override
  public void unbind(T target) {
    target.iv_articlepic = null;
    target.tv_articlename = null;
    target.tv_articleauthor = null;
    target.tv_articlechuban = null;
    target.tv_articleisbn = null;
    target.tv_tologin = null;
    target.tv_right = null;
    target.iv_right = null;
    target.linear_download = null;
    target.linear_nologin = null;
    target.tv_messcount = null;
    target.tv_zancount = null;
    target.iv_zancount = null;
    target.iv_collect = null;
    target.linear_webview = null;
    target.linear_content = null;
    target.tv_zice = null;
    target.tv_duihuan = null;
    target.tv_jianyu = null;
    target.tv_tryread = null;
  }
}

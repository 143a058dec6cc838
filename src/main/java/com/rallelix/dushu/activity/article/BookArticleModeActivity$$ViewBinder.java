/*
 * Connects the activity's view fields to the views in its inflated layout, and releases them
 * again. bind looks up each id in source through the finder, casts the view to the field's type
 * and assigns it onto target. unbind sets the same fields back to null. bind must run after the
 * layout is set, and the fields are usable only between bind and unbind.
 */
package com.rallelix.dushu.activity.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rallelix.dushu.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

/**
 * Typed on the activity so each assignment reaches its package-visible fields directly. It keeps
 * no state of its own, so one instance can serve any number of targets.
 */
public class BookArticleModeActivity$$ViewBinder<T extends com.rallelix.dushu.activity.article.BookArticleModeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing, and
    // castView does the same when the view has another type. A layout change therefore shows up
    // here at bind time, not as a null later on.
    view = finder.findRequiredView(source, R.id.pullloadmore, "field 'pullloadmore'");
    target.pullloadmore = finder.castView(view, R.id.pullloadmore, "field 'pullloadmore'");
    view = finder.findRequiredView(source, R.id.iv_down, "field 'iv_down'");
    target.iv_down = finder.castView(view, R.id.iv_down, "field 'iv_down'");
    // Field names need not match ids: title_right_tv fills tv_right, liner_download fills
    // linear_download and liner_comment fills linear_comment.
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.title_right_tv, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.title_right_imag, "field 'iv_right'");
    target.iv_right = finder.castView(view, R.id.title_right_imag, "field 'iv_right'");
    view = finder.findRequiredView(source, R.id.linear_nologin, "field 'linear_nologin'");
    target.linear_nologin = finder.castView(view, R.id.linear_nologin, "field 'linear_nologin'");
    view = finder.findRequiredView(source, R.id.tv_messcount, "field 'tv_messcount'");
    target.tv_messcount = finder.castView(view, R.id.tv_messcount, "field 'tv_messcount'");
    view = finder.findRequiredView(source, R.id.tv_zancount, "field 'tv_zancount'");
    target.tv_zancount = finder.castView(view, R.id.tv_zancount, "field 'tv_zancount'");
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'iv_collect'");
    target.iv_collect = finder.castView(view, R.id.iv_collect, "field 'iv_collect'");
    view = finder.findRequiredView(source, R.id.iv_zancount, "field 'iv_zancount'");
    target.iv_zancount = finder.castView(view, R.id.iv_zancount, "field 'iv_zancount'");
    view = finder.findRequiredView(source, R.id.tv_tologin, "field 'tv_tologin'");
    target.tv_tologin = finder.castView(view, R.id.tv_tologin, "field 'tv_tologin'");
    view = finder.findRequiredView(source, R.id.liner_share, "field 'liner_share'");
    target.liner_share = finder.castView(view, R.id.liner_share, "field 'liner_share'");
    view = finder.findRequiredView(source, R.id.liner_download, "field 'linear_download'");
    target.linear_download = finder.castView(view, R.id.liner_download, "field 'linear_download'");
    view = finder.findRequiredView(source, R.id.linear_zan, "field 'linear_zan'");
    target.linear_zan = finder.castView(view, R.id.linear_zan, "field 'linear_zan'");
    view = finder.findRequiredView(source, R.id.liner_comment, "field 'linear_comment'");
    target.linear_comment = finder.castView(view, R.id.liner_comment, "field 'linear_comment'");
    view = finder.findRequiredView(source, R.id.liner_collect, "field 'liner_collect'");
    target.liner_collect = finder.castView(view, R.id.liner_collect, "field 'liner_collect'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind set, so the activity keeps no reference to them after
    // unbinding. Other view fields of the target are not touched.
    target.pullloadmore = null;
    target.iv_down = null;
    target.tv_right = null;
    target.iv_right = null;
    target.linear_nologin = null;
    target.tv_messcount = null;
    target.tv_zancount = null;
    target.iv_collect = null;
    target.iv_zancount = null;
    target.tv_tologin = null;
    target.liner_share = null;
    target.linear_download = null;
    target.linear_zan = null;
    target.linear_comment = null;
    target.liner_collect = null;
  }
}

/*
 * Connects the activity's layout views to MediaPlayActivity's view fields, then lets them go
 * again. bind looks up each view by its resource id in the given source through the ButterKnife
 * Finder, casts it to the field's widget type and stores it on the target. unbind clears the same
 * fields. bind must run after the layout has been set and before the activity touches any of these
 * fields. After unbind every one of them is null, so later callbacks have to check them before
 * use.
 */
package com.rallelix.dushu.activity.mediaplay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rallelix.dushu.R;

/**
 * The type parameter lets one binder serve MediaPlayActivity and any subclass of it. It only
 * writes package-visible fields that MediaPlayActivity declares.
 */
public class MediaPlayActivity$$ViewBinder<T extends MediaPlayActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two steps. findRequiredView fails with an error naming the quoted field if
     * the id is absent from the source, and castView fails if the view is not the field's widget
     * type. So a layout missing any of these ids stops the screen at bind time rather than leaving
     * a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each view is only needed until it has been
        // cast into its field.
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_media1, "field 'tv_media1'");
        target.tv_media1 = (TextView) finder.castView(view, R.id.tv_media1, "field 'tv_media1'");
        // Resource id and field name differ here: the title_right_tv view lands in tv_right. The
        // quoted text names the Java field, so an error points at the field and not at the layout.
        view = (View) finder.findRequiredView(source, R.id.title_right_tv, "field 'tv_right'");
        target.tv_right = (TextView) finder.castView(view, R.id.title_right_tv, "field 'tv_right'");
        view = (View) finder.findRequiredView(source, R.id.title_right_imag, "field 'iv_right'");
        target.iv_right = (ImageView) finder.castView(view, R.id.title_right_imag, "field 'iv_right'");
        view = (View) finder.findRequiredView(source, R.id.tv_tologin, "field 'tv_tologin'");//去登录
        target.tv_tologin = (TextView) finder.castView(view, R.id.tv_tologin, "field 'tv_tologin'");
        view = (View) finder.findRequiredView(source, R.id.linear_nologin, "field 'linear_nologin'");
        target.linear_nologin = (LinearLayout) finder.castView(view, R.id.linear_nologin, "field 'linear_nologin'");
        view = (View) finder.findRequiredView(source, R.id.tv_messcount, "field 'tv_messcount'");//评论数量
        target.tv_messcount = (TextView) finder.castView(view, R.id.tv_messcount, "field 'tv_messcount'");
        view = (View) finder.findRequiredView(source, R.id.tv_zancount, "field 'tv_zancount'");//点赞数量
        target.tv_zancount = (TextView) finder.castView(view, R.id.tv_zancount, "field 'tv_zancount'");
        view = (View) finder.findRequiredView(source, R.id.iv_collect, "field 'iv_collect'");//收藏
        target.iv_collect = (ImageView) finder.castView(view, R.id.iv_collect, "field 'iv_collect'");
        view = (View) finder.findRequiredView(source, R.id.iv_zancount, "field 'iv_zancount'");//点赞
        target.iv_zancount = (ImageView) finder.castView(view, R.id.iv_zancount, "field 'iv_zancount'");
        view = (View) finder.findRequiredView(source, R.id.seek_process, "field 'seekbar_process'");
        target.seekbar_process = (SeekBar) finder.castView(view, R.id.seek_process, "field 'seekbar_process'");
        view = (View) finder.findRequiredView(source, R.id.iv_play, "field 'iv_Play'");
        target.iv_Play = (ImageView) finder.castView(view, R.id.iv_play, "field 'iv_Play'");
        view = (View) finder.findRequiredView(source, R.id.linear_zan, "field 'linear_zan'");
        target.linear_zan = (LinearLayout) finder.castView(view, R.id.linear_zan, "field 'linear_zan'");
        // The layout id is spelled liner_comment while the field is linear_comment. The id must
        // match the layout exactly, so renaming the field alone is harmless, but changing the id
        // is not.
        view = (View) finder.findRequiredView(source, R.id.liner_comment, "field 'linear_comment'");
        target.linear_comment = (LinearLayout) finder.castView(view, R.id.liner_comment, "field 'linear_comment'");
        view = (View) finder.findRequiredView(source, R.id.linear_webview, "field 'linear_webview'");
        target.linear_webview = (LinearLayout) finder.castView(view, R.id.linear_webview, "field 'linear_webview'");
        view = (View) finder.findRequiredView(source, R.id.liner_collect, "field 'liner_collect'");
        target.liner_collect = (LinearLayout) finder.castView(view, R.id.liner_collect, "field 'liner_collect'");
        view = (View) finder.findRequiredView(source, R.id.linear_jia, "field 'linear_jia'");
        target.linear_jia = (LinearLayout) finder.castView(view, R.id.linear_jia, "field 'linear_jia'");
        view = (View) finder.findRequiredView(source, R.id.linear_jian, "field 'linear_jian'");
        target.linear_jian = (LinearLayout) finder.castView(view, R.id.linear_jian, "field 'linear_jian'");
        // As with comment, the liner_download and liner_share ids feed fields spelled
        // linear_download and linear_share.
        view = (View) finder.findRequiredView(source, R.id.liner_download, "field 'linear_download'");
        target.linear_download = (LinearLayout) finder.castView(view, R.id.liner_download, "field 'linear_download'");
        view = (View) finder.findRequiredView(source, R.id.liner_share, "field 'linear_share'");
        target.linear_share = (LinearLayout) finder.castView(view, R.id.liner_share, "field 'linear_share'");
        view = (View) finder.findRequiredView(source, R.id.iv_playlist, "field 'iv_playlist'");
        target.iv_playlist = (ImageView) finder.castView(view, R.id.iv_playlist, "field 'iv_playlist'");
        // The two time labels use camel-case fields, tvCurrentTime and tvTotalTime, unlike the
        // other fields, and the activity updates both as playback progresses.
        view = (View) finder.findRequiredView(source, R.id.tv_current_time, "field 'tvCurrentTime'");
        target.tvCurrentTime = (TextView) finder.castView(view, R.id.tv_current_time, "field 'tvCurrentTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_total_time, "field 'tvTotalTime'");
        target.tvTotalTime = (TextView) finder.castView(view, R.id.tv_total_time, "field 'tvTotalTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_exchangebook, "field 'tv_exchangebook'");
        target.tv_exchangebook = (TextView) finder.castView(view, R.id.tv_exchangebook, "field 'tv_exchangebook'");
        view = (View) finder.findRequiredView(source, R.id.tv_zice, "field 'tv_zice'");
        target.tv_zice = (TextView) finder.castView(view, R.id.tv_zice, "field 'tv_zice'");
        view = (View) finder.findRequiredView(source, R.id.tv_jianyu, "field 'tv_jianyu'");
        target.tv_jianyu = (TextView) finder.castView(view, R.id.tv_jianyu, "field 'tv_jianyu'");
        view = (View) finder.findRequiredView(source, R.id.tv_media2, "field 'tv_media2'");
        target.tv_media2 = (TextView) finder.castView(view, R.id.tv_media2, "field 'tv_media2'");
        view = (View) finder.findRequiredView(source, R.id.tv_shiting, "field 'tv_shiting'");
        target.tv_shiting = (TextView) finder.castView(view, R.id.tv_shiting, "field 'tv_shiting'");
        view = (View) finder.findRequiredView(source, R.id.iv_down, "field 'iv_down'");
        target.iv_down = (ImageView) finder.castView(view, R.id.iv_down, "field 'iv_down'");
    }

    /**
     * Clears exactly the fields that bind set, in the same set, so the activity keeps no view
     * references afterwards. Adding a field to bind without adding it here would keep that view
     * reachable after unbinding.
     */
    @Override public void unbind(T target) {
        target.tv_media1 = null;
        target.tv_right = null;
        target.iv_right = null;
        target.tv_tologin = null;
        target.linear_nologin = null;
        target.tv_messcount = null;
        target.tv_zancount = null;
        target.iv_collect = null;
        target.iv_zancount = null;
        target.seekbar_process = null;
        target.iv_Play = null;
        target.linear_zan = null;
        target.linear_comment = null;
        target.linear_webview = null;
        target.liner_collect = null;
        target.linear_jia = null;
        target.linear_jian = null;
        target.linear_download = null;
        target.linear_share = null;
        target.iv_playlist = null;
        target.tvCurrentTime = null;
        target.tvTotalTime = null;
        target.tv_exchangebook = null;
        target.tv_zice = null;
        target.tv_jianyu = null;
        target.tv_media2 = null;
        target.tv_shiting = null;
        target.iv_down = null;
    }
}

/*
 * Connects AddReleaseActivity's annotated fields and click handlers to its inflated layout. bind
 * looks up each required view in source by id, casts it into the matching target field, and for
 * clickable views installs a debouncing listener that forwards the tap to target.click or
 * target.rightDia. Those methods then switch on the view id. unbind nulls the same fields
 * afterwards, so the fields are only usable between the two calls.
 */
package com.rallelix.dushu.activity.release;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

/**
 * T is bounded by AddReleaseActivity so the binder can assign its package-private view fields
 * directly, which needs this class to sit in the same package.
 */
public class AddReleaseActivity$$ViewBinder<T extends AddReleaseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step is a lookup then a cast. findRequiredView fails with an error built from the quoted
   * description if the id is absent in source, and castView fails if the view is not of the
   * field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_takephoto, "field 'linear_takephoto'");
    target.linear_takephoto = finder.castView(view, R.id.linear_takephoto, "field 'linear_takephoto'");
    view = finder.findRequiredView(source, R.id.iv_notepic, "field 'iv_notepic' and method 'click'");
    target.iv_notepic = finder.castView(view, R.id.iv_notepic, "field 'iv_notepic'");
    // The debouncing listener ignores a second tap that arrives before its pending reset runs, so
    // a quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_media, "field 'iv_media'");
    target.iv_media = finder.castView(view, R.id.iv_media, "field 'iv_media'");
    view = finder.findRequiredView(source, R.id.tv_media, "field 'tv_media'");
    target.tv_media = finder.castView(view, R.id.tv_media, "field 'tv_media'");
    // frame_media, frame_video, iv_notepic and the play-state views all route to the single click
    // method, so a new clickable id bound this way also needs a matching case in click's switch.
    view = finder.findRequiredView(source, R.id.frame_media, "field 'frame_media' and method 'click'");
    target.frame_media = finder.castView(view, R.id.frame_media, "field 'frame_media'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frame_hasvideo, "field 'frame_hasvideo'");
    target.frame_hasvideo = finder.castView(view, R.id.frame_hasvideo, "field 'frame_hasvideo'");
    view = finder.findRequiredView(source, R.id.frame_video, "field 'frame_video' and method 'click'");
    target.frame_video = finder.castView(view, R.id.frame_video, "field 'frame_video'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The field tv_playstate receives the view with id iv_playstate, cast to TextView to match the
    // field; tv_videoplaystate and iv_videoplaystate below are paired the same way.
    view = finder.findRequiredView(source, R.id.iv_playstate, "field 'tv_playstate' and method 'click'");
    target.tv_playstate = finder.castView(view, R.id.iv_playstate, "field 'tv_playstate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reluzhi, "field 'tv_reluzhi' and method 'click'");
    target.tv_reluzhi = finder.castView(view, R.id.tv_reluzhi, "field 'tv_reluzhi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.videoview, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoview, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.iv_videoimg, "field 'iv_videoimg'");
    target.iv_videoimg = finder.castView(view, R.id.iv_videoimg, "field 'iv_videoimg'");
    view = finder.findRequiredView(source, R.id.et_bookname, "field 'et_bookname'");
    target.et_bookname = finder.castView(view, R.id.et_bookname, "field 'et_bookname'");
    view = finder.findRequiredView(source, R.id.et_author, "field 'et_author'");
    target.et_author = finder.castView(view, R.id.et_author, "field 'et_author'");
    view = finder.findRequiredView(source, R.id.et_chubanshename, "field 'et_chubanshename'");
    target.et_chubanshename = finder.castView(view, R.id.et_chubanshename, "field 'et_chubanshename'");
    view = finder.findRequiredView(source, R.id.et_isbn, "field 'et_isbn'");
    target.et_isbn = finder.castView(view, R.id.et_isbn, "field 'et_isbn'");
    view = finder.findRequiredView(source, R.id.et_zhujiang, "field 'et_zhujiang'");
    target.et_zhujiang = finder.castView(view, R.id.et_zhujiang, "field 'et_zhujiang'");
    view = finder.findRequiredView(source, R.id.et_instranse, "field 'et_instranse'");
    target.et_instranse = finder.castView(view, R.id.et_instranse, "field 'et_instranse'");
    view = finder.findRequiredView(source, R.id.iv_videoplaystate, "field 'tv_videoplaystate' and method 'click'");
    target.tv_videoplaystate = finder.castView(view, R.id.iv_videoplaystate, "field 'tv_videoplaystate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The last three ids are bound only for their listeners and get no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.title_right_imag, "method 'rightDia'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rightDia(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_videoreluzhi, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the eighteen fields are nulled; the click listeners stay attached to the views and keep a
   * reference to the target until the views themselves are released.
   */
  @Override public void unbind(T target) {
    target.linear_takephoto = null;
    target.iv_notepic = null;
    target.iv_media = null;
    target.tv_media = null;
    target.frame_media = null;
    target.frame_hasvideo = null;
    target.frame_video = null;
    target.tv_playstate = null;
    target.tv_reluzhi = null;
    target.videoView = null;
    target.iv_videoimg = null;
    target.et_bookname = null;
    target.et_author = null;
    target.et_chubanshename = null;
    target.et_isbn = null;
    target.et_zhujiang = null;
    target.et_instranse = null;
    target.tv_videoplaystate = null;
  }
}

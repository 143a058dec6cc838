/*
 * Copies views from the activity's layout into the activity's fields and wires their click
 * handlers, then clears those fields again on unbind. bind looks up each id through the finder as
 * a required view and casts it to the field's type. For six views (tv_tologin, title_right_tv,
 * tv_buyclass, tv1, tv2, linear_paixu) it installs a debouncing listener that forwards the clicked
 * view to startVip, and for title_right_imag one that calls toShare. bind must run before anything
 * reads those fields, and after unbind all 22 fields are null again.
 */
package com.rallelix.dushu.activity.speech;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;
import com.rallelix.dushu.utils.MyListView;

// Generated code from Butter Knife. Do not modify!
public class ClassRoomDetailActivity$$ViewBinder<T extends com.rallelix.dushu.activity.speech.ClassRoomDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is resolved against source by the finder; findRequiredView throws when the id is
   * absent, using the description string in its message, so one missing view stops the whole bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable serves every lookup, so each listener must be attached to the view just
    // found, before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_jianyu, "field 'tv_jianyu'");
    target.tv_jianyu = finder.castView(view, R.id.tv_jianyu, "field 'tv_jianyu'");
    view = finder.findRequiredView(source, R.id.linear_articleintruce, "field 'linear_articleintruce'");
    target.linear_articleintruce = finder.castView(view, R.id.linear_articleintruce, "field 'linear_articleintruce'");
    view = finder.findRequiredView(source, R.id.my_listview, "field 'myListView'");
    target.myListView = finder.castView(view, R.id.my_listview, "field 'myListView'");
    // The description names both the field and the method because this single view backs the field
    // and carries the click handler.
    view = finder.findRequiredView(source, R.id.tv_tologin, "field 'tv_tologin' and method 'startVip'");
    target.tv_tologin = finder.castView(view, R.id.tv_tologin, "field 'tv_tologin'");
    // Butter Knife's debouncing listener ignores a further click until the main thread re-enables
    // clicks, so a fast double tap calls startVip once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The clicked view is passed on because startVip picks its action by switching on the view
        // id.
        target.startVip(p0);
      }
    });
    // The id title_right_tv is stored in the field tv_right; the names differ, so search by id
    // when tracing this view.
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'tv_right' and method 'startVip'");
    target.tv_right = finder.castView(view, R.id.title_right_tv, "field 'tv_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.startVip(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_videoname, "field 'tv_videoname'");
    target.tv_videoname = finder.castView(view, R.id.tv_videoname, "field 'tv_videoname'");
    view = finder.findRequiredView(source, R.id.tv_sorcecount, "field 'tv_sorcecount'");
    target.tv_sorcecount = finder.castView(view, R.id.tv_sorcecount, "field 'tv_sorcecount'");
    // The id tv_dingyue is stored in the field tv_dingyuecount.
    view = finder.findRequiredView(source, R.id.tv_dingyue, "field 'tv_dingyuecount'");
    target.tv_dingyuecount = finder.castView(view, R.id.tv_dingyue, "field 'tv_dingyuecount'");
    view = finder.findRequiredView(source, R.id.tv_buyclass, "field 'tv_buyclass' and method 'startVip'");
    target.tv_buyclass = finder.castView(view, R.id.tv_buyclass, "field 'tv_buyclass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.startVip(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_video, "field 'iv_video'");
    target.iv_video = finder.castView(view, R.id.iv_video, "field 'iv_video'");
    view = finder.findRequiredView(source, R.id.tv_jieshu, "field 'tv_jieshu'");
    target.tv_jieshu = finder.castView(view, R.id.tv_jieshu, "field 'tv_jieshu'");
    view = finder.findRequiredView(source, R.id.iv_paixu, "field 'iv_paixu'");
    target.iv_paixu = finder.castView(view, R.id.iv_paixu, "field 'iv_paixu'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'startVip'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.startVip(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'startVip'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.startVip(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_bottom, "field 'linear_bottom'");
    target.linear_bottom = finder.castView(view, R.id.linear_bottom, "field 'linear_bottom'");
    // toShare takes no arguments, so the clicked view is dropped here, unlike the startVip
    // handlers.
    view = finder.findRequiredView(source, R.id.title_right_imag, "field 'title_right_imag' and method 'toShare'");
    target.title_right_imag = finder.castView(view, R.id.title_right_imag, "field 'title_right_imag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.toShare();
      }
    });
    view = finder.findRequiredView(source, R.id.linear_all, "field 'linear_all'");
    target.linear_all = finder.castView(view, R.id.linear_all, "field 'linear_all'");
    view = finder.findRequiredView(source, R.id.linear_bottom2, "field 'linear_bottom2'");
    target.linear_bottom2 = finder.castView(view, R.id.linear_bottom2, "field 'linear_bottom2'");
    view = finder.findRequiredView(source, R.id.tv_isdinggou, "field 'tv_isdinggou'");
    target.tv_isdinggou = finder.castView(view, R.id.tv_isdinggou, "field 'tv_isdinggou'");
    view = finder.findRequiredView(source, R.id.iv_erweima, "field 'iv_erweima'");
    target.iv_erweima = finder.castView(view, R.id.iv_erweima, "field 'iv_erweima'");
    view = finder.findRequiredView(source, R.id.img_top, "field 'img_top'");
    target.img_top = finder.castView(view, R.id.img_top, "field 'img_top'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    // linear_paixu has no field, only a listener, so unbind has nothing to clear for it while its
    // click still reaches startVip.
    view = finder.findRequiredView(source, R.id.linear_paixu, "method 'startVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.startVip(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners stay attached to the views themselves and
   * still hold target.
   */
  @Override public void unbind(T target) {
    target.tv_jianyu = null;
    target.linear_articleintruce = null;
    target.myListView = null;
    target.tv_tologin = null;
    target.tv_right = null;
    target.tv_videoname = null;
    target.tv_sorcecount = null;
    target.tv_dingyuecount = null;
    target.tv_buyclass = null;
    target.iv_video = null;
    target.tv_jieshu = null;
    target.iv_paixu = null;
    target.tv1 = null;
    target.tv2 = null;
    target.linear_bottom = null;
    target.title_right_imag = null;
    target.linear_all = null;
    target.linear_bottom2 = null;
    target.tv_isdinggou = null;
    target.iv_erweima = null;
    target.img_top = null;
    target.tv_content = null;
  }
}

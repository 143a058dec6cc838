/*
 * Connects the playing screen's views to the activity's fields and sends clicks on its buttons to
 * the activity's handler methods, finding each view by id inside the source. bind looks up each id
 * once and needs the layout in place, because findRequiredView throws when a view is absent.
 * unbind clears only the nine field references; the click listeners stay on their views.
 */
package com.rallelix.dushu.activity.mediaplay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class PlayingActivity$$ViewBinder<T extends com.rallelix.dushu.activity.mediaplay.PlayingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field, the method or both, so a lookup failure says which
   * binding broke. The four views that only carry a click handler (previous, next, plus and minus
   * time) are looked up but never stored in a field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'close'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap on close does not run close twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_playpic, "field 'iv_playpic'");
    target.iv_playpic = finder.castView(view, R.id.iv_playpic, "field 'iv_playpic'");
    view = finder.findRequiredView(source, R.id.tv_playname, "field 'tv_playname'");
    target.tv_playname = finder.castView(view, R.id.tv_playname, "field 'tv_playname'");
    view = finder.findRequiredView(source, R.id.tv_playtype, "field 'tv_playtype'");
    target.tv_playtype = finder.castView(view, R.id.tv_playtype, "field 'tv_playtype'");
    view = finder.findRequiredView(source, R.id.seek_process, "field 'seek_process'");
    target.seek_process = finder.castView(view, R.id.seek_process, "field 'seek_process'");
    view = finder.findRequiredView(source, R.id.tv_current_time, "field 'tv_current_time'");
    target.tv_current_time = finder.castView(view, R.id.tv_current_time, "field 'tv_current_time'");
    view = finder.findRequiredView(source, R.id.tv_total_time, "field 'tv_total_time'");
    target.tv_total_time = finder.castView(view, R.id.tv_total_time, "field 'tv_total_time'");
    view = finder.findRequiredView(source, R.id.linear_bottom, "field 'linear_bottom'");
    target.linear_bottom = finder.castView(view, R.id.linear_bottom, "field 'linear_bottom'");
    // The play button is both stored in iv_play and given a click handler, so its selected state
    // can be toggled from the activity while clicks still reach palayOrPause.
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'palayOrPause'");
    target.iv_play = finder.castView(view, R.id.iv_play, "field 'iv_play'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.palayOrPause(p0);
      }
    });
    // From here on, `view` is reused only to attach listeners, because these ids have no matching
    // field in the activity.
    view = finder.findRequiredView(source, R.id.iv_forshang, "method 'forShang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forShang(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_next, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jiatime, "method 'jiaTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jiaTime(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jiantime, "method 'jianTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jianTime(p0);
      }
    });
    // toPlay takes no parameters, so the clicked view passed to doClick is dropped.
    view = finder.findRequiredView(source, R.id.tv_play, "method 'toPlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPlay();
      }
    });
  }

  /**
   * Setting the fields to null keeps the activity from holding the views after teardown. The
   * listeners are not removed here.
   */
  @Override public void unbind(T target) {
    target.iv_close = null;
    target.iv_playpic = null;
    target.tv_playname = null;
    target.tv_playtype = null;
    target.seek_process = null;
    target.tv_current_time = null;
    target.tv_total_time = null;
    target.linear_bottom = null;
    target.iv_play = null;
  }
}

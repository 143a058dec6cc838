/*
 * Binds ZiXunActivity's views for ButterKnife. bind looks up each required view by id in the
 * source, casts it into the target's field, and attaches debounced click listeners that forward
 * taps to the target's right, bottomState and showPlaying methods. unbind clears the five view
 * fields again.
 */
package com.rallelix.dushu.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class ZiXunActivity$$ViewBinder<T extends ZiXunActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source layout, and the text names the
    // field or method for that error.
    view = finder.findRequiredView(source, R.id.pullloadmore, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.pullloadmore, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'tv_right' and method 'right'");
    target.tv_right = finder.castView(view, R.id.title_right_tv, "field 'tv_right'");
    // The debouncing listener forwards a tap to right and ignores further taps until it re-enables
    // itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.right(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zixunname, "field 'tv_zixunname'");
    target.tv_zixunname = finder.castView(view, R.id.tv_zixunname, "field 'tv_zixunname'");
    view = finder.findRequiredView(source, R.id.tv_zixuntime, "field 'tv_zixuntime'");
    target.tv_zixuntime = finder.castView(view, R.id.tv_zixuntime, "field 'tv_zixuntime'");
    view = finder.findRequiredView(source, R.id.iv_playstate, "field 'iv_playstate' and method 'bottomState'");
    target.iv_playstate = finder.castView(view, R.id.iv_playstate, "field 'iv_playstate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bottomState(p0);
      }
    });
    // This view only gets a click listener; no field is assigned for it.
    view = finder.findRequiredView(source, R.id.linear_bottom, "method 'showPlaying'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPlaying(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.tv_right = null;
    target.tv_zixunname = null;
    target.tv_zixuntime = null;
    target.iv_playstate = null;
  }
}

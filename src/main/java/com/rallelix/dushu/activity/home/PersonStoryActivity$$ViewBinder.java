/*
 * Looks up this activity's views by id in the given source, stores them in the target's fields and
 * wires two click handlers to its methods; unbind clears the stored view fields again.
 * findRequiredView fails with an error naming the field or method when an id is missing, so the
 * layout must contain every id used here.
 */
package com.rallelix.dushu.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class PersonStoryActivity$$ViewBinder<T extends PersonStoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullloadmore, "field 'pullloadmore'");
    target.pullloadmore = finder.castView(view, R.id.pullloadmore, "field 'pullloadmore'");
    view = finder.findRequiredView(source, R.id.tv_zixunname, "field 'tv_zixunname'");
    target.tv_zixunname = finder.castView(view, R.id.tv_zixunname, "field 'tv_zixunname'");
    view = finder.findRequiredView(source, R.id.tv_zixuntime, "field 'tv_zixuntime'");
    target.tv_zixuntime = finder.castView(view, R.id.tv_zixuntime, "field 'tv_zixuntime'");
    view = finder.findRequiredView(source, R.id.iv_playstate, "field 'iv_playstate' and method 'bottomState'");
    target.iv_playstate = finder.castView(view, R.id.iv_playstate, "field 'iv_playstate'");
    // DebouncingOnClickListener ignores further clicks until the re-enable it posts after each
    // click has run, so a rapid double tap calls bottomState once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bottomState(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_bottom, "method 'showPlaying'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showPlaying(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.pullloadmore = null;
    target.tv_zixunname = null;
    target.tv_zixuntime = null;
    target.iv_playstate = null;
  }
}

/*
 * Wires ClassRoomLoadActivity's views for ButterKnife: bind finds each required view by id in the
 * source, casts it into the matching target field, and attaches the download button's click
 * handler, while unbind clears the four view fields again.
 */
package com.rallelix.dushu.activity.speech;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class ClassRoomLoadActivity$$ViewBinder<T extends ClassRoomLoadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking any of these ids fails at bind time rather than
    // leaving a field null.
    view = finder.findRequiredView(source, R.id.pullloadmore, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.pullloadmore, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.title_back_imag, "field 'iv_close'");
    target.iv_close = finder.castView(view, R.id.title_back_imag, "field 'iv_close'");
    view = finder.findRequiredView(source, R.id.tv_downcount, "field 'tv_downcount'");
    target.tv_downcount = finder.castView(view, R.id.tv_downcount, "field 'tv_downcount'");
    view = finder.findRequiredView(source, R.id.tv_videoType, "field 'tv_videoType'");
    target.tv_videoType = finder.castView(view, R.id.tv_videoType, "field 'tv_videoType'");
    view = finder.findRequiredView(source, R.id.tv_download, "method 'down'");
    // The debouncing listener forwards clicks on tv_download to target.down, so rapid repeated
    // taps do not each start a download.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.down(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are nulled here; the click listener stays on its view.
    target.recyclerView = null;
    target.iv_close = null;
    target.tv_downcount = null;
    target.tv_videoType = null;
  }
}

/*
 * Finds the required videoview view in the source and stores it in the activity's videoView field
 * on bind; unbind nulls that field so the view is no longer referenced.
 */
package com.rallelix.dushu.activity.videoplay;

import android.view.View;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.rallelix.dushu.R;

public class VideoActivity$$ViewBinder<T extends VideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.videoview, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoview, "field 'videoView'");
  }

  @Override public void unbind(T target) {
    target.videoView = null;
  }
}

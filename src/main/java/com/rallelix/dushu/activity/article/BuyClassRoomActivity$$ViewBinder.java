/*
 * Connects a BuyClassRoomActivity to its layout: bind looks up five text views by required id,
 * casts each into the matching target field, and sends debounced clicks on tv_sure to target.sure.
 * unbind nulls all five fields.
 */
package com.rallelix.dushu.activity.article;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class BuyClassRoomActivity$$ViewBinder<T extends BuyClassRoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_needsorce, "field 'tv_needsorce'");
    target.tv_needsorce = finder.castView(view, R.id.tv_needsorce, "field 'tv_needsorce'");
    view = finder.findRequiredView(source, R.id.tv_videoname, "field 'tv_videoname'");
    target.tv_videoname = finder.castView(view, R.id.tv_videoname, "field 'tv_videoname'");
    view = finder.findRequiredView(source, R.id.tv_videocount, "field 'tv_videocount'");
    target.tv_videocount = finder.castView(view, R.id.tv_videocount, "field 'tv_videocount'");
    view = finder.findRequiredView(source, R.id.tv_lostsorce, "field 'tv_lostsorce'");
    target.tv_lostsorce = finder.castView(view, R.id.tv_lostsorce, "field 'tv_lostsorce'");
    // tv_sure is the only view here that is both stored and clickable, so a single lookup feeds
    // both the field and the listener.
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'sure'");
    target.tv_sure = finder.castView(view, R.id.tv_sure, "field 'tv_sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.sure(p0);
      }
    });
  }

  /**
   * The click listener set in bind stays on tv_sure; only the target's references are dropped.
   */
  @Override public void unbind(T target) {
    target.tv_needsorce = null;
    target.tv_videoname = null;
    target.tv_videocount = null;
    target.tv_lostsorce = null;
    target.tv_sure = null;
  }
}

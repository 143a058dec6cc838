/*
 * Connects BeautifulArtCommActivity to its layout. bind looks up the comment input and the
 * pull-to-load list by id, casts them into the activity's fields, and sends taps on the send view
 * to comment(view). unbind clears both fields.
 */
package com.rallelix.dushu.activity.comment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class BeautifulArtCommActivity$$ViewBinder<T extends BeautifulArtCommActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_comment, "field 'et_comment'");
    target.et_comment = finder.castView(view, R.id.et_comment, "field 'et_comment'");
    view = finder.findRequiredView(source, R.id.pullloadmore, "field 'pullloadmore'");
    target.pullloadmore = finder.castView(view, R.id.pullloadmore, "field 'pullloadmore'");
    view = finder.findRequiredView(source, R.id.tv_comment, "method 'comment'");
    // DebouncingOnClickListener ignores a tap that comes too soon after the previous one, so a
    // quick double tap calls comment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.comment(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_comment = null;
    target.pullloadmore = null;
  }
}

/*
 * Connects AddCommentActivity to its layout: bind finds the required reply input and stores it in
 * et_commentcontent, then routes taps on the confirm view to reply, while unbind clears only the
 * field and leaves the listener on the view.
 */
package com.rallelix.dushu.activity.mess;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class AddCommentActivity$$ViewBinder<T extends AddCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_commentcontent, "field 'et_commentcontent'");
    target.et_commentcontent = finder.<EditText>castView(view, R.id.et_commentcontent, "field 'et_commentcontent'");
    view = finder.findRequiredView(source, R.id.tv_sure, "method 'reply'");
    // The debouncing listener forwards only the first of two quick taps, so a fast double tap
    // calls reply once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.reply(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_commentcontent = null;
  }
}

/*
 * Wires FeedBackActivity to its layout for ButterKnife. bind looks up the two text fields and the
 * image grid by id and casts them into the activity's package-private fields. It also routes taps
 * on the submit view to onClick, and unbind clears those fields again.
 */
package com.rallelix.dushu.activity.setup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feedback_edit_content, "field 'feedbackEditContent'");
    target.feedbackEditContent = finder.castView(view, R.id.feedback_edit_content, "field 'feedbackEditContent'");
    view = finder.findRequiredView(source, R.id.feedback_edit_phone, "field 'feedbackEditPhone'");
    target.feedbackEditPhone = finder.castView(view, R.id.feedback_edit_phone, "field 'feedbackEditPhone'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // The submit view is looked up only to attach a listener, and DebouncingOnClickListener drops
    // repeat taps that arrive before the first one is handled.
    view = finder.findRequiredView(source, R.id.tv_tijiao, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the three fields are reset; the click listener stays attached to the submit view.
   */
  @Override public void unbind(T target) {
    target.feedbackEditContent = null;
    target.feedbackEditPhone = null;
    target.recyclerView = null;
  }
}

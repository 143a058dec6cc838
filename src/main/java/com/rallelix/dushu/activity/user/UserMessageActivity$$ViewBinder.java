/*
 * Connects UserMessageActivity to its layout: bind finds each view by id through the Finder and
 * stores the avatar and name views in the target's package-visible fields. It also gives four rows
 * click listeners that pass the clicked view on to the matching handler methods. unbind is meant
 * to follow bind, and it clears only the two stored fields; the listeners stay on the views.
 */
package com.rallelix.dushu.activity.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;
import com.rallelix.dushu.utils.CircleImageView;

public class UserMessageActivity$$ViewBinder<T extends UserMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description string when the id is absent
    // from the layout, so a renamed id breaks binding as soon as the screen starts.
    view = finder.findRequiredView(source, R.id.cir_head, "field 'cir_head'");
    target.cir_head = finder.castView(view, R.id.cir_head, "field 'cir_head'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.linear_nicheng, "method 'nicheng'");
    // The debouncing listener drops further clicks while one is being handled, so a double tap
    // forwards only one call to nicheng.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.nicheng(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_changpwd, "method 'changePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.changePwd(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_header, "method 'head'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.head(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_logout, "method 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.logout(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.cir_head = null;
    target.tv_username = null;
  }
}

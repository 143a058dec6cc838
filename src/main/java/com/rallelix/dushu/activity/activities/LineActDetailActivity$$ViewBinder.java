/*
 * Binds LineActDetailActivity's tv_toduihuan and linear_content fields to their layout views and
 * clears both on unbind. Clicks on tv_toduihuan go through a DebouncingOnClickListener to
 * target.toJoin, so rapid repeated taps collapse into one call.
 */
package com.rallelix.dushu.activity.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class LineActDetailActivity$$ViewBinder<T extends com.rallelix.dushu.activity.activities.LineActDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_toduihuan, "field 'tv_toduihuan' and method 'toJoin'");
    target.tv_toduihuan = finder.castView(view, R.id.tv_toduihuan, "field 'tv_toduihuan'");
    // The listener keeps a reference to the final target; unbind clears only the two fields and
    // leaves this listener in place.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toJoin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_content, "field 'linear_content'");
    target.linear_content = finder.castView(view, R.id.linear_content, "field 'linear_content'");
  }

  @Override public void unbind(T target) {
    target.tv_toduihuan = null;
    target.linear_content = null;
  }
}

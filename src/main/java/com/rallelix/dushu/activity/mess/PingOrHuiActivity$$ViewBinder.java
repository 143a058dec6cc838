/*
 * Binds the PullLoadMoreRecyclerView with ID pullloadmore into PingOrHuiActivity; a layout without
 * that ID fails at bind time, and unbind sets the field back to null, which load checks before
 * posting.
 */
package com.rallelix.dushu.activity.mess;

import android.view.View;

import butterknife.ButterKnife;

import com.rallelix.dushu.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class PingOrHuiActivity$$ViewBinder<T extends PingOrHuiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullloadmore, "field 'pullloadmore'");
    target.pullloadmore = finder.<PullLoadMoreRecyclerView>castView(view, R.id.pullloadmore, "field 'pullloadmore'");
  }

  @Override
  public void unbind(T target) {
    target.pullloadmore = null;
  }
}

/*
 * Attaches the layout's pullloadmore view to the activity's field on bind, failing if that id is
 * absent, and nulls the field on unbind so the activity stops holding the view.
 */
package com.rallelix.dushu.activity.mess;

import android.view.View;

import butterknife.ButterKnife;

import com.rallelix.dushu.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class ZanActivity$$ViewBinder<T extends ZanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullloadmore, "field 'pullloadmore'");
    target.pullloadmore = finder.castView(view, R.id.pullloadmore, "field 'pullloadmore'");
  }

  @Override public void unbind(T target) {
    target.pullloadmore = null;
  }
}

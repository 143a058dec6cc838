/*
 * Binds ClassRoomListActivity's required viewpapertab and viewpager views into smartTabLayout and
 * pager through ButterKnife. Each view is looked up by id and cast to its field type, and unbind
 * sets both back to null.
 */
package com.rallelix.dushu.activity.speech;

import android.view.View;

import com.rallelix.dushu.R;

public class ClassRoomListActivity$$ViewBinder<T extends com.rallelix.dushu.activity.speech.ClassRoomListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpapertab, "field 'smartTabLayout'");
    target.smartTabLayout = finder.castView(view, R.id.viewpapertab, "field 'smartTabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'pager'");
    target.pager = finder.castView(view, R.id.viewpager, "field 'pager'");
  }

  @Override public void unbind(T target) {
    target.smartTabLayout = null;
    target.pager = null;
  }
}

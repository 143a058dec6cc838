/*
 * Binds ForumDetailActivity's views from the inflated layout. It stores the refresh list and the
 * comment box in the activity's fields, and sends clicks on the title's right text to deleteRight
 * and clicks on the comment button to comment. Each view is looked up as required, and both click
 * listeners debounce rapid repeated taps.
 */
package com.rallelix.dushu.activity.home;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class ForumDetailActivity$$ViewBinder<T extends ForumDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullloadmore, "field 'pullloadmore'");
    target.pullloadmore = finder.castView(view, R.id.pullloadmore, "field 'pullloadmore'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'et_comment'");
    target.et_comment = finder.castView(view, R.id.et_comment, "field 'et_comment'");
    // The right title text is not kept in a field; only its click is wired, but the view must
    // still exist in the layout.
    view = finder.findRequiredView(source, R.id.title_right_tv, "method 'deleteRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.deleteRight(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment, "method 'comment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.comment(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.pullloadmore = null;
    target.et_comment = null;
  }
}

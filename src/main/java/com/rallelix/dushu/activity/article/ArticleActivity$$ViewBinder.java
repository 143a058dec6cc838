/*
 * Connects an ArticleActivity to its inflated layout: bind finds the pull-to-load list by id,
 * casts it into the target's pullloadmore field, and routes clicks on the title-bar search icon to
 * target.search through a debouncing listener. unbind only clears the stored list field.
 */
package com.rallelix.dushu.activity.article;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class ArticleActivity$$ViewBinder<T extends ArticleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pullloadmore, "field 'pullloadmore'");
    target.pullloadmore = finder.castView(view, R.id.pullloadmore, "field 'pullloadmore'");
    view = finder.findRequiredView(source, R.id.title_right_imag, "method 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.search(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.pullloadmore = null;
  }
}

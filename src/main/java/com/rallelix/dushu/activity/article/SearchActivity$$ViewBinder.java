/*
 * Binds the search screen's views into the activity's fields and attaches its click handlers, then
 * clears those fields on unbind. bind finds each required view in the source by resource id and
 * casts it to the field's type. For iv_clear, tv_close and tv_clearhis it also attaches a
 * debouncing listener that forwards the click to the matching activity method. unbind only nulls
 * the eight view fields and leaves the listeners on their views.
 */
package com.rallelix.dushu.activity.article;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class SearchActivity$$ViewBinder<T extends com.rallelix.dushu.activity.article.SearchActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The quoted description goes into the error that findRequiredView raises when the id is
    // missing from the layout, so it names the field or method that could not be bound.
    view = finder.findRequiredView(source, R.id.rv_class, "field 'rv_class'");
    target.rv_class = finder.castView(view, R.id.rv_class, "field 'rv_class'");
    view = finder.findRequiredView(source, R.id.rv_hot, "field 'rv_hot'");
    target.rv_hot = finder.castView(view, R.id.rv_hot, "field 'rv_hot'");
    view = finder.findRequiredView(source, R.id.rv_history, "field 'rv_history'");
    target.rv_history = finder.castView(view, R.id.rv_history, "field 'rv_history'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    // One lookup serves both the iv_clear field and its click binding, so the listener below is
    // set on the same view that was just cast.
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'clear'");
    target.iv_clear = finder.castView(view, R.id.iv_clear, "field 'iv_clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clear(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_top, "field 'linear_top'");
    target.linear_top = finder.castView(view, R.id.linear_top, "field 'linear_top'");
    view = finder.findRequiredView(source, R.id.myscroll, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.myscroll, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.pullloadmore, "field 'loadMoreListView'");
    target.loadMoreListView = finder.castView(view, R.id.pullloadmore, "field 'loadMoreListView'");
    // tv_close and tv_clearhis have no field in the activity; only their clicks are bound, which
    // is why unbind has nothing to null for them.
    view = finder.findRequiredView(source, R.id.tv_close, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_clearhis, "method 'cleawrHis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cleawrHis(p0);
      }
    });
  }

  /**
   * The fields must match the ones set in bind; a field added there needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.rv_class = null;
    target.rv_hot = null;
    target.rv_history = null;
    target.et_search = null;
    target.iv_clear = null;
    target.linear_top = null;
    target.scrollView = null;
    target.loadMoreListView = null;
  }
}

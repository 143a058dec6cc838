/*
 * Connects SearchEBookActivity to its layout. It looks up the list and search field by id, stores
 * them in the activity's fields, and wires the close view to tpFinish. The quoted text given with
 * each lookup is used in the error raised when a required view is missing.
 */
package com.rallelix.dushu.activity.electronicbook;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class SearchEBookActivity$$ViewBinder<T extends SearchEBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = (View) finder.findRequiredView(source, R.id.tv_close, "method 'tpFinish'");
    // The debouncing listener ignores a click that comes right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.tpFinish();
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listener stays on the close view.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.et_search = null;
  }
}

/*
 * Connects NoteBookDetailActivity to its layout. bind looks up six views by id and stores them in
 * the activity's fields, then routes clicks on the title's right text to right and on the back
 * image to back. unbind clears the same six fields.
 */
package com.rallelix.dushu.activity.notebook;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;
import com.rallelix.dushu.utils.MyGridView;

public class NoteBookDetailActivity$$ViewBinder<T extends NoteBookDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout and names the field in the
    // message.
    view = finder.findRequiredView(source, R.id.tv_notetitle, "field 'tv_notetitle'");
    target.tv_notetitle = finder.<TextView>castView(view, R.id.tv_notetitle, "field 'tv_notetitle'");
    view = finder.findRequiredView(source, R.id.tv_notecontent, "field 'tv_notecontent'");
    target.tv_notecontent = finder.<TextView>castView(view, R.id.tv_notecontent, "field 'tv_notecontent'");
    // title_right_tv is kept as tv_right so the activity can set its label, and it also gets a
    // click listener.
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'tv_right' and method 'right'");
    target.tv_right = finder.<TextView>castView(view, R.id.title_right_tv, "field 'tv_right'");
    // The debouncing listener drops a repeat tap that arrives before the first one is handled, so
    // a single tap sends a single request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.right(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.<TextView>castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.<TextView>castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.<MyGridView>castView(view, R.id.gridView, "field 'gridView'");
    // The back image only gets a listener and has no field, so unbind does not touch it.
    view = finder.findRequiredView(source, R.id.title_back_imag, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_notetitle = null;
    target.tv_notecontent = null;
    target.tv_right = null;
    target.tv_time = null;
    target.tv_address = null;
    target.gridView = null;
  }
}

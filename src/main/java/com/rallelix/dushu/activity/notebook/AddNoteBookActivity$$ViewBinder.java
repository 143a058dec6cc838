/*
 * Looks up the note screen's two inputs, the counter text, the image grid and the address text by
 * id, and stores them in the activity's fields. It then wires the title bar's back and right views
 * to the activity's back and right methods. Each lookup is required, so a layout without any of
 * these ids fails when bind runs.
 */
package com.rallelix.dushu.activity.notebook;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class AddNoteBookActivity$$ViewBinder<T extends AddNoteBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_notetitle, "field 'et_notetitle'");
    target.et_notetitle = finder.castView(view, R.id.et_notetitle, "field 'et_notetitle'");
    view = finder.findRequiredView(source, R.id.et_notecontent, "field 'et_notecontent'");
    target.et_notecontent = finder.castView(view, R.id.et_notecontent, "field 'et_notecontent'");
    view = finder.findRequiredView(source, R.id.tv_contentcount, "field 'tv_contentcount'");
    target.tv_contentcount = finder.castView(view, R.id.tv_contentcount, "field 'tv_contentcount'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.title_back_imag, "method 'back'");
    // The debouncing listener drops a further click that comes before the previous one has been
    // handled, so a fast double tap on either view makes only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_right_tv, "method 'right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.right(p0);
      }
    });
  }

  /**
   * Only the five fields are cleared; the two click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.et_notetitle = null;
    target.et_notecontent = null;
    target.tv_contentcount = null;
    target.recyclerView = null;
    target.tv_address = null;
  }
}

/*
 * Connects NoteBookActivity to its inflated layout. bind looks up each view by id in source and
 * stores six of them in the activity's fields. It also attaches click listeners that forward to
 * seven activity methods: the three tabs, add, help, back and laoNote. unbind clears the same six
 * fields, so they can only be read between bind and unbind.
 */
package com.rallelix.dushu.activity.notebook;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class NoteBookActivity$$ViewBinder<T extends NoteBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout and names the quoted field or
    // method in the message, so every id used here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.pullloadmore, "field 'pullloadmore'");
    target.pullloadmore = finder.<PullLoadMoreRecyclerView>castView(view, R.id.pullloadmore, "field 'pullloadmore'");
    view = finder.findRequiredView(source, R.id.tv_note2, "field 'tv_note2' and method 'note2'");
    target.tv_note2 = finder.<TextView>castView(view, R.id.tv_note2, "field 'tv_note2'");
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so a quick double tap on a tab does not start two list requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.note2(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_note3, "field 'tv_note3' and method 'note3'");
    target.tv_note3 = finder.<TextView>castView(view, R.id.tv_note3, "field 'tv_note3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.note3(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_notecheck1, "field 'tv_notecheck1'");
    target.tv_notecheck1 = finder.<TextView>castView(view, R.id.tv_notecheck1, "field 'tv_notecheck1'");
    view = finder.findRequiredView(source, R.id.tv_notecheck2, "field 'tv_notecheck2'");
    target.tv_notecheck2 = finder.<TextView>castView(view, R.id.tv_notecheck2, "field 'tv_notecheck2'");
    view = finder.findRequiredView(source, R.id.tv_notecheck3, "field 'tv_notecheck3'");
    target.tv_notecheck3 = finder.<TextView>castView(view, R.id.tv_notecheck3, "field 'tv_notecheck3'");
    // The back image, tv_note1, tv_noteadd, title_right_tv and tv_laonotebook are looked up only
    // to attach listeners and no field keeps them, which is why unbind leaves them alone.
    view = finder.findRequiredView(source, R.id.title_back_imag, "method 'toBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_note1, "method 'note1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.note1(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_noteadd, "method 'noteadd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noteadd(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_right_tv, "method 'right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.right(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_laonotebook, "method 'laoNote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.laoNote(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After these are nulled, any activity code that touches the fields must check for null, as
    // NoteBookActivity.onload does for pullloadmore.
    target.pullloadmore = null;
    target.tv_note2 = null;
    target.tv_note3 = null;
    target.tv_notecheck1 = null;
    target.tv_notecheck2 = null;
    target.tv_notecheck3 = null;
  }
}

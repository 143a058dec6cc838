/*
 * Connects CommentActivity's layout to its fields and sends taps on the send view to its comment
 * method. bind must run before the activity reads et_comment or pullloadmore. unbind nulls both
 * fields, so the activity stops holding the views.
 */
package com.rallelix.dushu.activity.comment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, and the description string
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.et_comment, "field 'et_comment'");
        target.et_comment = finder.castView(view, R.id.et_comment, "field 'et_comment'");
        view = finder.findRequiredView(source, R.id.pullloadmore, "field 'pullloadmore'");
        target.pullloadmore = finder.castView(view, R.id.pullloadmore, "field 'pullloadmore'");
        view = finder.findRequiredView(source, R.id.tv_comment, "method 'comment'");
        // The debouncing listener collapses rapid repeat taps, so a double tap does not post the
        // comment twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.comment(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.et_comment = null;
        target.pullloadmore = null;
    }
}

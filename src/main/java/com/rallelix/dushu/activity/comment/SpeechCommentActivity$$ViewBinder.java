/*
 * Binds SpeechCommentActivity's input box and pull-to-refresh list to its fields and routes taps
 * on the send view to its comment method. bind has to run before either field is used. unbind sets
 * both fields to null, after which the activity's load method skips its spinner call.
 */
package com.rallelix.dushu.activity.comment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class SpeechCommentActivity$$ViewBinder<T extends SpeechCommentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail, naming the field from the description string.
        view = finder.findRequiredView(source, R.id.et_comment, "field 'et_comment'");
        target.et_comment = finder.castView(view, R.id.et_comment, "field 'et_comment'");
        view = finder.findRequiredView(source, R.id.pullloadmore, "field 'pullloadmore'");
        target.pullloadmore = finder.castView(view, R.id.pullloadmore, "field 'pullloadmore'");
        view = finder.findRequiredView(source, R.id.tv_comment, "method 'comment'");
        // Debounced so repeated quick taps trigger only one call to comment.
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

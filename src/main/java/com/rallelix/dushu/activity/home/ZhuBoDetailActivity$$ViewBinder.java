/*
 * Binds the activity's pullloadmore field to the view with that id, and sets it back to null on
 * unbind so the activity stops holding the view.
 */
package com.rallelix.dushu.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.rallelix.dushu.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class ZhuBoDetailActivity$$ViewBinder<T extends com.rallelix.dushu.activity.home.ZhuBoDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description when the id is missing from the
        // layout, instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.pullloadmore, "field 'pullloadmore'");
        target.pullloadmore = finder.castView(view, R.id.pullloadmore, "field 'pullloadmore'");
    }

    @Override
    public void unbind(T target) {
        target.pullloadmore = null;
    }
}

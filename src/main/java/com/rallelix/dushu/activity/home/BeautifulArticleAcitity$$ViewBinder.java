/*
 * Binds the pull-to-refresh list of BeautifulArticleAcitity to its pullloadmore field in bind and
 * clears it in unbind; findRequiredView throws if the layout lacks the id.
 */
package com.rallelix.dushu.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.rallelix.dushu.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class BeautifulArticleAcitity$$ViewBinder<T extends com.rallelix.dushu.activity.home.BeautifulArticleAcitity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pullloadmore, "field 'pullloadmore'");
        target.pullloadmore = finder.castView(view, R.id.pullloadmore, "field 'pullloadmore'");
    }

    @Override public void unbind(T target) {
        target.pullloadmore = null;
    }
}

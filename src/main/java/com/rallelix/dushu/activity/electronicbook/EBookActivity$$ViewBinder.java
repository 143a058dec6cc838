/*
 * Binds the e-book home screen's views and taps onto an EBookActivity. bind looks up each required
 * view by id in source, casts it into the matching field, and gives the search and cart areas
 * debounced click listeners that call toSearch and toCar. unbind clears only the four view fields.
 */
package com.rallelix.dushu.activity.electronicbook;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class EBookActivity$$ViewBinder<T extends com.rallelix.dushu.activity.electronicbook.EBookActivity> implements ButterKnife.ViewBinder<T> {

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.ebook_leftlist, "field 'ebook_leftlist'");

        target.ebook_leftlist = finder.castView(view, R.id.ebook_leftlist, "field 'ebook_leftlist'");
        view = finder.findRequiredView(source, R.id.ebook_datalist, "field 'ebook_datalist'");

        target.ebook_datalist = finder.castView(view, R.id.ebook_datalist, "field 'ebook_datalist'");
        // The view with id iv_right is stored in the field iv_rightcar. Each description string
        // names the field or method, and findRequiredView uses it in the error it throws when the
        // view is missing.
        view = finder.findRequiredView(source, R.id.iv_right, "field 'iv_rightcar'");

        target.iv_rightcar = finder.castView(view, R.id.iv_right, "field 'iv_rightcar'");
        view = finder.findRequiredView(source, R.id.tv_msgcount, "field 'tv_msgcount'");

        target.tv_msgcount = finder.castView(view, R.id.tv_msgcount, "field 'tv_msgcount'");
        view = finder.findRequiredView(source, R.id.linear_tosearch, "method 'toSearch'");

        // DebouncingOnClickListener drops a tap that arrives while an earlier tap is still being
        // handled, so a quick double tap does not open the search screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.toSearch();
            }
        });
        view = finder.findRequiredView(source, R.id.fl_gouwuche, "method 'toCar'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.toCar();
            }
        });
    }

    /**
     * The listeners set in bind stay on the views. Only the field references are released.
     */
    public void unbind(T target) {

        target.ebook_leftlist = null;
        target.ebook_datalist = null;
        target.iv_rightcar = null;
        target.tv_msgcount = null;
    }
}

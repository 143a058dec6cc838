/*
 * Binds the cart screen's select-all checkbox, total price text and checkout button into an
 * EBookCarActivity. Debounced listeners call allCheckBox and toSCDingDan. unbind clears the three
 * fields.
 */
package com.rallelix.dushu.activity.electronicbook;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

public class EBookCarActivity$$ViewBinder<T extends com.rallelix.dushu.activity.electronicbook.EBookCarActivity> implements ButterKnife.ViewBinder<T> {

    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.all_check, "field 'bottom_checkbox' and method 'allCheckBox'");

        target.bottom_checkbox = finder.castView(view, R.id.all_check, "field 'bottom_checkbox'");
        // A CheckBox toggles itself before its click listener runs, so allCheckBox reads the state
        // the tap has just set.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.allCheckBox();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");

        target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
        view = finder.findRequiredView(source, R.id.tv_jiesuan, "field 'tv_jiesuan' and method 'toSCDingDan'");

        target.tv_jiesuan = finder.castView(view, R.id.tv_jiesuan, "field 'tv_jiesuan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.toSCDingDan();
            }
        });
    }

    public void unbind(T target) {

        target.bottom_checkbox = null;
        target.tv_price = null;
        target.tv_jiesuan = null;
    }
}

/*
 * Binds the recharge screen's balance text, amount field and two payment radio buttons onto a
 * RechargeActivity target, and wires up their click listeners. Each payment option has two click
 * sources, its radio button and its surrounding row, and both forward to the same method, weixin
 * or alipay. tv_sure forwards to sure. unbind clears only the four stored view fields.
 */
package com.rallelix.dushu.activity.account;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

/**
 * ButterKnife辅助类，请忽略
 * 该类被ButterKnife框架调用，负责绑定控件和点击事件
 */
public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_yue, "field 'tv_yue'");
        target.tv_yue = (TextView) finder.castView(view, R.id.tv_yue, "field 'tv_yue'");
        view = (View) finder.findRequiredView(source, R.id.et_rechargemoney, "field 'et_rechargemoney'");
        target.et_rechargemoney = (EditText) finder.castView(view, R.id.et_rechargemoney, "field 'et_rechargemoney'");
        // rb_weixin is stored and also clickable. Its listener calls weixin, which checks it and
        // unchecks rb_alipay.
        view = (View) finder.findRequiredView(source, R.id.rb_weixin, "field 'rb_weixin' and method 'weixin'");
        target.rb_weixin = (RadioButton) finder.castView(view, R.id.rb_weixin, "field 'rb_weixin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.weixin(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rb_alipay, "field 'rb_alipay' and method 'alipay'");
        target.rb_alipay = (RadioButton) finder.castView(view, R.id.rb_alipay, "field 'rb_alipay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.alipay(p0);
            }
        });
        // The Alipay row has no field, and clicking it has the same effect as clicking rb_alipay.
        view = (View) finder.findRequiredView(source, R.id.linear_alipay, "method 'alipay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.alipay(p0);
            }
        });
        // The WeChat row likewise has no field and acts like rb_weixin.
        view = (View) finder.findRequiredView(source, R.id.linear_wxpay, "method 'weixin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.weixin(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_sure, "method 'sure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sure(p0);
            }
        });
    }

    /**
     * The row and confirm views were never stored, so there is nothing to clear for them.
     */
    @Override
    public void unbind(T target) {
        target.tv_yue = null;
        target.et_rechargemoney = null;
        target.rb_weixin = null;
        target.rb_alipay = null;
    }
}

/*
 * Binds the account screen's views and click handlers onto an AccountActivity target. bind finds
 * each view by id in the source, casts it and stores it in the target's field, and forwards clicks
 * to the matching target method. The description string given with each lookup names the field or
 * method that needs the view. unbind clears the stored view fields only.
 */
package com.rallelix.dushu.activity.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rallelix.dushu.R;

/**
 * ButterKnife辅助类，请忽略
 * 该类被ButterKnife框架调用，负责绑定控件和点击事件
 */
public class AccountActivity$$ViewBinder<T extends AccountActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_allmoney, "field 'tv_allmoney'");
        target.tv_allmoney = (TextView) finder.castView(view, R.id.tv_allmoney, "field 'tv_allmoney'");
        // linear_yongjin is both stored in a field and clickable, so one lookup serves both. Its
        // listener calls yongjin.
        view = (View) finder.findRequiredView(source, R.id.linear_yongjin, "field 'linear_yongjin' and method 'yongjin'");
        target.linear_yongjin = (LinearLayout) finder.castView(view, R.id.linear_yongjin, "field 'linear_yongjin'");
        // Each listener is a DebouncingOnClickListener, whose doClick forwards the clicked view to
        // the target method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.yongjin(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.linear_daili, "field 'linear_daili'");
        target.linear_daili = (LinearLayout) finder.castView(view, R.id.linear_daili, "field 'linear_daili'");
        view = (View) finder.findRequiredView(source, R.id.tv_tixianmoney, "field 'tv_tixianmoney'");
        target.tv_tixianmoney = (TextView) finder.castView(view, R.id.tv_tixianmoney, "field 'tv_tixianmoney'");
        view = (View) finder.findRequiredView(source, R.id.tv_zongmoney, "field 'tv_zongmoney'");
        target.tv_zongmoney = (TextView) finder.castView(view, R.id.tv_zongmoney, "field 'tv_zongmoney'");
        // tv_chongzhi, linear_chongzhi, linear_tixian and tv_tixian get listeners but no fields.
        // Because of that, unbind has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.tv_chongzhi, "method 'chongzhi'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chongzhi(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.linear_chongzhi, "method 'chongzhilist'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chongzhilist(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.linear_tixian, "method 'tixianList'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tixianList(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_tixian, "method 'tixian'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tixian(p0);
            }
        });
    }

    /**
     * Only the five view fields are set to null here. The click listeners stay attached to their
     * views.
     */
    @Override
    public void unbind(T target) {
        target.tv_allmoney = null;
        target.linear_yongjin = null;
        target.linear_daili = null;
        target.tv_tixianmoney = null;
        target.tv_zongmoney = null;
    }
}

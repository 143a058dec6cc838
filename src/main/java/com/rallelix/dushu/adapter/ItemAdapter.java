/*
 * Each row is a bare TextView built in code rather than inflated. Its 12 dp padding and 15 sp dark
 * grey text are set once at creation, and recycled rows only get new text. A null list counts as
 * zero rows, so the dialog shows empty instead of failing, and a null reason name shows as blank.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draralor.utils.ScreenUtils;
import com.rallelix.dushu.bean.ReasonListBean;

import java.util.List;

/**
 * Rows of the cancel-reason dialog (WinDialog.showListDialog): one line of text per reason.
 */
public class ItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<ReasonListBean.ResultBean> list;

    public ItemAdapter(Context context, List<ReasonListBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view here is always one this adapter created, so the cast to TextView holds.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            int pad = ScreenUtils.dp2px(context, 12);
            tv.setPadding(pad, pad, pad, pad);
            tv.setTextSize(15);
            tv.setTextColor(0xFF333333);
        }
        String name = list.get(position).getName();
        tv.setText(name == null ? "" : name);
        return tv;
    }
}

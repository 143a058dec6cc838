/*
 * Each option is a centred TextView built in code, and its look comes entirely from the bean's
 * type flag. When true, the view is selected and shows white text on maincolor; when false, it
 * shows dark grey on light grey. The adapter never changes type itself: a tap only reports the
 * position, so the host must update the flags and refresh the grid for the highlight to move.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.bean.XuanShuTimeBean;

import java.util.List;

/**
 * Single-choice grid of reading-time options; the chosen one (type true) is highlighted.
 */
public class TimeGridViewAdapter extends BaseAdapter {
    private final List<XuanShuTimeBean.ResultBean> list;
    private final Context context;
    private final MyGridViewOnItemClickListener listener;

    public interface MyGridViewOnItemClickListener {
        void onMyGridItemClick(int position);
    }

    public TimeGridViewAdapter(List<XuanShuTimeBean.ResultBean> list, Context context, MyGridViewOnItemClickListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            // Only gravity and padding are fixed at creation; text, colours and selection are set
            // on each bind because views are recycled.
            tv.setPadding(0, UIUtils.dip2px(8), 0, UIUtils.dip2px(8));
        }
        XuanShuTimeBean.ResultBean bean = list.get(position);
        tv.setText(bean.getName() == null ? "" : bean.getName());
        tv.setSelected(bean.isType());
        tv.setTextColor(bean.isType() ? Color.WHITE : Color.DKGRAY);
        tv.setBackgroundColor(bean.isType() ? context.getResources().getColor(R.color.maincolor) : Color.parseColor("#f1f1f1"));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check here, so a listener is required whenever a cell can be tapped.
                listener.onMyGridItemClick(position);
            }
        });
        return tv;
    }
}

/*
 * Each row is inflated once and given a HomeArticleHolder kept in the view's tag; holder.toValue
 * then rebinds it with the bean at the current position. The list is held by reference and never
 * null-checked, so it must be non-null. Changes to it appear only after the host calls
 * notifyDataSetChanged.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rallelix.dushu.R;
import com.rallelix.dushu.bean.ReadHomeBean;
import com.rallelix.dushu.holder.HomeArticleHolder;

import java.util.List;

/**
 * Home list of selected columns; rows use the column card (item_yanshuo) and open the column on
 * tap through HomeArticleHolder.
 */
public class HomeListAdapter extends BaseAdapter {
    private final Context context;
    private final List<ReadHomeBean.ResultBean.SelectedInfoBean> list;

    public HomeListAdapter(Context context, List<ReadHomeBean.ResultBean.SelectedInfoBean> list) {
        this.context = context;
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeArticleHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_yanshuo, parent, false);
            holder = new HomeArticleHolder(convertView);
            // Every row this adapter inflates carries its holder in the tag, and the cast below
            // relies on that when the row is recycled.
            convertView.setTag(holder);
        } else {
            holder = (HomeArticleHolder) convertView.getTag();
        }
        holder.toValue(list.get(position));
        return convertView;
    }
}

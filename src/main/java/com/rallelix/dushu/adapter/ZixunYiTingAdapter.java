/*
 * Rows are inflated from item_home_yiting and bound fresh on every getView call, looking up their
 * views by id each time since no holder is kept. The play icon's selected state mirrors the bean's
 * isplay flag, so the host changes the shown playback state by updating the beans and refreshing
 * the list. The click listener sits on the whole row, not only the icon, and passes the row
 * position to onleftClick.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.bean.DailyInfoListBean;

import java.util.List;

/**
 * The home page's short daily-listen list; tapping a row's play icon reports it to the host.
 */
public class ZixunYiTingAdapter extends BaseAdapter {
    private final Context context;
    private final List<DailyInfoListBean.ResultBean> list;
    private final OnOperaThreeClick callback;

    public interface OnOperaThreeClick {
        void onleftClick(int position);
    }

    public ZixunYiTingAdapter(Context context, List<DailyInfoListBean.ResultBean> list, OnOperaThreeClick callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_yiting, parent, false);
        }
        DailyInfoListBean.ResultBean bean = list.get(position);
        ImageView iv_playstate = (ImageView) convertView.findViewById(R.id.iv_playstate);
        ((TextView) convertView.findViewById(R.id.tv_zixunname)).setText(bean.getTitle() == null ? "" : bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_zixuntime)).setText(bean.getAddTime() == null ? "" : bean.getAddTime());
        // Set on every bind; otherwise a recycled row would keep the play state of the row it
        // showed before.
        iv_playstate.setSelected(bean.isplay());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // callback must be non-null; it is called directly with the position captured at
                // this bind.
                callback.onleftClick(position);
            }
        });
        return convertView;
    }
}

/*
 * One instance holds a single row's picture paths and that row's index, set through
 * setPosition_parent. This lets a host list reuse one grid per row and still learn which row a
 * tapped picture came from. setDataSource swaps the paths but does not notify the grid, so the
 * caller has to refresh it.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Three-column grid of a post's or an activity's pictures. Relative paths are joined to the image
 * host; a tap reports the picture and the row (position_parent) it belongs to.
 */
public class ActivitiesGridViewAdapter extends BaseAdapter {
    private List<String> list;
    private final Context context;
    private final MyGridViewOnItemClickListener listener;
    /**
     * Row index reported with every tap; it stays 0 until setPosition_parent is called.
     */
    private int position_parent;

    public interface MyGridViewOnItemClickListener {
        void onMyGridItemClick(int position, int position_parent);
    }

    public ActivitiesGridViewAdapter(List<String> list, Context context, MyGridViewOnItemClickListener listener) {
        // A null list becomes empty so getCount and getView never meet null; setDataSource applies
        // the same guard.
        this.list = list == null ? new ArrayList<String>() : list;
        this.context = context;
        this.listener = listener;
    }

    public void setPosition_parent(int position_parent) {
        this.position_parent = position_parent;
    }

    public void setDataSource(List<String> list) {
        this.list = list == null ? new ArrayList<String>() : list;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_only_img, parent, false);
            ImageView img = (ImageView) convertView.findViewById(R.id.item_img);
            // Cell side is the display width less 20 of margin on each side, split into three
            // columns, less 20 of spacing, using integer division. For a width of 1080: (1080 -
            // 40) / 3 - 20 = 346 - 20 = 326.
            int size = (UIUtils.getDisplayWidth(context) - 20 * 2) / 3 - 20;
            ViewGroup.LayoutParams params = img.getLayoutParams();
            params.width = size;
            params.height = size;
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Looked up again on every call because no holder is kept. The sizing above runs only for
        // freshly inflated cells; recycled cells keep the size they were given.
        ImageView img = (ImageView) convertView.findViewById(R.id.item_img);
        String path = list.get(position) == null ? "" : list.get(position);
        ImageUtils.GlideShowImage(context, path.contains("http") ? path : "http://www.app-host.example/" + path,
                img, R.drawable.pic_nopic);
        // The listener is replaced on each bind so that it captures the current position.
        // position_parent is read when the click happens, not at bind time.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMyGridItemClick(position, position_parent);
                }
            }
        });
        return convertView;
    }
}

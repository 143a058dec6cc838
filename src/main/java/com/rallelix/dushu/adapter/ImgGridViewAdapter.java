/*
 * Shows a grid of images from a list of server-relative path strings, one square cell per path
 * sized from the display width. Each bind points the cell's image at the server copy of its path.
 * It also sets a click listener that reports the cell position, with the group position set
 * through setGroupPosition, to MyOnClickListener. setDataSource replaces the contents and
 * refreshes the grid.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ImgGridViewAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    /**
     * Replaced by the constructor argument, so it can be null; getCount treats null as no cells.
     */
    private List<String> dataSource = new ArrayList<String>();
    private MyOnClickListener listener;
    /**
     * Zero until setGroupPosition is called. It is read at click time, so later calls change what
     * taps report.
     */
    private int groupPosition;

    public ImgGridViewAdapter(List<String> dataSource, Context context) {
        this.context = context;
        this.dataSource = dataSource;
    }

    /**
     * A null list is ignored. Otherwise the list held here, which is the one given to the
     * constructor (or a new list if that was null), is cleared and refilled, so the caller's
     * list changes too.
     */
    public void setDataSource(List<String> dataSource) {
        if (dataSource != null) {
            if (this.dataSource == null) {
                this.dataSource = new ArrayList<String>();
            }
            if (this.dataSource != dataSource) {
                this.dataSource.clear();
                this.dataSource.addAll(dataSource);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return dataSource != null ? dataSource.size() : 0;
    }

    /**
     * No item object or id is exposed for any position; positions alone identify entries.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a newly inflated view gets its holder and cell size set up; a recycled view gets
        // them back through its tag.
        if (convertView == null) {
            convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_only_img,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

            int width = UIUtils.getDisplayWidth(parent.getContext());
            // Cell side is the display width minus two 20 px margins, split in three, less 20 px
            // spacing. For a 1080 px display: (1080 - 40) / 3 - 20 = 346 - 20 = 326 px.
            int mWidth = (width - 20 * 2) / 3 - 20;
            ViewGroup.LayoutParams para = holder.itemImg.getLayoutParams();
            para.height = mWidth;
            para.width = mWidth;
            holder.itemImg.setLayoutParams(para);
            holder.itemImg.setOnClickListener(this);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        // Runs on every call, so a recycled cell loads the image for its new position.
        ImageUtils.GlideShowImageCrop(context, "http://www.bookserver.example/"+dataSource.get(position), holder.itemImg, R.drawable.pic_nopic);
        holder.itemImg.setTag(R.id.glide_tag_id, position);
        // A new listener on each bind captures this call's position, so a recycled cell reports
        // the position it now shows. Taps are ignored while no listener is set.
        holder.itemImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemImageClick(v, groupPosition, position);
            }
        });
        return convertView;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null && v.getTag() instanceof Integer) {
            int position = (Integer) v.getTag();
            if (listener != null) {
                listener.onItemImageClick(v, groupPosition, position);
            }
        }
    }

    static class ViewHolder {
        @Bind(R.id.item_img)
        ImageView itemImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface MyOnClickListener {
        void onItemImageClick(View view, int groupPosition, int position);
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }
}

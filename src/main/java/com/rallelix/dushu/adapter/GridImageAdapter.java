/*
 * setList keeps the caller's list by reference, so deletions made here change that list directly
 * and the caller sees them when it reads it later. The item count is the list size plus one add
 * cell while the list is below selectMax, and the add cell always sits at index list.size(). Every
 * cell is built in code as an 80 dp frame holding the picture and a corner delete mark.
 * onBindViewHolder switches each cell between the add role and the photo role.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picker grid of chosen local photos, each with a delete mark, followed by an "add" cell while
 * fewer than selectMax photos are chosen. Deleting removes the path from the list it was given.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private final Context context;
    private final onAddPicClickListener listener;
    private List<String> list = new ArrayList<>();
    /**
     * Upper bound on chosen photos: at 9 photos the add cell disappears, and at 8 there are 9
     * items.
     */
    private int selectMax = 9;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, 3 photos give 4 items, the last being the add cell, and 9 photos give
        // 9 items with no add cell. An empty list gives a single add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = UIUtils.dip2px(80);
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        ImageView img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The picture is 8 dp smaller than the cell and centred, which leaves the 20 dp delete
        // mark its top-right corner.
        cell.addView(img, new FrameLayout.LayoutParams(size - UIUtils.dip2px(8), size - UIUtils.dip2px(8), Gravity.CENTER));
        ImageView delete = new ImageView(context);
        delete.setImageResource(R.drawable.icon_delete);
        cell.addView(delete, new FrameLayout.LayoutParams(UIUtils.dip2px(20), UIUtils.dip2px(20), Gravity.TOP | Gravity.RIGHT));
        return new ViewHolder(cell, img, delete);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Index list.size() exists only while getItemCount added the extra cell, that is below
        // selectMax.
        if (position == list.size()) {
            holder.img.setImageResource(R.drawable.icon_addpic);
            // Recycled holders switch between the add and photo roles, so visibility and the click
            // listeners are set again on every bind.
            holder.delete.setVisibility(View.GONE);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener is called without a null check, so a tap on the add cell needs a
                    // listener from the constructor.
                    listener.onAddPicClick();
                }
            });
        } else {
            ImageUtils.ShowImageFile(context, new File(list.get(position)), holder.img);
            holder.delete.setVisibility(View.VISIBLE);
            holder.img.setOnClickListener(null);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind, because
                    // earlier deletions shift later photos. The range check skips clicks on a
                    // holder that is no longer bound or whose index has gone out of range.
                    int index = holder.getAdapterPosition();
                    if (index >= 0 && index < list.size()) {
                        list.remove(index);
                        // A full refresh rebinds every cell, which also brings the add cell back
                        // once the count drops below selectMax.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView img;
        final ImageView delete;

        ViewHolder(View view, ImageView img, ImageView delete) {
            super(view);
            this.img = img;
            this.delete = delete;
        }
    }
}

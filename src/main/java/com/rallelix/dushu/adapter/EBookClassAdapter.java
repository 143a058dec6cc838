/*
 * Lists first-level e-book categories in a RecyclerView, each row showing an image and a name. The
 * selected category is drawn on a light grey background and the others on white. Clicks go through
 * EBookClassHolder, which receives the listener passed in. Selection is read from each item's
 * isSelect flag, so the caller changes that flag and notifies the adapter to move the highlight.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallelix.dushu.R;
import com.rallelix.dushu.bean.EBookClass;
import com.rallelix.dushu.callback.OnItemClickListener;
import com.rallelix.dushu.holder.EBookClassHolder;
import com.rallelix.dushu.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子书分类一级适配
 */

public class EBookClassAdapter extends RecyclerView.Adapter<EBookClassHolder> {
    public Context context;
    public List<EBookClass.ResultBean.EbookTypeListBean> list = new ArrayList<>();
    private OnItemClickListener listener;

    public EBookClassAdapter(Context context, List<EBookClass.ResultBean.EbookTypeListBean> list, OnItemClickListener clickListener) {
        this.context = context;
        this.list = list;
        this.listener = clickListener;
    }

    @Override
    public EBookClassHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout
                .item_classleft, parent, false);
        EBookClassHolder holder = new EBookClassHolder(view, listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(EBookClassHolder holder, int position) {
        // The image path is appended to the site root as is, with pic_nopic as the placeholder.
        ImageUtils.GlideShowImageCrop(context, "http://www.books-host.example/" +
                list.get(position).getImgPath(), holder.iv_class, R.drawable.pic_nopic);
        holder.tv_class.setText(list.get(position).getName());
        // isSelect is a Boolean that booleanValue() unboxes, so every item needs a non-null value
        // before it is bound. Both colors are set on every bind so a reused holder does not keep
        // the old highlight.
        holder.linear_item.setBackgroundColor(list.get(position).isSelect.booleanValue() ? Color.parseColor("#f1f1f1") : Color.parseColor("#ffffff"));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}

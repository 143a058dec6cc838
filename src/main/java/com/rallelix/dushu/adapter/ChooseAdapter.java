/*
 * Lists FileInfo entries in rows built from item_content, showing name, formatted size, time and a
 * cover image; taps are handled by ChooseHolder through the OnItemClickListener given to the
 * constructor. The type string fixed at construction picks the cover: "1" loads a thumbnail from
 * the file itself, and any other value shows a fixed audio icon.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallelix.dushu.R;
import com.rallelix.dushu.bean.FileInfo;
import com.rallelix.dushu.callback.OnItemClickListener;
import com.rallelix.dushu.holder.ChooseHolder;
import com.rallelix.dushu.utils.FileUtils;
import com.rallelix.dushu.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件选择的数据适配器
 */

public class ChooseAdapter extends RecyclerView.Adapter<ChooseHolder> {
    /**
     * The constructor replaces this empty list with the caller's list, which it keeps by
     * reference.
     */
    private List<FileInfo> list = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;
    private String type;

    public ChooseAdapter(Context context, List<FileInfo> list, String type, OnItemClickListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public ChooseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content, parent, false);
        ChooseHolder holder = new ChooseHolder(view, listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ChooseHolder holder, int position) {
        FileInfo fileInfo = list.get(position);
        String name = fileInfo.getFileName() == null ? "" : fileInfo.getFileName();
        String filePath = fileInfo.getFilePath() == null ? "" : fileInfo.getFilePath();

        holder.tv_content.setText(name);
        holder.tv_size.setText(FileUtils.FormetFileSize(fileInfo.getFileSize()));
        holder.tv_time.setText(fileInfo.getTime());
        // With type "1" and an empty path nothing is loaded, so a reused holder keeps the cover
        // from its earlier bind.
        if (type.equals("1")) {
            if (!filePath.equals("")) {
                // The local path becomes a file Uri for ImageUtils, with rc_ad_list_video_icon as
                // placeholder.
                ImageUtils.GlideShowUri(context, Uri.fromFile(new File(filePath)), holder.iv_cover, R.drawable.rc_ad_list_video_icon);
            }
        } else {
            ImageUtils.GlideShowId(context, R.drawable.rc_ad_list_audio_icon, holder.iv_cover);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}

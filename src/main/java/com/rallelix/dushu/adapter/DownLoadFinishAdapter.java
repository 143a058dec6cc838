/*
 * Shows finished downloads in a RecyclerView using the item_playlist row and PlayHolder. Each row
 * shows the title, an icon chosen by media type, and the size of the file on disk at the path
 * FileUtils derives from the download URL. The listener and callback given to the constructor are
 * passed to every PlayHolder it creates.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draralor.utils.FileUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.DownLoadBean;
import com.rallelix.dushu.callback.OperaCallback;
import com.rallelix.dushu.holder.PlayHolder;
import com.rallelix.dushu.utils.MyTextUtils;

import java.io.File;
import java.util.List;

/**
 * 完成的下载
 */
public class DownLoadFinishAdapter extends RecyclerView.Adapter<PlayHolder> {
    private List<DownLoadBean> data;

    private Context context;
    private OperaCallback callback;
    private MyOnItemClick listener;

    public DownLoadFinishAdapter(Context context, OperaCallback callback, MyOnItemClick listenr, List<DownLoadBean> data) {
        this.context = context;
        this.data = data;
        this.callback = callback;
        this.listener = listenr;
    }

    /**
     * Returning the position makes each row its own view type, so a pooled holder is only rebound
     * to the position with the same type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public PlayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout
                .item_playlist, parent, false);
        PlayHolder homeArticleHolder = new PlayHolder(view, listener, callback);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(PlayHolder holder, int position) {
        DownLoadBean down = data.get(position);
        String title, url;
        if (down.getTitle() == null) {
            title = "";
        } else {
            title = down.getTitle();
        }
        if (down.getUrl() == null) {
            url = "";
        } else {
            url = down.getUrl();
        }
        // The size comes from the file on disk, not from the bean. File.length() is 0 when the
        // file does not exist, so a missing file shows as size 0 after getKB formats it.
        long fileSize = new File(FileUtils.getHashPath(url)).length();
        String totalSize = MyTextUtils.getKB(fileSize);
        String type = down.getType();
        // Finished items have no progress to show, so the playback controls are hidden and the
        // play and more icons are shown.
        holder.linear_play.setVisibility(View.GONE);
        holder.iv_play.setVisibility(View.VISIBLE);
        holder.iv_more.setVisibility(View.VISIBLE);
        // A type other than "video" or "media" leaves the icon as the reused holder had it.
        if (type.equals("video")) {
            holder.iv_play.setImageResource(R.drawable.icon_player);
        } else if (type.equals("media")) {
            holder.iv_play.setImageResource(R.drawable.icon_play);
        }
        holder.tv_medioname.setText(title);
        holder.tv_time.setText(totalSize);
    }

    /**
     * Only swaps the list reference; the caller must notify the adapter to redraw.
     */
    public void setData(List<DownLoadBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}

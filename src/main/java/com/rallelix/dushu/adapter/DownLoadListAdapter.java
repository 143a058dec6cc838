/*
 * Shows in-progress downloads and lets outside download events update the rows. onBindViewHolder
 * fills each row from its DownLoadBean. The first time a position is bound, it records the holder
 * in holderMap, sets the state icon from the progress cached in SharePreUtils under the URL, and
 * wires the icon's start, pause and delete actions. setProgress, setError, setPause and
 * setDownloaded find a row by URL, update the bean, and change that row's views directly when a
 * holder is recorded for its position, without a notify call. setData replaces the list and clears
 * holderMap so the next binds register holders again.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draralor.utils.FileUtils;
import com.draralor.utils.LogUtils;
import com.draralor.utils.SharePreUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.DownLoadBean;
import com.rallelix.dushu.callback.OperaCallback;
import com.rallelix.dushu.download.DownLoadIcon;
import com.rallelix.dushu.download.DownLoadSqlite;
import com.rallelix.dushu.download.DownloadUtils;
import com.rallelix.dushu.holder.PlayHolder;
import com.rallelix.dushu.utils.MyTextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载中的列表适配器
 */
public class DownLoadListAdapter extends RecyclerView.Adapter<PlayHolder> {

    private Context context;
    private List<DownLoadBean> data;
    private OperaCallback callback;
    private DownLoadSqlite sqlite;
    private MyOnItemClick listener;
    /**
     * Maps an adapter position to the holder first bound there; the event methods below use it to
     * reach a row's views.
     */
    private Map<Integer, PlayHolder> holderMap = new HashMap<>();

    public DownLoadListAdapter(Context context, OperaCallback callback, MyOnItemClick listenr, List<DownLoadBean> data) {
        this.context = context;
        this.data = data;
        this.callback = callback;
        this.listener = listenr;
        // This database helper stores a download's finished state and file size.
        sqlite = new DownLoadSqlite(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a pooled holder is only rebound to the position
        // with the same type, which keeps holderMap entries matched to their rows.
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
    public void onBindViewHolder(final PlayHolder holder, final int position) {
        // Non-null once this position has been bound. The listener and the initial state below are
        // then not set again until setData clears the map.
        final PlayHolder downHolder = holderMap.get(position);
        final DownLoadBean down = data.get(position);
        int finished = down.getFinish();
        String title;
        if (down.getTitle() == null) {
            title = "";
        } else {
            title = down.getTitle();
        }
        long fileSize = down.getFileSize();
        long currSize = down.getCurrentSize();
        String totalSize = MyTextUtils.getKB(fileSize);
        String currentSize = MyTextUtils.getKB(currSize);
        String type = down.getType();
        // finish is the bean's percent, as setProgress stores it (current*100/total).
        holder.circle_seekbar.setProgress(finished);
        holder.iv_play.setVisibility(View.VISIBLE);
        holder.iv_more.setVisibility(View.GONE);
        if (type.equals("video")) {
            holder.iv_play.setImageResource(R.drawable.icon_player);
        } else if (type.equals("media")) {
            holder.iv_play.setImageResource(R.drawable.icon_play);
        }
        holder.tv_medioname.setText(title);
        holder.tv_time.setText(currentSize + "/" + totalSize);
        if (downHolder == null) {
            holderMap.put(position, holder);
            holder.tv_medioname.setText(title);
            if (type.equals("video")) {
                holder.iv_play.setImageResource(R.drawable.icon_player);
            } else if (type.equals("media")) {
                holder.iv_play.setImageResource(R.drawable.icon_play);
            }
            // The int cached under the URL is treated as a progress value: 0 means not started, 1
            // to 99 means paused part way, and 100 or more means finished. The progress ring is
            // then set to this cached value, replacing the bean's percent set above.
            if (SharePreUtils.getUtils().getIntCache(down.getUrl()) == 0) {
                holder.iv_playstate.setStates(DownLoadIcon.NODOWN);
            } else if (SharePreUtils.getUtils().getIntCache(down.getUrl()) < 100) {
                holder.iv_playstate.setStates(DownLoadIcon.PAUSEDDOWN);
            } else {
                // A finished item is marked with state 2 and the file's length on disk, then saved
                // to the database under its access id. The size text shows the total on both sides
                // of the slash.
                holder.iv_playstate.setStates(DownLoadIcon.DELETEDOWN);
                String currentSize1 = totalSize;
                // File.length() returns 0 when the file is missing.
                long allsize = new File(FileUtils.getHashPath(data.get(position).getUrl())).length();
                holder.tv_time.setText(currentSize1 + "/" + totalSize);
                down.setDownloadState(2);
                down.setFileSize(allsize);
                sqlite.updDownLoadById(down, down.getAccess_id());
            }
            holder.circle_seekbar.setProgress(SharePreUtils.getUtils().getIntCache(down.getUrl()));
            // The listener captures the bean from this bind, so start and pause act on the item
            // that was at this position when it was first bound.
            holder.iv_playstate.setOnDownIconClick(new DownLoadIcon.OnDownIconClickListener() {
                @Override
                public void startDownload() {
                    LogUtils.e("等待下载");
                    // Start passes the bean and its access id to DownloadUtils, while pause is
                    // keyed by URL alone.
                    DownloadUtils.downloadUrl(context, down.getAccess_id(), down);
                }

                @Override
                public void pauseDownload() {
                    DownloadUtils.pauseDown(down.getUrl());
                }

                @Override
                public void deleteDownload() {
                    // Delete reports the holder's current adapter position.
                    callback.opera(holder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * The new list may hold different items at the same positions. Without clearing the map, binds
     * would skip the listener setup and the event methods would update holders set up for old
     * items.
     */
    public void setData(List<DownLoadBean> data) {
        this.data = data;
        holderMap.clear();
    }

    /**
     * Calls with a null URL, a null or empty list, or a zero total are ignored; the zero-total
     * check also guards the divisions below. Only the first item whose URL matches is updated.
     */
    public void setProgress(String url, long current, long total) {
        if (url != null && data != null && data.size() != 0 && total != 0L) {
            int position = -1;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getUrl().equals(url)) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                // The multiplication happens in long before the int cast, so current 300 and total
                // 1200 give 30000 / 1200 = 25. Dividing first would round any partial fraction
                // down to 0.
                data.get(position).setFinish((int) (current * 100 / total));
                data.get(position).setCurrentSize(current);
                data.get(position).setFileSize(total);
                // A position not yet in holderMap gives null here and the view update is skipped.
                PlayHolder downloadListViewHolder = holderMap.get(position);
                if (downloadListViewHolder != null) {
                    int progress = (int) ((current * 100) / total);
                    downloadListViewHolder.circle_seekbar.setProgress(progress);
                    downloadListViewHolder.tv_time.setText(MyTextUtils.getKB(current) + "/" + MyTextUtils.getKB(total));
                    // Any progress event switches the icon to the started state, even if it was
                    // showing as paused.
                    downloadListViewHolder.iv_playstate.setStates(DownLoadIcon.STARTEDDOWN);
                }
            }
        } else {
            return;
        }
    }

    /**
     * On failure the row shows the failure text and the icon returns to the not-downloaded state;
     * the bean is left unchanged.
     */
    public void setError(String url) {
        if (url != null && data != null && data.size() != 0) {
            int position = -1;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getUrl().equals(url)) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                PlayHolder downloadListViewHolder = holderMap.get(position);
                if (downloadListViewHolder != null) {
                    downloadListViewHolder.tv_time.setText("下载失败");
                    downloadListViewHolder.iv_playstate.setStates(DownLoadIcon.NODOWN);
                }
            }
        } else {
            return;
        }
    }

    /**
     * Only the icon changes; the bean's progress and sizes stay as setProgress last set them.
     */
    public void setPause(String url) {
        if (url != null && data != null && data.size() != 0) {
            int position = -1;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getUrl().equals(url)) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                PlayHolder downloadListViewHolder = holderMap.get(position);
                if (downloadListViewHolder != null) {
                    downloadListViewHolder.iv_playstate.setStates(DownLoadIcon.PAUSEDDOWN);
                }
            }
        } else {
            return;
        }
    }

    /**
     * Marks an item finished: state 2 and the file's length on disk are saved to the database
     * under the given access_id, and the percent is set to 100. The sqlite helper is created again
     * if it is null.
     */
    public void setDownloaded(String url, String access_id) {
        if (url != null && data != null && data.size() != 0) {
            int position = -1;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getUrl().equals(url)) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                DownLoadBean bean = data.get(position);
                long fileSize = new File(FileUtils.getHashPath(url)).length();
                if (bean != null) {
                    bean.setDownloadState(2);
                    bean.setFileSize(fileSize);
                    if (sqlite == null) {
                        sqlite = new DownLoadSqlite(context);
                    }
                    sqlite.updDownLoadById(bean, access_id);
                }
                bean.setFinish(100);
                PlayHolder downloadListViewHolder = holderMap.get(position);
                if (downloadListViewHolder != null) {
                    downloadListViewHolder.circle_seekbar.setProgress(100);
                    downloadListViewHolder.iv_playstate.setStates(DownLoadIcon.DELETEDOWN);
                }
            }
        } else {
            return;
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when reading the list throws, for example when data is null.
        int count = 0;
        try {
            count = data.size();
        } catch (Exception e) {
        }
        return count;
    }
}

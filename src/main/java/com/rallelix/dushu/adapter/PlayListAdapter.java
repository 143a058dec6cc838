/*
 * Binds the play queue, a list of Music, to rows of R.layout.item_playlist using the shared
 * PlayHolder. PlayHolder receives the item listener and the OperaCallback. Each row shows an
 * artist line and a title. The item that is playing gets a selected title and a visible playing
 * marker. Every row shows the more button and hides linear_play.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallelix.dushu.R;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.callback.OperaCallback;
import com.rallelix.dushu.holder.PlayHolder;
import com.rallelix.dushu.model.Music;

import java.util.List;

/**
 * 播放列表页面的Adapter
 */

public class PlayListAdapter extends RecyclerView.Adapter<PlayHolder> {
    private Context context;
    private MyOnItemClick listener;
    private OperaCallback callback;
    private List<Music> list;

    public PlayListAdapter(Context context, List<Music> list, OperaCallback callback, MyOnItemClick listenr) {
        this.context = context;
        this.list = list;
        this.callback = callback;
        this.listener = listenr;
    }

    @Override
    public PlayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_playlist, parent, false);
        PlayHolder homeArticleHolder = new PlayHolder(view, listener, callback);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(PlayHolder holder, int position) {
        Music music = list.get(position);
        music.getDuration();
        String singer = music.getArtist() == null ? "" : music.getArtist();
        String name = music.getTitle() == null ? "" : music.getTitle();
        int type = music.getType();
        // Types 2 and 3 replace the artist with fixed labels from R.string.homeread1 and
        // R.string.homeread2. Other types keep the artist, or "" if it is null.
        if (type == 2) {
            singer = context.getResources().getString(R.string.homeread1);
        } else if (type == 3) {
            singer = context.getResources().getString(R.string.homeread2);
        }
        holder.tv_username.setText(singer);
        holder.tv_medioname.setText(name);
        // Both branches set the state, so a recycled holder never keeps the playing marker of an
        // earlier item.
        if (music.isplay()) {
            holder.tv_medioname.setSelected(true);
            holder.tv_isplay.setVisibility(View.VISIBLE);
        } else {
            holder.tv_medioname.setSelected(false);
            holder.tv_isplay.setVisibility(View.GONE);
        }
        // Set on every bind, so rows in this list always show iv_more and never linear_play.
        holder.iv_more.setVisibility(View.VISIBLE);
        holder.linear_play.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}

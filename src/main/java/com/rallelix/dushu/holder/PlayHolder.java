/*
 * Holds the views of one play-list row so an adapter can fill the public fields directly, and
 * turns two kinds of tap into callbacks that carry the row's adapter position. A tap on the "more"
 * icon goes to the OperaCallback and a tap on the music area goes to the MyOnItemClick listener;
 * both are supplied by the constructor and may be null.
 */
package com.rallelix.dushu.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.callback.OperaCallback;
import com.rallelix.dushu.download.DownLoadIcon;
import com.rallelix.dushu.utils.CircleSeekBar;

public class PlayHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public FrameLayout linear_play;
    public ImageView iv_play;
    public TextView tv_isplay;
    public TextView tv_medioname;
    public TextView tv_username;
    public TextView tv_time;
    public ImageView iv_more;
    public CircleSeekBar circle_seekbar;
    public LinearLayout linear_music;
    public DownLoadIcon iv_playstate;
    private OperaCallback callback;
    private MyOnItemClick listener;

    /**
     * Both callbacks are kept as given, and the click listener is attached to only two views, so
     * taps elsewhere in the row raise nothing here.
     */
    public PlayHolder(View itemView, MyOnItemClick onlitemListener, OperaCallback operaCallback) {
        super(itemView);
        this.callback = operaCallback;
        this.listener = onlitemListener;
        linear_play = (FrameLayout) itemView.findViewById(R.id.linear_play);
        iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
        circle_seekbar = (CircleSeekBar) itemView.findViewById(R.id.circleProgressbar);
        tv_isplay = (TextView) itemView.findViewById(R.id.tv_isplay);
        iv_more = (ImageView) itemView.findViewById(R.id.iv_more);
        tv_username = (TextView) itemView.findViewById(R.id.tv_username);
        tv_medioname = (TextView) itemView.findViewById(R.id.tv_medioname);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        iv_playstate = (DownLoadIcon) itemView.findViewById(R.id.iv_playstate);
        linear_music = (LinearLayout) itemView.findViewById(R.id.linear_music);
        iv_more.setOnClickListener(this);
        linear_music.setOnClickListener(this);

    }

    /**
     * The position comes from getAdapterPosition() at click time rather than being stored at bind
     * time, so it stays right after items move. It can be RecyclerView.NO_POSITION (-1) during a
     * pending removal, and it is forwarded as is. A null callback drops that tap without an error.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_more:
                if (callback != null) {
                    callback.opera(getAdapterPosition());
                }
                break;
            case R.id.linear_music:
                if (listener != null) {
                    listener.OnItemClick(v,getAdapterPosition());
                }
                break;
        }

    }


}

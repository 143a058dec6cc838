/*
 * Lists biography audio entries fetched page by page through ReadPre and plays them through the
 * play service from DSMediaActivity. It keeps the row play flags, the bottom bar (title, duration,
 * play/pause icon) and a SQLite play list in step. opera(position) either toggles the current
 * track or records a listen and starts a TaskThread; that thread builds a Music, stores it and
 * plays it, then sends message 0 so the handler refreshes rows and bar on the main thread.
 * onCompletion walks on through playList, and listPosition, mPlayingPosition and isoperaPlay
 * decide which item play() starts.
 */
package com.rallelix.dushu.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.mediaplay.PlayingActivity;
import com.rallelix.dushu.adapter.PersonStoryAdapter;
import com.rallelix.dushu.base.DSMediaActivity;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.BiographyListBean;
import com.rallelix.dushu.callback.OneOperaClick;
import com.rallelix.dushu.callback.OperaCallback;
import com.rallelix.dushu.model.Music;
import com.rallelix.dushu.pre.ReadPre;
import com.rallelix.dushu.utils.MusicUtils;
import com.rallelix.dushu.utils.SearchSQLiteOpenHelper;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.SystemUtils;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PersonStoryActivity extends DSMediaActivity implements MyOnItemClick, OperaCallback, OneOperaClick {
    @Bind(R.id.pullloadmore)PullLoadMoreRecyclerView pullloadmore;
    @Bind(R.id.tv_zixunname)TextView tv_zixunname;
    @Bind(R.id.tv_zixuntime)TextView tv_zixuntime;
    @Bind(R.id.iv_playstate)ImageView iv_playstate;
    private ReadPre pre;
    private String access_id, uniqueCode;
    private PersonStoryAdapter adapter;
    /**
     * pageNumber starts at 1; onRefresh resets it, onLoadMore raises it only after a full page,
     * and onFaild undoes that raise when a later page fails.
     */
    private int pageNumber = 1, pageSize = 10;
    /**
     * mPlayingPosition indexes playList (the stored play list) and listPosition indexes list; -1
     * means no position found yet.
     */
    private int mPlayingPosition = -1, listPosition = -1; //正在播放音乐的位置
    /**
     * True makes play() build the track from the row at listPosition; onCompletion sets it false
     * so play() takes the next playList entry instead.
     */
    private boolean isoperaPlay = false; // 点击按钮播放
    /**
     * True when the last page had pageSize or more items; e.g. 10 items with pageSize 10 allows
     * another load, 7 does not.
     */
    private Boolean ishasMore = false;
    private List<BiographyListBean.ResultBean> list = new ArrayList<>();
    private List<Music> playList = new ArrayList<>();
    private SearchSQLiteOpenHelper helper;
    private Music playMusic = null;
    /**
     * Set only by play() when the requested position is past the end of list; once true,
     * updBottomState just shows the paused icon.
     */
    private boolean isEnd = false;

    /**
     * Built in a field initializer on the main thread, so message 0 sent from TaskThread runs
     * these UI updates on that thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
//                    音乐准备完成
                    Log.e("load", "数据准备完成");
                    updBottomState();
                    getplayState();
                    if (iv_playstate != null) {
                        iv_playstate.setSelected(true);
                    }

                    break;
            }
        }
    };

    @Override
    public int setLayoutId() {
        return R.layout.activity_listbottom;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored credentials are re-read on each resume so later requests use the current
        // values.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        initService();
    }

    @Override
    public void initView() {
        pre = new ReadPre(this);
        setTitleText(getResources().getString(R.string.homeread2));
        helper = new SearchSQLiteOpenHelper(context, "music.db");
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        pullloadmore.setLinearLayout();
        adapter = new PersonStoryAdapter(context, list, this, this);
        pullloadmore.setAdapter(adapter);
        pullloadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                getBiographyList();
            }

            @Override
            public void onLoadMore() {
                // With no further page, load() only ends the loading indicator instead of
                // requesting again.
                if (ishasMore) {
                    pageNumber++;
                    getBiographyList();
                } else {
                    load();
                }
            }
        });
    }

    /**
     * 更新列表中各条目的播放状态
     */
    public void getplayState() {
        // Sets a row's flag true only when the service's current Music has that row's uid and type
        // 3 (the type play() gives tracks built from this list), and the service is not
        // paused-and-done-preparing; every other row is set false and listPosition takes the
        // matching index. notifyDataSetChanged runs once per row.
        if (list.size()>0) {
            for (int i=0;i<list.size();i++){
                playMusic=getPlayService().getPlayingMusic();
                if(playMusic!=null){
                    if (playMusic.getId() == list.get(i).getUid()) {
                        if (playMusic.getType() == 3) {
                            listPosition=i;
                            list.get(i).setIsplay(true);
                            // E.g. paused while still preparing keeps the flag true; paused and
                            // not preparing sets it false.
                            if (getPlayService().isPausing() && !getPlayService().isPreparing()) {
                                list.get(i).setIsplay(false);
                            }
                        } else {
                            list.get(i).setIsplay(false);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        list.get(i).setIsplay(false);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    list.get(i).setIsplay(false);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 加载效果
     */
    public void load() {
        // Ends the pull and load-more indicator after a 500 ms delay.
        if (pullloadmore != null) {
            pullloadmore.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullloadmore.setPullLoadMoreCompleted();
                }
            }, 500);
        }
    }

    @Override
    public void initData() {
        getBiographyList();
        playList = helper.queryMusicData(access_id);
    }

    public void getBiographyList() {
        showDialog();
        pre.getBiographyList(access_id, uniqueCode, pageNumber, pageSize);
    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode) {
            case 35:
                // A successful code-35 reply only logs its message; a failed one shows it as a
                // toast.
                BaseBean baseBean = (BaseBean) obj;
                if (baseBean.isSuccess()) {
                    Log.e("listenernum", baseBean.getMsg());
                } else {
                    UIUtils.showToastSafe(baseBean.getMsg());
                }
                break;
            case 43:
                BiographyListBean bean = (BiographyListBean) obj;
                if (bean.isSuccess()) {
                    // A first page replaces the rows; any later page appends to them.
                    if (pageNumber == 1) {
                        list.clear();
                    }
                    ishasMore = bean.getResult().size() >= pageSize;
                    for (int i = 0; i < bean.getResult().size(); i++) {
                        BiographyListBean.ResultBean resultBean = bean.getResult().get(i);
                        // Rows matching the current track take their flag from isPlaying; other
                        // rows keep the flag they arrived with until getplayState below recomputes
                        // them all.
                        if (checkServiceAlive()) {
                            playMusic = getPlayService().getPlayingMusic();
                            if (playMusic != null) {
                                if (playMusic.getId() == resultBean.getUid()) {
                                    if (getPlayService().isPlaying()) {
                                        resultBean.setIsplay(true);
                                    } else {
                                        resultBean.setIsplay(false);
                                    }
                                }
                            }
                        }
                        list.add(resultBean);
                    }
                    adapter.notifyDataSetChanged();

                } else {
                    UIUtils.showToastSafe(bean.getMsg());
                }
                // These run for failed replies too: end the indicator, hide the dialog, recompute
                // row flags and refresh the bottom bar.
                load();
                dismissDialog();
                getplayState();
                updBottomState();
                break;
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        // Rolls back onLoadMore's increment so the next load-more retries the same page; e.g. a
        // failure on page 3 sets pageNumber back to 2.
        if (requestCode == 43 && pageNumber > 1) {
            pageNumber--;
        }
        dismissDialog();
        load();
    }

    @Override
    public void OnItemClick(View view, int position) {

    }

    @Override
    public void opera(int position) {
        // listPosition is set first because TaskThread reads it when it starts.
        listPosition = position;
        isoperaPlay = true;  //点击开始按钮播放
        if (checkServiceAlive()) {
            playMusic = getPlayService().getPlayingMusic();
            int orderUid = list.get(position).getUid();
            if (playMusic != null) {        //判断点击item 是否是正在播放的这条数据
                if (playMusic.getId() == list.get(position).getUid()) {
                    if (playMusic.getType() == 3) {            //判断正在播放的是否为本类型的音频
                        if (getPlayService().isPlaying()) {
                            list.get(position).setIsplay(false);
                            // Flags and icon come from the state before playPause toggles it, so a
                            // playing track shows paused afterwards and vice versa.
                            iv_playstate.setSelected(false);
                        } else if (getPlayService().isPausing()) {
                            list.get(position).setIsplay(true);
                            iv_playstate.setSelected(true);
                        }
                        getPlayService().playPause();
                        adapter.notifyItemChanged(position);
                    } else {
                        playNewMusic(orderUid + "");
                    }
                } else {
                    playNewMusic(orderUid + "");
                }
            } else {
                // With no current track there is no previous row to clear, so the listen is
                // recorded and the thread started directly.
                pre.changeListenNum(orderUid + "", access_id, uniqueCode);
                new TaskThread().start();
            }
        }
    }

    public void playNewMusic(String orderUid) {
        // Needs playMusic non-null: notifyOther finds the row of the previous track so its flag
        // can be cleared while TaskThread starts the new one from listPosition.
        pre.changeListenNum(orderUid, access_id, uniqueCode);
        new PersonStoryActivity.TaskThread().start();
        int playingId = notifyOther(playMusic.getId());
        list.get(playingId).setIsplay(false);
        adapter.notifyItemChanged(playingId);
    }

    public void updBottomState() {
        // updMusic only runs when isForeground reports this activity class as in front.
        if (!isEnd) {
            if (isForeground(context, context.getClass().getName())) {
                updMusic();
            }
        } else {
            iv_playstate.setSelected(false);
        }
    }

    public void updMusic() {
        // The bar text and icon change only for a track with a non-zero duration; e.g. a track
        // whose duration was never set leaves the bar as it was.
        playMusic = getPlayService().getPlayingMusic();
        if (playMusic != null) {
            getBaseListPosition();
            String name = "";
            if (playMusic.getTitle() == null) {
                name = "";
            } else {
                name = playMusic.getTitle();
            }
            if (playMusic.getDuration() != 0) {
                tv_zixunname.setText(name);
                tv_zixuntime.setText(SystemUtils.formatTime("mm:ss", playMusic.getDuration()));
                if (getPlayService().isPlaying()) {
                    iv_playstate.setSelected(true);
                } else if (getPlayService().isPausing()) {
                    iv_playstate.setSelected(false);
                }
            }
        }
    }

    public void getBaseListPosition() {
        // Scans the whole playList and keeps the last index whose id and type both match
        // playMusic; with no match mPlayingPosition keeps its old value.
        for (int i = 0; i < playList.size(); i++) {
            if (playMusic != null) {
                if (playMusic != null && playMusic.getId() == playList.get(i).getId() && playMusic.getType() == playList.get(i).getType()) {
                    mPlayingPosition = i;
                }
            }
        }
    }

    @OnClick(R.id.linear_bottom)
    public void showPlaying(View view) {
        // Opens the player only once a track has been loaded; its reply comes back to
        // onActivityResult with request code 11.
        if (playMusic!=null){
            gotoActivityForResult(PlayingActivity.class, new Bundle(), 11);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads the name, time and state extras; any state other than "playing" shows the paused
        // icon.
        if (requestCode == 11) {
            String name = data.getStringExtra("name");
            String time = data.getStringExtra("time");
            String state = data.getStringExtra("state");
            tv_zixunname.setText(name);
            tv_zixuntime.setText(time);
            if (state.equals("playing")) {
                iv_playstate.setSelected(true);
            } else {
                iv_playstate.setSelected(false);
            }
            getplayState();
        }
    }

    @OnClick(R.id.iv_playstate)
    public void bottomState(View view) {
        // Same toggle as in opera but from the bar; the size checks skip row updates when no rows
        // are loaded.
        playMusic = getPlayService().getPlayingMusic();
        if (playMusic != null) {
            // notifyOther returns 0 when no row matches, so row 0 then receives the flag.
            int posittion = notifyOther(playMusic.getId());
            if (getPlayService().isPlaying()) {
                iv_playstate.setSelected(false);
                if (list.size()>0){
                    list.get(posittion).setIsplay(false);
                }
            } else if (getPlayService().isPausing()) {
                iv_playstate.setSelected(true);
                if (list.size()>0){
                    list.get(posittion).setIsplay(true);
                }
            }
            if (list.size()>0) {
                adapter.notifyItemChanged(posittion);
            }
            getPlayService().playPause();
        }
    }

    /**
     * Runs play(listPosition) off the main thread, then sends message 0; that message does the
     * view updates, since play changes no views.
     */
    class TaskThread extends Thread {
        @Override
        public void run() {
            play(listPosition);
            handler.sendEmptyMessage(0);
        }
    }

    public void play(int position) {
        // A negative position wraps to the last row (e.g. -1 with 10 rows gives 9); a position at
        // or past the end sets isEnd and plays nothing.
        if (position < 0) {
            position = list.size() - 1;
        } else if (position >= list.size()) {
            isEnd = true;
            return;
        }
        Music music = null;
        // During automatic advance with a known position the stored playList entry is played;
        // otherwise a Music is built from the row.
        if (mPlayingPosition != -1 && !isoperaPlay) {
            music = playList.get(mPlayingPosition);
        } else {
            BiographyListBean.ResultBean bean = list.get(position);
            String path = "";
            if (bean.getAudio() == null) {
                path = "";
            } else {
                path = bean.getAudio();
            }
            // An empty duration result leaves the duration unset, and a non-numeric one makes
            // Long.parseLong throw NumberFormatException.
            String during = MusicUtils.getRingDuring(path);
            music = new Music();
            music.setId(bean.getUid());
            music.setTitle(bean.getTitle() == null ? "" : bean.getTitle());
            music.setPath(path);
            music.setAlbum(bean.getAddTime() == null ? "" : bean.getAddTime());
            music.setArtist(getResources().getString(R.string.homeread2));
            music.setType(3);
            if (!TextUtils.isEmpty(during)) {
                music.setDuration(Long.parseLong(during));
            }
            // Storing before getBaseListPosition makes mPlayingPosition point at this track in the
            // reloaded playList, which onCompletion then advances from.
            addBaseList(music);      //加入播放列表并将本集合添加进去
            getBaseListPosition();                       //获取当前正在播放的音乐mPlayingPosition ----playList
        }
        if (music != null) {
            getPlayService().play(music);
        }
    }

    @Override
    public void opera(Music music) {
        if (music != null) {
            getPlayService().play(music);
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * 添加播放的音乐到数据库
     */
    public void addBaseList(Music music) {
        helper.insertMusicList(music, access_id);
        // playList is reloaded after each insert so positions from getBaseListPosition follow the
        // stored order.
        playList = helper.queryMusicData(access_id);
    }

    /**
     * Returns the first row index whose uid equals playUid, or 0 when none does, so a match at row
     * 0 and no match give the same result.
     */
    public int notifyOther(int playUid) {
        int pos = 0;
        for (int n = 0; n < list.size(); n++) {
            if (playUid == list.get(n).getUid()) {
                pos = n;
                return pos;
            }
        }
        return pos;
    }

    @Override
    public void onCompletion() {
        // Moves to the next stored track; past the end the index is clamped to the last entry and
        // nothing more plays, e.g. 5 entries at index 4 go to 5 and are clamped back to 4.
        if (playList.size() > 0&&!playList.isEmpty()) {
            isoperaPlay = false;
            mPlayingPosition++;
            if (playList.size() <= mPlayingPosition) {
                mPlayingPosition = playList.size() - 1;
            } else {
                // run() is called directly, so play and message 0 happen on the thread that
                // delivered the completion, not on a new thread.
                new TaskThread().run();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
        desUnregistbind();
        unOnPlayService();
        if (handler != null) {
            // Drops any pending message 0 so no UI update runs after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }
}

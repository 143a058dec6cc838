/*
 * Keeps the play list rows read from music.db for the current access_id in one list that the
 * adapter displays, and drives the inherited play service from taps on those rows. initView must
 * run before initData, because initData uses the helper, pre and pullloadmore that initView
 * creates. initData fills the list, requests membership status and highlights any row the service
 * is already playing. The list, mPlayingPosition and vipType are shared: play and onCompletion
 * move mPlayingPosition, and vipType, assigned only by the status response, decides whether paid
 * rows play their full path and may be downloaded. A download goes through download(), which
 * stores downMusic, and then through down() on a TaskThread.
 */
package com.rallelix.dushu.activity.mediaplay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.utils.NetUtils;
import com.draralor.utils.SharePreUtils;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.vip.VipActivity;
import com.rallelix.dushu.adapter.PlayListAdapter;
import com.rallelix.dushu.base.DSMediaActivity;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.DownLoadBean;
import com.rallelix.dushu.bean.UserStatusBean;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.callback.OneOperaClick;
import com.rallelix.dushu.callback.OperaCallback;
import com.rallelix.dushu.download.DownLoadSqlite;
import com.rallelix.dushu.download.DownloadUtils;
import com.rallelix.dushu.model.Music;
import com.rallelix.dushu.pre.UserPre;
import com.rallelix.dushu.utils.MusicUtils;
import com.rallelix.dushu.utils.SearchSQLiteOpenHelper;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.WinDialog;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the locally stored play list for the current access_id and starts playback or downloads
 * for its items. Item taps arrive through MyOnItemClick, the per-item menu through OperaCallback,
 * and a Music that the mobile-data consent dialog (play_tips) lets play through OneOperaClick.
 */
public class PlayListActivity extends DSMediaActivity implements OperaCallback, MyOnItemClick, OneOperaClick {
    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView pullloadmore;
    /**
     * The adapter is built over this list, so each change below is followed by a notify call on
     * the adapter.
     */
    private List<Music> list = new ArrayList<>();
    private PlayListAdapter adapter;
    private String uniqueCode, access_id;
    /**
     * Index in list of the row last started or found playing. It is read by play, onCompletion and
     * refushState, and it is left unchanged when rows are removed.
     */
    private int mPlayingPosition;
    private DownLoadBean downbean;
    /**
     * Membership type from the status response, where 2 lets paid rows play their full path and be
     * downloaded. It stays 0 until a successful response arrives.
     */
    private int vipType;
    private DownLoadSqlite sqlite;
    private UserPre pre;
    /**
     * Row chosen for download, handed from download() to down(), which reads it on the worker
     * thread.
     */
    private Music downMusic;
    /**
     * Play list rows live in music.db and are queried per access_id.
     */
    private SearchSQLiteOpenHelper helper;

    @Override
    public int setLayoutId() {
        return R.layout.common_listview;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both keys are re-read on every resume, so a login or logout made elsewhere is picked up
        // before initService runs.
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        access_id = SharePreferenceUtil.getSharedStringData(this, "access_id");
        initService();
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.playlist));
        pre = new UserPre(this);
        showRightIcon(R.drawable.icon_clearhis);
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        access_id = SharePreferenceUtil.getSharedStringData(this, "access_id");
        helper = new SearchSQLiteOpenHelper(context, "music.db");
        sqlite = new DownLoadSqlite(context);
        pullloadmore.setLinearLayout();
        // Both pull directions are off because the whole list comes from the database at once.
        pullloadmore.setPullRefreshEnable(false);
        pullloadmore.setPushRefreshEnable(false);
        regist();
        registLogin();
        requestPermiss(this);
    }

    @Override
    public void initData() {
        // With no saved access_id the status request is skipped and vipType stays 0, so paid rows
        // fall back to their try path.
        if (!access_id.equals("")) {
            showDialog();
            pre.getMemberStatus(access_id, uniqueCode);
        }
        // Rows are copied into the existing list object instead of replacing it, so the adapter
        // created next wraps this same list.
        List<Music> musics = helper.queryMusicData(access_id);
        for (int i = 0; i < musics.size(); i++) {
            list.add(musics.get(i));
        }
        adapter = new PlayListAdapter(context, list, this, this);
        pullloadmore.setAdapter(adapter);
        // If the play service is already running, the row matching its current track is
        // highlighted.
        if (checkServiceAlive()) {
            getplayState();
        }

    }

    /**
     * Called on a login change; it re-binds the service, re-reads the account keys and refills the
     * same list for the new access_id, so the existing adapter only needs a notifyDataSetChanged.
     */
    @Override
    public void refushLogin() {
        super.refushLogin();
        initService();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        list.clear();
        List<Music> myList = helper.queryMusicData(access_id);
        for (int i = 0; i < myList.size(); i++) {
            list.add(myList.get(i));

        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks the row whose id and type both match the service's playing track and clears the flag
     * on every other row, including a row with the same id but another type. Nothing changes while
     * the service is paused or stopped.
     */
    public void getplayState() {
        for (int i = 0; i < list.size(); i++) {
            if (getPlayService().isPlaying()) {
                Music playingMus = getPlayService().getPlayingMusic();
                if (playingMus.getId() == list.get(i).getId()) {
                    if (playingMus.getType() == list.get(i).getType()) {
                        mPlayingPosition = i;
                        list.get(i).setIsplay(true);
                        adapter.notifyDataSetChanged();
                    } else {
                        list.get(i).setIsplay(false);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    list.get(i).setIsplay(false);
                    adapter.notifyDataSetChanged();

                }

            }

        }
    }

    @Override
    public void success(Object obj, int requestCode) {
        // Both callbacks close the progress dialog that initData opens for the status request.
        dismissDialog();
        switch (requestCode) {
            case 21:
                // Request code 21 carries a UserStatusBean; when its status is unsuccessful,
                // vipType keeps its previous value.
                UserStatusBean bean = (UserStatusBean) obj;
                if (bean.isSuccess()) {
                    UserStatusBean.ResultBean resultBean = bean.getResult();
                    vipType = resultBean.getType();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
    }

    //清空
    @OnClick(R.id.title_right_imag)
    public void right(View view) {
        // Asks for confirmation first. The right button deletes rows through
        // helper.deleteMusicData, which takes no access_id, then empties list and stops the
        // service if it is playing or paused.
        WinDialog.showCommenDialog(context, getResources().getString(R.string.cleartishi),
                getResources().getString(R.string.wait), getResources().getString(R.string.sure), new OnCommonDiaClick() {
                    @Override
                    public void onleftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        helper.deleteMusicData();
                        list.clear();
                        adapter.notifyDataSetChanged();
                        if (checkServiceAlive()) {
                            if (getPlayService().isPlaying() || getPlayService().isPausing()) {
                                getPlayService().stop();
                            }
                        }
                    }
                }, false);
    }

    @Override
    public void opera(final int position) {
        // The item menu opens only for a logged-in user; otherwise the tap does nothing.
        if (isLogin(access_id)) {
            WinDialog.showBottomDialog(context, R.drawable.icon_downloadbg, getResources().getString(R.string.download), R.drawable.icon_deletebg, getResources().getString(R.string.delete), new OnCommonDiaClick() {
                @Override
                public void onleftClick() {
                    // canDown is the inherited permission flag; when it is false, the permission
                    // request runs again instead of a download.
                    if (canDown) {
                        download(list.get(position));
                    } else {
                        requestPermiss(PlayListActivity.this);
                    }
                }

                @Override
                public void onRightClick() {
                    // position was captured when the menu opened. The row is deleted from the
                    // database by id and access_id, then removed from list, and mPlayingPosition
                    // is left as it was.
                    String mid = list.get(position).getId() + "";
                    helper.deleteMusicById(mid, access_id);
                    list.remove(list.get(position));
                    adapter.notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * For a logged-in user a Wi-Fi download starts at once, while any other network type first
     * asks for confirmation. Without a login it offers to open VipActivity instead.
     */
    public void download(final Music music) {
        if (isLogin(access_id)) {
            // Stored in a field because down() reads it on the worker thread rather than receiving
            // it as a parameter.
            downMusic = music;
            if (NetUtils.getNetworkType(context) != NetUtils.NETTYPE_WIFI) {
                //不在WIFI下
                WinDialog.showCommenDialog(context, getResources().getString(R.string.nettishi),
                        getResources().getString(R.string.wait), getResources().getString(R.string.down), new OnCommonDiaClick() {
                            @Override
                            public void onleftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                // Both network branches start the same TaskThread.
                                new TaskThread().start();
                            }

                        }, false);
            } else {
                new TaskThread().start();
            }
        } else {
            WinDialog.showCommenDialog(context, getResources().getString(R.string.viptishi),
                    getResources().getString(R.string.later),
                    getResources().getString(R.string.startvip),
                    new OnCommonDiaClick() {
                        @Override
                        public void onleftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            gotoActivity(VipActivity.class);
                        }
                    }, false);
        }

    }


    /**
     * Only rows of type 2 or 3, or any row for a user with vipType 2, are queued; other rows
     * return with no message. The cached progress for the path decides the outcome: 100 reports
     * the row as already downloaded, 40 reports it as already in the download list, and 0 records
     * a DownLoadBean in the download table and starts the transfer.
     */
    public void down() {
        int downType = downMusic.getType();
        if (vipType == 2 || downType == 2 || downType == 3) {
            //vip 可下载
            String path;
            // A null path becomes the empty string so it can key the progress cache and fill the
            // bean.
            if (downMusic.getPath() == null) {
                path = "";
            } else {
                path = downMusic.getPath();
            }
            int process = SharePreUtils.getUtils().getIntCache(path);
            if (process == 100) {
                UIUtils.showToastSafe("该音频已下载过，请勿重复下载");
            } else if (process > 0 && process < 100) {
                UIUtils.showToastSafe("下载列表中已存在");
            } else {
                UIUtils.showToastSafe("开始下载");
                String author;
                if (downMusic.getArtist() == null) {
                    author = "";
                } else {
                    author = downMusic.getArtist();
                }
                String album;
                if (downMusic.getAlbum() == null) {
                    album = "";
                } else {
                    album = downMusic.getAlbum();
                }
                String title;
                if (downMusic.getTitle() == null) {
                    title = "";
                } else {
                    title = downMusic.getTitle();
                }
                String duration = MusicUtils.getRingDuring(path);
                int bookUid = downMusic.getId();
                String type = "media";
                downbean = new DownLoadBean();
                downbean.setId(bookUid + "");
                downbean.setTitle(title);
                downbean.setAuthor(author);
                downbean.setAlbum(album);
                downbean.setDownType(downType);
                downbean.setAccess_id(access_id);
                downbean.setUrl(path);
                downbean.setType(type);
                downbean.setDuration(duration);
                // The bean goes into the download table first, and then the transfer starts with
                // that same bean.
                sqlite.insertDown(downbean, access_id, type);
                DownloadUtils.downloadUrl(context, access_id, downbean);
            }

        }

    }

    @Override
    public void OnItemClick(View view, int position) {
        // refushState clears the old row's flag before play marks the new one.
        if (!list.isEmpty()) {
            refushState();
            play(position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 99 re-runs the permission request. Code 11 is the one play uses for
        // PlayingActivity, so returning from there re-syncs the highlight with the service.
        if (requestCode == 99) {
            requestPermiss(this);
        }
        if (requestCode == 11) {
            if (checkServiceAlive()) {
                getplayState();
            }

        }
    }

    /**
     * A negative position wraps to the last row, and a position past the end is ignored, which is
     * how onCompletion stops after the last row. If the tapped row is already playing or paused,
     * PlayingActivity opens without restarting the track.
     */
    public void play(int position) {
        if (position < 0) {
            position = list.size() - 1;
        } else if (position >= list.size()) {
            return;
        }
        mPlayingPosition = position;
        Music music = list.get(mPlayingPosition);
        // For a non-VIP user, rows of any type other than 2 or 3 get their path replaced by the
        // try path on the stored Music itself. A row with no try path therefore reaches the
        // no-link toast.
        if (music.getType() != 2 && music.getType() != 3) {
            if (vipType != 2) {
                music.setPath(music.getTryPath() == null ? "" : music.getTryPath());
            }
        }
        if (music.getPath() == null || music.getPath().equals("")) {
            UIUtils.showToastSafe("该音频暂无播放链接！");
        } else {
            if (!getPlayService().isPlaying() && !getPlayService().isPausing()) {
                starPlay(music);
            } else {
                Music playing = getPlayService().getPlayingMusic();
                // Same track means the same id and the same type; any other row starts a new
                // track.
                if (playing.getId() == music.getId() && playing.getType() == music.getType()) {
                    music.setIsplay(true);
                    adapter.notifyItemChanged(mPlayingPosition);
                    gotoActivityForResult(PlayingActivity.class, new Bundle(), 11);
                } else {
                    starPlay(music);
                }
            }

        }
    }


    /**
     * Called when the play_tips dialog is accepted, and does what starPlay does once the network
     * check passes. mPlayingPosition still holds the row that play set.
     */
    @Override
    public void opera(Music music) {
        if (music != null) {
            getPlayService().play(music);
            music.setIsplay(true);
            adapter.notifyItemChanged(mPlayingPosition);
            gotoActivityForResult(PlayingActivity.class, new Bundle(), 11);
        }
    }


    /**
     * Clears the playing flag at mPlayingPosition, skipping an index that lies past the end of
     * list.
     */
    public void refushState() {
        if (mPlayingPosition != -1) {
            if (mPlayingPosition <= list.size() - 1) {
                list.get(mPlayingPosition).setIsplay(false);
                adapter.notifyItemChanged(mPlayingPosition);
            }
        }
    }

    public void starPlay(Music music) {
        // On mobile data without the saved consent the play_tips dialog asks first; its yes plays
        // through opera(Music).
        if (checkNoThreaNetwork(music, this)) {
            getPlayService().play(music);
            music.setIsplay(true);
            adapter.notifyItemChanged(mPlayingPosition);
            gotoActivityForResult(PlayingActivity.class, new Bundle(), 11);
        }
    }

    /**
     * Advances to the next row when a track ends. For example, with 3 rows and mPlayingPosition 2,
     * the index becomes 3, play returns without starting anything, and playback ends after the
     * last row.
     */
    @Override
    public void onCompletion() {
        if (list.size() > 0) {
            // mPlayingPosition can exceed the list after deletions, so it is checked first.
            if (mPlayingPosition < list.size()) {
                list.get(mPlayingPosition).setIsplay(false);
            }
            adapter.notifyDataSetChanged();
            if (!list.isEmpty()) {
                mPlayingPosition++;
                play(mPlayingPosition);
            }
        }
    }

    @Override
    public void fileDownSuccess(String url) {
        super.fileDownSuccess(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
        desUnregistbind();
        unregistLogin();
        unOnPlayService();
        // Drops any message a TaskThread has queued, so none is handled after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs down() on its own thread and then sends message 0 to the handler.
     */
    class TaskThread extends Thread {
        @Override
        public void run() {
            down();
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * The no-argument Handler uses the looper of the thread that creates the activity, and message
     * 0 only logs that the download data is ready.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Log.e("load", "数据准备完成");
                    break;
                default:
                    break;
            }
        }
    };
}

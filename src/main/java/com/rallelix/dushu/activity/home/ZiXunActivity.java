/*
 * Shows a paged list of daily audio news items above a playback bar, and lets the user play, share
 * or download each item. Pages are requested through pre and arrive in success, which fills the
 * list shared with the adapter and then re-syncs the item play flags and the bar with the play
 * service. Playing an item turns it into a Music of type 2, stores it in the local play list
 * database and hands it to the play service on a worker thread; a Handler message then refreshes
 * the bar. When a track completes, onCompletion advances through the stored play list. Downloads
 * are recorded in sqlite, tracked by URL in downBeans, and marked finished in fileDownSuccess.
 */
package com.rallelix.dushu.activity.home;

import android.content.Intent;
import android.graphics.Color;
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

import com.draralor.utils.FileUtils;
import com.draralor.utils.NetUtils;
import com.draralor.utils.SharePreUtils;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.mediaplay.PlayingActivity;
import com.rallelix.dushu.adapter.ZixunAdapter;
import com.rallelix.dushu.base.DSMediaActivity;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.DailyInfoListBean;
import com.rallelix.dushu.bean.DownLoadBean;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.callback.OnOperaThreeClick;
import com.rallelix.dushu.callback.OneOperaClick;
import com.rallelix.dushu.download.DownLoadSqlite;
import com.rallelix.dushu.download.DownloadUtils;
import com.rallelix.dushu.model.Music;
import com.rallelix.dushu.pre.ReadPre;
import com.rallelix.dushu.share.ShareUtils;
import com.rallelix.dushu.utils.MusicUtils;
import com.rallelix.dushu.utils.SearchSQLiteOpenHelper;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.SystemUtils;
import com.rallelix.dushu.utils.WinDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//讯 list+bottom
public class ZiXunActivity extends DSMediaActivity implements MyOnItemClick, OnOperaThreeClick,OneOperaClick {
    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView recyclerView;
    @Bind(R.id.title_right_tv)
    TextView tv_right;
    @Bind(R.id.tv_zixunname)
    TextView tv_zixunname;
    @Bind(R.id.tv_zixuntime)
    TextView tv_zixuntime;
    @Bind(R.id.iv_playstate)
    ImageView iv_playstate;
    /**
     * Credentials read from shared preferences; they are read again on resume and after login, so
     * requests and database rows use the current account.
     */
    private String access_id, uniqueCode;
    private ZixunAdapter adapter;
    /**
     * 1-based page index sent to getDailyInfoList; it is reset to 1 on refresh and reload, raised
     * by load-more, and lowered again on failure.
     */
    private int pageNumber = 1;
    /**
     * Index into list chosen in onRightClick and read later by TaskThread.
     */
    private int downPosition = -1;
    private int pageSize = 10;
    /**
     * The adapter is given this same list instance, so every change here is followed by a notify
     * call.
     */
    private List<DailyInfoListBean.ResultBean> list = new ArrayList<DailyInfoListBean.ResultBean>();
    private SearchSQLiteOpenHelper helper;
    private DownLoadSqlite sqlite;
    /**
     * Music rows stored in the database for the account, loaded in initData and reloaded after
     * each insert; mPlayingPosition indexes into it, and -1 means no position has been found yet.
     */
    private List<Music> playList = new ArrayList<>();
    private int mPlayingPosition = -1;
    /**
     * Index into list that PlayThread plays; it is set by onleftClick and by getplayState.
     */
    private int listPosition = -1;
    /**
     * When true, play builds the track from list instead of taking it from playList; onleftClick
     * sets it and onCompletion clears it.
     */
    private boolean isoperaPlay = false;
    /**
     * Synchronized because TaskThread adds entries while fileDownSuccess removes them by URL.
     */
    private Map<String, DownLoadBean> downBeans = Collections.synchronizedMap(new HashMap<String, DownLoadBean>());
    private Music playMusic = null;
    private ReadPre pre;
    /**
     * Set when the last page came back full, which lets onLoadMore fetch another page.
     */
    private Boolean isHasMore = false;
    /**
     * Set once play is asked for a position past the end of list; updBottomState then shows the
     * bar as stopped.
     */
    private boolean isEnd=false;
    /**
     * Share callback: a finished or cancelled share shows a toast, while start and error do
     * nothing.
     */
    public UMShareListener listener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            UIUtils.showToastSafe("分享成功");

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            UIUtils.showToastSafe("取消分享");

        }
    };

    @Override
    public int setLayoutId() {
        return R.layout.activity_listbottom;
    }

    /**
     * Re-reads the credentials on every resume, so a login made on another screen is picked up,
     * and reconnects the play service.
     */
    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context,
                "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context,
                "uniqueCode");
        initService();
    }

    /**
     * helper and sqlite are created before initRecycle, and pre is created before initData calls
     * getDailyList, because those paths use them.
     */
    @Override
    public void initView() {
        helper = new SearchSQLiteOpenHelper(context, "music.db");
        sqlite = new DownLoadSqlite(context);
        registLogin();
        registDown();
        pre = new ReadPre(this);
        uniqueCode = SharePreferenceUtil.getSharedStringData(context,
                "uniqueCode");
        access_id = SharePreferenceUtil.getSharedStringData(context,
                "access_id");
        setTitleText(getResources().getString(R.string.homeread1));
        showRightText(getResources().getString(R.string.allload));
        tv_right.setTextColor(Color.rgb(00,00,00));
        initRecycle();
        regist();
        requestPermiss(this);
    }

    public void initRecycle() {
        adapter = new ZixunAdapter(context, list, this,this);
        recyclerView.setLinearLayout();
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh restarts at page 1, whose result clears the list. Load-more requests the
        // next page only when the last one was full; otherwise it just stops the spinner.
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                getDailyList();
            }

            @Override
            public void onLoadMore() {
                if (isHasMore) {
                    pageNumber++;
                    getDailyList();
                } else {
                    load();
                }
            }
        });
    }

    @Override
    public void initData() {
        getDailyList();
        playList = helper.queryMusicData(access_id);

    }

    /**
     * Marks each list item as playing or not, matched against the service's current track. An item
     * counts as playing only when its uid equals the track id, the track has type 2, and the
     * service is not paused without preparing. The matched index is kept in listPosition for later
     * plays.
     */
    public void getplayState() {
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                playMusic = getPlayService().getPlayingMusic();
                if (playMusic != null) {
                    if (playMusic.getId() == list.get(i).getUid()) {
                        if (playMusic.getType() == 2) {
                            listPosition = i;
                            list.get(i).setIsplay(true);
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
                } else {
                    list.get(i).setIsplay(false);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void refushLogin() {
        super.refushLogin();
        initService();
        access_id = SharePreferenceUtil.getSharedStringData(context,
                "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context,
                "uniqueCode");
    }

    /**
     * After a download change the list is reloaded from page 1, so success recomputes the
     * downloaded flags.
     */
    @Override
    public void refushDown() {
        super.refushDown();
        pageNumber = 1;
        getDailyList();
    }

    public void load() {
        if (recyclerView != null) {
            recyclerView.setPullLoadMoreCompleted();
        }
    }

    /**
     * Opens the batch download screen only for a logged-in user who has at least one item listed.
     */
    @OnClick(R.id.title_right_tv)
    public void right(View view) {
        if (isLogin(access_id)) {
            if (list.size() <= 0) {
                UIUtils.showToastSafe("没有可以下载的音频");
            } else {
                gotoActivity(ZiXunLoadActivity.class);
            }
        }
    }

    /**
     * Request code 11 is matched in onActivityResult to read back the playing screen's state.
     */
    @OnClick(R.id.linear_bottom)
    public void showPlaying(View view) {
        if (playMusic != null) {
            gotoActivityForResult(PlayingActivity.class, new Bundle(), 11);
        }
    }

    /**
     * Code 99 repeats the permission request. Code 11 copies the name, time and state extras from
     * the playing screen into the bar; a state of "playing" selects the icon. The item flags are
     * then re-synced.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 99) {
            requestPermiss(this);
        }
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

    public void getDailyList() {
        showDialog();
        pre.getDailyInfoList(access_id, uniqueCode, pageNumber, pageSize);
    }

    /**
     * Stores the track for the account and reloads playList, so its indexes include the new row.
     */
    public void addBaseList(Music music) {
        helper.insertMusicList(music, access_id);
        playList = helper.queryMusicData(access_id);
    }

    @Override
    public void OnItemClick(View view, int position) {

    }

    /**
     * Runs on PlayThread. A negative position wraps to the last item, and a position at or past
     * the end sets isEnd and plays nothing; with 10 items, -1 plays item 9 and 10 stops. During an
     * automatic advance (mPlayingPosition set, isoperaPlay false) the stored playList entry is
     * played. Otherwise a type 2 Music is built from the list item, saved, and its play list
     * position is read again.
     */
    public void play(int position) {
        if (position <0){
            position=list.size()-1;
        }else if (position>=list.size()){
            isEnd=true;
            return;
        }       // onCompletion有一处调用(自然播放结束)
        Music music;
        if (mPlayingPosition != -1 && !isoperaPlay) {
            music = playList.get(mPlayingPosition);
        } else {
            // 由列表项生成播放音乐
            DailyInfoListBean.ResultBean res = list.get(position);
            String path = res.getAudio() == null ? "" : res.getAudio();
            music = new Music();
            music.setId(res.getUid());
            music.setPath(path);
            music.setTitle(res.getTitle() == null ? "" : res.getTitle());
            music.setType(2);
            music.setAlbum(res.getAddTime() == null ? "" : res.getAddTime());
            music.setArtist("");
            // The duration comes back as a string and is parsed only when non-empty, so an empty
            // result leaves the duration unset.
            String during = MusicUtils.getRingDuring(path);
            if (!TextUtils.isEmpty(during)) {
                music.setDuration(Long.parseLong(during));
            }
            addBaseList(music);
            getBaseListPosition();
        }
        if (music != null) {
            getPlayService().play(music);
        }
        // Message 1 makes the handler refresh the bar and item flags after the worker thread has
        // started playback.
        handler.sendEmptyMessage(1);
    }

    /**
     * Plays the given track directly and then refreshes the bar the same way play does.
     */
    @Override
    public void opera(Music music) {
        if (music != null) {
            getPlayService().play(music);
        }
        handler.sendEmptyMessage(1);
    }

    /**
     * While isEnd is false, the bar is refreshed only when this activity is in the foreground;
     * once the end has been reached, the play icon is cleared.
     */
    public void updBottomState() {
        if (!isEnd) {
            if (isForeground(context, context.getClass().getName())) {
                updMusic();
            }
        }else{
            iv_playstate.setSelected(false);
        }
    }
    /**
     * Sets mPlayingPosition to the last playList row whose id and type both match playMusic; it
     * stays unchanged when nothing matches or playMusic is null.
     */
    public void getBaseListPosition() {
        for (int i = 0; i < playList.size(); i++) {
            if (playMusic != null) {
                if (playMusic.getId() == playList.get(i).getId() && playMusic.getType() == playList.get(i).getType()) {
                    mPlayingPosition = i;
                }
            }
        }
    }

    /**
     * The text and icon change only when the track has a non-zero duration, which is shown as
     * mm:ss. A track that is neither playing nor paused leaves the icon as it is.
     */
    public void updMusic() {
        playMusic = getPlayService().getPlayingMusic();
        if (playMusic != null) {
            getBaseListPosition();
            String name = playMusic.getTitle() == null ? "" : playMusic.getTitle();
            if (playMusic.getDuration()!=0) {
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

    /**
     * The icon and item flag are set to the opposite of the current state before playPause toggles
     * the service. notifyOther returns 0 when the track is not in the list, so item 0 is the row
     * updated in that case.
     */
    @OnClick(R.id.iv_playstate)
    public void bottomState(View view) {
        playMusic = getPlayService().getPlayingMusic();
        if (playMusic != null) {
            int playId = notifyOther(playMusic.getId());
            if (getPlayService().isPlaying()) {
                iv_playstate.setSelected(false);
                if (list.size() > 0) {
                    list.get(playId).setIsplay(false);
                }

            } else if (getPlayService().isPausing()) {
                iv_playstate.setSelected(true);
                if (list.size() > 0) {
                    list.get(playId).setIsplay(true);
                }

            }
            if (list.size() > 0) {
                adapter.notifyItemChanged(playId);
            }
            getPlayService().playPause();
        }
    }

    /**
     * Request code 42 carries a DailyInfoListBean page. Page 1 replaces the list and later pages
     * append to it. A full page means more may follow: with pageSize 10, a page of 10 items sets
     * isHasMore and a page of 7 clears it.
     */
    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode) {
            case 42:
                DailyInfoListBean bean = (DailyInfoListBean) obj;
                if (bean.isSuccess()) {
                    if (pageNumber == 1) {
                        list.clear();
                    }
                    isHasMore = bean.getResult().size() >= pageSize ? true
                            : false;
                    for (int i = 0; i < bean.getResult().size(); i++) {
                        DailyInfoListBean.ResultBean resultBean = bean
                                .getResult().get(i);
                        String s = resultBean.getAudio() == null ? "" : resultBean.getAudio();
                        // A cached progress of 100 for the audio URL, the same value download
                        // treats as finished, marks the item as downloaded.
                        if (SharePreUtils.getUtils().getIntCache(s) ==100){
                            resultBean.setIsdown(true);
                        }
                        list.add(resultBean);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    UIUtils.showToastSafe(bean.getMsg());
                }
                // After either outcome the spinner and dialog are closed, and the play flags and
                // bar are re-synced with the service.
                load();
                dismissDialog();
                getplayState();
                updBottomState();
                break;
        }
    }

    /**
     * Undoes the page increment so the next load-more retries the same page; for example, a failed
     * load of page 3 leaves pageNumber at 2. Page 1 is never lowered.
     */
    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        if (pageNumber > 1) {
            pageNumber--;
        }
        dismissDialog();
        load();
    }

    /**
     * Tapping the current type 2 track toggles pause in place and updates its row. Any other case
     * plays the tapped item on PlayThread, with isoperaPlay set so that play builds it from list.
     */
    @Override
    public void onleftClick(int position) {
        listPosition = position;
        isoperaPlay = true;
        playMusic = getPlayService().getPlayingMusic();
        if (playMusic != null) {
            if (playMusic.getId() == list.get(position).getUid()) {
                if (playMusic.getType() == 2) {
                    if (getPlayService().isPlaying()) {
                        list.get(position).setIsplay(false);
                        iv_playstate.setSelected(false);
                    } else if (getPlayService().isPausing()) {
                        iv_playstate.setSelected(true);
                        list.get(position).setIsplay(true);
                    }
                    getPlayService().playPause();
                    adapter.notifyItemChanged(position);
                } else {
                    new PlayThread().start();
                }
            } else {
                new PlayThread().start();
            }
        } else {
            new PlayThread().start();
        }
    }

    /**
     * Shares the item's title and audio URL with a fixed description and target page, and reports
     * the outcome to listener.
     */
    @Override
    public void oncenterClick(int position) {     //分享
        DailyInfoListBean.ResultBean resultBean = list.get(position);
        String title = resultBean.getTitle()==null ? "" : resultBean.getTitle();
        String s = resultBean.getAudio()==null ? "" : resultBean.getAudio();
        String des="悦读馆每日资讯，更多资讯快报等您来。";
        String targetUrl="http://a.app.qq.com/o/simple.jsp?pkgname=com.rallelix.dushu";
        ShareUtils.shareQQWXMusic(this,title,des,s,targetUrl,listener);
    }

    /**
     * Linear search for the first list index whose uid equals the id; it returns 0 when nothing
     * matches or the list is empty.
     */
    public int notifyOther(int playUid) {
        for (int i = 0; i < list.size(); i++) {
            if (playUid == list.get(i).getUid()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Requires login, and stores downPosition for TaskThread. Off Wi-Fi a dialog asks first; its
     * confirm button starts the download only when canDown is set, and otherwise asks for
     * permission again.
     */
    @Override
    public void onRightClick(int position) {//下载
        if (isLogin(access_id)) {
            downPosition = position;
            if (NetUtils.getNetworkType(context) != NetUtils.NETTYPE_WIFI) {
                WinDialog.showCommenDialog(context, getResources().getString(R.string.nettishi), getResources().getString(R.string.wait), getResources().getString(R.string.down), new OnCommonDiaClick() {
                    @Override
                    public void onleftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        if (canDown) {
                            new TaskThread().start();
                        } else {
                            requestPermiss(ZiXunActivity.this);
                        }
                    }
                }, false);
            } else {
                new TaskThread().start();
            }
        }
    }

    /**
     * Downloads the item at downPosition off the UI thread, then sends message 0, which only logs.
     */
    class TaskThread extends Thread {
        @Override
        public void run() {
            download(list.get(downPosition));
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Plays the item at listPosition through play.
     */
    class PlayThread extends Thread {
        @Override
        public void run() {
            play(listPosition);
        }
    }

    /**
     * The cached progress for the URL decides the case: 100 means already downloaded, 1 to 99
     * means already queued, and anything else starts a new download. A new download is saved in
     * sqlite, kept in downBeans under its URL, and handed to DownloadUtils.
     */
    public void download(DailyInfoListBean.ResultBean resultBean) {
        String mediaPath = resultBean.getAudio() == null ? "" : resultBean.getAudio();
        if (isLogin(access_id)) {
            int process = SharePreUtils.getUtils().getIntCache(mediaPath);
            if (process == 100) {
                UIUtils.showToastSafe("该音频已下载过，请勿重复下载");
            } else if (process > 0 && process < 100) {
                UIUtils.showToastSafe("下载列表中已存在");
            } else {
                UIUtils.showToastSafe("开始下载");
                String s = resultBean.getTitle() == null ? "" : resultBean.getTitle();
                String during = MusicUtils.getRingDuring(mediaPath);
                double fileSize = resultBean.getAudioSize();
                String type = "media";
                DownLoadBean downBean = new DownLoadBean();
                downBean.setId(resultBean.getUid() + "");
                downBean.setTitle(s);
                downBean.setAuthor("");
                downBean.setAlbum("");
                downBean.setDownType(2);
                downBean.setAccess_id(access_id);
                downBean.setUrl(mediaPath);
                downBean.setType(type);
                downBean.setDuration(during);
                downBean.setFileSize((long) fileSize);
                sqlite.insertDown(downBean, access_id, type);
                downBeans.put(mediaPath, downBean);
                DownloadUtils.downloadUrl(context, access_id, downBean);
            }
        }
    }

    /**
     * Only URLs started from this screen are in downBeans. For those, the record is marked state 2
     * and given the real size of the file at its hashed path.
     */
    @Override
    public void fileDownSuccess(String url) {
        super.fileDownSuccess(url);
        DownLoadBean doneBean = downBeans.remove(url);
        if (doneBean != null) {
            long fileSize = new File(FileUtils.getHashPath(url)).length();
            doneBean.setDownloadState(2);
            doneBean.setFileSize(fileSize);
            if (sqlite.updDownLoadById(doneBean, access_id)) {
                sqlite.getDownLoadList(access_id, 2);
            }
        }
    }

    /**
     * Advances to the next stored track and clears isoperaPlay so that play uses playList. Past
     * the end the index is clamped and nothing plays: with 3 rows, index 2 becomes 3, is set back
     * to 2, and playback stops. Calling run executes play on the current thread.
     */
    @Override
    public void onCompletion() {
        if (playList.size() > 0 && !playList.isEmpty()) {

            mPlayingPosition++;// 播放下一首
            isoperaPlay = false;
            if (playList.size() <= mPlayingPosition) {
                mPlayingPosition = playList.size() - 1;
            } else {
                new PlayThread().run();
            }

        }

    }



    /**
     * Unregisters the receivers and the play service, then drops pending messages so handler code
     * does not touch the views of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        desUnregistbind();
        unRegisterReceiver();
        unregistLogin();
        unregistDown();
        unOnPlayService();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Message 0 follows a download hand-off and only logs. Message 1 follows a play call: it
     * refreshes the bar and item flags, then forces the play icon on.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Log.e("load", "数据准备完成");
                    break;
                case 1:
                    Log.e("play", "播放准备完成");
                    updBottomState();
                    getplayState();
                    if (iv_playstate!=null) {
                        iv_playstate.setSelected(true);
                    }
                    break;
            }
        }

        ;
    };

    @Override
    public void onMusicListUpdate() {

    }

}

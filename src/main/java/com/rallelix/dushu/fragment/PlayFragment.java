/*
 * Shows the user's stored play list from a local music database, marks the row the play service is
 * playing, and lets the user play, download, delete or clear rows. initView must run first: it
 * creates the database helpers and reads access_id, which initData uses to fill list and, when not
 * empty, to request member status. success stores that status in vipType, which later decides
 * whether a row plays its full path or its try path, and whether download is offered. Playing goes
 * play → starPlay, which opens PlayingActivity with request code 11, so onActivityResult can
 * re-sync the highlight. Downloads go opera(int) → download → startDown → TaskThread → down, with
 * downMusic carrying the chosen row between these steps.
 */
package com.rallelix.dushu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.draralor.utils.NetUtils;
import com.draralor.utils.SharePreUtils;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.mediaplay.PlayingActivity;
import com.rallelix.dushu.activity.vip.VipActivity;
import com.rallelix.dushu.adapter.PlayListAdapter;
import com.rallelix.dushu.base.DSMediaFragment;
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

public class PlayFragment extends DSMediaFragment implements OperaCallback, MyOnItemClick,View.OnClickListener, OneOperaClick {

    PullLoadMoreRecyclerView pullloadmore;
    ImageView title_right;
    private PlayListAdapter adapter;
    private DownLoadSqlite sqlite;
    private SearchSQLiteOpenHelper helper;
    private int vipType;
    private String access_id;
    private String uniqueCode;
    private UserPre pre;
    private Music downMusic;
    private DownLoadBean bean;
    /**
     * Index in list of the row marked as playing, or -1 for none; written by play and
     * getplayState, read by onCompletion and OnItemClick to clear the old highlight.
     */
    private int mPlayingPosition = -1;


    /**
     * The adapter is built over this same list object, so every change here is followed by a
     * notify call on the adapter.
     */
    private List<Music> list = new ArrayList<>();

    @Override
    public int setLayoutId() {
        return R.layout.common_listview;
    }

    @Override
    public void initView(View view) {
        setTitleText(getResources().getString(R.string.playlist));
        pre = new UserPre(this);
        // 注册广播
        regist();
        // 登录注册
        registLogin();
        // 判断文件读写权限
        requestPermiss();

        showRightIcon(R.drawable.icon_clearhis);
        // Play list database; rows are read per access_id and deleted by id and access_id.
        helper = new SearchSQLiteOpenHelper(context,"music.db");
        // 下载记录的数据库
        sqlite = new DownLoadSqlite(context);
        // 获取用户登录信息
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        pullloadmore = (PullLoadMoreRecyclerView) findView(R.id.pullloadmore);
        title_right = (ImageView) findView(R.id.title_right_imag);
        title_right.setVisibility(View.VISIBLE);
        pullloadmore.setLinearLayout();
        // Both pull gestures are off because the list comes from the local database in one query,
        // with no paging.
        pullloadmore.setPullRefreshEnable(false);
        pullloadmore.setPushRefreshEnable(false);
        title_right.setOnClickListener(this);
        initService();

    }

    //获取点击时歌曲的播放状态
    public void getplayState(){
        for (int i = 0; i < list.size(); i++) {
            if(getPlayService().isPlaying()){ //判断是否在播放
                Music playingMus = getPlayService().getPlayingMusic();
                // Id alone is not enough; the same id with a different type counts as a different
                // item.
                if(playingMus.getId() == list.get(i).getId()){
                    if(playingMus.getType() == list.get(i).getType()){
                    mPlayingPosition = i;
                    list.get(i).setIsplay(true);
                    adapter.notifyDataSetChanged();
                    }else{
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

    @Override
    public void initData(View view) {
        // Member status is requested only when an access_id is stored; vipType stays 0 otherwise.
        if(!access_id.equals(""))
            pre.getMemberStatus(access_id,uniqueCode);
        List<Music> myList = helper.queryMusicData(access_id);
        for (int i = 0; i < myList.size(); i++) {
            list.add(myList.get(i));
        }

        adapter = new PlayListAdapter(context, list,this, this);
        pullloadmore.setAdapter(adapter);
        // The highlight is synced only when the play service is alive.
        if(checkServiceAlive()){ // 判断服务是否启动
            getplayState();
        }

    }

    @Override
    public void success(Object obj, int requestCode) {
        switch (requestCode) {
            // Request code 21 carries the member status; on failure vipType keeps its previous
            // value.
            case 21:
                UserStatusBean bean = (UserStatusBean) obj;
                if (bean.isSuccess()) {
                    UserStatusBean.ResultBean resultBean = bean.getResult();
                    vipType = resultBean.getType();
                }
                break;

        }


    }
    //下载/删除操作
    @Override
    public void opera(final int position) {
        // A null path becomes "" so it can serve as the cache key; the cached int is the download
        // percent, and only 100 switches the label to the finished text.
        String downPath = list.get(position).getPath() == null ? "" : list.get(position).getPath();
        String downtxt;
        int downPergress = SharePreUtils.getUtils().getIntCache(downPath);
        if(downPergress == 100)
            downtxt = getResources().getString(R.string.alreaddownload);
        else
            downtxt = getResources().getString(R.string.download);
        WinDialog.showBottomDialog(context,R.drawable.icon_downloadbg,
                downtxt,
                R.drawable.icon_deletebg,
                getResources().getString(R.string.delete),
                new OnCommonDiaClick() {
                    @Override
                    public void onleftClick() {
                        // When canDown is false, permission is requested again instead of starting
                        // a download.
                        if(canDown){
                            download(list.get(position));
                        }else{
                            requestPermiss();
                        }
                    }

                    @Override
                    public void onRightClick() {
                            // Deletes by id and access_id, drops the row, and stops any playing or
                            // paused audio, whichever row it belongs to.
                            String mid = list.get(position).getId()+"";
                            helper.deleteMusicById(mid,access_id);
                            list.remove(list.get(position));
                            adapter.notifyDataSetChanged();
                            if(checkServiceAlive()){
                                if(getPlayService().isPlaying()||getPlayService().isPausing()){
                                    getPlayService().stop();
                                }
                            }
                    }
                });
    }

    /**
     * 开始下载
     */
    public void startDown() {
        // The cached percent picks one of three cases: 100 is already downloaded, 1 to 99 is
        // already queued, and 0 or no entry starts TaskThread.
        String downPath = downMusic.getPath() == null ? "" : downMusic.getPath();
        int downPergress = SharePreUtils.getUtils().getIntCache(downPath);
        if (downPergress == 100) {
            UIUtils.showToastSafe("该音频已下载过，请勿重复下载");
        } else if (downPergress > 0 && downPergress < 100) {
            UIUtils.showToastSafe("下载列表中已存在");
        } else {
            UIUtils.showToastSafe("开始下载");
            new TaskThread().start();
        }
    }

    /**
     * Does nothing unless isLogin(access_id) holds. Download is allowed when vipType is 2 or the
     * item type is 2 or 3; otherwise a dialog offers VipActivity. On a network other than wifi the
     * user must confirm with the right button before startDown runs.
     */
    public void download(Music mu) {
        if (isLogin(access_id)) { // 先检测是否登录
            // Stored so startDown and down, which take no argument, work on this row.
            downMusic = mu;
            int downType = mu.getType();
            if (vipType == 2 || downType == 2 || downType == 3) { // 检测是否是VIp或者是视听会员下载的音频
                if (NetUtils.getNetworkType(context) == NetUtils.NETTYPE_WIFI) { //是否是wifi下载
                    startDown();
                } else {
                    WinDialog.showCommenDialog(context, getResources().getString(R.string.nettishi), getResources().getString(R.string.wait),
                            getResources().getString(R.string.down), new OnCommonDiaClick() {
                                @Override
                                public void onleftClick() {
                                }

                                @Override
                                public void onRightClick() {
                                    startDown();
                                }
                            }, false);
                }

            } else {
                WinDialog.showCommenDialog(context, getResources().getString(R.string.viptishi), getResources().getString(R.string.later),
                        getResources().getString(R.string.startvip), new OnCommonDiaClick() {
                            @Override
                            public void onleftClick() {
                            }

                            @Override
                            public void onRightClick() {
                                gotoActivity(VipActivity.class);//跳转到VIP开通页面
                            }
                        }, false);
            }

        }
    }
    //下载的信息 数据库
    public void down() {
        // Runs on TaskThread. Null fields become "", the duration is read from the path, and the
        // record is saved with type "media" before the download starts.
        String aur = downMusic.getArtist() == null ? "" : downMusic.getArtist();
        String album = downMusic.getAlbum() == null ? "" : downMusic.getAlbum();
        String path = downMusic.getPath() == null ? "" : downMusic.getPath();
        String during = MusicUtils.getRingDuring(path);
        String title = downMusic.getTitle() == null ? "" : downMusic.getTitle();
        int bookId = downMusic.getId();
        String album_uuid = "media";
        bean = new DownLoadBean();
        bean.setId(bookId + "");
        bean.setTitle(title);
        bean.setAuthor(aur);
        bean.setAlbum(album);
        bean.setUrl(path);
        bean.setType(album_uuid);
        bean.setDuration(during);
        DownLoadSqlite sqlite = new DownLoadSqlite(context);
        sqlite.insertDown(bean, access_id, album_uuid);
        DownloadUtils.downloadUrl(context, access_id, bean);
    }
    // 播放结束时
    @Override
    public void onCompletion() {
        // The old highlight is cleared only when mPlayingPosition indexes the list. After the last row
        // the increment makes play() return without playing.
        if (!list.isEmpty() && list.size() > 0) {
            if (mPlayingPosition != -1 && mPlayingPosition <= list.size() - 1) {
                list.get(mPlayingPosition).setIsplay(false);
                adapter.notifyDataSetChanged();
            }
            // Example: 3 rows, mPlayingPosition 1 → play(2) starts the third row.
            mPlayingPosition++;
            play(mPlayingPosition);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right_imag:
                WinDialog.showCommenDialog(context, getResources().getString(R.string.cleartishi), getResources().getString(R.string.wait),
                        getResources().getString(R.string.sure), new OnCommonDiaClick() {
                            @Override
                            public void onleftClick() {
                            }

                            @Override
                            public void onRightClick() {
                                // Clears the whole play list table (no access_id is passed), then
                                // stops any playing or paused audio.
                                helper.deleteMusicData();
                                list.clear();
                                adapter.notifyDataSetChanged();
                                if (checkServiceAlive()){
                                    if(getPlayService().isPlaying() || getPlayService().isPausing()){ // 判断是否正在播放
                                        getPlayService().stop();
                                    }
                                }
                            }
                        }, false);
                break;
        }

    }

    @Override
    public void fileDownSuccess(String url) {
        super.fileDownSuccess(url);
    }

    @Override
    public void refushLogin() {
        super.refushLogin();
        initService();
        // After a login change, the credentials are read again and list is reloaded for the new
        // access_id.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        list.clear();
        List<Music> myList = helper.queryMusicData(access_id);
        for (int i = 0; i < myList.size(); i++) {
            list.add(myList.get(i));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnItemClick(View view, int position) {
        if (!list.isEmpty()) {
            // The bounds check keeps a stale index from a shorter list from throwing; only that
            // one row is refreshed.
            if (mPlayingPosition != -1&&mPlayingPosition<=list.size()-1) {
                list.get(mPlayingPosition).setIsplay(false);
                adapter.notifyItemChanged(mPlayingPosition);
            }
            play(position);
        }
    }
    // 下载线程结束后的消息处理
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Log.e("load", "数据准备完成");
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 asks for permission again; 11 is the return from PlayingActivity, after which the
        // highlight is re-synced from the service.
        if (requestCode == 99) {
            requestPermiss();
        }
        if(requestCode == 11){
            if(checkServiceAlive()){
                getplayState();
            }
        }
    }

    /**
     * A negative position wraps to the last row; a position at or past the end returns without
     * playing. Example with 4 rows: play(-1) plays row 3, play(4) does nothing.
     */
    public void play(int position) {

        if (position < 0) {
            position = list.size() - 1;
        } else if (position >= list.size()) {
            return;
        }
        mPlayingPosition = position;
        Music music = list.get(mPlayingPosition);
        // 如果是VIP,则可以播放vip音频,否则只能播放试听音频
        if (music.getType() == 2 || music.getType() == 3 || vipType == 2) {
        } else {
            music.setPath(music.getTryPath() == null ? "" : music.getTryPath());
        }
        // mPlayingPosition has already moved here, even when no link exists.
        if(music.getPath() == null || music.getPath().equals("")){
            UIUtils.showToastSafe("该音频暂无播放链接！");
            return;
        }
        // Idle service: start the row. Otherwise, the same id and type only re-marks the row and
        // opens the player without restarting; a different item starts fresh.
        if (!getPlayService().isPlaying() && !getPlayService().isPausing()) { // 播放列表为空或者已经停止
            starPlay(music);
        } else {
            Music playingMus = getPlayService().getPlayingMusic(); // 获取当前正在播放的音频
            if (playingMus.getId() == music.getId() && playingMus.getType() == music.getType()) { //是否是同一段音频
                music.setIsplay(true);
                adapter.notifyItemChanged(mPlayingPosition);
                gotoActivityForResult(PlayingActivity.class, new Bundle(), 11);
            } else {
                starPlay(music);
            }
        }

    }
    /**
     * Starts the service on music, marks it, refreshes the row at mPlayingPosition and opens
     * PlayingActivity with code 11 so onActivityResult re-syncs on return.
     */
    public void starPlay(Music music){
        getPlayService().play(music);
        music.setIsplay(true);
        adapter.notifyItemChanged(mPlayingPosition);
        gotoActivityForResult(PlayingActivity.class, new Bundle(), 11);
    }

    @Override
    public void opera(Music music) {
        if (music != null) {
            getPlayService().play(music);
            music.setIsplay(true);
            adapter.notifyItemChanged(mPlayingPosition);
            // 跳转到播放页面
            gotoActivityForResult(PlayingActivity.class, new Bundle(), 11);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the receiver, service binding, login listener and queued handler messages so
        // nothing reaches this fragment after it is destroyed.
        super.onDestroy();
        unRegisterReceiver();
        unBindService();
        unregistLogin();
        unOnPlayService();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    //下载的线程
    class TaskThread extends Thread {
        @Override
        public void run() {
            down();
            try {
                sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(0);
        }
    }
}

/*
 * Lists finished downloads for the stored access id from DownLoadSqlite, and lets the user play
 * them, add them to a playlist or delete them. getList rebuilds the shared list from state-2 rows,
 * plus state-0 rows whose cached file already has bytes; those rows are promoted to state 2 in the
 * database. Tapping a row opens a video in an external player through ACTION_VIEW, or sends a
 * "media" item to the play service and the music.db playlist. The per-row menu adds one item to
 * the playlist or deletes its file, cache entry and row. A background thread can add every media
 * item at once, and each change to the list is followed by notifyDataSetChanged.
 */
package com.rallelix.dushu.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.draralor.utils.FileUtils;
import com.draralor.utils.SharePreUtils;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.DownLoadFinishAdapter;
import com.rallelix.dushu.base.DSMediaFragment;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.DownLoadBean;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.callback.OperaCallback;
import com.rallelix.dushu.download.DownLoadSqlite;
import com.rallelix.dushu.model.Music;
import com.rallelix.dushu.utils.SearchSQLiteOpenHelper;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.WinDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownFinishFragment extends DSMediaFragment implements OperaCallback,MyOnItemClick,View.OnClickListener{


    /**
     * Both instances open the same database: helper reads and deletes rows, while sqlite writes
     * the state update in getList.
     */
    private DownLoadSqlite sqlite,helper;
    private RecyclerView loadmorerecycle;
    private String access_id;
    private List<DownLoadBean> list = new ArrayList<>();
    /**
     * The row state treated as finished: getList reads it, and delete() removes every row in this
     * state for the user.
     */
    private int downstate = 2;
    private DownLoadFinishAdapter adapter;
    /**
     * Playlist store in "music.db", used by play, the row menu and addAllBaseMusic.
     */
    private SearchSQLiteOpenHelper playhelper;
    private TextView tv_toduihuan;

    @Override
    public int setLayoutId() {
        return R.layout.activity_mydownload;
    }

    @Override
    public void onResume() {
        super.onResume();
        // helper is only set in initView, so this guard skips the reload when that has not
        // happened yet.
        if (helper != null) {
            getList();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView(View view) {
        helper = new DownLoadSqlite(context);
        sqlite = new DownLoadSqlite(context);
        playhelper = new SearchSQLiteOpenHelper(context, "music.db");
        loadmorerecycle = (RecyclerView) findView(R.id.pullloadmore);
        tv_toduihuan = (TextView) findView(R.id.tv_toduihuan);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        tv_toduihuan.setText(getResources().getString(R.string.additemnow));
        tv_toduihuan.setOnClickListener(this);
        initService();

    }
    public void getList() {
        // The list object itself is never replaced, only cleared and refilled.
        list.clear();
        List<DownLoadBean> dateList = helper.getDownLoadList(access_id, downstate);
        List<DownLoadBean> downingList = helper.getDownLoadList(access_id, 0);
        for (int i =0;i< dateList.size();i++){
            list.add(dateList.get(i));
        }
        // Rows still in state 0 are checked against the file at their hashed path. Any non-zero
        // length marks the row as state 2 and records that size, and the row is shown only if the
        // database update succeeds. A 0-byte or missing file keeps the row in state 0 and hides
        // it.
        if (downingList.size()>0){
            for (int i =0;i<downingList.size();i++){
                DownLoadBean downBean = downingList.get(i);
                String path = downingList.get(i).getUrl();
                String hPath = FileUtils.getHashPath(path);
                long fileSize = new File(hPath).length();
                downBean.setFileSize(fileSize);
                downBean.setDownloadState(2);
                if (fileSize > 0){
                    boolean issucc = sqlite.updDownLoadById(downBean,access_id);
                    if (issucc){
                        list.add(downBean);
                        Log.e("down","downsuccess");
                    }
                }

            }
        }
    }

    @Override
    public void initData(View view) {
        getList();
        // The list is filled before the adapter is created and attached.
        loadmorerecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DownLoadFinishAdapter(context,this,this,list);
        loadmorerecycle.setAdapter(adapter);
    }
    public void delete(){
        WinDialog.showCommenDialog(context, getResources().getString(R.string.cleartishi), getResources().getString(R.string.wait),
                getResources().getString(R.string.sure), new OnCommonDiaClick() {
                    @Override
                    public void onleftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        // For every listed item, the cached int for its url is reset to 0 and its
                        // hashed file is deleted; then all state-2 rows for this user are removed
                        // in one call.
                        for (int i=0;i<list.size();i++){
                            SharePreUtils.getUtils().putIntCache(list.get(i).getUrl(),0);
                            FileUtils.deleteFile(FileUtils.getHashPath(list.get(i).getUrl()));
                        }
                        helper.deleteDown(access_id,downstate);
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                }, false);
    }

    @Override
    public void OnItemClick(View view, int position  ) {
        initService();
        String  type = list.get(position).getType();
        if (type.equals("video")){
            String path = list.get(position).getUrl();
            String playPath =  FileUtils.getHashPath(path);
            Uri uri = Uri.parse("file://" + playPath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "video/mp4");
            try {
                startActivity(intent);
            } catch (Exception e) {
                UIUtils.showToastSafe("没有默认播放器");
            }
        }else if (type.equals("media")) {
            if (!list.isEmpty()) {
                play(position);
            }
        }
    }
    public void play(int position) {
        // A negative position wraps to the last item and a position past the end returns without
        // playing. For example, with 5 items, -1 plays index 4 and 5 plays nothing.
        if (position < 0) {
            position = list.size() - 1;
        } else if (position >= list.size()) {
            return;
        }
        DownLoadBean downLoadBean = list.get(position);
        // Null fields become empty strings so the Music object never carries null text; the
        // duration is parsed only when present.
        String title = downLoadBean.getTitle() == null ? "" : downLoadBean.getTitle();
        String album = downLoadBean.getAlbum() == null ? "" : downLoadBean.getAlbum();
        String path = downLoadBean.getUrl() == null ? "" : downLoadBean.getUrl();
        String artist = downLoadBean.getAuthor() == null ? "" : downLoadBean.getAuthor();
        String duration = downLoadBean.getDuration() == null ? "" : downLoadBean.getDuration();
        Music music = new Music();
        music.setId(Integer.valueOf(downLoadBean.getId()));
        music.setType(downLoadBean.getDownType());
        music.setTitle(title);
        music.setAlbum(album);
        music.setPath(path);
        music.setArtist(artist);
        if (!TextUtils.isEmpty(duration)) {
            music.setDuration(Long.parseLong(duration));
        }
        // If the service is playing or paused on a track with the same id and type, the call
        // toggles play or pause. Otherwise it starts the new track. In every case the track is
        // then added to the playlist.
        if (getPlayService().isPlaying() || getPlayService().isPausing()) {
            Music playingMusic = getPlayService().getPlayingMusic();
            if (playingMusic.getId() == music.getId() && playingMusic.getType() == music.getType()) {
                getPlayService().playPause();
            } else {
                getPlayService().play(music);
            }
        } else {
            getPlayService().play(music);
        }
        addBaseList(music);
    }

    @Override
    public void opera(final int position) {
        WinDialog.showBottomDialog(context, R.drawable.icon_additembg, getResources().getString(R.string.additem),
                R.drawable.icon_deletebg, getResources().getString(R.string.delete), new OnCommonDiaClick() {
                    @Override
                    public void onleftClick() {
                        // Videos are refused with a toast. Media items are copied into a Music
                        // with a null id read as 0, then inserted into the playlist.
                        DownLoadBean downLoadBean = list.get(position);
                        String type = downLoadBean.getType();
                        if (type.equals("video")) {
                            UIUtils.showToastSafe("视频暂不支持加入播放列表");
                        } else {
                            Music music = new Music();
                            music.setId(Integer.parseInt(downLoadBean.getId()==null?"0":downLoadBean.getId()));
                            music.setType(downLoadBean.getDownType());
                            music.setTitle(downLoadBean.getTitle());
                            music.setAlbum(downLoadBean.getAlbum());
                            music.setPath(downLoadBean.getUrl());
                            music.setArtist(downLoadBean.getAuthor());
                            String duration = downLoadBean.getDuration();
                            if (!TextUtils.isEmpty(duration)) {
                                music.setDuration(Long.parseLong(duration));
                            }
                            playhelper.insertMusicList(music, access_id);

                        }
                    }

                    @Override
                    public void onRightClick() {
                        // The file, the cached int and the database row are all removed using the
                        // item at position before it is dropped from the list.
                        FileUtils.deleteFile(FileUtils.getHashPath(list.get(position).getUrl()));
                        SharePreUtils.getUtils().putIntCache(list.get(position).getUrl(),0);
                        helper.deleteDownById(access_id, list.get(position).getId());
                        // Removing by object drops the first element equal to this bean.
                        list.remove(list.get(position));
                        adapter.notifyDataSetChanged();
                    }
                });

    }
    public void addBaseList(Music music) {
        playhelper.insertMusicList(music, access_id);
    }

    public void addAllBaseMusic() {
        for (int i = 0; i < list.size(); i++) {
            Music music = new Music();
            DownLoadBean downBean = list.get(i);
            // Only "media" items are queued; videos are skipped without notice.
            if (downBean.getType().equals("media")) {
                music.setId(Integer.parseInt(downBean.getId() == null ? "0" : downBean.getId()));
                music.setType(downBean.getDownType());
                music.setTitle(downBean.getTitle());
                music.setAlbum(downBean.getAlbum());
                music.setPath(downBean.getUrl());
                music.setType(downBean.getDownType());
                music.setArtist(downBean.getAuthor());
                String duration = downBean.getDuration();
                if (!TextUtils.isEmpty(duration)) {
                    music.setDuration(Long.parseLong(duration));
                }
                addBaseList(music);
            }

        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_right_imag://清空缓存
                delete();
                break;
            case R.id.tv_toduihuan:
                // The success toast is shown before the thread runs and does not depend on any
                // item being of type "media".
                if (list.size()<=0){
                    UIUtils.showToastSafe("播放列表暂无歌曲");
                }else {
                    UIUtils.showToastSafe("成功加入播放列表");
                    // Adding all items runs on a separate thread so the database inserts stay off
                    // the calling thread.
                    new TaskThread().start();
                }
                break;

        }

    }

    class TaskThread extends Thread {
        @Override
        public void run() {
            addAllBaseMusic();
            // Message 0 only logs that the data is ready.
            handler.sendEmptyMessage(0);
        }
    }
    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that creates
     * the fragment.
     */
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
    public void onDestroy() {
        super.onDestroy();
        // The service is unbound only when the list has items, while unOnPlayService always runs.
        // Pending handler messages are then dropped.
        if (list.size()>0){
            unBindService();
        }
        unOnPlayService();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}

/*
 * Lists the current user's downloaded items stored in DownLoadSqlite for state 0 and refreshes
 * them when the fragment resumes and when the base class reports a finished download. A tap on a
 * media item turns the row into a Music, then plays or toggles it through the play service and
 * records it in the play-list database. The add button copies every row into that play-list table
 * on a background thread. Delete removes the cache entries, files and rows. The list is owned here
 * and handed to the adapter, so it is only ever refilled in place and followed by a notify call.
 */
package com.rallelix.dushu.fragment;

import android.os.Bundle;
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
import com.rallelix.dushu.adapter.DownLoadListAdapter;
import com.rallelix.dushu.base.DSMediaFragment;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.DownLoadBean;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.callback.OneOperaClick;
import com.rallelix.dushu.callback.OperaCallback;
import com.rallelix.dushu.download.DownLoadSqlite;
import com.rallelix.dushu.model.Music;
import com.rallelix.dushu.utils.MusicUtils;
import com.rallelix.dushu.utils.SearchSQLiteOpenHelper;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.WinDialog;

import java.util.ArrayList;
import java.util.List;

public class DowningFragment extends DSMediaFragment implements MyOnItemClick, OperaCallback, View.OnClickListener ,OneOperaClick {
    private RecyclerView loadmorerecycle;
    private TextView tv_toduihuan;
    private DownLoadSqlite helper;
    private SearchSQLiteOpenHelper playhelper;
    private String access_id;
    /**
     * The same instance is given to the adapter and is never reassigned, so every reload must
     * clear and refill it rather than replace it.
     */
    private List<DownLoadBean> list = new ArrayList<>();
    private  DownLoadListAdapter adapter;
    /**
     * Fixed at 0; it is the state filter for both the query in getList and the bulk delete, so the
     * screen shows and deletes the same set of rows.
     */
    private int downstate = 0;

    @Override
    public int setLayoutId() {
        return R.layout.activity_mydownload;
    }

    @Override
    public void onResume() {
        // The receiver is registered again on every resume and unregistered only in onDestroy.
        super.onResume();
        regist();
        // helper stays null until initView has run, so this guard skips the reload in that case.
        if (helper!=null){
            getList();
            if (adapter!=null){
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void initView(View view) {
        // The helpers and access_id must be set before aboutRecyclerView, because its getList call
        // queries helper for this access_id.
        helper  = new DownLoadSqlite(context);
        playhelper = new SearchSQLiteOpenHelper(context,"music.db");
        access_id = SharePreferenceUtil.getSharedStringData(context,"access_id");
        loadmorerecycle = (RecyclerView) findView(R.id.pullloadmore);
        tv_toduihuan = (TextView) findView(R.id.tv_toduihuan);
        tv_toduihuan.setText(getResources().getString(R.string.additemnow));
        tv_toduihuan.setOnClickListener(this);
        aboutRecyclerView();
    }

    /**
     * Replaces the contents of the shared list with the rows for access_id and downstate; callers
     * must notify the adapter afterwards.
     */
    public void getList() {
        list.clear();
        List<DownLoadBean> tempList = helper.getDownLoadList(access_id,downstate);
        for (int i = 0; i < tempList.size(); i++) {
            list.add(tempList.get(i));
        }
    }
    private void aboutRecyclerView() {
        // The list is filled before the adapter is built, so the first layout already shows stored
        // rows.
        getList();
        loadmorerecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DownLoadListAdapter(context,this,this,list);
        loadmorerecycle.setAdapter(adapter);

    }

    @Override
    public void initData(View view) {

    }

    public void delete(){
        // The left button does nothing; only the right button deletes.
        WinDialog.showCommenDialog(context, getResources().getString(R.string.cleartishi), getResources().getString(R.string.wait), getResources().getString(R.string.sure), new OnCommonDiaClick() {
            @Override
            public void onleftClick() {

            }

            @Override
            public void onRightClick() {
                // For each row, the URL-keyed int cache is reset to 0 and the file at the URL's
                // hash path is deleted before the database rows are removed.
                for (int i = 0; i < list.size(); i++) {
                    SharePreUtils.getUtils().putIntCache(list.get(i).getUrl(),0);
                    FileUtils.deleteFile(FileUtils.getHashPath(list.get(i).getUrl()));
                }
                // Removes every stored row for this user and state in one call, then empties the
                // in-memory list so the adapter shows nothing.
                helper.deleteDown(access_id,downstate);
                list.clear();
                adapter.notifyDataSetChanged();
            }
        },false);
    }

    @Override
    public void OnItemClick(View view, int position) {
        String type = list.get(position).getType();
        Bundle bundle = new Bundle();
        bundle.putString("bookUid",""+list.get(position).getId());
        // Video rows only show a toast; media rows start playback; any other type does nothing.
        if(type.equals("video")){
            UIUtils.showToastSafe("正在下载请稍后...");
        }else if(type.equals("media")){
            if(!list.isEmpty()) {
                play(position);
            }
        }
    }
    public void play(int position) {
        // A negative position wraps to the last row, for example -1 with 3 rows plays index 2; a
        // position past the end returns without playing.
        if (position < 0) {
            position = list.size() - 1;
        } else if (position >= list.size()) {
            return;
        }
        DownLoadBean item =list.get(position);
        // Null text fields become empty strings before they are copied into the Music.
        String title = item.getTitle() == null ? "" : item.getTitle();
        String album = item.getAlbum() == null ? "" : item.getAlbum();
        String url = item.getUrl() == null ? "" : item.getUrl();
        String artist = item.getAuthor() == null ? "" : item.getAuthor();
        // The duration is set only when getRingDuring returns non-empty text, which is parsed as a
        // long.
        String time = MusicUtils.getRingDuring(url);
        Music music = new Music();
        music.setId(Integer.valueOf(item.getId()));
        music.setType(item.getDownType());
        music.setTitle(title);
        music.setAlbum(album);
        music.setPath(url);
        music.setArtist(artist);
        if(!TextUtils.isEmpty(time)) {
            music.setDuration(Long.parseLong(time));
        }

        if (getPlayService().isPlaying() || getPlayService().isPausing()) {
            Music nowMusic = getPlayService().getPlayingMusic();
            // If the tapped row has the same id and type as the track now playing or paused,
            // playback is toggled instead of restarted.
            if (nowMusic.getId() == music.getId() && nowMusic.getType() == music.getType()) {
                getPlayService().playPause();
            } else {
                getPlayService().play(music);
            }
        } else {
            getPlayService().play(music);
        }

        // Runs on every tap, including a toggle, so the play-list table receives the track each
        // time.
        addBaseList(music);
    }

    @Override
    public void opera(Music music) {
        getPlayService().play(music);
    }

    @Override
    public void opera(int position) {
        UIUtils.showToastSafe("底部弹出");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_right_imag:
                delete();
                break;
            case R.id.tv_toduihuan:
                // An empty list shows a toast and starts no thread.
                if(list.size()<=0){
                    UIUtils.showToastSafe("播放列表暂无歌曲");
                    return;
                }
                UIUtils.showToastSafe("成功添加播放列表");
                new TaskThread().start();
                break;
        }
    }

    class TaskThread extends Thread {
        // Copied when the thread is created on the main thread, so later reloads do not affect it.
        private final List<DownLoadBean> items = new ArrayList<>(list);

        @Override
        public void run() {
            //在线程中去执行耗时的方法
            allToBaseList(items);
            try {
                // After all inserts are done it waits 500 ms before posting message 0 to the
                // handler.
                sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //返回结果
            handler.sendEmptyMessage(0);
        }
    }
    /**
     * Created with the thread that constructs the fragment; it only logs when message 0 arrives.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    Log.e("load","数据准备完成");
                    break;
            }
        }
    } ;
    /**
     * Uses the live list and runs the inserts on the calling thread.
     */
    public void allToBaseList(){
        allToBaseList(list);
    }
    private void allToBaseList(List<DownLoadBean> items){
        for (int i =0; i<items.size();i++) {
            Music music = new Music();
            DownLoadBean item  = items.get(i);
            // A null id is stored as 0; a non-numeric id throws NumberFormatException.
            music.setId(Integer.parseInt(item.getId()==null?"0":item.getId()));
            music.setType(item.getDownType());
            music.setTitle(item.getTitle());
            music.setType(item.getDownType());
            music.setAlbum(item.getAlbum());
            music.setPath(item.getUrl());
            music.setArtist(item.getAuthor());
            String time = MusicUtils.getRingDuring(item.getUrl());
            if(!TextUtils.isEmpty(time)) {
                music.setDuration(Long.parseLong(time));
            }
            addBaseList(music);
        }
    }
    public void addBaseList(Music music){
        // Called from play on the main thread and from TaskThread on a background thread, always
        // under the current access_id.
        playhelper.insertMusicList(music,access_id);
    }

    @Override
    public void fileDownSuccess(String url) {
        super.fileDownSuccess(url);
        if(adapter!=null) {
            // The adapter marks the URL done first, then the rows are reloaded from the database
            // so the list matches what is stored.
            adapter.setDownloaded(url, access_id);
            getList();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void fileDownProgress(String url, long currentSize, long totalSize) {
        super.fileDownProgress(url, currentSize, totalSize);
        if(adapter!=null) {
            adapter.setProgress(url, currentSize, totalSize);
        }    }

    @Override
    public void fileDownError(String url) {
        super.fileDownError(url);
        if(adapter!=null) {
            adapter.setError(url);
        }    }

    @Override
    public void fileDownPause(String url) {
        if(adapter!=null) {
            adapter.setPause(url);
        }    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
        unOnPlayService();
        // Drops any pending message so the handler is not run after the fragment is destroyed.
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }
}

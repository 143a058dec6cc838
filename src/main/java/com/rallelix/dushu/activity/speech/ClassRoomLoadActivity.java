/*
 * Shows a class's videos as selectable rows and queues the selected ones for download. opera, the
 * OperaCallback handed to the adapter, flips the select flag of the item at a position and
 * refreshes the count label. The download button checks login and network type, then starts a
 * TaskThread that walks the adapter's selected list and calls download for each item. download
 * skips videos whose cached progress for their URL shows them finished or under way; otherwise it
 * records a DownLoadBean in the local database and hands it to DownloadUtils. access_id is read at
 * setup and again on login refresh, and every queued bean carries it.
 */
package com.rallelix.dushu.activity.speech;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.utils.NetUtils;
import com.draralor.utils.SharePreUtils;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.ClassRoomAdapter;
import com.rallelix.dushu.base.DSMediaActivity;
import com.rallelix.dushu.bean.DownLoadBean;
import com.rallelix.dushu.bean.MicroClassDetailBean;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.callback.OperaCallback;
import com.rallelix.dushu.download.DownLoadSqlite;
import com.rallelix.dushu.download.DownloadUtils;
import com.rallelix.dushu.utils.MusicUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.WinDialog;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：在线课堂下载界面
 */
public class ClassRoomLoadActivity extends DSMediaActivity implements OperaCallback {

    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView recyclerView;
    @Bind(R.id.title_back_imag)
    ImageView iv_close;
    @Bind(R.id.tv_downcount)
    TextView tv_downcount;
    @Bind(R.id.tv_videoType)
    TextView tv_videoType;
    /**
     * Backing list shared with the adapter; opera indexes into it by the adapter's position, so
     * both must stay the same list.
     */
    private List<MicroClassDetailBean.ResultBean.MicroClassBean.VideoBean> list = new ArrayList<>();
    private ClassRoomAdapter adapter;
    private String access_id;
    private DownLoadBean downBean;
    private DownLoadSqlite sqlite;

    @Override
    public int setLayoutId() {
        return R.layout.activity_downlist;
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.allload));
        tv_videoType.setText(getResources().getString(R.string.downshipintishi));
        sqlite=new DownLoadSqlite(context);
        iv_close.setImageResource(R.drawable.icon_close);
        registLogin();
        requestPermiss(this);
        // Cached login id; down uses it to check login and download stamps it onto every bean and
        // database row.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        adapter = new ClassRoomAdapter(context, list, this);
        recyclerView.setLinearLayout();
        recyclerView.setAdapter(adapter);
        // Both pull-down refresh and push-to-load are off, so the list only scrolls.
        recyclerView.setPullRefreshEnable(false);
        recyclerView.setPushRefreshEnable(false);
        regist();
    }

    /**
     * Ends the pull/load spinner after a 500 ms delay; the null check skips the post when the view
     * field is unset.
     */
    public void load() {
        if (recyclerView != null) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.setPullLoadMoreCompleted();
                }
            }, 500);

        }
    }

    @Override
    public void refushLogin() {
        super.refushLogin();
        // Re-read after a login change so later downloads use the new id rather than the one read
        // in initView.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
    }

    @Override
    public void initData() {

    }

    /**
     * Synchronized on the activity, so calls from the TaskThread run one at a time. A null video
     * URL becomes an empty string before the progress lookup.
     */
    public synchronized void download( MicroClassDetailBean.ResultBean.MicroClassBean.VideoBean resultBean) {
        int process;
        String url;
        if (resultBean.getVideo() == null)
            url="";
        else
            url=resultBean.getVideo();
        // Cached progress keyed by URL decides the case: 100 means already downloaded, 1 to 99
        // means already in the download list, and 0 or any value outside 1 to 100 queues a new
        // download.
        process = SharePreUtils.getUtils().getIntCache(url);
        if (process == 100) {
            UIUtils.showToastSafe("该视频已下载过，请勿重复下载");
        } else if (process > 0 && process < 100) {
            UIUtils.showToastSafe("下载列表中已存在");
        } else {
            String title;
            if (resultBean.getVideoName() == null)
                title ="";
            else
                title=resultBean.getVideoName();
            // Duration is derived from the URL itself and stored on the bean.
            String du =MusicUtils.getRingDuring(url);
            String type="video";
            downBean = new DownLoadBean();
            downBean.setId(resultBean.getUid() + "");
            downBean.setTitle(title);
            downBean.setAuthor("");
            downBean.setDownType(2);
            downBean.setAlbum("");
            downBean.setAccess_id(access_id);
            downBean.setUrl(url);
            downBean.setType(type);
            downBean.setDuration(du);
            // The row is written to the database before the download starts, so it is already
            // recorded when DownloadUtils begins work on this bean.
            sqlite.insertDown(downBean, access_id,type);
            DownloadUtils.downloadUrl(context, access_id, downBean);
        }
    }

    @Override
    public void fileDownSuccess(String url) {
        super.fileDownSuccess(url);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 99 triggers a fresh permission request.
        if (requestCode == 99) {
            requestPermiss(this);

        }
    }

    @OnClick(R.id.tv_download)
    public void down(View view) {
        // Nothing happens unless the user is logged in. On any network other than WiFi a confirm
        // dialog shows first: its left button does nothing, its right button takes the same path
        // as the WiFi branch.
        if (isLogin(access_id)) {
            if (NetUtils.getNetworkType(context) != NetUtils.NETTYPE_WIFI) //没有连接WIFI
            {
                WinDialog.showCommenDialog(context, getResources().getString(R.string.nettishi), getResources().getString(R.string.wait)
                        , getResources().getString(R.string.down), new OnCommonDiaClick() {
                            @Override
                            public void onleftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                UIUtils.showToastSafe("开始下载");

                                // canDown is checked only after the toast, so without permission
                                // the user sees "开始下载" and is then asked for permission instead.
                                if (canDown) {
                                    new TaskThread().start();
                                } else {
                                    requestPermiss(ClassRoomLoadActivity.this);
                                }

                            }
                        }, false);
            } else {  //连接了wifi
                UIUtils.showToastSafe("开始下载");
                if (canDown) {
                    new TaskThread().start();
                } else {
                    requestPermiss(this);
                }
            }
        }
    }

    class TaskThread extends Thread {
        @Override
        public void run() {
            // Reads the selection once at thread start; items selected after this point are not
            // queued by this run.
            List<MicroClassDetailBean.ResultBean.MicroClassBean.VideoBean> idList = adapter.getSelectList();
            for (int i = 0; i < idList.size(); i++) {
                download(idList.get(i));
            }
            try {
                // The 500 ms pause runs after every download call returns, before the completion
                // message goes to the handler.
                sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Message 0 marks the end of a TaskThread run and is only logged.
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
    public void opera(int position) {
        // Flips the flag of the tapped item, then redraws only that row via notifyItemChanged.
        boolean isSel = list.get(position).isSelect();
        if(isSel)
        {
            isSel=false;
        }else {
            isSel=true;
        }
        list.get(position).setSelect(isSel);
        adapter.notifyItemChanged(position);
        List<MicroClassDetailBean.ResultBean.MicroClassBean.VideoBean> idList = adapter.getSelectList();
        // The counter shows the selected total followed by 条, e.g. three selected videos give
        // "3条".
        tv_downcount.setText(idList.size()+"条");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
        unregistLogin();
        unOnPlayService();
        // Drops pending messages, such as a TaskThread's completion message, so none is handled
        // after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}

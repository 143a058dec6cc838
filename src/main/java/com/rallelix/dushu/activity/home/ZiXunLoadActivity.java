/*
 * Shows a paged list of daily audio items, lets the user select some, and queues the selected
 * audio for download. initView sets up the list and its load-more listener, and initData asks
 * ReadPre for the first page. Results come back through success or onFaild, which fill the list
 * shared with the adapter and end the loading indicator. opera toggles selection in that same list
 * and updates the count label. down copies the adapter's selection into selectList, and TaskThread
 * then calls download for each item off the UI thread.
 */
package com.rallelix.dushu.activity.home;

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
import com.rallelix.dushu.adapter.ZixunDownAdapter;
import com.rallelix.dushu.base.DSMediaActivity;
import com.rallelix.dushu.bean.DailyInfoListBean;
import com.rallelix.dushu.bean.DownLoadBean;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.callback.OperaCallback;
import com.rallelix.dushu.download.DownLoadSqlite;
import com.rallelix.dushu.download.DownloadUtils;
import com.rallelix.dushu.pre.ReadPre;
import com.rallelix.dushu.utils.MusicUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.WinDialog;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯
 * 下载
 */

public class ZiXunLoadActivity extends DSMediaActivity implements OperaCallback {
    private DownLoadSqlite sqlite;
    private String access_id;
    private String uniqueCode;
    private DownLoadBean downBean;
    /**
     * The adapter holds this same list instance, so changes here only show after a notify call. It
     * is cleared only when page 1 arrives.
     */
    private List<DailyInfoListBean.ResultBean> list = new ArrayList<>();
    /**
     * Replaced in down with the adapter's current selection. TaskThread reads it later, so it
     * holds the selection as it was at the moment of the click.
     */
    private List<DailyInfoListBean.ResultBean> selectList = new ArrayList<>();
    private ZixunDownAdapter adapter;
    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView recyclerView;
    private ReadPre pre;
    /**
     * True when the last page came back full. With pageSize 10, a page of 10 results sets it true
     * and a page of 7 sets it false.
     */
    private Boolean isHasMore = false;
    private int pageNumber = 1;
    private int pageSize = 10;
    @Bind(R.id.title_back_imag)
    ImageView iv_close;
    @Bind(R.id.tv_downcount)
    TextView tv_downcount;

    @Override
    public int setLayoutId() {
        return R.layout.activity_downlist;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Credentials are read again on each resume, so a login that changed while the screen was
        // hidden is used by the next request.
        access_id = SharePreferenceUtil.getSharedStringData(context,"access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.allload));
        pre = new ReadPre(this);
        sqlite = new DownLoadSqlite(context);
        iv_close.setImageResource(R.drawable.icon_close);

        registLogin();
        uniqueCode = SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
        access_id = SharePreferenceUtil.getSharedStringData(context,"access_id");
        adapter = new ZixunDownAdapter(context,list,this);
        recyclerView.setLinearLayout();
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is switched off, so in practice only load-more triggers requests.
        // onRefresh would still reset to page 1 if it were called.
        recyclerView.setPullRefreshEnable(false);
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
                    // When no further page is expected, no request is sent. The load-more
                    // indicator is just closed.
                    load();
                }
            }
        });
        regist();
        requestPermiss(this);
    }

    /**
     * Ends the load-more indicator after 500 ms. The null check covers calls that arrive after the
     * view field was cleared.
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
        access_id = SharePreferenceUtil.getSharedStringData(context,"access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
    }

    @Override
    public void initData() {
        getDailyList();
    }

    /**
     * Requests whatever page pageNumber holds, so callers adjust pageNumber before calling this.
     */
    public void getDailyList() {
        showDialog();
        pre.getDailyInfoList(access_id, uniqueCode, pageNumber, pageSize);
    }

    /**
     * 回调方法
     *
     * @param obj         返回的Bean数据
     * @param requestCode 请求的Code，用于多个请求时的判断
     */
    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        // Only requestCode 42 is handled. Any other code just dismisses the dialog.
        switch (requestCode) {
            case 42:
                load();
                DailyInfoListBean bean = (DailyInfoListBean) obj;
                if (bean.isSuccess()) {
                    // Page 1 replaces the list contents, and later pages are appended.
                    if (pageNumber == 1) {
                        list.clear();
                    }
                    isHasMore = bean.getResult().size() >= pageSize;
                    for (int k = 0; k < bean.getResult().size(); k++) {
                        DailyInfoListBean.ResultBean bean1 = bean.getResult().get(k);
                        String url = "";
                        if (!(bean1.getAudio() == null)) {
                            url = bean1.getAudio();
                        }
                        // The progress cache is keyed by audio URL. A value of 100 marks the item
                        // as already downloaded, so its row is flagged before it is shown.
                        int sta = SharePreUtils.getUtils().getIntCache(url);
                        if (sta == 100) {
                            bean1.setIsdown(true);
                        }
                        list.add(bean1);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    UIUtils.showToastSafe(bean.getMsg());
                }
                break;
        }

    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
        // A failed load-more rolls the page back, so the next load-more asks for the same page
        // again. For example, page 3 fails, pageNumber drops to 2, and the next load-more raises
        // it back to 3.
        if (requestCode == 42 && pageNumber > 1) {
            pageNumber--;
        }
        load();
    }

    /**
     * Called from TaskThread, not from the UI thread. Duplicates are filtered by the cached
     * progress for the audio URL. Only items with no progress, or a value outside 1 to 99 other
     * than 100, are recorded and started.
     */
    public void download(DailyInfoListBean.ResultBean resultBean) {
        String mediaPath = "";
        if (resultBean.getAudio() == null) {
            mediaPath = "";
        } else {
            mediaPath = resultBean.getAudio();
        }

        // 100 表示已下载完成，0 到 100 之间表示正在下载
        int sta = SharePreUtils.getUtils().getIntCache(mediaPath);
        if (sta == 100) {
            UIUtils.showToastSafe("该音频已下载过，请勿重复下载");
        } else if (sta > 0 && sta < 100) {
            UIUtils.showToastSafe("下载列表中已存在");
        } else {
            String title = "";

            if (resultBean.getTitle() == null) {
                title = "";
            } else {
                title = resultBean.getTitle();
            }
            String during = MusicUtils.getRingDuring(mediaPath);
            double fileSize = resultBean.getAudioSize();
            downBean = new DownLoadBean();
            downBean.setId(resultBean.getUid() + "");
            downBean.setTitle(title);
            downBean.setAuthor("");
            downBean.setDownType(2);
            downBean.setAlbum("");
            downBean.setAccess_id(access_id);
            downBean.setUrl(mediaPath);
            downBean.setType("media");
            downBean.setDuration(during);
            // The cast drops any fractional part of the size. For example, 1234.9 becomes 1234.
            downBean.setFileSize((long) fileSize);
            // The download record is written to the local database before DownloadUtils is asked
            // to fetch the file.
            sqlite.insertDown(downBean, access_id, "media");
            DownloadUtils.downloadUrl(context, access_id, downBean);
        }
    }

    /**
     * 请求码
     *
     * @param requestCode （请求码）
     * @param resultCode  （返回码）
     * @param data        （Intent对象）
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the screen returns with request code 99, the permission request is run again.
        if (requestCode == 99) {
            requestPermiss(this);
        }
    }

    @Override
    public void fileDownSuccess(String url) {
        super.fileDownSuccess(url);
    }

    @OnClick(R.id.tv_download)
    public void down(View v) {
        // Nothing happens unless isLogin accepts the current access_id.
        if (isLogin(access_id)) {
            selectList = adapter.getSelectList();
            if (selectList.size() <= 0) {
                UIUtils.showToastSafe("请选择要下载的音频");
            } else {
                // Off Wi-Fi, a confirm dialog is shown first. Its right button starts the download
                // thread and its left button does nothing. This path neither checks canDown nor
                // closes the screen.
                if (NetUtils.getNetworkType(context) != NetUtils.NETTYPE_WIFI) {
                    WinDialog.showCommenDialog(context, getResources().getString(R.string.nettishi), getResources().getString(R.string.wait), getResources().getString(R.string.down), new OnCommonDiaClick() {
                        @Override
                        public void onleftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            UIUtils.showToastSafe("开始下载");
                            new TaskThread().start();
                        }
                    }, false);
                } else {
                    UIUtils.showToastSafe("开始下载");
                    // Without storage permission the request is re-issued instead of downloading,
                    // and the screen stays open.
                    if (canDown) {
                        new TaskThread().start();
                        // The screen closes right away while TaskThread keeps working through the
                        // selection.
                        finish();
                    } else {
                        requestPermiss(this);
                    }
                }
            }
        }
    }

    @Override
    public void opera(int position) {
        // Flips the selection of the tapped row and redraws only that row. The label then shows
        // the adapter's selection count, so three selected items display "3条".
        boolean isSel = list.get(position).isSelect();

        if (isSel) {
            isSel = false;
        } else {
            isSel = true;
        }
        list.get(position).setSelect(isSel);
        adapter.notifyItemChanged(position);
        List<DailyInfoListBean.ResultBean> idList = adapter.getSelectList();
        tv_downcount.setText(idList.size() + "条");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
        unregistLogin();
        unOnPlayService();
        // Drops any pending handler messages so none are handled after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Processes the selection one item at a time, in list order. It then waits 500 ms and posts
     * message 0, which the handler only logs.
     */
    class TaskThread extends Thread {
        @Override
        public void run() {
            for (int i = 0; i < selectList.size(); i++) {
                DailyInfoListBean.ResultBean resultBean = selectList.get(i);
                download(resultBean);
            }
            try {
                this.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Created with no Looper argument, so it uses the Looper of the thread that builds the
     * activity. TaskThread's message is therefore handled on that thread.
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
}

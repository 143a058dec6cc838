/*
 * Runs one file download per instance through ReadPre and reports its progress. Its static entry
 * points send START, PAUSE and STOP intents to DownloadService, which owns the instances.
 * downloadUrl first stores the bean under its url in downBeans and sets the static context and
 * access_id, and only then starts the service. When the download succeeds, callBack takes the bean
 * back out, writes state 2 and the on-disk size through DownLoadSqlite and broadcasts completion.
 * Each instance tracks one url in fileurl with a two-value state, and progress is also cached as a
 * percentage under the url in SharePreUtils.
 */
package com.rallelix.dushu.download;

import android.content.Context;
import android.content.Intent;

import com.draralor.net.callback.GActivityCallback;
import com.draralor.utils.FileUtils;
import com.draralor.utils.LogUtils;
import com.draralor.utils.SharePreUtils;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.MyApp;
import com.rallelix.dushu.bean.DownLoadBean;
import com.rallelix.dushu.callback.MyProgressCallBack;
import com.rallelix.dushu.pre.ReadPre;
import com.rallelix.dushu.utils.BroadCastUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

public class DownloadUtils implements GActivityCallback {
    /**
     * Static fields are shared by all instances, so downloadUrl called again replaces context and
     * user for every download in progress. Each download's bean is kept by its url.
     */
    public static Context context;
    public static String access_id ="";
    private static final int NOMARL= 11;
    private static final int DOWNLOADING = 12;
    /**
     * Only NOMARL and DOWNLOADING are used; DOWNLOADING blocks a repeat start of the same url and
     * is required before a pause takes effect.
     */
    private int state =  NOMARL;
    ReadPre pre;
    String fileurl;
    /**
     * Handle returned by pre.download; cancel() is how pause and stop halt the transfer.
     */
    Callback.Cancelable cancelable;
    String downName;
    private DownLoadSqlite sqlite;
    public static Map<String, DownLoadBean> downBeans = Collections.synchronizedMap(new HashMap<String, DownLoadBean>());
    public DownloadUtils(){

    }
    /**
     * Creates ReadPre with this object as its callback; startDownLoad calls this on first use.
     */
    public void initUtils() {
        pre = new ReadPre(this);
    }

    public void startDownLoad(String url,String name){
            // Starts when the url differs from the current one or nothing is downloading; a second
            // start for the url already downloading is ignored.
            if(url!=null &&(fileurl == null || !fileurl.equals(url)||state != DOWNLOADING)) {
                if(pre == null)
                    initUtils();
                downName = name;
                fileurl = url;
                state = DOWNLOADING;
                // The target path comes from FileUtils.getHashPath(url), the same path onSuccess
                // measures the file size from.
                cancelable = pre.download(FileUtils.getHashPath(url), url,callBack);
            }

    }
    public void pauseDownLoad(String url){
            // Pauses only the url this instance is currently downloading; any other url, or an
            // idle instance, is ignored and no pause broadcast is sent.
            if(url!=null && state ==DOWNLOADING && fileurl != null&&fileurl.equals(url) &&  cancelable != null){
                cancelable.cancel();
                state = NOMARL;
                DownReceUtils.downPause(fileurl);
            }
    }
    /**
     * Cancels whatever url is running and resets state, but sends no broadcast and keeps fileurl.
     */
    public void stopDownLoad(){
            if(cancelable != null){
                cancelable.cancel();
            }
        state = NOMARL;

    }

    /**
     * Result callbacks for the download started in startDownLoad; they read fileurl and downName
     * from this instance.
     */
    MyProgressCallBack<File> callBack = new MyProgressCallBack<File>() {
        @Override
        public void onSuccess(File result) {
            super.onSuccess(result);
            // The helper is built from the static context, which downloadUrl sets before the
            // service starts the download.
            if(sqlite == null){
                sqlite = new DownLoadSqlite(context);
            }
            long fileSize = new File(FileUtils.getHashPath(fileurl)).length();
            // remove both fetches and forgets the bean, so it is written to the database once; a
            // url with no stored bean skips the update but still broadcasts completion.
            DownLoadBean downBean = downBeans.remove(fileurl);
            if(downBean !=null) {
                // Writes down_state 2 with the size measured from the file on disk, not the size
                // reported while loading.
                downBean.setDownloadState(2);
                downBean.setFileSize(fileSize);

                // DownChange is sent only when update found the database open.
                if(sqlite.updDownLoadById(downBean, access_id)){
                    BroadCastUtils.DownChange(context);
                }
            }
            DownReceUtils.downComplete(fileurl,downName);
            LogUtils.e("onSuccess"+fileurl);
            UIUtils.showToastSafe(downName+"下载完成");
            // Caches 100 under the url so readers of the percentage cache see the file as
            // complete.
            SharePreUtils.getUtils().putIntCache(fileurl,100);
            // Clearing state and fileurl lets this instance start this or another url again.
            state = NOMARL;
            fileurl = null;
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            super.onError(ex, isOnCallback);
            DownReceUtils.downError(fileurl);
            LogUtils.e("onError"+fileurl);
            state = NOMARL;
            fileurl = null;
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            super.onLoading(total, current, isDownloading);
            LogUtils.e("onLoading"+fileurl+"--"+current+"/"+total);
            // Skips the percentage when total is 0, which would divide by zero; for example
            // current 512 of total 2048 stores 25. The progress broadcast is sent either way.
            if(total != 0)
            SharePreUtils.getUtils().putIntCache(fileurl, (int) (100*current/total));
            DownReceUtils.downProgress(fileurl,current,total);
        }

        // Cancellation only logs; pauseDownLoad and stopDownLoad, which cancel, reset state
        // themselves.
        @Override
        public void onCancelled(Callback.CancelledException cex) {
            super.onCancelled(cex);
            LogUtils.e("onCancelled"+fileurl);
        }
    };

    /**
     * Entry point for a new download: onSuccess needs the bean stored here under bean.getUrl() and
     * the context set here.
     */
    public static void downloadUrl(Context contxt,String access,DownLoadBean bean){
        downBeans.put(bean.getUrl(), bean);
        context = contxt;
        access_id = access;
            Intent intent = new Intent(MyApp.getApplication(), DownloadService.class);
            intent.putExtra("data", DownloadService.START);
            intent.putExtra("name", bean.getTitle());
            intent.putExtra("url", bean.getUrl());
            MyApp.getApplication().startService(intent);

    }

    /**
     * Sends only the url; the service acts only when it already holds a DownloadUtils for that
     * url.
     */
    public static void pauseDown(String url){
        Intent intent = new Intent(MyApp.getApplication(), DownloadService.class);
        intent.putExtra("data", DownloadService.PAUSE);
        intent.putExtra("url", url);
        MyApp.getApplication().startService(intent);
    }
    /**
     * Asks the service to stop every download it holds.
     */
    public static void stopDown(){
            Intent intent = new Intent(MyApp.getApplication(), DownloadService.class);
            intent.putExtra("data", DownloadService.STOP);
            MyApp.getApplication().startService(intent);
    }

    /**
     * Empty, like the other GActivityCallback methods below; download results go to callBack,
     * which is passed to pre.download.
     */
    @Override
    public void onResult(int resultCode, Object... obj) {

    }
    @Override
    public void success(Object obj, int requestCode) {

    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {

    }

    @Override
    public void onNetStart() {

    }

    @Override
    public void onNetFinish() {

    }
}

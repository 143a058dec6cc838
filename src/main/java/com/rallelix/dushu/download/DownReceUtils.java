/*
 * Reports download events to the rest of the app as broadcasts with action flag, sent from the
 * application context. Every intent carries an int under "data" naming the event (COMPLETE, ERROR,
 * PROGRESS or PAUSE) and the download url under "url". Completion adds "name", and progress adds
 * "current" and "total" as longs. Receivers should switch on "data" first, then read only the
 * extras that event sets.
 */
package com.rallelix.dushu.download;

import android.content.Intent;

import com.rallelix.dushu.MyApp;

public class DownReceUtils {
    public static final String flag = "com.app.dushu";
    public static final int COMPLETE = 11;//完成
    public static final int ERROR = 12;//错误
    public static final int PROGRESS = 13; //下载进度中
    public static final int PAUSE = 14;//暂停

    /**
     * 下载完成
     */
    public static void downComplete(String url,String downName){
        Intent intent = new Intent();
        intent.putExtra("data", COMPLETE);
        intent.putExtra("name", downName);
        intent.putExtra("url", url);
        intent.setAction(flag);
        MyApp.getApplication().sendBroadcast(intent);
    }


    /**
     * 下载暂停
     */
    public static void downPause(String url){
        Intent intent = new Intent();
        intent.putExtra("data", PAUSE);
        intent.putExtra("url", url);
        intent.setAction(flag);
        MyApp.getApplication().sendBroadcast(intent);

    }


    public static void downError(String url) {
        Intent intent = new Intent();
        intent.putExtra("data", ERROR);
        intent.putExtra("url", url);
        intent.setAction(flag);
        MyApp.getApplication().sendBroadcast(intent);
    }

    /**
     * current and total are passed on as given; no percentage is worked out here.
     */
    public static  void downProgress(String url,long current , long total){
        Intent intent = new Intent();
        intent.putExtra("data", PROGRESS);
        intent.putExtra("url", url);
        intent.putExtra("current", current);
        intent.putExtra("total", total);
        intent.setAction(flag);
        MyApp.getApplication().sendBroadcast(intent);

    }


}

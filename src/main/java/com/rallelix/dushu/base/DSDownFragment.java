/*
 * Fragment base that turns download broadcasts into per-file callbacks. regist listens for the
 * "com.app.dushu" action, switches on the int "data" extra, and passes the "url" extra to an empty
 * hook that a subclass overrides. unRegisterReceiver releases the listener again.
 */
package com.rallelix.dushu.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.draralor.utils.LogUtils;

public class DSDownFragment extends DSFragment {
    BroadcastReceiver receiver;

    public void regist() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing data extra defaults to 0 and, like any code outside 11 to 14, matches
                // no case and is dropped.
                int receiver = intent.getIntExtra("data", 0);
                switch (receiver) {
                    case 11://下载结束
                        LogUtils.e("下载成功");
                        fileDownSuccess(intent.getStringExtra("url"));
                        break;
                    case 12:// 下载失败
                        LogUtils.e("下载失败");
                        fileDownError(intent.getStringExtra("url"));
                        break;
                    case 13:
                        // Absent current or total extras arrive as 0, so a progress update can
                        // report a total of 0.
                        fileDownProgress(intent.getStringExtra("url"), intent.getLongExtra("current", 0), intent.getLongExtra("total", 0));
                        break;
                    case 14://下载暂停
                        LogUtils.e("下载暂停");
                        fileDownPause(intent.getStringExtra("url"));
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.app.dushu");
        //注册广播接受者
        context.registerReceiver(receiver, filter);
    }

    //************广播回调*************

    //文件下载结束
    public void fileDownSuccess(String url) {

    }

    //文件下载失败
    public void fileDownError(String url) {

    }

    //文件下载暂停
    public void fileDownPause(String url) {

    }

    //文件下载进度
    public void fileDownProgress(String url, long current, long total) {
    }

    /**
     * Does nothing unless regist has run; it unregisters through getContext, while regist
     * registered through the inherited context.
     */
    protected void unRegisterReceiver() {
        if (receiver != null) {
            getContext().unregisterReceiver(receiver);
        }
    }
}

/*
 * Base activity that adds three services on top of DSActivity: it restarts PlayService when
 * AppCache holds none, asks for external storage read and write permission with a rationale
 * dialog, and turns download status broadcasts into hook calls. The permission result lands in
 * canDown, which stays false until the grant is confirmed. requestPermiss must run before any
 * permission callback, since the dialog and both callbacks use the activity it stores. regist()
 * and unRegisterReceiver() share the receiver field, so removal does something only after
 * registration.
 */
package com.rallelix.dushu.base;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.draralor.utils.LogUtils;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.application.AppCache;
import com.rallelix.dushu.service.PlayService;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class DSVideoActivity extends DSActivity {
    /**
     * Null until regist() runs; each call to regist() replaces it, and unRegisterReceiver only
     * removes the receiver held here.
     */
    BroadcastReceiver receiver;
    /**
     * Set only by requestPermiss; the rationale dialog and both permission callbacks read it.
     */
    private Activity activity;
    /**
     * Becomes true only after onSucceed confirms the grant a second time; onFailed sets it back to
     * false.
     */
    public boolean canDown = false;

    @Override
    protected boolean checkServiceAlive() {
        if (AppCache.getPlayService() == null) {
            AppCache.clearStack();//退出所有页面
            startService();
            return false;
        }
        return true;
    }

    /**
     * 权限申请说明对话框
     */
    private RationaleListener mRationaleListener = new RationaleListener() {

        // The dialog is built on the stored activity, so requestPermiss must already have set it;
        // each button closes the dialog before it resumes or cancels the request.
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            // 友好地警告用户为什么要使用权限。
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("友好提醒") // 设置提示的title。
                    .setMessage("不能读取文件，您就不能下载啦，请把权限给我吧！") // 权限询问的内容。
                    .setPositiveButton("好，给你", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.resume(); // 重新执行。
                        }
                    })
                    .setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.cancel();//取消执行并回调onFailed
                        }
                    }).show();
        }
    };

    /**
     * 权限申请返回事件
     */
    public PermissionListener listener1 = new PermissionListener() {
        // The granted list is checked again before downloads are enabled; if that check fails,
        // canDown keeps its old value and refuse(activity) runs.
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // 权限申请成功回调。
            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
            if (AndPermission.hasPermission(activity, grantPermissions)) {
                canDown = true;
            } else {
                refuse(activity);
            }
        }

        // Always shows the toast and clears canDown; refuse(activity) runs only when some denied
        // permission can no longer be asked for.
        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调。
            UIUtils.showToastSafe("您拒绝了读取手机文件权限，请到设置里面开启");
            canDown = false;
            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
            if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
                refuse(activity);
            }
        }
    };

    /**
     * 请求权限
     */
    public void requestPermiss(Activity act) {
        // The activity is stored before the request starts because the callbacks read it. Request
        // code 1000 comes back as requestCode in listener1, and read and write storage are asked
        // for in one request.
        activity = act;
        // 申请多个权限。
        AndPermission.with(this)
                .requestCode(1000)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(listener1)
                .rationale(mRationaleListener)
                .start();
    }

    /**
     * Overload of Context.startService(Intent) that targets PlayService.
     */
    private void startService() {
        Intent intent = new Intent(this, PlayService.class);
        startService(intent);
    }

    public void regist() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing status extra becomes 0, which matches no case, so such broadcasts are
                // ignored.
                int data = intent.getIntExtra("data", 0);
                String url = intent.getStringExtra("url");
                // The codes map as 11 success, 12 error, 13 progress and 14 pause; any other value
                // does nothing.
                switch (data) {
                    case 14:
                        LogUtils.e("下载暂停");
                        fileDownPause(url);
                        break;
                    case 13:
                        // Values pass through unchanged, e.g. current 512 and total 2048 reach
                        // fileDownProgress as they are; missing extras arrive as 0, so an override
                        // that divides by total must allow for 0.
                        long current = intent.getLongExtra("current", 0);
                        long total = intent.getLongExtra("total", 0);
                        fileDownProgress(url, current, total);
                        break;
                    case 12:
                        LogUtils.e("下载失败");
                        //下载失败
                        fileDownError(url);
                        break;
                    case 11:
                        LogUtils.e("下载成功");
                        fileDownSuccess(url);
                        break;
                }
            }
        };
        // Only broadcasts with exactly this action reach the receiver.
        IntentFilter filter = new IntentFilter("com.app.dushu");
        registerReceiver(receiver, filter);
    }

    /**
     * 下载完成
     */
    public void fileDownSuccess(String url) {
    }

    /**
     * @param url 下载失败
     */
    public void fileDownError(String url) {
    }

    /**
     * @param url 暂停
     */
    public void fileDownPause(String url) {

    }

    /**
     * 下载进度
     */
    public void fileDownProgress(String url, long current, long total) {

    }

    protected void unRegisterReceiver() {
        // Skipped when regist() never ran, since the field is still null.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}

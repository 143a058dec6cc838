/*
 * Base activity that ties screens to the shared PlayService and to download-status broadcasts.
 * initService either attaches this activity as the player-event listener on the service already
 * held in AppCache, or starts the service and binds to it; PlayServiceConnection then stores the
 * instance in AppCache and attaches the listener. checkNetwork, checkNoThreaNetwork and
 * loadCheckNet ask for confirmation before playing or downloading over mobile data, and a
 * confirmation is saved in Preferences. requestPermiss asks for storage permissions and sets
 * canDown. regist routes download broadcasts to the fileDown hooks, and the player and download
 * hooks are left empty for subclasses to override.
 */
package com.rallelix.dushu.base;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.draralor.net.callback.GActivityCallback;
import com.draralor.utils.LogUtils;
import com.draralor.utils.NetUtils;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.application.AppCache;
import com.rallelix.dushu.callback.OneOperaClick;
import com.rallelix.dushu.model.Music;
import com.rallelix.dushu.service.OnPlayerEventListener;
import com.rallelix.dushu.service.PlayService;
import com.rallelix.dushu.utils.Preferences;
import com.rallelix.dushu.utils.SystemUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class DSMediaActivity extends DSActivity implements GActivityCallback, OnPlayerEventListener {


    /**
     * playerEventListener is set first so that PlayServiceConnection can attach it once binding
     * finishes. When checkServiceAlive returns false, it has already cleared the AppCache stack
     * and started the service. The binding then arrives asynchronously, so getPlayService throws
     * until AppCache holds the instance.
     */
    public void initService() {
        playerEventListener = this;
        boolean isAlive = checkServiceAlive();
        if (isAlive) {
            getPlayService().setOnPlayEventListener(this);
        } else {
            bindService();
        }
    }

    /**
     * Delegates to SystemUtils.formatTime with a minutes:seconds pattern.
     */
    public String formatTime(long duration) {
        return SystemUtils.formatTime("mm:ss", duration);
    }


    /**
     * Handed to PlayService when the connection completes; it stays null until initService runs.
     */
    private OnPlayerEventListener playerEventListener;
    /**
     * Set by requestPermiss and read by the rationale dialog and the permission callbacks, so
     * requestPermiss must run before those callbacks fire.
     */
    private Activity activity;
    /**
     * BIND_AUTO_CREATE creates the service if it is not running. Each call stores a new
     * connection, so desUnregistbind can only unbind the most recent one.
     */
    public void bindService() {
        Intent intent = new Intent();
        intent.setClass(context, PlayService.class);
        mPlayServiceConnection = new PlayServiceConnection();
        context.bindService(intent, mPlayServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Reads from AppCache instead of a field, so every screen shares one instance. It throws
     * instead of returning null, so call it only after checkServiceAlive has returned true or the
     * binding has connected.
     */
    @Override
    protected PlayService getPlayService() {
        PlayService service = AppCache.getPlayService();
        if (service == null) {
            throw new NullPointerException("play service is null");
        }
        return service;
    }

    /**
     * The activity is stored before the request starts because the dialog and listener1 need it.
     * Results go to listener1, and when a rationale is due, mRationaleListener shows its dialog
     * first.
     */
    public void requestPermiss(Activity activity) {
        this.activity = activity;
        AndPermission.with(this)
                .requestCode(1000)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(listener1)
                .rationale(mRationaleListener)
                .start();
    }


    /**
     * 显示拒绝时提示对话框。
     */
    private RationaleListener mRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            // 这里使用一个Dialog询问用户是否继续授权。
            new android.support.v7.app.AlertDialog.Builder(activity)
                    .setTitle("友好提醒")
                    .setMessage("不能读取文件，您就不能下载啦，请把权限给我吧！")
                    .setPositiveButton("好，给你", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 如果用户继续：
                            dialog.cancel();
                            // Resumes the paused permission request so the system prompt appears
                            // again.
                            rationale.resume();
                        }
                    }).setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 如果用户中断：
                    dialog.cancel();
                    // Cancels the pending request instead of asking again.
                    rationale.cancel();
                }
            }).show();
        }
    };
    /**
     * onSucceed re-checks the grant with hasPermission and calls refuse(activity) if the check
     * fails. canDown becomes true only when the permissions are actually held.
     */
    public PermissionListener listener1 = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            // 权限申请成功回调。
            if (AndPermission.hasPermission(activity, grantedPermissions)) {
                canDown = true;
            } else {
                refuse(activity);
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调。
            UIUtils.showToastSafe("您拒绝了读取手机文件权限，请到设置里面开启");
            canDown = false;
            // refuse runs only when the user chose never to be asked again; a plain denial ends
            // with the toast and canDown set to false.
            if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
                refuse(activity);
            }
        }
    };


    /**
     * Compares className with the fully qualified class name of the top activity in the most
     * recent task. For example, "a.b.MainActivity" matches only if that exact class is on top. A
     * null context or an empty name returns false, and on newer Android versions getRunningTasks
     * may report only the caller's own tasks.
     */
    public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName()))
                return true;
        }
        return false;
    }


    /**
     * Has side effects: when no service is cached, it clears the AppCache stack and starts
     * PlayService, then returns false so the caller binds to get the instance.
     */
    @Override
    protected boolean checkServiceAlive() {
        if (AppCache.getPlayService() == null) {
            AppCache.clearStack();
            startService();
            return false;
        }
        return true;
    }


    /**
     * An explicit start keeps the service running after its bindings are released.
     */
    private void startService() {
        Intent intent = new Intent(this, PlayService.class);
        startService(intent);
    }

    /**
     * Returns true at once when not on mobile data or when mobile playback was already allowed.
     * Otherwise it shows a confirmation dialog; OK saves the choice, calls
     * oneOperaClick.opera(music) and sets isplay. On the main thread the dialog does not block, so
     * playback goes through opera rather than through the return value.
     */
    public boolean checkNetwork(Music music, OneOperaClick oneOperaClick) {
        this.oneOperaClick = oneOperaClick;
        boolean mobileNetworkPlay = Preferences.enableMobileNetworkPlay();
        // network types 3 and 2 are mobile connections
        if ((NetUtils.getNetworkType(this) == NetUtils.NETTYPE_MOBILE
                || NetUtils.getNetworkType(this) == NetUtils.NETTYPE_MOBILE_WAP)
                && !mobileNetworkPlay) {
            // On a thread without a Looper, one is prepared so the dialog can be built.
            // Looper.loop below then blocks this thread until onDismiss quits it, so the return
            // value reflects the user's choice.
            final boolean ownLooper = Looper.myLooper() == null;
            if (ownLooper) {
                Looper.prepare();
            }
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle(R.string.tips);
            dialogBuilder.setMessage(R.string.play_tips);
            dialogBuilder.setPositiveButton(R.string.play_tips_sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Preferences.saveMobileNetworkPlay(true);
                    // Calls the stored field, which the line above set from the parameter.
                    DSMediaActivity.this.oneOperaClick.opera(music);
                    isplay = true;
                }
            });
            // Close only dismisses the dialog and leaves isplay unchanged.
            dialogBuilder.setNegativeButton(R.string.close, null);
            Dialog dialog = dialogBuilder.create();
            // Only outside touches are ignored; the buttons still dismiss the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (ownLooper) {
                        // Quitting ends the loop started by Looper.loop below, which lets
                        // checkNetwork return on that thread.
                        Looper.myLooper().quit();
                    }
                }
            });
            dialog.show();
            if (ownLooper) {
                Looper.loop();
            }

        } else {
            isplay = true;
        }
        return isplay;
    }

    private OneOperaClick oneOperaClick;

    /**
     * Same check as checkNetwork but with no Looper handling, so it needs a thread that already
     * has one. isplay is reset first, so without saved consent on mobile data it returns false at
     * once.
     */
    public boolean checkNoThreaNetwork(Music music, OneOperaClick oneOperaClick) {
        this.oneOperaClick = oneOperaClick;
        boolean mobileNetworkPlay = Preferences.enableMobileNetworkPlay();
        if ((NetUtils.getNetworkType(this) == NetUtils.NETTYPE_MOBILE
                || NetUtils.getNetworkType(this) == NetUtils.NETTYPE_MOBILE_WAP)
                && !mobileNetworkPlay) {
            isplay = false;
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle(R.string.tips);
            dialogBuilder.setMessage(R.string.play_tips);
            dialogBuilder.setPositiveButton(R.string.play_tips_sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Preferences.saveMobileNetworkPlay(true);
                    DSMediaActivity.this.oneOperaClick.opera(music);
                    isplay = true;
                }
            });
            dialogBuilder.setNegativeButton(R.string.close, null);
            Dialog dialog = dialogBuilder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        } else {
            isplay = true;
        }
        return isplay;
    }

    /**
     * Written by the dialog listeners and the no-dialog branches; nothing shown here resets
     * isdown.
     */
    boolean isplay = false;
    boolean isdown = false;

    /**
     * Download version of the check, with no callback: OK only saves the choice and sets isdown,
     * so the caller must check again to start the download.
     */
    public boolean loadCheckNet() {
        boolean mobileNetworkPlay = Preferences.enableMobileNetworkPlay();
        if ((NetUtils.getNetworkType(this) == NetUtils.NETTYPE_MOBILE
                || NetUtils.getNetworkType(this) == NetUtils.NETTYPE_MOBILE_WAP)
                && !mobileNetworkPlay) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setTitle(R.string.tips);
            dialogBuilder.setMessage(R.string.download_tips);
            dialogBuilder.setPositiveButton(R.string.download_tips_sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Preferences.saveMobileNetworkPlay(true);
                    isdown = true;
                }
            });
            dialogBuilder.setNegativeButton(R.string.close, null);
            Dialog dialog = dialogBuilder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            isdown = true;
        }
        return isdown;
    }

    /**
     * Kept so that unRegisterReceiver can remove it; each regist call replaces it.
     */
    BroadcastReceiver receiver;
    /**
     * Set only by listener1: true once the storage permissions are confirmed, false after a
     * denial.
     */
    public boolean canDown = false;

    /**
     * Listens on context for the action "com.app.dushu". The int extra "data" picks the hook and
     * "url" names the download. A missing "data" defaults to 0, matches no case and is ignored.
     * For example, data=13, current=512, total=2048 calls fileDownProgress(url, 512, 2048).
     */
    public void regist() {

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int data = intent.getIntExtra("data", 0);
                // 11 success, 12 error, 13 progress, 14 pause
                switch (data) {
                    case 11: {
                        LogUtils.e("下载成功");
                        fileDownSuccess(intent.getStringExtra("url"));
                        break;
                    }
                    case 12: {
                        LogUtils.e("下载失败");
                        fileDownError(intent.getStringExtra("url"));
                        break;
                    }
                    case 13: {
                        long current = intent.getLongExtra("current", 0);
                        long total = intent.getLongExtra("total", 0);
                        fileDownProgress(intent.getStringExtra("url"), current, total);
                        break;
                    }
                    case 14:
                        LogUtils.e("下载暂停");
                        fileDownPause(intent.getStringExtra("url"));
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.app.dushu");
        context.registerReceiver(receiver, filter);
    }

    /**
     * Empty hooks called by the receiver, meant to be overridden by subclasses.
     */
    public void fileDownSuccess(String url) {
    }

    public void fileDownError(String url) {
    }

    public void fileDownPause(String url) {
    }

    public void fileDownProgress(String url, long current, long total) {
    }


    /**
     * Player callbacks from PlayService, left as no-ops so subclasses override only the ones they
     * need.
     */
    @Override
    public void onPublish(int progress) {

    }

    @Override
    public void onChange(Music music) {

    }

    @Override
    public void onPlayerPause() {

    }

    @Override
    public void onPlayerResume() {

    }

    @Override
    public void onTimer(long remain) {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onMusicListUpdate() {

    }

    /**
     * Unbinds only if bindService has run; the receiver is left registered.
     */
    public void desUnregistbind()
    {
        if(mPlayServiceConnection!=null)
        unbindService(mPlayServiceConnection);

    }

    /**
     * The null check makes this a no-op when regist was never called.
     */
    protected void unRegisterReceiver() {
        if(receiver!=null)
        unregisterReceiver(receiver);

    }

    /**
     * Does nothing in this class; the listener stays attached to the service.
     */
    public void unOnPlayService()
    {

    }

    /**
     * Casts the binder to PlayService.PlayBinder, so it works only with the in-process
     * PlayService. It publishes the service to AppCache before attaching playerEventListener,
     * because getPlayService reads from AppCache.
     */
    private class PlayServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PlayService playService = ((PlayService.PlayBinder) service).getService();
            AppCache.setPlayService(playService);
            if (getPlayService() != null) {
                getPlayService().setOnPlayEventListener(playerEventListener);
            }
        }

        /**
         * A disconnect leaves both AppCache and the listener unchanged.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    private ServiceConnection mPlayServiceConnection;


}

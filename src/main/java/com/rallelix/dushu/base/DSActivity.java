/*
 * Common base for the app's activities: it joins ActivityStack in initialize, marks itself as the
 * app's current activity on every start, and answers any network callback failure with a toast.
 * Three optional broadcast receivers all listen for the same "Read" action, and each forwards a
 * data value of 1 to an empty refush hook that subclasses override. Permission helpers send both
 * immediate checks and system results into the permissionGranted and permissionRefuse hooks by
 * request code. Title helpers look up the title bar views each time they are called, and the
 * play-service helpers read the PlayService held in AppCache.
 */
package com.rallelix.dushu.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralor.BaseActivity;
import com.draralor.net.callback.GActivityCallback;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.MyApp;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.user.LoginActivity;
import com.rallelix.dushu.application.AppCache;
import com.rallelix.dushu.model.Music;
import com.rallelix.dushu.receiver.PhoneReceiver;
import com.rallelix.dushu.service.PlayService;
import com.rallelix.dushu.utils.ActivityStack;
import com.yanzhenjie.permission.AndPermission;

import java.util.UUID;

public class DSActivity extends BaseActivity implements GActivityCallback, ComponentCallbacks2 {
    TextView title_middle;
    TextView title_right;
    ImageView title_back_imag;
    /**
     * Unregistered in onDestroy when non-null; this class never assigns it itself.
     */
    PhoneReceiver phoneReceiver;

    BroadcastReceiver loginReceiver;
    BroadcastReceiver payReceiver;
    BroadcastReceiver downReceiver;
    /**
     * Holds whatever the last setPlayingMuic call stored, and stays null until then.
     */
    private Music playingMuic;

    public void registLogin() {
        // registLogin, registDown and registPay all filter on the same "Read" action, so once
        // several are registered, one broadcast with data 1 runs every matching refush hook.
        loginReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                int flag = intent.getExtras().getInt("data");
                // Any data value other than 1 is ignored.
                if (flag == 1)
                    refushLogin();
            }
        };
        IntentFilter filter = new IntentFilter("Read");
        //注册广播接受者
        context.registerReceiver(loginReceiver, filter);
    }

    public void registDown() {
        downReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                int flag = intent.getExtras().getInt("data");
                if (flag == 1)
                    refushDown();
            }
        };
        IntentFilter filter = new IntentFilter("Read");
        //注册广播接受者
        context.registerReceiver(downReceiver, filter);
    }

    public void registPay() {
        payReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                int flag = intent.getExtras().getInt("data");
                if (flag == 1)
                    refushPay();
            }
        };
        IntentFilter filter = new IntentFilter("Read");
        //注册广播接受者
        context.registerReceiver(payReceiver, filter);
    }

    /**
     * Empty hooks run by the matching receiver; a subclass overrides only the ones it registered
     * for.
     */
    public void refushLogin() {

    }

    public void refushDown() {

    }

    public void refushPay() {

    }


    @Override
    public void initialize() {
        // A subclass that overrides initialize has to call super, or this activity never enters
        // ActivityStack.
        ActivityStack.getScreenManager().pushActivity(this);
    }

    @Override
    public int setLayoutId() {
        return 0;
    }

    @Override
    public View setLayoutView() {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    public boolean isLogin(String accessid) {
        // An empty accessid counts as logged out: it opens LoginActivity and returns false. Any
        // other value returns true without opening anything.
        boolean islogin = true;
        if (accessid.equals("")) {
            gotoActivity(LoginActivity.class);
            islogin = false;
        }
        return islogin;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not just the first, so the most recently started activity is always
        // the one recorded.
        MyApp.getMyApplication().setMyCurrentActivity(this);

    }

    public void refuse(Activity activity) {
        // Passes this method's activity argument rather than this, so it can show the settings
        // dialog for a different activity.
        AndPermission.defaultSettingDialog(activity, 99)
                .setTitle("权限申请失败")
                .setMessage("您拒绝了我们必要的一些权限，已经没法愉快的玩耍了，请在设置中授权！")
                .setPositiveButton("好，去设置").show();
    }

    public void showRightIcon(int drawable) {
        // Reuses title_back_imag for the right-hand image, so after this call the field points at
        // the right icon and no longer at the back button.
        title_back_imag = (ImageView) findViewById(R.id.title_right_imag);
        title_back_imag.setImageResource(drawable);
    }

    public void showRightText(String title) {
        title_right = (TextView) findViewById(R.id.title_right_tv);
        title_right.setText(title);
    }

    public void setTitleText(String title) {

        // Looks up the views each time and makes the back image close this activity; a layout
        // without these ids makes the calls on them fail.
        title_back_imag = (ImageView) findViewById(R.id.title_back_imag);
        title_middle = (TextView) findViewById(R.id.title_middle_tv);
        title_middle.setText(title);
        title_back_imag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void backClick() {

        // Same back binding as setTitleText, for screens that set no title text.
        title_back_imag = (ImageView) findViewById(R.id.title_back_imag);
        title_back_imag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public Music getPlayingMuic() {
        return playingMuic;
    }

    public void setPlayingMuic(Music playingMuic) {
        this.playingMuic = playingMuic;
    }

    /**
     * 请求运行时权限
     *
     * @param requsetnum 请求码
     * @param permission 请求的权限，数组类型，可以一次请求多个
     * @return false不可使用该权限，true可使用该权限
     */
    public boolean requestPermit(int requsetnum, String... permission) {
        // Below Android M, permissions are granted at install time, so it returns true right away.
        // On M and above it starts the system request and returns false; the outcome arrives later
        // in onRequestPermissionsResult under requsetnum.
        boolean bo = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permission, requsetnum);
            bo = false;
        }
        return bo;
    }

    /**
     * 检查某一个权限
     */
    public void checkPermission(String perssion, final int request_code) {
        // Three outcomes: already granted, or running below M, calls permissionGranted right away.
        // Previously denied with a rationale due calls permissionRefuse without asking again.
        // Otherwise it asks the system and waits for the result callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, perssion) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this, perssion)) {
                    permissionRefuse(request_code);
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{perssion}, request_code);
                }
            } else {
                permissionGranted(request_code);
            }
        } else {
            permissionGranted(request_code);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result decides, so for a multi-permission request from requestPermit, the
        // others are not checked. An empty array, as when the request is interrupted, counts as a
        // refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionGranted(requestCode);
        } else {
            permissionRefuse(requestCode);
        }
    }

    /**
     * 权限通过
     *
     * @param request_code 请求码，可根据自己的需求打开同意申请
     */
    public void permissionGranted(int request_code) {

    }

    /**
     * 权限拒绝
     *
     * @param request_code 请求码，可根据自己的需求打开给与提示
     */
    public void permissionRefuse(int request_code) {

    }

    @Override
    public void success(Object obj, int requestCode) {
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        // Shows the same toast for every failed request, whatever the request code or the
        // isCancell value.
        UIUtils.showToastSafe("网络不稳定");
    }

    @Override
    public void onResult(int resultCode, Object... obj) {
    }

    @Override
    public void onNetStart() {

    }

    @Override
    public void onNetFinish() {

    }

    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String tmDevice, tmSerial, androidId;
        // Concatenating with "" turns a null result into the text "null", so hashCode never
        // receives null.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        // The ANDROID_ID hash forms the high 64 bits. The device id hash, shifted left 32, is ORed
        // with the SIM serial hash to form the low 64 bits. For hashes 1 and 2 the low half is
        // 0x0000000100000002. The same three inputs always give the same UUID string.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String deviceId = deviceUuid.toString();
        return deviceId;
    }

    /**
     * 判断Service是否活着
     */
    protected boolean checkServiceAlive() {
        // True only when AppCache currently holds a PlayService instance.
        if (AppCache.getPlayService() == null) {
            return false;
        }
        return true;
    }

    /**
     * 获取PlayService，为空时抛出异常
     */
    protected PlayService getPlayService() {
        PlayService playService = AppCache.getPlayService();
        if (playService == null) {
            // Fails fast with a message instead of returning null; callers that can't be sure the
            // service exists check checkServiceAlive first.
            throw new NullPointerException("play service is null");
        }
        return playService;
    }

    /**
     * Each unregist method only acts if its regist counterpart ran; calling one twice for a single
     * registration hands the same receiver to unregisterReceiver again.
     */
    public void unregistLogin() {
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }
    }

    public void unregistDown() {
        if (downReceiver != null) {
            unregisterReceiver(downReceiver);
        }
    }

    public void unregistPay() {
        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases only phoneReceiver; the receivers from the regist methods are released only
        // through their own unregist methods.
        if (phoneReceiver != null) {
            unregisterReceiver(phoneReceiver);
        }
    }
}

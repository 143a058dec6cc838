/*
 * Fragment counterpart of DSActivity, offering the same login broadcast hook, permission routing
 * and network failure toast. The login receiver listens for the "Read" action and calls
 * refushLogin when the data extra is 1. Permission requests go through the fragment itself, so
 * their results return to this class's onRequestPermissionsResult, which sends them on to the
 * empty permissionGranted and permissionRefuse hooks. Unlike the activity version, setTitleText
 * hides the back image instead of wiring it to close the screen.
 */
package com.rallelix.dushu.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralor.BaseFragment;
import com.draralor.net.callback.GActivityCallback;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.user.LoginActivity;
import com.rallelix.dushu.receiver.PhoneReceiver;
import com.yanzhenjie.permission.AndPermission;

public class DSFragment extends BaseFragment implements GActivityCallback {
    TextView title_middle;
    TextView title_right;
    ImageView title_back_imag;
    /**
     * Declared for parity with DSActivity; nothing in this class assigns or releases it.
     */
    PhoneReceiver phoneReceiver;
    BroadcastReceiver loginReceiver;

    public void registLogin() {
        loginReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // Any data value other than 1 is ignored.
                int flag = intent.getExtras().getInt("data");
                if (flag == 1)
                    refushLogin();
            }
        };
        IntentFilter filter = new IntentFilter("Read");
        //注册广播接受者
        context.registerReceiver(loginReceiver, filter);
    }

    public void refushLogin() {

    }


    public void refuse() {
        // Passes the fragment itself as the source of the settings dialog, using the same request
        // code 99 as DSActivity.refuse.
        AndPermission.defaultSettingDialog(this, 99)
                .setTitle("权限申请失败")
                .setMessage("您拒绝了我们必要的一些权限，已经没法愉快的玩耍了，请在设置中授权！")
                .setPositiveButton("好，去设置").show();
    }

    public void unregistLogin() {
        if (loginReceiver != null) {
            // Registered through the inherited context but unregistered through the host activity,
            // so this needs the fragment to still be attached.
            getActivity().unregisterReceiver(loginReceiver);
        }
    }


    public void setTitleText(String title) {
        title_back_imag = (ImageView) findView(R.id.title_back_imag);
        title_middle = (TextView) findView(R.id.title_middle_tv);
        title_middle.setText(title);
        // Fragment screens get no back action: the back image is removed from layout entirely
        // rather than bound to finish.
        title_back_imag.setVisibility(View.GONE);
    }

    public void showRightIcon(int drawable) {
        // Shares title_back_imag with setTitleText, so whichever of the two runs last decides
        // which view the field points to.
        title_back_imag = (ImageView) findView(R.id.title_right_imag);
        title_back_imag.setImageResource(drawable);
    }

    /**
     * 请求运行时权限
     *
     * @param requsetnum 请求码
     * @param permission 请求的权限，数组类型，可以一次请求多个
     * @return false不可使用该权限，true可使用该权限
     */
    public boolean requestPermit(int requsetnum, String... permission) {
        boolean bo = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Uses the fragment's requestPermissions, so the result comes to this fragment's
            // onRequestPermissionsResult and not only to the host activity. Below M it returns
            // true without asking.
            requestPermissions(permission, requsetnum);
            bo = false;
        }
        return bo;
    }


    @Override
    public int setLayoutId() {
        return 0;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData(View view) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 0 is the value of PackageManager.PERMISSION_GRANTED. Only the first result is checked,
        // and an empty array counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == 0) {
            permissionGranted(requestCode);
        } else {
            permissionRefuse(requestCode);
        }
    }

    public boolean isLogin(String accessid) {
        boolean islogin = true;
        // An empty accessid opens LoginActivity and returns false; any other value returns true.
        if (accessid.equals("")) {
            gotoActivity(LoginActivity.class);
            islogin = false;
        }
        return islogin;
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
        // The same toast for every failure, cancelled or not.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

/*
 * Shows and edits the signed-in user's profile. initView reads the avatar and name from the
 * launching Intent and the stored ids from shared preferences, then asks for the phone-state
 * permission whose grant supplies the device id. Row clicks open the nickname or password screen,
 * start a camera or gallery capture with crop, or confirm logout. A cropped image is shown at once
 * and uploaded through UserPre, and request outcomes reach success or onFaild keyed by request
 * code. Logout clears the stored session, broadcasts a user change and opens LoginActivity, while
 * the UMAuthListener callbacks receive the third-party logout result.
 */
package com.rallelix.dushu.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.LogUtils;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.base.DSPhotoActivity;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.pre.UserPre;
import com.rallelix.dushu.share.ShareUtils;
import com.rallelix.dushu.utils.ActionDiaUtil;
import com.rallelix.dushu.utils.BroadCastUtils;
import com.rallelix.dushu.utils.CircleImageView;
import com.rallelix.dushu.utils.CircleTransform;
import com.rallelix.dushu.utils.ImageUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.WinDialog;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.TResult;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.util.List;
import java.util.Map;

public class UserMessageActivity extends DSPhotoActivity implements UMAuthListener {
    @Bind(R.id.cir_head)
    CircleImageView cir_head;
    @Bind(R.id.tv_username)
    TextView tv_username;
    /**
     * username mirrors the displayed name and is replaced by the nickname screen's result;
     * headpath holds the path of the last cropped image that was uploaded.
     */
    private String username, headpath;
    private UserPre pre;
    /**
     * access_id and uniqueCode are read from preferences in both initView and onResume and are
     * passed with each UserPre call.
     */
    private String access_id;
    /**
     * deviceId stays null until the phone-state permission is granted; logOut passes it as it is.
     */
    private String deviceId;
    private String uniqueCode;
    /**
     * canLogin gates logOut: it starts true, is cleared when the permission request fails, and is
     * set again when it succeeds.
     */
    private boolean canLogin = true;

    @Override
    public int setLayoutId() {
        return R.layout.activity_usermessage;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading again here means that ids written to preferences while this screen was in the
        // background are used by later requests.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.usermess));
        String head = getIntent().getStringExtra("head");
        username = getIntent().getStringExtra("username");
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        pre = new UserPre(this);
        // With neither extra present the screen finishes and opens login, but finish does not end
        // this method, so the code below still runs with empty defaults.
        if (head == null && username == null) {
            finish();
            gotoActivity(LoginActivity.class);
        }
        if (head == null) {
            head = "";
        }
        if (username == null) {
            username = "";
        }
        if (!head.equals("")) {
            // A value containing "http" anywhere is loaded as it stands, while anything else, such
            // as "u12.jpg", is appended to a fixed base address; both are cropped to a circle, and
            // an empty value shows the bundled placeholder.
            if(head.contains("http")){
                ImageUtils.ShowImagCrop(context, head, cir_head, new CircleTransform());
            }else{
                ImageUtils.ShowImagCrop(context, "http://www.images.example/"+head, cir_head, new CircleTransform());

            }
        } else {
            cir_head.setImageResource(R.drawable.no_touxiang);
        }
        if (!username.equals("")) {
            tv_username.setText(username);
        } else {
            tv_username.setText("暂无昵称");
        }
        requestPermiss();

    }
    /**
     * Request code 1000 goes to AndPermission, results arrive in listener1, and mRationaleListener
     * is asked whenever an explanation should be shown first.
     */
    public void requestPermiss(){
        AndPermission.with(this)
                .requestCode(1000)
                .permission("android.permission.READ_PHONE_STATE")
                .callback(listener1)
                .rationale(mRationaleListener)
                .start();
    }
    @OnClick(R.id.linear_nicheng)
    public void nicheng(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("username",username);
        // Request code 100 pairs with the branch in onActivityResult that reads the returned name.
        gotoActivityForResult(ChangeNameActivity.class,bundle,100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 99 repeats the permission request whatever its result code
        // is.
        if(requestCode==99){
            requestPermiss();
        }
        // The nickname screen (request code 100) returns the new name.
        if(requestCode==100&&data!=null){
            // resultCode is not checked, so any returned Intent replaces the name, and an Intent
            // without the extra sets it to null.
            username = data.getStringExtra("username");
            tv_username.setText(username);
        }

    }

    @OnClick(R.id.linear_changpwd)
    public void changePwd(View view) {
        gotoActivity(ChangePwdActivity.class);
    }

    @OnClick(R.id.linear_header)
    public void head(View view) {
        // initPhoto runs each time before the chooser appears, and both choices then pass the
        // inherited compressConfig, imageUri and cropOptions.
        initPhoto();
        ActionDiaUtil.showBottom(context, getResources().getString(R.string.paizhao),
                getResources().getString(R.string.album), new OnCommonDiaClick() {
                    @Override
                    public void onleftClick() {
                        // The left button captures from the camera and the right one picks from
                        // the gallery; both enable compression and crop, and the outcome arrives
                        // in takeSuccess, takeFail or takeCancel.
                        TakePhoto takePhoto = getTakePhoto();
                        takePhoto.onEnableCompress(compressConfig, true);
                        takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);

                    }

                    @Override
                    public void onRightClick() {
                        TakePhoto takePhoto =getTakePhoto();
                        takePhoto.onEnableCompress(compressConfig, true);
                        takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);

                    }
                });
    }

    @OnClick(R.id.linear_logout)
    public void logout(View view) {
        WinDialog.showCommenDialog(context, getResources().getString(R.string.logouttishi),
                getResources().getString(R.string.wait), getResources().getString(R.string.sure),
                new OnCommonDiaClick() {
                    @Override
                    public void onleftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        // Confirming clears the local session without waiting for a server call,
                        // and the play service is then stopped only if it is alive and either
                        // playing or paused; finish inside toLogOut does not return early, so this
                        // check still runs.
                        toLogOut();
                        if(checkServiceAlive()){
                            if(getPlayService().isPlaying()||getPlayService().isPausing()){
                                getPlayService().stop();
                            }
                        }
                    }
                }, false);
    }
    /**
     * Acts only while canLogin is true, sending the stored access token together with access_id,
     * uniqueCode and deviceId to UserPre.loginOut.
     */
    public void logOut(){
        if(canLogin){
            showDialog();
            String access_token = SharePreferenceUtil.getSharedStringData(context, "access_token");
            showDialog();
            pre.loginOut(access_token,access_id,uniqueCode,deviceId,"YOUR_DSX_KEY","YOUR_DSX_SECRET");
        }
    }

    /* 裁切成功的回调 */
    @Override
    public void takeSuccess(TResult result) {
         // The cropped file is decoded and shown at once and then uploaded; the progress dialog
         // stays open until success or onFaild dismisses it.
         String path = result.getImage().getPath();
        Log.e("suss",result.getImage().getPath());
        // The size is logged in whole kilobytes by integer division, so 204800 bytes gives 200 and
        // 1023 bytes gives 0.
        long i = new File(path).length() / (1024);
        Log.e("Size",""+i);
        headpath = path;
        Bitmap bm = BitmapFactory.decodeFile(headpath);
        cir_head.setImageBitmap(bm);
        showDialog();
        pre.updUserInfo(access_id, uniqueCode, headpath, "");
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i("fail", "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        // Any failed request only closes the progress dialog and shows no message.
        dismissDialog();
    }

    @Override
    public void success(Object obj, int requestCode) {
        // The dialog is closed first for every request code, and both handled codes cast obj to
        // BaseBean, so they expect that type.
        dismissDialog();
        switch (requestCode) {
            // Code 15 shows the server message either way, and only on success notifies other
            // screens through the user-change broadcast.
            case 15:
                BaseBean baseBean = (BaseBean) obj;
                if (baseBean.isSuccess()) {
                    UIUtils.showToastSafe(baseBean.getMsg());
                    BroadCastUtils.UserChange(context);
                } else {
                    UIUtils.showToastSafe(baseBean.getMsg());
                }
                break;
            // On success, code 16 ends the third-party session by loginType, blanks the stored
            // session values, resets vipType to 0 and replaces this screen with login; on failure
            // it only shows the message.
            case 16:
                BaseBean baseBean1 = (BaseBean) obj;
                if (baseBean1.isSuccess()) {
                    String loginType = SharePreferenceUtil.getSharedStringData(this,"loginType");
                    if(loginType.equals("qq")){
                        ShareUtils.qqLogout(this,this);
                    }else{
                        ShareUtils.wxLogout(this,this);
                    }
                    SharePreferenceUtil.setSharedStringData(this, "access_token", "");
                    SharePreferenceUtil.setSharedStringData(this, "phone", "");
                    SharePreferenceUtil.setSharedStringData(this, "access_id", "");
                    SharePreferenceUtil.setSharedStringData(this, "userName", "");
                    SharePreferenceUtil.setSharedIntData(this, "vipType", 0);
                    BroadCastUtils.UserChange(context);
                    finish();
                    gotoActivity(LoginActivity.class);
                } else {
                    UIUtils.showToastSafe(baseBean1.getMsg());
                }
                break;
            default:
                break;
        }
    }
    /**
     * Ends the third-party session by the stored loginType, where any value other than "qq" takes
     * the second branch. It then blanks the stored credentials, including uniqueCode, resets
     * vipType to 0, broadcasts the change and opens login.
     */
    public void toLogOut(){
        String loginType = SharePreferenceUtil.getSharedStringData(this,"loginType");
        if(loginType.equals("qq")){
            ShareUtils.qqLogout(this,this);
        }else{
            ShareUtils.wxLogout(this,this);
        }
        SharePreferenceUtil.setSharedStringData(this, "access_token", "");
        SharePreferenceUtil.setSharedStringData(this, "phone", "");
        SharePreferenceUtil.setSharedStringData(this, "access_id", "");
        SharePreferenceUtil.setSharedStringData(this, "userName", "");
        SharePreferenceUtil.setSharedStringData(this, "uniqueCode", "");
        SharePreferenceUtil.setSharedIntData(this, "vipType", 0);
        BroadCastUtils.UserChange(context);
        finish();
        gotoActivity(LoginActivity.class);
    }


    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * Of the UMAuthListener callbacks only onComplete acts, and it just logs the returned map.
     */
    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        LogUtils.e("退出" + "onComplete" + map);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {

    }

    /**
     * When AndPermission asks for an explanation, this dialog lets the positive button resume the
     * request and the negative one cancel it.
     */
    private RationaleListener mRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            // 这里使用一个Dialog展示没有这些权限应用程序无法继续运行，询问用户是否开启权限；
            new AlertDialog.Builder(UserMessageActivity.this).setTitle("友好提醒")
                    .setMessage("没有获取设备信息，您就不能登录啦，请把获取设备权限给我吧！").setPositiveButton("好，给你", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    rationale.resume(); // 用户同意继续申请。
                }
            }).setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    rationale.cancel(); // 用户拒绝申请
                }
            }).show();
        }
    };
    /**
     * onSucceed still checks that the permissions are held before it reads the device id and sets
     * canLogin; otherwise it shows refuse.
     */
    public PermissionListener listener1 = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            if(AndPermission.hasPermission(UserMessageActivity.this, grantPermissions)){
                canLogin = true;
                deviceId = DSActivity.getDeviceId(context);
            }else{
                refuse(UserMessageActivity.this);
            }
        }

        @Override
        public void onFailed(int requestCode,@NonNull List<String> deniedPermissions) {
            // A denial shows a toast and blocks logOut, and refuse is also shown when the denial
            // is permanent.
            UIUtils.showToastSafe("您拒绝了获取设备id，请到设置里面开启");
            canLogin = false;
            if (AndPermission.hasAlwaysDeniedPermission(UserMessageActivity.this, deniedPermissions)) {
                refuse(UserMessageActivity.this);
            }
        }
    };





}

/*
 * Drives the login screen: phone-and-password login, QQ login through the Tencent SDK, WeChat
 * login through the UMeng share API, and links to registration and password recovery. initView
 * prefills the stored phone and requests phone-state and storage permissions. The permission
 * result sets canLogin and deviceId, which every login path then passes to UserPre. UserPre
 * replies through success, where the what code picks the handler: a login result saves the session
 * to shared preferences, may push the channel id, and ends in backHome. onActivityResult routes
 * SDK callbacks and results from the registration, recovery and binding screens.
 */
package com.rallelix.dushu.activity.user;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.LoginBean;
import com.rallelix.dushu.bean.UpdChannelbean;
import com.rallelix.dushu.pre.UserPre;
import com.rallelix.dushu.utils.ActivityStack;
import com.rallelix.dushu.utils.BroadCastUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：登录注册相关页面
 *
 */
public class LoginActivity extends DSActivity {
    /**
     * Session values copied from a successful login result before toShareValue saves them.
     * deviceId stays null until the permissions are actually granted.
     */
    private String token, phone, head, userName, access_id,deviceId;
    @Bind(R.id.et_telephone)
    EditText et_telephone;
    @Bind(R.id.et_pwd)
    EditText et_pwd;
    @Bind(R.id.tv_tologin)
    TextView tv_tologin;

    /**
     * Created anew on each QQ tap. onActivityResult and the QQ listeners read it, so they depend
     * on qqLogin having run first.
     */
    private Tencent mTencent;
    private UserInfo qqInfo;
    /**
     * Picks the branch taken by the result handlers and is saved by toShareValue. It starts as qq,
     * so the QQ branch of onActivityResult is active before any tap.
     */
    private String loginType = "qq";
    private String threeuserName;
    /**
     * Read once in initView. When it is empty, the result with code 12 skips the channel refresh.
     */
    private String channelId;
    /**
     * Set by loginListener from the QQ response and later reused as the third-party user name.
     */
    String openID;
    private String headImg;
    private String nickName;
    private UserPre pre;
    @Override
    public int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {

        // When the stored isLogin flag is false, this activity goes to ActivityStack's justPop and
        // then clearAllActivity runs. backHome checks the same flag.
        boolean isLogin = SharePreferenceUtil.getSharedBooleanData(context, "isLogin");
        if (!isLogin) {
            ActivityStack.getScreenManager().justPop(this);
            ActivityStack.getScreenManager().clearAllActivity();
        }

        pre = new UserPre(this);
        String phone = SharePreferenceUtil.getSharedStringData(context, "phone");
        channelId = SharePreferenceUtil.getSharedStringData(context, "channelId");
        if (!phone.equals("")) {
            et_telephone.setText(phone);
        }
        // Permissions are requested each time the view is set up; the outcome arrives in
        // listener1.
        requestPermiss();
    }
    /**
     * 动态权限
     */
    private boolean canLogin=true;
    public void requestPermiss() {
            // Request code 1000 tags this request. When the system reports that an explanation is
            // due, mRationaleListener runs before the system dialog.
            AndPermission.with(this).requestCode(1000).permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(listener1)
                    .rationale(mRationaleListener).start();

    }
    /**
     * The positive button resumes the pending permission request and the negative button cancels
     * it; both first close the dialog.
     */
    private RationaleListener mRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(LoginActivity.this);
            dialog.setTitle("友好提醒").setMessage("没有获取设备信息，您就不能登录啦，请把获取设备权限给我吧！").setPositiveButton("好，给你", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    rationale.resume();
                }
            }).setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    rationale.cancel();
                }
            }).show();
        }
    };
    public PermissionListener listener1 = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // Even on the success callback the permissions are checked again. The device id is
            // read only if all of them are really held; otherwise refuse runs.
            if (AndPermission.hasPermission(LoginActivity.this, grantPermissions)) {
                canLogin = true;
                deviceId = getDeviceId(context);
            } else {
                refuse(LoginActivity.this);
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            UIUtils.showToastSafe("您拒绝了获取设备id，请到设置里面开启");
            canLogin = false;
            // Every denial disables login. refuse runs only when a permission is marked
            // never-ask-again, because then the system dialog can no longer appear.
            if (AndPermission.hasAlwaysDeniedPermission(LoginActivity.this, deniedPermissions)) {
                refuse(LoginActivity.this);
            }
        }
    };
    @OnClick(R.id.tv_tologin)
    public void toLogin(View view) {
        // Does nothing while permissions are missing. The phone is checked before the password, so
        // an empty phone shows only the phone hint.
        if (canLogin) {
            String phone = et_telephone.getText().toString();
            String pwd = et_pwd.getText().toString();
            if (phone.equals("")) {
                UIUtils.showToastSafe(getResources().getString(R.string.phone_hint));
            } else if (pwd.equals("")) {
                UIUtils.showToastSafe(getResources().getString(R.string.pwd_hint));
            } else {

                    // The reply comes back through success or onFaild, and each of them starts
                    // with dismissDialog, closing the dialog opened here.
                    showDialog();
                    pre.Login(phone, pwd,deviceId, "password", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET");


            }
        }
    }

    @OnClick(R.id.tv_toreigist)
    public void regist(View view) {
        // Registration and password recovery both use request code 100, whose result returns a
        // phone number to prefill.
        gotoActivityForResult(RegistActivity.class, new Bundle(), 100);
    }

    @OnClick(R.id.tv_forgetpwd)
    public void forgetPwd(View view) {
        gotoActivityForResult(ForgetPwdActivity.class, new Bundle(), 100);
    }

    private String SCOPE = "all";

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        // Only the QQ flow handles its request code here. Every result is still forwarded to
        // UMShareAPI so the WeChat path started through it can complete.
        if (loginType.equals("qq")) {

            // QQ 登录请求码
            if (requestCode == 11101) {

                if (responseCode == RESULT_OK) {

                    // loginListener stores the openid and token on mTencent, and the UserInfo
                    // request that follows reads them through getQQToken.
                    Tencent.onActivityResultData(requestCode, responseCode, data, loginListener);
                    Tencent.handleResultData(data, loginListener);
                    UserInfo info = new UserInfo(LoginActivity.this, mTencent.getQQToken());
                    info.getUserInfo(userInfoListener);
                }
            }

        }
        UMShareAPI.get(LoginActivity.this).onActivityResult(requestCode, responseCode, data);
        // Returning with request code 99 starts the permission request again.
        if (requestCode == 99) {
            requestPermiss();
        }
        // Results with no data Intent bring no phone or flag, so they are skipped.
        if (data != null) {
            if (requestCode == 100) {
                String phone = data.getStringExtra("phone");
                et_telephone.setText(phone);
            }
            // Code 107 is the binding screen started from success. A flag of ok calls playPause on
            // any playing or paused audio and then closes the login screen.
            if (requestCode == 107) {
                String flag=data.getStringExtra("flag");
                if (flag.equals("ok")){
                    if (checkServiceAlive()) {
                        if (getPlayService().isPlaying()||getPlayService().isPausing()){
                            getPlayService().playPause();
                        }
                    }
                    finish();
                }

            }
        }
    }

    IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            // The response is read as JSON holding openid, access_token and expires_in. A missing
            // key stops the assignments at that point and only prints the stack trace.
            JSONObject jo = (JSONObject) o;
            Log.e("COMPLETE:", "qq login complete");

            try {
                openID = jo.getString("openid");
                String accessToken = jo.getString("access_token");
                String expires = jo.getString("expires_in");
                mTencent.setOpenId(openID);
                mTencent.setAccessToken(accessToken, expires);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(getApplicationContext(), "登录错误", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel() {

            Toast.makeText(getApplicationContext(), "登录取消", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Any non-null response starts third-party authorization, using the openid from loginListener
     * as user name and the QQ avatar and nickname. ret is checked only after that call. When ret
     * equals 100030, a reAuth with scope all is posted to the UI thread. Exceptions are dropped
     * silently.
     */
    IUiListener userInfoListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {

            if (o != null) {
                try {
                    JSONObject jo = (JSONObject) o;
                    Log.e("JO:", jo.toString());
                    int ret = jo.getInt("ret");

                    nickName = jo.getString("nickname");
                    String gender = jo.getString("gender");
                    showDialog();
                    threeuserName = openID;
                    headImg = jo.getString("figureurl_qq_2");
                    pre.thirdPartyAuthorize(deviceId, threeuserName, loginType, headImg, nickName);
                    if (ret == 100030) {
                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                mTencent.reAuth(LoginActivity.this, "all", new IUiListener() {
                                    @Override
                                    public void onComplete(Object o) {

                                    }

                                    @Override
                                    public void onError(UiError uiError) {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }
                        };
                        LoginActivity.this.runOnUiThread(r);
                    } else {
                        Log.d("zdbb tencent", "用户信息 " + jo);
                    }
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * qq腾讯登录
     *
     * @param view
     */
    @OnClick(R.id.iv_qqlogin)
    public void qqLogin(View view) {
        // Each tap builds a new Tencent instance. The result comes back through onActivityResult,
        // and loginListener receives the token data.
        if (canLogin) {
            loginType = "qq";
            UIUtils.showToastSafe("正在调起QQ...");
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
            mTencent.login(this, SCOPE, loginListener);
        }
    }

    private void getuserInfo() {
        qqInfo = new UserInfo(LoginActivity.this, mTencent.getQQToken());
        qqInfo.getUserInfo(userInfoListener);
    }

    /**
     * 微信登录
     *
     * @param view
     */
    @OnClick(R.id.iv_weixinlogin)
    public void weixinLogin(View view) {
        if (canLogin) {
            loginType = "wx";
            UIUtils.showToastSafe("正在调起微信...");
            // loginType is set to wx before the profile request, so getinfoListener's onComplete
            // takes the wx branch.
            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, getinfoListener);
        }
    }

    UMAuthListener getinfoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The user-name key differs per platform: the wx branch uses unionid and the qq branch
            // uses openid. Both branches pass the avatar and screen name to thirdPartyAuthorize.
            if (loginType.equals("qq")) {
                showDialog();
                threeuserName = map.get("openid");
                headImg = map.get("profile_image_url");
                nickName = map.get("screen_name");
                pre.thirdPartyAuthorize(deviceId, threeuserName, loginType, headImg, nickName);
            } else if (loginType.equals("wx")) {
                threeuserName = map.get("unionid");
                headImg = map.get("profile_image_url");
                nickName = map.get("screen_name");
                pre.thirdPartyAuthorize(deviceId, threeuserName, loginType, headImg, nickName);
                showDialog();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            if (loginType.equals("qq")) {
                // The SDK's error message text decides between the not-installed hint and a
                // generic failure message with that text appended.
                if (throwable.getMessage().equals("qq not install")) {
                    UIUtils.showToastSafe("您未安装QQ，请安装后登录");
                } else {
                    UIUtils.showToastSafe("登录失败" + throwable.getMessage());
                }
            } else if (loginType.equals("wx")) {

                if (throwable.getMessage().equals("wechat not install")) {
                    UIUtils.showToastSafe("您未安装微信，请安装后登录");
                } else {
                    UIUtils.showToastSafe("登录失败" + throwable.getMessage());
                }
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

            UIUtils.showToastSafe("已取消登录");

        }
    };

    @OnClick(R.id.title_back_imag)
    public void back(View view) {
        backHome();
    }

    /**
     * When isLogin is false, finishes, opens MainActivity and sets the flag to true, so later
     * exits only finish. initView reads the same flag.
     */
    public void backHome() {

        boolean isLogin = SharePreferenceUtil.getSharedBooleanData(context, "isLogin");
        if (!isLogin) {
            finish();
            gotoActivity(MainActivity.class);
            SharePreferenceUtil.setSharedBooleanData(context, "isLogin", true);
        } else {
            finish();
        }
    }

    @Override
    public void success(Object result, int what) {
        dismissDialog();
        switch (what) {
            case 9:
                // A phone value equal to the string 0 sends the third-party details, with isBind
                // 1, to ForgetPwdActivity under request code 107. Otherwise the session is saved
                // and the channel id goes to refushChannelId.
                LoginBean bean = (LoginBean) result;
                LoginBean.ResultBean resultBean = bean.getResult();
                if (bean.isSuccess()) {
                    // Null strings become empty strings before they reach preferences. vipType is
                    // a primitive int and needs no default.
                    token = resultBean.getAccess_token() == null ? "" : resultBean.getAccess_token();
                    access_id = resultBean.getAccess_id() == null ? "" : resultBean.getAccess_id();
                    phone = resultBean.getPhone() == null ? "" : resultBean.getPhone();
                    head = resultBean.getHeadImage() == null ? "" : resultBean.getHeadImage();
                    userName = resultBean.getNickName() == null ? "" : resultBean.getNickName();
                    int vipType = resultBean.getType();
                    String uniqueCode = resultBean.getUniqueCode() == null ? "" : resultBean.getUniqueCode();
                    if (phone.equals("0")) {
                        Log.e("tishi", "未绑定");
                        Bundle bundle = new Bundle();
                        bundle.putInt("isBind", 1);
                        bundle.putString("deviceId", deviceId);
                        bundle.putString("userName", threeuserName);
                        bundle.putString("loginType", loginType);
                        bundle.putString("headImg", headImg);
                        bundle.putString("nikeName", nickName);
                        gotoActivityForResult(ForgetPwdActivity.class, bundle, 107);
                    } else {
                        toShareValue(token, phone, access_id, userName, head, vipType);
                        UIUtils.showToastSafe(getResources().getString(R.string.succ_login));
                        pre.refushChannelId(access_id, uniqueCode, channelId);
                        SharePreferenceUtil.setSharedStringData(context, "access_id", access_id);
                        SharePreferenceUtil.setSharedStringData(context, "uniqueCode", uniqueCode);
                    }

                } else {
                    UIUtils.showToastSafe(bean.getMsg());
                }

                break;

            case 7:
                // On success, any playing or paused audio is stopped, a user-change broadcast is
                // sent and backHome leaves the screen. On failure the screen stays open.
                UpdChannelbean baseBean = (UpdChannelbean) result;
                if (baseBean.isSuccess()) {
                    String uodchannelID = baseBean.getResult().getChannel_id();
                    Log.e("updchannelId", uodchannelID);
                    if (checkServiceAlive()) {
                        if (getPlayService().isPlaying()||getPlayService().isPausing()){
                            getPlayService().stop();
                        }
                    }
                    BroadCastUtils.UserChange(context);
                    backHome();

                }
                break;

            case 12:
                // Like code 9 but with no check for the phone value 0. It also saves the QR code
                // value, and when channelId is empty it goes straight to the broadcast and
                // backHome.
                LoginBean bean1 = (LoginBean) result;
                LoginBean.ResultBean result1 = bean1.getResult();
                if (bean1.isSuccess()) {
                    token = result1.getAccess_token() == null ? "" : result1.getAccess_token();
                    access_id = result1.getAccess_id() == null ? "" : result1.getAccess_id();
                    phone = result1.getPhone() == null ? "" : result1.getPhone();
                    head = result1.getHeadImage() == null ? "" : result1.getHeadImage();
                    userName = result1.getNickName() == null ? "" : result1.getNickName();
                    String uniqueCode = result1.getUniqueCode() == null ? "" : result1.getUniqueCode();
                    SharePreferenceUtil.setSharedStringData(context, "uniqueCode", uniqueCode);
                    SharePreferenceUtil.setSharedStringData(context, "access_id", access_id);
                    SharePreferenceUtil.setSharedStringData(context, "mineErWerMa", result1.getQrcode());
                    int vipType = result1.getType();
                    toShareValue(token, phone, access_id, userName, head, vipType);
                    UIUtils.showToastSafe(getResources().getString(R.string.succ_login));
                    if ("".equals(channelId)) {
                        BroadCastUtils.UserChange(context);
                        backHome();
                    } else {
                        pre.refushChannelId(access_id, uniqueCode, channelId);
                    }
                } else {
                    UIUtils.showToastSafe(bean1.getMsg());
                }
                break;
        }
    }

    /**
     * loginType comes from the field, not a parameter, so it records whatever the last login tap
     * set, qq by default.
     */
    public void toShareValue(String token, String phone, String access_id, String username, String head, int vipType) {
        SharePreferenceUtil.setSharedStringData(LoginActivity.this, "access_token", token);
        SharePreferenceUtil.setSharedStringData(LoginActivity.this, "phone", phone);
        SharePreferenceUtil.setSharedStringData(LoginActivity.this, "access_id", access_id);
        SharePreferenceUtil.setSharedStringData(LoginActivity.this, "userName", username);
        SharePreferenceUtil.setSharedIntData(LoginActivity.this, "vipType", vipType);
        SharePreferenceUtil.setSharedStringData(LoginActivity.this, "head", head);
        SharePreferenceUtil.setSharedStringData(LoginActivity.this, "loginType", loginType);
    }


    @Override
    public void onFaild(int what, boolean isNetWorkConnected, Throwable ex) {
        dismissDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always goes through backHome. Returning true for every key code consumes
        // all keys, so none of them reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backHome();
        }
        return true;
    }

}

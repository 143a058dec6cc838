/*
 * Serves two flows, chosen by the "isBind" extra. With 0 it runs a forgotten-password check: the
 * phone code is verified, then ForgetPwdNextActivity opens. With 1 it binds a phone to a
 * third-party sign-in, using the deviceId, userName, loginType, headImg and nickName passed in.
 * getCode asks for a code of type "forget" or "third", next sends phone and code to checkCode or
 * thirdBindAuthorize, and success reacts by request code. Both flows end by returning result 111
 * to the caller and finishing.
 */
package com.rallelix.dushu.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.LoginBean;
import com.rallelix.dushu.bean.UserCodeBean;
import com.rallelix.dushu.pre.UserPre;
import com.rallelix.dushu.utils.BroadCastUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.TimeCount;

/**
 * 忘记密码
 */

public class ForgetPwdActivity extends DSActivity {

    @Bind(R.id.et_telephone)
    EditText et_telephone;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.tv_getcode)
    TextView tv_getcode;
    private UserPre pre;
    private String type = "forget";
    private String deviceId;
    private String userName;
    private String loginType = "";
    private String channelId;
    private String access_id;
    private String uniqueCode;
    /**
     * Read once in initView, defaulting to 0; any value other than 1 takes the plain
     * forgotten-password path.
     */
    private int isBind;//1代表第三方登录 0代表普通忘记密码
    private String headImg;//第三方登录的头像
    private String nickName;//第三方登录的昵称
    /**
     * Set by next from the phone field and reused after case 18 and in onActivityResult; getCode
     * uses its own local, so a number typed only to request a code is not stored here.
     */
    private String phone;
    private TimeCount count;
    private String code;

    @Override
    public int setLayoutId() {
        return R.layout.activity_forgetpwd;
    }

    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        isBind = getIntent().getIntExtra("isBind", 0);
        channelId = SharePreferenceUtil.getSharedStringData(context, "channelId");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        if (isBind == 1) {
            setTitleText(getResources().getString(R.string.tologin));
            deviceId = getIntent().getStringExtra("deviceId");
            userName = getIntent().getStringExtra("userName");
            loginType = getIntent().getStringExtra("loginType");
            headImg= getIntent().getStringExtra("headImg");
            // The nickname comes from the "nikeName" extra key, spelled as the sender must spell
            // it.
            nickName = getIntent().getStringExtra("nikeName");
        } else {
            setTitleText(getResources().getString(R.string.findpwd));
        }
        pre = new UserPre(this);
    }

    @OnClick(R.id.tv_getcode)
    public void getCode(View view) {
        String phone = et_telephone.getText().toString();
        if (phone.equals("")) {
            UIUtils.showToastSafe(getResources().getString(R.string.phone_hint));
        } else if (phone.length() != 11) {
            UIUtils.showToastSafe(getResources().getString(R.string.phonenull));
        } else {
            // type is recomputed on each request, so it always follows isBind at the moment of the
            // click.
            if (isBind == 1) {
                type = "third";
            } else {
                type = "forget";
            }
            showDialog();
            pre.getVerificationCode(phone, type);
        }
    }

    @OnClick(R.id.tv_next)
    public void next(View view) {
        phone = et_telephone.getText().toString();
        // This local shadows the code field; the typed code, not the one kept from the last code
        // reply, is what gets sent.
        String code = et_code.getText().toString();
        if (phone.equals("")) {
            UIUtils.showToastSafe(getResources().getString(R.string.phone_hint));
        } else if (code.equals("")) {
            UIUtils.showToastSafe(getResources().getString(R.string.code_hint));
        } else {
            showDialog();
            if (isBind == 1) {
                pre.thirdBindAuthorize(deviceId, userName, loginType, phone, code,headImg,nickName);
            } else {
                // The plain path sends the stored access_id and uniqueCode with the phone and
                // code; case 18 in success is marked as the plain forgotten-password reply.
                pre.checkCode(access_id, uniqueCode, phone, code);
            }
        }
    }


    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        String userName;
        switch (requestCode) {
            case 11:
                UserCodeBean codeBean = (UserCodeBean) obj;
                if (codeBean.isSuccess()) {
                    code = codeBean.getResult().getCode();
                    UIUtils.showToastSafe(getResources().getString(R.string.code_send));
                    // Starts a TimeCount of 60000 ms total with 1000 ms steps, i.e. 60 steps, on
                    // tv_getcode; each successful code reply replaces count with a fresh one.
                    count = new TimeCount(context, 60000, 1000, tv_getcode);
                    count.start();
                } else {
                    UIUtils.showToastSafe(codeBean.getMsg());
                }
                break;
            case 7:
                BaseBean baseBean = (BaseBean) obj;
                if (baseBean.isSuccess()) {
                    // Case 7 only logs on success; it shows no toast and leaves the screen open.
                    Log.e("isbind", "绑定成功");
                }
                break;
            case 8://登录
                LoginBean bean = (LoginBean) obj;
                LoginBean.ResultBean resultBean = bean.getResult();
                // access_id and phone here, like userName above, are locals that shadow the
                // fields, so login values reach preferences and refushChannelId but not those
                // fields; uniqueCode is not redeclared and does update the field.
                String token, access_id, phone, head;
                int vipType;
                if (bean.isSuccess()) {
                    // Null values from the reply become "" so no null string is written to
                    // preferences; vipType is an int and taken as is.
                    token = (resultBean.getAccess_token() == null) ? "" : resultBean.getAccess_token();
                    access_id = (resultBean.getAccess_id() == null) ? "" : resultBean.getAccess_id();
                    phone = (resultBean.getPhone() == null) ? "" : resultBean.getPhone();
                    head = (resultBean.getHeadImage() == null) ? "" : resultBean.getHeadImage();
                    userName = (resultBean.getNickName() == null) ? "" : resultBean.getNickName();
                    uniqueCode = (resultBean.getUniqueCode() == null) ? "" : resultBean.getUniqueCode();
                    vipType = resultBean.getType();
                    UIUtils.showToastSafe(getResources().getString(R.string.succ_login));
                    // The channel id read in initView is re-sent right after login with the new
                    // access_id and uniqueCode.
                    pre.refushChannelId(access_id, uniqueCode, channelId);
                    BroadCastUtils.UserChange(context);
                    SharePreferenceUtil.setSharedStringData(this, "access_token", token);
                    SharePreferenceUtil.setSharedStringData(this, "phone", phone);
                    SharePreferenceUtil.setSharedStringData(this, "access_id", access_id);
                    SharePreferenceUtil.setSharedStringData(this, "userName", userName);
                    SharePreferenceUtil.setSharedStringData(this, "head", head);
                    SharePreferenceUtil.setSharedIntData(this, "vipType", vipType);
                    SharePreferenceUtil.setSharedStringData(this, "loginType", loginType);
                    Intent intent = new Intent();
                    intent.putExtra("flag","ok");
                    // Result 111 with flag "ok" tells the caller that the bind ended in a
                    // completed login.
                    setResult(111,intent);
                    finish();
                } else {
                    UIUtils.showToastSafe(bean.getMsg());
                }
                break;
            case 18://普通忘记密码
                BaseBean operaBean = (BaseBean) obj;
                UIUtils.showToastSafe(operaBean.getMsg());
                if (operaBean.isSuccess()) {
                    // The verified phone is stored and passed on; the next screen's result comes
                    // back under request code 100 to onActivityResult.
                    SharePreferenceUtil.setSharedStringData(context, "phone", this.phone);
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", this.phone);
                    gotoActivityForResult(ForgetPwdNextActivity.class, bundle,100);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A return with no data, e.g. the next screen finishing without a result, leaves this
        // screen open; only request 100 with flag "ok" closes it.
        if (data!=null){
            if (requestCode == 100){///修改密码
                if (data.getStringExtra("flag").equals("ok")){
                    Intent intent = new Intent();
                    intent.putExtra("phone",phone);
                    // The caller gets result 111 with the verified phone rather than a login,
                    // since the plain flow never signs in here.
                    setResult(111,intent);
                    finish();
                }
            }
            }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        // A failed or cancelled request only closes the dialog; for a code request the countdown
        // is not started, so the user can ask again.
        dismissDialog();
    }
}

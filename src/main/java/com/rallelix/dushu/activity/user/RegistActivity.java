/*
 * Registers a user by phone number, verification code and password. getCode asks the server to
 * send a code to the typed number. toRegist checks the inputs in order and sends the registration
 * only when every check passes. success handles both replies. Code 11 starts a 60-second countdown
 * on the get-code label, and code 10 stores the phone, returns it to the caller with result 111
 * and closes the screen.
 */
package com.rallelix.dushu.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.book.BookXieYiActivity;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.UserCodeBean;
import com.rallelix.dushu.bean.UserOperaBean;
import com.rallelix.dushu.pre.UserPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.TimeCount;

public class RegistActivity extends DSActivity {

    @Bind(R.id.et_telephone)
    EditText et_telephone;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.et_pwd)
    EditText et_pwd;
    @Bind(R.id.et_repwd)
    EditText et_repwd;
    @Bind(R.id.tv_getcode)
    TextView tv_getcode;
    private TimeCount count;
    private String code;
    private UserPre pre;
    private String phone;
    /**
     * Sent with every code request to say what the code is for.
     */
    private String type="register";

    @Override
    public int setLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.regist));
        pre=new UserPre(this);
    }

    @OnClick(R.id.tv_getcode)
    public void getCode(View view){
        String phone=et_telephone.getText().toString();
        // Only an empty number is rejected here. The length check is done at registration.
        if (phone.equals("")){
            UIUtils.showToastSafe(getResources().getString(R.string.phone_hint));
        }else {
            // No dialog is shown for this request, although success and onFaild still dismiss one.
            pre.getVerificationCode(phone,type);
        }
    }

    @OnClick(R.id.tv_xieyi)
    public void xieYi(View view){
        Bundle bundle=new Bundle();
        bundle.putString("flag","100");
        gotoActivity(BookXieYiActivity.class,bundle);
    }

    @OnClick(R.id.tv_toregist)
    public void toRegist(View view){
        // Stored in the field, not a local, because success reads it after the server replies.
        phone=et_telephone.getText().toString();
        String code=et_code.getText().toString();
        String pwd=et_pwd.getText().toString();
        String repwd=et_repwd.getText().toString();
        // Only the first failing check is reported. For example, a 10-digit number with empty
        // passwords shows only the phone-length message.
        if (phone.equals("")){
            UIUtils.showToastSafe(getResources().getString(R.string.phone_hint));
        }else if (phone.length()!=11){
            UIUtils.showToastSafe(getResources().getString(R.string.phonenull));
        }else if (code.equals("")){
            UIUtils.showToastSafe(getResources().getString(R.string.code_hint));
        }else if (pwd.equals("")){
            UIUtils.showToastSafe(getResources().getString(R.string.pwd_hint));
        }else if (repwd.equals("")){
            UIUtils.showToastSafe(getResources().getString(R.string.inputrepwd_hint));
        }else if (!pwd.equals(repwd)){
            UIUtils.showToastSafe(getResources().getString(R.string.pwdnorepwd));
        }else{
            showDialog();
            // The dialog is dismissed in success or onFaild when the server replies.
            pre.phoneRegist(phone,code,pwd);
        }
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode){
            // phone registration
            case 10:
                UserOperaBean operaBean= (UserOperaBean) obj;
                if (operaBean.isSuccess()){
                    // Saves the phone number so later screens can read it under the key "phone".
                    SharePreferenceUtil.setSharedStringData(context,"phone",phone);
                    UIUtils.showToastSafe(getResources().getString(R.string.succ_regist));
                    Intent intent=new Intent();
                    intent.putExtra("phone",phone);
                    // The caller receives result code 111 with the phone number in the "phone"
                    // extra.
                    setResult(111,intent);
                    finish();
                }else{
                    UIUtils.showToastSafe(operaBean.getMsg());
                }
                break;
            // verification code sent
            case 11:
                UserCodeBean bean= (UserCodeBean) obj;
                if (bean.isSuccess()){
                    // Keeps the code sent back by the server. toRegist sends the code typed by the
                    // user.
                    code = bean.getResult().getCode();
                    UIUtils.showToastSafe(getResources().getString(R.string.code_send));
                    // Passes a total of 60000 ms and a step of 1000 ms to TimeCount together with
                    // the get-code label. A new TimeCount is created for every successful request.
                    count = new TimeCount(context, 60000L, 1000L, tv_getcode);
                    count.start();
                }else{
                    UIUtils.showToastSafe(bean.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        // A failure only dismisses the dialog and shows no message, so the user can tap again.
        dismissDialog();
    }
}

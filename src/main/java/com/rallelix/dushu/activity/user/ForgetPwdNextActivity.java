/*
 * Collects a new password twice and, once both entries are non-empty and equal, passes the
 * intent's phone number, the password and two stored identifiers to UserPre.resetPwd. The reply
 * comes back through success or onFaild, and both close the progress dialog.
 */
package com.rallelix.dushu.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.pre.UserPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;

public class ForgetPwdNextActivity extends DSActivity {

    @Bind(R.id.et_pwd)
    EditText et_pwd;
    @Bind(R.id.et_repwd)
    EditText et_repwd;
    private String phone = "";
    private String uniqueCode;
    private String access_id;
    private UserPre pre;

    @Override
    public int setLayoutId() {
        return R.layout.activity_forgetpwdnext;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so the next submit uses identifiers that changed in shared
        // preferences while this screen was in the background.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.findpwd));
        phone = getIntent().getStringExtra("phone");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        pre = new UserPre(this);
    }

    @OnClick(R.id.tv_submit)
    public void submit(View view) {
        String pwd = et_pwd.getText().toString();
        String repwd = et_repwd.getText().toString();
        // Checks run in this order, so only the first problem is shown: empty password, then empty
        // confirmation, then mismatch. For example, "abc" and "abd" reach the mismatch message.
        if (pwd.equals("")) {
            UIUtils.showToastSafe(getResources().getString(R.string.inputnewpwd_hint));
        } else if (repwd.equals("")) {
            UIUtils.showToastSafe(getResources().getString(R.string.inputrenewpwd_hint));
        } else if (!pwd.equals(repwd)) {
            UIUtils.showToastSafe(getResources().getString(R.string.pwdnorepwd));
        } else {
            showDialog();
            pre.resetPwd(phone, repwd, access_id, uniqueCode);
        }
    }

    @Override
    public void success(Object o, int code) {
        dismissDialog();
        // Replies with any other code only close the dialog. A failed reply still shows its
        // message but leaves the screen open.
        if (code == 19) {
            BaseBean bean = (BaseBean) o;
            UIUtils.showToastSafe(bean.getMsg());
            if (bean.isSuccess()) {
                Intent intent = new Intent();
                intent.putExtra("flag", "ok");
                // The caller receives result code 111 with flag "ok" before this screen finishes.
                setResult(111, intent);
                finish();
            }
        }
    }

    @Override
    public void onFaild(int code, boolean isCancell, Throwable ex) {
        dismissDialog();
    }
}

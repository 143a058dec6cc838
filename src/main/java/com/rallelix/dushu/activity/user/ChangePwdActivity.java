/*
 * Changes the signed-in user's password. changepwd checks the three fields locally, then sends the
 * old and new password, with the stored access_id and uniqueCode, through UserPre. success closes
 * the screen once the server accepts. Credentials are refreshed from shared preferences in
 * initView and on each resume.
 */
package com.rallelix.dushu.activity.user;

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

/**
 * 修改密码
 */

public class ChangePwdActivity extends DSActivity {

    @Bind(R.id.et_oldpwd)
    EditText et_oldpwd;
    @Bind(R.id.et_newpwd)
    EditText et_newpwd;
    @Bind(R.id.et_renewpwd)
    EditText et_renewpwd;
    private String access_id;
    private String uniqueCode;
    private UserPre pre;

    @Override
    public int setLayoutId() {
        return R.layout.activity_changepwd;
    }

    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.changpwd));
        pre = new UserPre(this);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @OnClick(R.id.tv_sure)
    public void changepwd(View v) {
        String oldpwd = et_oldpwd.getText().toString();
        String newpwd = et_newpwd.getText().toString();
        String renewpwd = et_renewpwd.getText().toString();
        // Checks run in order and stop at the first problem, so only one toast appears; e.g. old
        // filled, new "abc", repeat "abd" reaches the mismatch check and nothing is sent.
        if (oldpwd.equals("")) {
            UIUtils.showToastSafe(getResources().getString(R.string.oldpwd_hint));
        } else if (newpwd.equals("")) {
            UIUtils.showToastSafe(getResources().getString(R.string.inputnewpwd_hint));
        } else if (renewpwd.equals("")) {
            UIUtils.showToastSafe(getResources().getString(R.string.inputrenewpwd_hint));
        } else if (!newpwd.equals(renewpwd)) {
            UIUtils.showToastSafe(getResources().getString(R.string.pwdnorepwd));
        } else {
            showDialog();
            // Only the new password is sent; the repeat field serves just the local match above.
            pre.changePwd(access_id, uniqueCode, oldpwd, newpwd);
        }
    }


    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            case 17://修改密码
                BaseBean bean = (BaseBean) obj;
                // The server message is shown whether or not the change succeeded; on refusal the
                // screen stays open with the fields as typed.
                UIUtils.showToastSafe(bean.getMsg());
                if (bean.isSuccess()) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        // A failed or cancelled request only closes the dialog; no message is shown.
        dismissDialog();
    }
}

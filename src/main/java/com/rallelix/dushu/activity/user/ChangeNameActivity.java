/*
 * Lets the user edit a display name. initView fills the edit field from the "username" intent
 * extra, and the title bar's save action sends the text through UserPre. On success the screen
 * hands the new name back to its caller and finishes. access_id and uniqueCode are read from
 * shared preferences in initView and again on every resume, so a value changed elsewhere is used
 * by the next request. The TextWatcher callbacks show the clear icon only while the field holds
 * text.
 */
package com.rallelix.dushu.activity.user;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.pre.UserPre;
import com.rallelix.dushu.utils.BroadCastUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;

/**
 * 修改用户信息
 */

public class ChangeNameActivity extends DSActivity implements TextWatcher {


    @Bind(R.id.et_nicheng)
    EditText et_nicheng;
    @Bind(R.id.iv_clear)
    ImageView iv_clear;
    private String username;//用户名
    private String access_id;
    private String uniqueCode;
    private UserPre pre;

    @Override
    public int setLayoutId() {
        return R.layout.activity_changename;
    }

    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        showRightText(getResources().getString(R.string.save));
        setTitleText(getResources().getString(R.string.changename));
        pre = new UserPre(this);
        et_nicheng.addTextChangedListener(this);
        username = getIntent().getStringExtra("username");
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        // The listener is added first, so this setText already runs afterTextChanged: the clear
        // icon starts visible for a non-empty name and hidden otherwise.
        et_nicheng.setText(username);
    }
    @OnClick(R.id.iv_clear)
    public void clear(View v){
        et_nicheng.setText("");
    }
    @OnClick(R.id.title_right_tv)
    public void right(View view) {
        username = et_nicheng.getText().toString();
        // Only the exact empty string is rejected; a name made of spaces is sent as typed.
        if (username.equals("")) {
            UIUtils.showToastSafe(getResources().getString(R.string.user_hint));
        } else {
            // The dialog opened here is closed in both success and onFaild, whichever answers the
            // request.
            showDialog();
            pre.updUserInfo(access_id, uniqueCode, "", username);
        }
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            case 15://修改用户信息
                BaseBean baseBean = (BaseBean) obj;
                if (baseBean.isSuccess()) {
                    UIUtils.showToastSafe(baseBean.getMsg());
                    BroadCastUtils.UserChange(context);
                    Intent intent = new Intent();
                    intent.putExtra("username", username);
                    // The caller receives result code 111 with the saved name in the "username"
                    // extra; the broadcast sent just before tells other listeners the user
                    // changed.
                    setResult(111,intent);
                    finish();
                } else {
                    // On a refused change the server message is shown and the screen stays open
                    // with the typed name.
                    UIUtils.showToastSafe(baseBean.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself rather than s; both hold the same text at this point.
        if (!et_nicheng.getText().toString().equals("")){
            iv_clear.setVisibility(View.VISIBLE);
        }else{
            iv_clear.setVisibility(View.GONE);
        }
    }
}

/*
 * Screen for sending a borrowed book back. It shows the return address passed in the intent, takes
 * the carrier name, tracking number and, if the book is marked damaged, a compensation amount.
 * submit sends these through ReadPre.backBook, and the result arrives in success (request 59) or
 * onFaild. A successful reply closes the screen with result code 111. The stored credentials are
 * read again on each resume.
 */
package com.rallelix.dushu.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.BorrowDetailBean;
import com.rallelix.dushu.pre.ReadPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;

/**
 * 描述：归还书籍
 */
public class ReturnBorrowActivity extends DSActivity {
    @Bind(R.id.tv_usercontent)
    TextView tv_usercontent;
    @Bind(R.id.tv_useraddress)
    TextView tv_useraddress;
    @Bind(R.id.et_transport)
    EditText et_transport;
    @Bind(R.id.et_transporno)
    EditText et_transporno;
    @Bind(R.id.cb_isdisable)
    CheckBox cb_isdisable;
    @Bind(R.id.tv_peichang)
    TextView tv_peichang;
    @Bind(R.id.et_peimoney)
    EditText et_peimoney;
    /**
     * Credentials read from shared preferences in initView and again in onResume, so a submit uses
     * the latest stored values.
     */
    private String access_id;
    private String uniqueCode;
    private BorrowDetailBean.ResultBean.PlatFormAddressBean bean;
    /**
     * Order state from the intent extra "state", 0 when absent; it only decides the type sent with
     * the return.
     */
    private int orderState;
    /**
     * Return type sent to backBook: "2" for state 0, "1" for any other state.
     */
    private String type;
    private ReadPre pre;
    private String orderId;

    @Override
    public int setLayoutId() {
        return R.layout.activity_returnborrow;
    }

    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.toreturn));
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        orderState = getIntent().getIntExtra("state", 0);
        orderId = getIntent().getStringExtra("orderId");
        // The address object arrives as a Serializable extra. Each null field is shown as an empty
        // string, so consignee "A" with a null phone shows "A " in the contact line.
        bean = (BorrowDetailBean.ResultBean.PlatFormAddressBean) getIntent().getSerializableExtra("address");
        String name = bean.getConsignee() == null ? "" : (bean.getConsignee());
        String address = bean.getConsigneeAddress() == null ? "" : (bean.getConsigneeAddress());
        String phone = bean.getConsigneePhone() == null ? "" : (bean.getConsigneePhone());
        tv_usercontent.setText(name + " " + phone);
        tv_useraddress.setText(address);
        pre = new ReadPre(this);
        // Example: an intent with no "state" extra gives orderState 0, so type becomes "2". State
        // 3 gives "1".
        if (orderState == 0) {
            type = "2";
        } else {
            type = "1";
        }
    }

    /**
     * Checks run in order, and only the first failing one shows a toast: carrier, then tracking
     * number, then amount. The amount is required only while the damage box is checked.
     */
    @OnClick(R.id.tv_submit)
    public void submit(View view) {
        String transport = et_transport.getText().toString();
        String transportno = et_transporno.getText().toString();
        String peimoney = et_peimoney.getText().toString();
        if (transport.equals("")) {
            UIUtils.showToastSafe(getResources().getString(R.string.transport_hint));
        } else if (transportno.equals("")) {
            UIUtils.showToastSafe(getResources().getString(R.string.tranno_hint));
        } else if (cb_isdisable.isChecked() && peimoney.equals("")) {
            UIUtils.showToastSafe(getResources().getString(R.string.yajinmoney));
        } else {
            // The progress dialog opened here is closed by success or onFaild, whichever the
            // request ends in.
            showDialog();
            pre.backBook(access_id, uniqueCode, orderId, type, transport, transportno, peimoney);
        }
    }

    /**
     * Only request code 59, the backBook reply, is acted on. The dialog is dismissed for any code.
     */
    @Override
    public void success(Object obj, int requestion) {
        dismissDialog();
        switch (requestion) {
            case 59:
                BaseBean bean = (BaseBean) obj;
                // The server message is shown whether or not the return succeeded. The screen
                // stays open on failure so the user can retry.
                UIUtils.showToastSafe(bean.getMsg());
                if (bean.isSuccess()) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("flag", "ok");
                    // A caller that started this screen for a result gets code 111 with flag "ok"
                    // and can tell the return went through.
                    setResult(111, resultIntent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onFaild(int requestion, boolean isNoNetwork, Throwable ex) {
        dismissDialog();
    }

    /**
     * Shows the compensation label and amount field only while the box is checked. GONE also
     * removes them from the layout space.
     */
    @OnClick(R.id.cb_isdisable)
    public void isHuai(View vi) {
        if (cb_isdisable.isChecked()) {
            tv_peichang.setVisibility(View.VISIBLE);
            et_peimoney.setVisibility(View.VISIBLE);
        } else {
            tv_peichang.setVisibility(View.GONE);
            et_peimoney.setVisibility(View.GONE);
        }
    }
}

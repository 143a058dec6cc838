/*
 * Collects the payee details for a cash withdrawal and submits them. initView reads the payment
 * type and amount from the intent and shows either the "alipay" field group or the bank field
 * group. sure checks the visible fields and calls UserPre.withDrawCash. When the reply succeeds,
 * success shows the server message, returns result 111 with flag "ok" to the caller, and finishes.
 */
package com.rallelix.dushu.activity.account;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.pre.UserPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;

public class TiXianNextActivity extends DSActivity {

    @Bind(R.id.img)
    ImageView iv_icon;

    @Bind(R.id.zhifubao_linear)
    LinearLayout linear_alipay;

    @Bind(R.id.yinhang_linear)
    LinearLayout linear_yinhang;

    @Bind(R.id.et_name)
    EditText et_name;

    @Bind(R.id.zhifubao_edit)
    EditText et_zhifubao;

    @Bind(R.id.yinhang_edit)
    EditText et_yinhang;

    @Bind(R.id.yinhangkahao_edit)
    EditText et_bankcard;

    /**
     * Amount string passed in from the previous screen and forwarded unchanged to withDrawCash.
     */
    private String price = "";
    /**
     * Set to 1 for the "alipay" type and 2 for any other type. It is sent to the server as text
     * through "" + payType, e.g. "1".
     */
    private int payType = -1;


    private UserPre pre;
    private String access_id;
    private String uniqueCode;
    /**
     * These hold the last values read from the form. Fields not used by the chosen type stay empty
     * strings and are still passed to withDrawCash.
     */
    private String name = "";
    private String aliNum = "";
    private String bankCard = "";
    private String bankBank = "";


    @Override
    public int setLayoutId() {
        return R.layout.activity_account_shezhi;
    }

    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        setTitleText("提现");
        pre = new UserPre(this);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        String type = getIntent().getStringExtra("type");
        price = getIntent().getStringExtra("price");
        if (type.equals("alipay")) {
            payType = 1;
            linear_yinhang.setVisibility(View.GONE);
            linear_alipay.setVisibility(View.VISIBLE);
            iv_icon.setImageResource(R.drawable.account_zhifubao);
        } else {
            payType = 2;
            linear_alipay.setVisibility(View.GONE);
            linear_yinhang.setVisibility(View.VISIBLE);
            iv_icon.setImageResource(R.drawable.account_yinhang);
        }
    }


    @OnClick(R.id.tv_sure)
    public void sure(View view) {
        // Only tv_sure is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.tv_sure:

                name = et_name.getText().toString();

                // The name is required for both types. An empty name shows a toast and nothing is
                // sent.
                if (name.equals("")) {
                    UIUtils.showToastSafe("请输入收款人姓名");
                } else {

                    if (payType == 1) {

                        aliNum = et_zhifubao.getText().toString();
                        if (aliNum.equals("")) {
                            UIUtils.showToastSafe("请输入支付宝号");

                        } else {
                            // The dialog opened here is closed in success or onFaild.
                            showDialog();
                            // For the alipay type the name goes in the fifth argument and the last
                            // argument is empty. The bank branch below swaps these two positions.
                            pre.withDrawCash(access_id, uniqueCode, "" + payType, price, name, aliNum, bankCard, bankBank, "");
                        }
                    } else {
                        bankBank = et_yinhang.getText().toString();
                        bankCard = et_bankcard.getText().toString();
                        // The card number is checked before the bank name, so when both are empty
                        // only the card-number toast appears.
                        if (bankCard.equals("")) {
                            UIUtils.showToastSafe("请输入收款人银行卡号");

                        } else if (bankBank.equals("")) {
                            UIUtils.showToastSafe("请输入开户银行");

                        } else {
                            showDialog();
                            pre.withDrawCash(access_id, uniqueCode, "" + payType, price, "", aliNum, bankCard, bankBank, name);
                        }
                    }

                }

                break;
        }
    }


    @Override
    public void success(Object obj, int requestCode) {

        // Only request code 5 is handled. The dialog is dismissed and the server message is shown
        // whether or not the request succeeded.
        switch (requestCode) {
            case 5:
                BaseBean bean = (BaseBean) obj;
                dismissDialog();
                UIUtils.showToastSafe(bean.getMsg());
                if (bean.isSuccess()) {

                    Intent intent = new Intent();
                    intent.putExtra("flag", "ok");
                    // The "ok" flag is what TixianActivity's onActivityResult checks before it
                    // also finishes with the same result.
                    setResult(111, intent);
                    finish();

                }


                break;
        }

    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        // Only the dialog is closed. The form keeps its input so the user can submit again.
        dismissDialog();
    }
}

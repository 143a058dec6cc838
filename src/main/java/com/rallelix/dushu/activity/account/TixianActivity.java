/*
 * First step of a withdrawal. It shows the balance from the "money" extra, lets the user pick one
 * of two payout methods and enter an amount, then opens TiXianNextActivity with the type and
 * amount. The two checkboxes act as a radio pair through the alipay and card flags kept in pay.
 * When the next screen reports flag "ok", this screen passes result 111 on to its own caller and
 * finishes.
 */
package com.rallelix.dushu.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;

public class TixianActivity extends DSActivity {


    @Bind(R.id.cb_bank)
    CheckBox cb_bank;

    @Bind(R.id.zhifubao_radio)
    CheckBox cb_alipay;

    @Bind(R.id.tixianPrice)
    EditText et_price;


    @Bind(R.id.price)
    TextView tv_price;


    /**
     * Balance string from the intent. It is shown with a currency sign and used as the upper limit
     * for the entered amount.
     */
    private String money;

    @Override
    public int setLayoutId() {
        return R.layout.activity_account_tixian;
    }

    @Override
    public void initView() {


        setTitleText("提现");
        money = getIntent().getStringExtra("money");
        tv_price.setText("￥" + money);

    }

    /**
     * These two flags are only assigned together, so exactly one is true. alipay is the default
     * before any checkbox is tapped.
     */
    private boolean alipay = true;
    private boolean card = false;

    @OnClick({R.id.zhifubao_radio, R.id.cb_bank, R.id.tv_sure})
    public void pay(View view) {
        switch (view.getId()) {
            case R.id.zhifubao_radio:
                alipay = true;
                card = false;
                // The other box has to be cleared by hand, because two CheckBoxes do not exclude
                // each other.
                cb_bank.setChecked(false);
                break;
            case R.id.cb_bank:
                card = true;
                alipay = false;
                cb_alipay.setChecked(false);
                break;

            case R.id.tv_sure:
                String price = et_price.getText().toString();
                if (price.equals("")) {
                    UIUtils.showToastSafe("请输入提现金额");
                } else {
                    // Non-numeric input is reported as an invalid amount; a missing "money" extra
                    // makes parseDouble throw; equal amounts pass, e.g. 50.00 against 50 is allowed.
                    boolean invalid;
                    try {
                        invalid = Double.parseDouble(price) > Double.parseDouble(money);
                    } catch (NumberFormatException e) {
                        invalid = true;
                    }
                    if (invalid)
                        UIUtils.showToastSafe("请输入正确的金额");
                    else {
                        String type = "";
                        // Since the flags are always set in pairs, one of these branches matches,
                        // and the empty default is only a fallback.
                        if (alipay && !card) {
                            type = "alipay";
                        } else if (!alipay && card) {
                            type = "card";
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("type", type);
                        bundle.putString("price", price);
                        // Request code 112 is matched in onActivityResult below.
                        gotoActivityForResult(TiXianNextActivity.class, bundle, 112);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data is ignored, e.g. when the user backs out of the next screen.
        if (data != null)
            switch (requestCode) {
                case 112:
                    if (data.getStringExtra("flag").equals("ok")) {

                        Intent intent = new Intent();
                        intent.putExtra("flag", "ok");
                        // Forwards the same result code and flag, so the screen that opened this
                        // one also sees the withdrawal as done.
                        setResult(111, intent);
                        finish();

                    }
                    break;
            }

    }
}

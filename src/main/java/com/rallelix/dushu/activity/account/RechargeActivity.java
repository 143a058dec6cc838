/*
 * Lets the user enter a recharge amount, pay by WeChat or Alipay, and report success back to the
 * caller. The intent supplies the previous balance and the order number, and every onResume
 * reloads the account. When the reloaded balance is higher than the previous one, operaSucc
 * returns flag "ok" with result code 111 and finishes. WeChat goes through OrderPre.wxPay, whose
 * WxPayBean result under case 37 opens PayActivity. Alipay opens PayDemoActivity for result 102,
 * and an "ok" flag from it also ends in operaSucc.
 */
package com.rallelix.dushu.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.alipay.PayDemoActivity;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.GetMyAccountBean;
import com.rallelix.dushu.bean.WxPayBean;
import com.rallelix.dushu.pre.OrderPre;
import com.rallelix.dushu.pre.UserPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.wxpay.PayActivity;

public class RechargeActivity extends DSActivity {

    @Bind(R.id.tv_yue)
    TextView tv_yue;
    @Bind(R.id.et_rechargemoney)
    EditText et_rechargemoney;
    @Bind(R.id.rb_weixin)
    RadioButton rb_weixin;
    @Bind(R.id.rb_alipay)
    RadioButton rb_alipay;
    /**
     * This is the baseline balance text from the intent. success compares reloaded balances
     * against it, and replaces it if it cannot be parsed.
     */
    private String money;
    private String orderNum;
    private OrderPre pre;
    private UserPre userPre;
    private String access_id = "";
    private String uniqueCode;

    @Override
    public int setLayoutId() {
        return R.layout.activity_recharge;
    }

    /**
     * Reloading on every resume means the balance is checked again when the user returns from a
     * payment screen. success then decides whether to finish.
     */
    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        getUserInfo();

    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.chongzhi));
        pre = new OrderPre(this);
        userPre = new UserPre(this);

        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        money = getIntent().getStringExtra("money");
        orderNum = getIntent().getStringExtra("orderNum");

        tv_yue.setText("￥" + money);

    }

    public void getUserInfo() {
        showDialog();
        userPre.getMyAccountInfo(access_id, uniqueCode);
    }

    @OnClick({R.id.rb_alipay, R.id.linear_alipay})
    public void alipay(View view) {
        radiochange(rb_alipay);
    }

    @OnClick({R.id.rb_weixin, R.id.linear_wxpay})
    public void weixin(View view) {
        radiochange(rb_weixin);
    }

    /**
     * Both buttons are cleared first, so after the call only the given button is checked.
     */
    public void radiochange(RadioButton rb_check) {
        rb_alipay.setChecked(false);
        rb_weixin.setChecked(false);
        rb_check.setChecked(true);
    }

    @OnClick(R.id.tv_sure)
    public void sure(View view) {
        // This local shadows the money field, so the baseline balance is left untouched.
        String money = et_rechargemoney.getText().toString();
        // Only an empty amount is rejected, and any other text is sent as typed. If neither radio
        // button is checked, nothing happens.
        if (money.equals("")) {
            UIUtils.showToastSafe(getResources().getString(R.string.rechar_hint));
        } else if (rb_weixin.isChecked()) {

            showDialog();
            pre.wxPay(access_id, uniqueCode, orderNum, money);

        } else if (rb_alipay.isChecked()) {

            Bundle bundle = new Bundle();
            bundle.putString("orderSn", orderNum);
            bundle.putString("orderTitle", "御书坊余额充值");
            bundle.putString("payMoney", money);
            gotoActivityForResult(PayDemoActivity.class, bundle, 102);
        }

    }

    @Override
    public void success(Object obj, int requestCode) {
        // The dialog is dismissed here for every case, including 37, which does not dismiss it
        // itself.
        dismissDialog();
        switch (requestCode) {
            case 6:
                GetMyAccountBean accountBean = (GetMyAccountBean) obj;
                dismissDialog();
                if (accountBean.isSuccess()) {
                    double totalMoney = accountBean.getResult().getMoney();
                    // If the passed-in balance text cannot be parsed, for example "null", the
                    // balance just received becomes the one to compare against.
                    double yuanMoney;
                    try {
                        yuanMoney = Double.parseDouble(money);
                    } catch (NumberFormatException | NullPointerException e) {
                        money = String.valueOf(totalMoney);
                        break;
                    }
                    // Say the baseline is "100.0": a reload of 150.0 gives 150 > 100, so operaSucc
                    // runs. A reload of 100.0 or less keeps the screen open. For an unparsable
                    // baseline, 150.0 is stored as "150.0", so a later reload must exceed 150 to
                    // finish.
                    if (totalMoney > yuanMoney) {
                        operaSucc();
                    }

                } else {
                    UIUtils.showToastSafe(accountBean.getMsg());
                }
                break;

            case 37:
                WxPayBean wxPayBean = (WxPayBean) obj;
                if (wxPayBean.isSuccess()) {
                    WxPayBean.ResultBean.ParamsBean result = wxPayBean.getResult().getParams();
                    String prepayId = result.getPrepay_id();
                    String mch_id = result.getPartnerid();
                    // The prepay id and partner id from the response are passed to PayActivity
                    // under the extras "prepay_id" and "mch_id".
                    Intent intent = new Intent(this,PayActivity.class);
                    intent.putExtra("prepay_id",prepayId);
                    intent.putExtra("mch_id",mch_id);
                    startActivity(intent);
                } else {
                    UIUtils.showToastSafe(wxPayBean.getMsg());
                }
                break;
        }
    }

    /**
     * A failed request only closes the dialog. No message is shown.
     */
    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case 102:

                    String flag = data.getStringExtra("flag");
                    if (flag.equals("ok")) {
                        operaSucc();
                    }
                    break;
            }
        }
    }

    /**
     * AccountActivity reads only the "flag" extra, not the result code 111, to decide whether to
     * reload.
     */
    public void operaSucc() {
        Intent intent = new Intent();
        intent.putExtra("flag", "ok");
        setResult(111, intent);
        finish();
    }

}

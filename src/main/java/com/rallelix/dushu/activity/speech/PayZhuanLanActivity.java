/*
 * Screen where the user pays for a column order with account balance, Alipay or WeChat Pay. The
 * order number, price, balance, course name and episode count arrive as intent extras and are
 * shown in the bound views, and radiochange keeps the three radio buttons mutually exclusive.
 * submit starts the chosen payment: balance and WeChat requests go through OrderPre and come back
 * to success by request code, while Alipay opens PayDemoActivity and answers in onActivityResult.
 * A successful balance or Alipay payment returns result code 111 with flag "ok" to the caller and
 * closes the screen.
 */
package com.rallelix.dushu.activity.speech;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.alipay.PayDemoActivity;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.WxPayBean;
import com.rallelix.dushu.pre.OrderPre;
import com.rallelix.dushu.utils.BroadCastUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.wxpay.PayActivity;

public class PayZhuanLanActivity extends DSActivity {


    @Bind(R.id.title_middle_tv)
    TextView tv_title;
    @Bind(R.id.rb_balance)
    RadioButton rb_balance;
    @Bind(R.id.rb_alipay)
    RadioButton rb_alipay;
    @Bind(R.id.rb_weixin)
    RadioButton rb_weixin;
    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.tv_mymoney)
    TextView tv_mymoney;
    @Bind(R.id.tv_submit)
    TextView tv_submit;
    @Bind(R.id.tv_kecheng)
    TextView tv_kecheng;
    @Bind(R.id.tv_jishu)
    TextView tv_jishu;
    private String orderSn;
    private String payPrice;
    private String myMoney;
    private String kecheng;
    private String jishu;
    private String orderDes;

    private OrderPre pre;
    private String access_id;
    private String uniqueCode;


    private long lostTime;
    private int changeType;



    /**
     * Checked first in submit; while it is false, tapping submit does nothing.
     */
    public boolean isAgree = true;
    private String toptishi;

    @Override
    public int setLayoutId() {
        return R.layout.activity_pay_zhuanlan;
    }

    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        tv_title.setText(getResources().getString(R.string.pay));
        pre = new OrderPre(this);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        orderSn = getIntent().getStringExtra("orderSn");
        payPrice = getIntent().getStringExtra("payPrice");
        myMoney = getIntent().getStringExtra("myMoney");

        kecheng = getIntent().getStringExtra("kecheng");
        jishu = getIntent().getStringExtra("jishu");



        // Shown here without the currency sign, unlike tv_mymoney; initData sets the same view
        // with the ￥ prefix.
        tv_money.setText(payPrice);
        tv_mymoney.setText("￥" + myMoney);
        tv_kecheng.setText(kecheng);
        tv_jishu.setText(jishu+"集");
        // Paired with unregistPay in onDestroy.
        registPay();
    }

    @Override
    public void refushPay() {
        operaRefush();
    }

    @Override
    public void initData() {
        tv_money.setText("￥" + payPrice);
    }


    @OnClick({R.id.rb_balance, R.id.linear_yue})
    public void balance(View view) {
        radiochange(rb_balance);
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
     * 选择支付方式
     *
     * @param rb_check 选择的支付方式
     */
    public void radiochange(RadioButton rb_check) {
        rb_balance.setChecked(false);
        rb_alipay.setChecked(false);
        rb_weixin.setChecked(false);
        rb_check.setChecked(true);
    }

    @OnClick(R.id.title_back_imag)
    public void toBack() {
        finish();
    }

    @OnClick(R.id.tv_submit)
    public void submit(View view) {
        if (isAgree) {
            if (rb_balance.isChecked()) {
                showDialog();
                pre.zhuanLanBalancePay(access_id, uniqueCode, orderSn);
            } else if (rb_weixin.isChecked()) {
                showDialog();
                pre.wxPay(access_id, uniqueCode, orderSn, payPrice);

            } else if (rb_alipay.isChecked()) {
                Bundle bundle = new Bundle();
                bundle.putString("orderSn", orderSn);
                bundle.putString("orderTitle", orderDes);
                bundle.putString("payMoney", payPrice);
                gotoActivityForResult(PayDemoActivity.class, bundle, 102);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data means the child screen closed without a result intent, so nothing is done.
        if (data != null) {
            switch (requestCode) {
                case 102:
                    // Only the string "ok" counts as paid; any other flag leaves this screen open
                    // for another try.
                    if (data.getStringExtra("flag").equals("ok")) {
                        operaRefush();
                    }
                    break;
                default:
                    break;
            }
        }

    }


    public void operaRefush() {
        // Result code 111 with flag "ok" is what this screen reports to its caller for a completed
        // payment.
        Intent intent = new Intent();
        intent.putExtra("flag", "ok");
        setResult(111, intent);
        finish();
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            // Request code 37 carries the WeChat prepay data; the prepay id and partner id are
            // handed to PayActivity, and this screen stays open.
            case 37:
                WxPayBean wxPayBean = (WxPayBean) obj;
                if (wxPayBean.isSuccess()) {
                    WxPayBean.ResultBean.ParamsBean result = wxPayBean.getResult().getParams();
                    String prepayId = result.getPrepay_id();
                    String mch_id = result.getPartnerid();
                    Intent intent = new Intent(this, PayActivity.class);
                    intent.putExtra("prepay_id", prepayId);
                    intent.putExtra("mch_id", mch_id);
                    startActivity(intent);
                } else {
                    UIUtils.showToastSafe(wxPayBean.getMsg());
                }
                break;
            // Request code 133 is the balance payment reply. The message is shown either way, and
            // on success the caller gets code 111, BroadCastUtils.UserChange is sent, and the
            // screen closes.
            case 133:
                BaseBean baseBean = (BaseBean) obj;
                UIUtils.showToastSafe(baseBean.getMsg());
                if (baseBean.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("flag", "ok");
                    setResult(111, intent);
                    BroadCastUtils.UserChange(context);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregistPay();
    }
}

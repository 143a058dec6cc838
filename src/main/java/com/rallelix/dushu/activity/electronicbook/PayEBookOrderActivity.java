/*
 * Lets the user pay an e-book order from account balance, by WeChat pay, or by Alipay. initView
 * reads the order number, amount and balance from the launching intent, shows them, and calls
 * registPay. submit works only while the agreement is ticked and dispatches to whichever payment
 * radio is checked. Replies return through success or, for Alipay, through onActivityResult. A
 * successful balance or Alipay reply, refushPay and the timer dialog's confirm each end with
 * result code 111 carrying flag "ok", followed by finish.
 */
package com.rallelix.dushu.activity.electronicbook;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.book.BookXieYiActivity;
import com.rallelix.dushu.alipay.PayDemoActivity;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.WxPayBean;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.pre.OrderPre;
import com.rallelix.dushu.utils.BroadCastUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.TimeUtils;
import com.rallelix.dushu.utils.WinDialog;
import com.rallelix.dushu.wxpay.PayActivity;

public class PayEBookOrderActivity extends DSActivity {
    @Bind(R.id.title_middle_tv)
    TextView tv_title;
    @Bind(R.id.rb_balance)
    RadioButton rb_balance;
    @Bind(R.id.rb_alipay)
    RadioButton rb_alipay;
    @Bind(R.id.rb_weixin)
    RadioButton rb_weixin;
    @Bind(R.id.iv_isagree)
    ImageView iv_agree;
    @Bind(R.id.tv_money)
    TextView tv_money;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_time1)
    TextView tv_time1;
    @Bind(R.id.tv_mymoney)
    TextView tv_mymoney;
    @Bind(R.id.linear_xieyi)
    LinearLayout linear_xieyi;
    @Bind(R.id.tv_submit)
    TextView tv_submit;
    public boolean isAgree = true;
    private OrderPre pre;
    private String access_id;

    private String uniqueCode;
    private String money;
    private String myMoney;
    private String orderNum;
    private MyTimeCount count;
    private String toptishi;
    private String backtishi;


    @Override
    public int setLayoutId() {
        return R.layout.activity_payorder;
    }



    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void initView() {
        // Selecting the icon here matches isAgree starting as true, so submit works until the user
        // unticks the agreement.
        iv_agree.setSelected(true);
        tv_title.setText(getResources().getString(R.string.pay));
        pre = new OrderPre(this);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        // The order number, amount and balance arrive as string extras; money is shown as is and
        // is also sent with the WeChat and Alipay requests.
        orderNum = getIntent().getStringExtra("bookOrderSn");
        money = getIntent().getStringExtra("money");
        myMoney = getIntent().getStringExtra("myMoney");
        tv_money.setText(money);
        tv_mymoney.setText("￥" + myMoney);
        tv_time.setVisibility(View.GONE);
        // registPay is paired with unregistPay in onDestroy.
        registPay();
    }

    @Override
    public void refushPay() {
        operaRefush();
    }

    @Override
    public void initData() {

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
     * Unchecks all three options and then checks the chosen one, so exactly one payment method is
     * checked after any option click.
     */
    public void radiochange(RadioButton rb_check) {
        rb_balance.setChecked(false);
        rb_alipay.setChecked(false);
        rb_weixin.setChecked(false);
        rb_check.setChecked(true);
    }

    @OnClick(R.id.tv_xieyi)
    public void xieyi(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("flag", "99");
        gotoActivity(BookXieYiActivity.class, bundle);
    }

    @OnClick(R.id.iv_isagree)
    public void isagree(View view) {
        // Each tap flips the icon, isAgree and the submit background together: grey when unticked,
        // the main color when ticked.
        if (iv_agree.isSelected()) {
            iv_agree.setSelected(false);
            isAgree = false;
            tv_submit.setBackgroundResource(R.drawable.rect_grey4);
        } else {
            iv_agree.setSelected(true);
            tv_submit.setBackgroundResource(R.drawable.rect_main);
            isAgree = true;
        }

    }

    @OnClick(R.id.tv_submit)
    public void submit(View view) {
        // Nothing happens when the agreement is unticked or no option is checked. Balance and
        // WeChat go through OrderPre with a dialog, while Alipay opens PayDemoActivity and expects
        // request code 113 back.
        if (isAgree) {
            if (rb_balance.isChecked()) {
                showDialog();
                pre.eBookBalancePay(access_id,uniqueCode,orderNum);
            } else if (rb_weixin.isChecked()) {
                showDialog();
                pre.wxPay(access_id,uniqueCode,orderNum,money);
            } else if (rb_alipay.isChecked()) {
                Bundle bundle = new Bundle();
                bundle.putString("orderSn",orderNum);
                bundle.putString("orderTitle","");
                bundle.putString("payMoney",money);
                gotoActivityForResult(PayDemoActivity.class,bundle,113);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored; only request 113 whose flag extra is "ok" is
        // treated as paid.
        if (data != null) {
            switch (requestCode) {
                case 113:
                    String data_show = data.getStringExtra("flag");
                    if (data_show.equals("ok")) {
                        operaRefush();
                    }
                    break;
            }
        }
    }


    /**
     * The 122 reply and the timer dialog also set this result, code 111 with flag "ok", directly.
     */
    public void operaRefush() {
        Intent intent = new Intent();
        intent.putExtra("flag", "ok");
        setResult(111, intent);
        this.finish();
    }

    @Override
    public void success(Object obj, int requestCode) {
        // The dialog shown by submit is closed first, for any reply.
        dismissDialog();
        switch (requestCode) {
            case 37:
                WxPayBean wxPayBean = (WxPayBean) obj;
                if (wxPayBean.isSuccess()) {
                    // Only the prepay id and the partner id, passed on as mch_id, are forwarded.
                    // This activity stays open while PayActivity runs.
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
            case 122:
                BaseBean loginBean = (BaseBean) obj;
                // The 122 reply's message is shown whether or not it succeeded. On success,
                // BroadCastUtils.UserChange is sent before finishing with result 111.
                UIUtils.showToastSafe(loginBean.getMsg());
                if(loginBean.isSuccess())
                {
                    Intent intent = new Intent();
                    intent.putExtra("flag","ok");
                    setResult(111, intent);
                    BroadCastUtils.UserChange(context);
                    this.finish();
                }
                break;
        }
    }

    /**
     * 返回
     */
    public void sorceBack() {

        finish();
    }

    @OnClick(R.id.title_back_imag)
    public void back(View v) {
        sorceBack();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes through sorceBack and returns false without calling the
        // superclass, so the default back handling does not run.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            sorceBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled only when one exists, so its onFinish dialog cannot fire after
        // the activity is destroyed.
        if (count != null) {
            count.cancel();
        }
        unregistPay();

    }

    /*-------------定时器类-----------*/
    class MyTimeCount extends CountDownTimer {
        /**
         * Counts down millisInFuture in steps of countDownInterval, both in milliseconds.
         */
        public MyTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时结束
            // When time runs out, a dialog is shown: the left button does nothing, and the right
            // one finishes with result 111 and flag "ok".
            WinDialog.showCommenDialog(context, getResources().getString(R.string.order),
                    getResources().getString(R.string.close), getResources().getString(R.string.sure),
                    new OnCommonDiaClick() {

                        @Override
                        public void onleftClick() {
                        }

                        @Override
                        public void onRightClick() {
                            Intent intent = new Intent();
                            intent.putExtra("flag", "ok");
                            setResult(111, intent);
                            finish();
                        }
                    }, true);

        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            // Each tick logs the remaining time, formatted by TimeUtils.longToTime, and shows it
            // in tv_time followed by the pay-within suffix.
            Log.v("lost", TimeUtils.longToTime(millisUntilFinished));
            tv_time.setText(TimeUtils.longToTime(millisUntilFinished) + "内支付");
        }
    }
}

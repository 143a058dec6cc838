/*
 * Payment page for an order: it reads the order number, amount, point count, remaining time and a
 * mode value from the launching Intent, lets the user pick balance, Alipay or WeChat Pay and, when
 * the agreement toggle is on, starts the matching payment. Balance and WeChat requests go through
 * OrderPre and come back in success by request code, while Alipay runs in PayDemoActivity and
 * returns through onActivityResult. WeChat Pay is handed to PayActivity without a result request,
 * so that route closes this page only when refushPay is invoked. A countdown built from lostTime
 * drives the on-screen deadline.
 */
package com.rallelix.dushu.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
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

public class PayOrderActivity extends DSActivity
{

    /**
     * These fields are filled by the generated PayOrderActivity$$ViewBinder and reset to null by
     * its unbind, so they must stay non-private.
     */
    @Bind(R.id.title_middle_tv)
    TextView         tv_title;
    @Bind(R.id.rb_balance)
    RadioButton      rb_balance;
    @Bind(R.id.rb_alipay)
    RadioButton      rb_alipay;
    @Bind(R.id.rb_weixin)
    RadioButton      rb_weixin;
    @Bind(R.id.iv_isagree)
    ImageView        iv_agree;
    @Bind(R.id.tv_money)
    TextView         tv_money;
    @Bind(R.id.tv_time)
    TextView         tv_time;
    @Bind(R.id.tv_time1)
    TextView         tv_time1;
    @Bind(R.id.tv_mymoney)
    TextView         tv_mymoney;
    @Bind(R.id.linear_xieyi)
    LinearLayout     linear_xieyi;
    @Bind(R.id.tv_submit)
    TextView         tv_submit;
    private OrderPre pre;
    /**
     * orderNum, bookOrderUid, money, sorce, myMoney and orderDes come straight from Intent extras
     * and are null if the launcher omits them; orderNum and money feed WeChat and Alipay,
     * bookOrderUid feeds balance pay and orderDes the Alipay title.
     */
    private String   orderNum;
    private String   bookOrderUid;
    /**
     * Read from shared preferences in initView and again on every onResume, so submit sends
     * whatever is stored when the user returns to this page.
     */
    private String   access_id;
    private String   uniqueCode;
    private String   money;
    private String   orderDes;
    /**
     * Created and started in initData, cancelled in onDestroy.
     */
    private MyTimeCount count;
    private String   sorce;
    /**
     * 1 显示协议；2、3 已支付积分
     */
    private int      changeType;
    private String   myMoney;
    /**
     * Milliseconds left to pay; the extra defaults to 0, and CountDownTimer.start then calls
     * onFinish at once, so the timeout dialog appears immediately.
     */
    private long     lostTime;
    /**
     * Set by back or onKeyDown just before sorceBack shows it.
     */
    private String   toptishi;
    private String   backtishi;

    /**
     * Starts true to match iv_agree being selected in initView; isagree flips both together, and
     * submit does nothing while it is false.
     */
    public boolean isAgree = true; // 是否同意协议

    @Override
    public int setLayoutId()
    {
        return R.layout.activity_payorder;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");

    }

    @Override
    public void initView()
    {
        iv_agree.setSelected(true);
        tv_title.setText(getResources().getString(R.string.pay));
        pre = new OrderPre(this);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        orderNum = getIntent().getStringExtra("orderNum");
        bookOrderUid = getIntent().getStringExtra("bookOrderUid");
        money = getIntent().getStringExtra("money");
        sorce = getIntent().getStringExtra("sorce");
        changeType = getIntent().getIntExtra("changeType", 0);
        lostTime = getIntent().getLongExtra("lostTime", 0);
        myMoney = getIntent().getStringExtra("myMoney");
        orderDes = getIntent().getStringExtra("orderDes");
        // initData sets this again with the ￥ prefix.
        tv_money.setText(money);
        tv_mymoney.setText("￥" + myMoney);
        registPay();
    }

    // 收到支付刷新通知后结束本页
    @Override
    public void refushPay()
    {
        operaRefush();
    }

    @Override
    public void initData()
    {

        // changeType 1 shows the plain prompt and the agreement row; 2 or 3 shows the points from
        // sorce in a coloured HTML span and hides the row; any other value, including the default
        // 0, leaves both as the layout defines them.
        if (changeType == 1)
        {
            tv_time1.setText("请在");
            linear_xieyi.setVisibility(View.VISIBLE);
        } else if (changeType == 3 || changeType == 2)
        {
            String html = "已支付<font color='#d69001'>" + sorce + "</font>积分，请在";
            tv_time1.setText(Html.fromHtml(html));
            linear_xieyi.setVisibility(View.GONE);
        }
        // Ticks every 1000 ms; for example lostTime 90000 gives about 90 ticks, each rewriting
        // tv_time, before onFinish runs.
        count = new MyTimeCount(lostTime, 1000);
        count.start();
        tv_money.setText("￥" + money);

    }

    @OnClick({R.id.linear_yue, R.id.rb_balance})
    public void balance(View view)
    {
        radiochange(rb_balance);
    }

    @OnClick({R.id.linear_alipay, R.id.rb_alipay})
    public void alipay(View view)
    {
        radiochange(rb_alipay);
    }

    @OnClick({R.id.linear_wxpay, R.id.rb_weixin})
    public void weixin(View view)
    {
        radiochange(rb_weixin);
    }

    /**
     * Unchecks all three buttons and then checks only the given one, so after any call exactly one
     * payment method is checked, which is what submit tests.
     */
    public void radiochange(RadioButton rb_check)
    {
        rb_balance.setChecked(false);
        rb_alipay.setChecked(false);
        rb_weixin.setChecked(false);
        rb_check.setChecked(true);
    }

    @OnClick(R.id.tv_xieyi)
    public void xieyi(View v)
    {
        Bundle bundle = new Bundle();
        bundle.putString("flag", "99");
        gotoActivity(BookXieYiActivity.class, bundle);
    }

    @OnClick(R.id.iv_isagree)
    public void isagree(View view)
    {
        // The submit background swap is only a visual cue; submit checks isAgree, not the
        // background.
        if (iv_agree.isSelected())
        {
            iv_agree.setSelected(false);
            isAgree = false;
            tv_submit.setBackgroundResource(R.drawable.rect_grey4);
        } else
        {
            iv_agree.setSelected(true);
            tv_submit.setBackgroundResource(R.drawable.rect_main);
            isAgree = true;
        }
    }

    @OnClick(R.id.tv_submit)
    public void submit(View view)
    {
        // Nothing happens if the agreement is off or no payment button is checked. Balance and
        // WeChat show the progress dialog before the OrderPre call and success dismisses it;
        // Alipay opens PayDemoActivity with request code 102, which onActivityResult matches.
        if (isAgree)
        {
            if (rb_balance.isChecked())
            {
                showDialog();
                pre.balancePay(access_id, uniqueCode, bookOrderUid);
            } else if (rb_weixin.isChecked())
            {
                showDialog();
                pre.wxPay(access_id, uniqueCode, orderNum, money);

            } else if (rb_alipay.isChecked())
            {
                Bundle bundle = new Bundle();
                bundle.putString("orderSn", orderNum);
                bundle.putString("orderTitle", orderDes);
                bundle.putString("payMoney", money);
                gotoActivityForResult(PayDemoActivity.class, bundle, 102);
            }
        }
    }

    // 支付成功后回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent, as when the Alipay screen closes without setting a result, is
        // ignored and the page stays open.
        if (data != null)
        {
            switch (requestCode)
            {
                case 102:
                    // Only flag "ok" closes the page; any other value leaves it open for another
                    // attempt.
                    if (data.getStringExtra("flag").equals("ok"))
                    {
                        operaRefush();
                    }
                    break;

            }
        }
    }

    // 支付成功后完成的操作
    public void operaRefush()
    {
        // Result 111 with flag "ok" is also what the balance branch and the timeout dialog set, so
        // the caller receives the same result whichever of these routes ends the page.
        Intent intent = new Intent();
        intent.putExtra("flag", "ok");
        setResult(111, intent);
        finish();
    }

    @Override
    public void success(Object result, int requestCode)
    {
        // Runs first for every request code, undoing showDialog from submit.
        dismissDialog();
        BaseBean bean;
        WxPayBean wxBean;

        switch (requestCode)
        {
        // 余额支付
            case 34:
                // The toast shows the server message whether or not payment succeeded; only on
                // success is the result set, BroadCastUtils.UserChange called and the page
                // finished.
                bean = (BaseBean) result;
                UIUtils.showToastSafe(bean.getMsg());
                if (bean.isSuccess())
                {
                    Intent intent = new Intent();
                    intent.putExtra("flag", "ok");
                    setResult(111, intent);
                    BroadCastUtils.UserChange(context);
                    finish();
                }
                break;
            // 微信支付
            case 37:
                // On success the prepay id and partner id from the reply's params go to
                // PayActivity via startActivity, so this page is not closed here; on failure only
                // the message is shown.
                wxBean = (WxPayBean) result;
                if (wxBean.isSuccess())
                {
                    WxPayBean.ResultBean.ParamsBean params = wxBean.getResult().getParams();
                    String prepayId = params.getPrepay_id();
                    String mch_id = params.getPartnerid();
                    Intent intent = new Intent(this, PayActivity.class);
                    intent.putExtra("prepay_id", prepayId);
                    intent.putExtra("mch_id", mch_id);
                    startActivity(intent);
                } else
                {
                    UIUtils.showToastSafe(wxBean.getMsg());
                }
                break;

        }
    }

    public void sorceBack()
    {

        // The left button finishes without setting a result, unlike the success paths; the right
        // button's handler is empty, so choosing it keeps the user on this page.
        WinDialog.showCommenDialog(context, toptishi, getResources().getString(R.string.know),
                getResources().getString(R.string.sure), new OnCommonDiaClick()
                {
                    @Override
                    public void onleftClick()
                    {
                        finish();
                    }

                    @Override
                    public void onRightClick()
                    {

                    }
                }, true);
    }

    @OnClick(R.id.title_back_imag)
    public void back(View view)
    {

        // Modes 2 and 3 use order2 as the prompt; every other mode, including 0 and 1, uses
        // order1.
        if (changeType != 2 && changeType != 3)
        {
            toptishi = getResources().getString(R.string.order1);

        } else
        {
            toptishi = getResources().getString(R.string.order2);
        }
        sorceBack();
    }

    /**
     * Inner class so it can use context, getResources, setResult and finish of the enclosing
     * activity. Its timeout dialog has a left button that does nothing and a right button that
     * ends the page with result 111 and flag "ok".
     */
    class MyTimeCount extends CountDownTimer
    {

        public MyTimeCount(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish()// 计时完毕时触发
        {
            WinDialog.showCommenDialog(context, getResources().getString(R.string.order), getResources().getString(R.string.close), getResources().getString(R.string.sure), new OnCommonDiaClick()
            {
                @Override
                public void onleftClick()
                {
                }

                @Override
                public void onRightClick()
                {
                    Intent intent = new Intent();
                    intent.putExtra("flag", "ok");
                    setResult(111, intent);
                    finish();
                }
            }, true);
        }

        @Override
        public void onTick(long millisUntilFinished)// 计时过程显示
        {
            // Each tick logs and shows the remaining time formatted by TimeUtils.longToTime,
            // followed by the suffix.
            Log.v("lost", TimeUtils.longToTime(millisUntilFinished));
            tv_time.setText(TimeUtils.longToTime(millisUntilFinished) + "内支付");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean back = false;
        // The back key opens the same leave dialog as the title back image instead of reaching
        // super.onKeyDown, and the method returns false for it; every other key gets the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {

            if (changeType != 2 && changeType != 3)
            {
                toptishi = getResources().getString(R.string.order1);

            } else
            {
                toptishi = getResources().getString(R.string.order2);
            }
            sorceBack();

        } else
        {
            back = super.onKeyDown(keyCode, event);
        }
        return back;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancelling stops pending ticks and onFinish, which would otherwise try to show a dialog
        // for a destroyed activity; the null check covers destruction before initData created the
        // timer.
        if (count != null)
        {
            count.cancel();
        }
        unregistPay();
    }
}

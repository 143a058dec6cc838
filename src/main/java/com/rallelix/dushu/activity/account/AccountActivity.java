/*
 * Shows the user's total, withdrawable and commission balances and links to the recharge,
 * withdrawal and history screens. initView reads the agent flag from the intent and the stored
 * access_id and uniqueCode, then asks UserPre for account info. Results come back through success
 * by request code. Code 6 fills the balances, and code 27 opens RechargeActivity with a new order
 * number. Recharge and withdrawal are started for results 102 and 112, and an "ok" flag from
 * either reloads the account info.
 */
package com.rallelix.dushu.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.GetMyAccountBean;
import com.rallelix.dushu.bean.MakeOrderBean;
import com.rallelix.dushu.pre.UserPre;
import com.rallelix.dushu.utils.BroadCastUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;

public class AccountActivity extends DSActivity {

    @Bind(R.id.tv_allmoney)
    TextView tv_allmoney;
    @Bind(R.id.linear_yongjin)
    LinearLayout linear_yongjin;
    @Bind(R.id.linear_daili)
    LinearLayout linear_daili;
    @Bind(R.id.tv_tixianmoney)
    TextView tv_tixianmoney;//提现收益
    @Bind(R.id.tv_zongmoney)
    TextView tv_zongmoney;//佣金收益
    private String totalMoney;
    /**
     * This defaults to -1 when the intent carries no isAgent extra.
     */
    private int isAgent = -1;//是否是代理商
    private UserPre pre;
    private String access_id = "";
    private String uniqueCode = "";
    /**
     * This holds text and stays null until the first account result. Until then, tixian passes the
     * text "null" as the amount.
     */
    private String withDraw;
    private Double commission = 0.0;

    @Override
    public int setLayoutId() {
        return R.layout.activity_account;
    }

    /**
     * The ids are read again from preferences on every resume, so later requests use whatever
     * values are stored at that moment.
     */
    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.myaccount));
        pre = new UserPre(this);
        isAgent = getIntent().getIntExtra("isAgent", -1);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");

        // Only 0 hides the agent row. Both -1, meaning the extra is missing, and any other value
        // show it.
        if (isAgent == 0) {
            linear_daili.setVisibility(View.GONE);
        } else {
            linear_daili.setVisibility(View.VISIBLE);
        }
        getUserInfo();

    }

    /**
     * The dialog shown here is dismissed in success under case 6, which casts the result to
     * GetMyAccountBean.
     */
    public void getUserInfo() {
        showDialog();
        pre.getMyAccountInfo(access_id, uniqueCode);
    }

    @OnClick(R.id.tv_chongzhi)
    public void chongzhi(View view) {
        showDialog();
        pre.makeRechargeOrderNum(access_id, uniqueCode);
    }

    @OnClick(R.id.linear_chongzhi)
    public void chongzhilist(View view) {
        Bundle bundle = new Bundle();
        // RechargeListActivity serves both histories, and the "type" extra picks which one:
        // "recharge" here, "tixian" for withdrawals.
        bundle.putString("type", "recharge");
        gotoActivity(RechargeListActivity.class, bundle);
    }

    @OnClick(R.id.linear_yongjin)
    public void yongjin(View view) {
        gotoActivity(YongjinListActivity.class);
    }

    @OnClick(R.id.linear_tixian)
    public void tixianList(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "tixian");
        gotoActivity(RechargeListActivity.class, bundle);
    }

    @OnClick(R.id.tv_tixian)
    public void tixian(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("money", "" + withDraw);
        gotoActivityForResult(TixianActivity.class, bundle, 112);
    }

    @Override
    public void success(Object obj, int requestCode) {
        // The base class handles the result first, then the request code picks which bean type obj
        // is cast to.
        super.success(obj, requestCode);
        switch (requestCode) {
            case 6:
                GetMyAccountBean accountBean = (GetMyAccountBean) obj;
                dismissDialog();
                if (accountBean.isSuccess()) {
                    withDraw = accountBean.getResult().getWithdraw() + "";

                    totalMoney = accountBean.getResult().getMoney() + "";

                    commission = accountBean.getResult().getCommission();
                    tv_allmoney.setText("￥" + totalMoney);//总金额
                    tv_tixianmoney.setText("￥" + withDraw);//可提现金额
                    // commission is a Double, so it prints in Java's double form. For example,
                    // 12.5 shows "￥12.5" and 10 shows "￥10.0".
                    tv_zongmoney.setText("￥" + commission);//佣金金额
                } else {
                    UIUtils.showToastSafe(accountBean.getMsg());
                }
                break;

            case 27:
                MakeOrderBean orderBean = (MakeOrderBean) obj;
                dismissDialog();
                if (orderBean.isSuccess()) {
                    MakeOrderBean.ResultBean resultBean = orderBean.getResult();
                    String orderNum = "";
                    // A null order number is replaced with "", so the bundle always carries a
                    // non-null string.
                    if (resultBean.getRechargeOrderNum() == null) {
                        orderNum = "";
                    } else {
                        orderNum = resultBean.getRechargeOrderNum();
                    }
                    Bundle bundle = new Bundle();
                    // The current total is passed as the balance RechargeActivity compares later
                    // reloads against to detect that the recharge arrived.
                    bundle.putString("money", "" + totalMoney);
                    bundle.putString("orderNum", orderNum);
                    gotoActivityForResult(RechargeActivity.class, bundle, 102);
                } else {
                    UIUtils.showToastSafe(orderBean.getMsg());
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without a data intent is ignored, and resultCode itself is never checked. Only
        // the "flag" extra decides whether to reload.
        if (data != null) {
            String flag = data.getStringExtra("flag");
            switch (requestCode) {
                case 102:
                    if (flag.equals("ok")) {
                        // After a recharge, BroadCastUtils.UserChange is called before the reload.
                        // After a withdrawal, the info is only reloaded.
                        BroadCastUtils.UserChange(context);
                        getUserInfo();
                    }
                    break;
                case 112:
                    if (flag.equals("ok")) {

                        getUserInfo();
                    }
                    break;
                default:
                    break;
            }
        }
    }

}

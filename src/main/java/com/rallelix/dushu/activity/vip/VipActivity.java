/*
 * Shows the member page and drives a membership purchase. onResume reloads credentials from shared
 * preferences and requests the member status, which fills the price and state; submit asks for an
 * order number, and success then either opens PayDemoActivity for a result or requests prepay data
 * and opens PayActivity. The radio buttons choose the branch, and vipPrice, access_id, uniqueCode
 * and orderNum carry values between these steps.
 */
package com.rallelix.dushu.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.alipay.PayDemoActivity;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.MakeMemberBean;
import com.rallelix.dushu.bean.UserStatusBean;
import com.rallelix.dushu.bean.WxPayBean;
import com.rallelix.dushu.pre.OrderPre;
import com.rallelix.dushu.pre.UserPre;
import com.rallelix.dushu.utils.CircleImageView;
import com.rallelix.dushu.utils.ImageUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.wxpay.PayActivity;

public class VipActivity extends DSActivity {

    @Bind(R.id.cir_head)
    CircleImageView cir_head;
    @Bind(R.id.rb_weixin)
    RadioButton rb_weixin;
    @Bind(R.id.rb_alipay)
    RadioButton rb_alipay;
    @Bind(R.id.tv_vipprice)
    TextView tv_vipprice;
    @Bind(R.id.tv_state)
    TextView tv_state;
    @Bind(R.id.tv_username)
    TextView tv_username;
    private UserPre pre;
    private OrderPre orderPre;
    /**
     * Empty until the status reply fills it; it is shown as the price and later sent as the
     * payment amount on both payment routes.
     */
    private String vipPrice = "";
    private String head;
    private String access_id;
    private String uniqueCode;
    /**
     * Set from the order reply and passed to whichever payment route is chosen.
     */
    private String orderNum;

    @Override
    public int setLayoutId() {
        return R.layout.activity_vip;
    }

    /**
     * Credentials are read again on every resume, so values changed while another screen was in
     * front are used when the status is requested again, including on return from the payment
     * screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        getData();
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.vip));
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        head = SharePreferenceUtil.getSharedStringData(context, "head");
        String userName = SharePreferenceUtil.getSharedStringData(context, "userName");
        pre = new UserPre(this);
        orderPre = new OrderPre(this);
        tv_username.setText(userName);
        // A stored head containing http is used as a full address, any other non-empty value is
        // appended to the fixed site address, and an empty value shows the default avatar.
        if (!head.equals("")) {
            if (head.contains("http")) {
                ImageUtils.GlideShowImageAsBitmap(context, head, cir_head, R.drawable.no_touxiang);
            } else {
                ImageUtils.GlideShowImageAsBitmap(context, "http://www.bookclub.example/" + head, cir_head, R.drawable.no_touxiang);
            }
        } else {
            cir_head.setImageResource(R.drawable.no_touxiang);
        }
    }

    /**
     * The dialog opened here is dismissed at the top of success, whatever the reply.
     */
    public void getData() {
        showDialog();
        pre.getMemberStatus(access_id, uniqueCode);
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            case 21: {
                UserStatusBean bean = (UserStatusBean) obj;
                if (bean.isSuccess()) {
                    UserStatusBean.ResultBean result = bean.getResult();
                    // Null fields become empty strings, so a missing price shows just the currency
                    // suffix.
                    vipPrice = result.getOpenMember() == null ? "" : result.getOpenMember();
                    String state = result.getMemberStatus() == null ? "" : result.getMemberStatus();
                    tv_vipprice.setText(vipPrice + "元");
                    tv_state.setText(state);
                }
                break;
            }
            case 28: {
                MakeMemberBean makeMemberBean = (MakeMemberBean) obj;
                if (makeMemberBean.isSuccess()) {
                    MakeMemberBean.ResultBean result = makeMemberBean.getResult();
                    orderNum = result.getMemberOrderNum() == null ? "" : result.getMemberOrderNum();
                    // An empty order number leads to requesting a new one instead of paying.
                    if (!orderNum.equals("")) {
                        // The radio buttons pick the route; if neither is checked, the order
                        // number is kept but no payment starts.
                        if (rb_alipay.isChecked()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderSn", orderNum);
                            bundle.putString("orderTitle", getResources().getString(R.string.vipprice));
                            bundle.putString("payMoney", vipPrice);
                            // 102 matches the request code handled in onActivityResult.
                            gotoActivityForResult(PayDemoActivity.class, bundle, 102);
                        } else if (rb_weixin.isChecked()) {
                            // The dialog is reopened because success dismissed it on entry.
                            showDialog();
                            orderPre.wxPay(access_id, uniqueCode, orderNum, vipPrice);
                        }
                    } else {
                        pre.makeMemberOrderNum(access_id, uniqueCode);
                    }
                } else {
                    UIUtils.showToastSafe(makeMemberBean.getMsg());
                }
                break;
            }
            case 37: {
                WxPayBean wxBean = (WxPayBean) obj;
                if (wxBean.isSuccess()) {
                    WxPayBean.ResultBean.ParamsBean result = wxBean.getResult().getParams();
                    String prepayId = result.getPrepay_id();
                    String mch_id = result.getPartnerid();
                    // The reply's partner id is sent under the mch_id key, next to prepay_id.
                    Intent intent = new Intent(this, PayActivity.class);
                    intent.putExtra("prepay_id", prepayId);
                    intent.putExtra("mch_id", mch_id);
                    startActivity(intent);
                } else {
                    UIUtils.showToastSafe(wxBean.getMsg());
                }
                break;
            }
        }
    }

    @OnClick({R.id.rb_alipay, R.id.linear_alipay})
    public void alipay(View view) {
        radiochange(rb_alipay);
    }

    @OnClick({R.id.rb_weixin, R.id.linear_wxpay})
    public void weixin(View view) {
        radiochange(rb_weixin);
    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        showDialog();
        pre.makeMemberOrderNum(access_id, uniqueCode);
    }

    /**
     * Clears both buttons before checking the chosen one, so exactly one stays selected; the case
     * 28 branch of success reads this choice.
     */
    public void radiochange(RadioButton rb_check) {
        rb_alipay.setChecked(false);
        rb_weixin.setChecked(false);
        rb_check.setChecked(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, as when the user backs out of the payment screen, is ignored and
        // the page stays open.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 102:
                // Only a flag of ok closes the member page; any other value leaves it open.
                if (data.getStringExtra("flag").equals("ok"))
                    finish();
                break;
        }
    }
}

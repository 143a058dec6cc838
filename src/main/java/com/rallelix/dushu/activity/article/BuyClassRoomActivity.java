/*
 * Confirms a points purchase of a micro-class. initView reads the title, price, episode count and
 * uid extras and shows them, and initData requests the user's points under request code 104.
 * success disables the confirm button when the price exceeds those points. Tapping confirm submits
 * the order under code 105, and a successful answer returns result 111 with flag "ok" to the
 * caller and closes the screen.
 */
package com.rallelix.dushu.activity.article;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.UserIntegralBean;
import com.rallelix.dushu.pre.SpeechPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;

public class BuyClassRoomActivity extends DSActivity {

    @Bind(R.id.tv_videoname)
    TextView tv_videoname;
    @Bind(R.id.tv_videocount)
    TextView tv_videocount;
    @Bind(R.id.tv_needsorce)
    TextView tv_needsorce;
    @Bind(R.id.tv_lostsorce)
    TextView tv_lostsorce;
    @Bind(R.id.tv_sure)
    TextView tv_sure;
    private String access_id;
    private String uniqueCode;
    private SpeechPre pre;
    /**
     * Starts true and is only ever set to false, once the points answer shows too few points.
     */
    private boolean canBuy = true;
    private int needPrice;
    private int Uid;


    @Override
    public int setLayoutId() {
        return R.layout.activity_buyclassroom;
    }

    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.pay));
        pre = new SpeechPre(this);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        String title = getIntent().getStringExtra("title");
        String price = getIntent().getStringExtra("price");
        // The price extra must be a decimal integer string, since Integer.parseInt throws on null
        // or on any other text.
        needPrice = Integer.parseInt(price);
        int videoCount = getIntent().getIntExtra("count", -1);
        // -1 marks a missing uid extra and keeps sure from submitting.
        Uid = getIntent().getIntExtra("uid", -1);
        tv_needsorce.setText(price);
        tv_videocount.setText(videoCount + "集");
        tv_videoname.setText(title);
    }

    @Override
    public void initData() {
        showDialog();
        pre.GetUserIntegral(access_id, uniqueCode);
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            case 104:
                UserIntegralBean bean = (UserIntegralBean) obj;
                if (bean.isSuccess()) {
                    int Sorce = bean.getResult().getIntegral();
                    // Example: a price of 30 with 20 points greys the button and blocks buying,
                    // while exactly 30 points keeps buying allowed, because only a strictly larger
                    // price blocks.
                    if (needPrice > Sorce) {
                        tv_sure.setBackgroundResource(R.drawable.rect_grey4);
                        canBuy = false;
                    }
                    tv_lostsorce.setText(Sorce + "积分");
                } else
                    UIUtils.showToastSafe(bean.getMsg());
                break;
            case 105:
                BaseBean baseBean = (BaseBean) obj;
                // The message is shown whether or not the order succeeded.
                UIUtils.showToastSafe(baseBean.getMsg());
                if (baseBean.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("flag", "ok");
                    // Result code 111 with flag "ok" tells the opening screen that the purchase
                    // went through.
                    setResult(111, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
    }

    @OnClick(R.id.tv_sure)
    public void sure(View view) {
        if (canBuy && Uid != -1) {  //提交订单
            showDialog();
            pre.SubMicroClass(access_id, uniqueCode, Uid);
        }
    }
}

/*
 * Buys a VIP membership from the My tab through the Alipay cashier and checks the unpaid paths.
 * openVip opens the VIP screen once its state text has loaded. payWithAlipay orders, confirms in
 * the cashier and hands the cashier's result back to the VIP screen. The paid or unpaid outcome
 * depends on PayTask.testResultStatus, which the tests set before paying and unpaid clears after
 * each test. Membership only shows once the server has confirmed the order.
 */
package com.rallelix.dushu.my;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.rallelix.dushu.AppTestSupport;
import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.vip.VipActivity;
import com.rallelix.dushu.alipay.PayDemoActivity;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.wxpay.PayActivity;

import org.junit.After;
import org.junit.Test;

import static com.rallelix.dushu.my.MyTabSteps.myTab;
import static com.rallelix.dushu.my.MyTabSteps.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VipActivityTest extends AppTestSupport {

    /**
     * The status is a static field, so it is reset to null after every test to keep a paid answer
     * from reaching later tests.
     */
    @After
    public void unpaid() {
        PayTask.testResultStatus = null;
    }

    static VipActivity openVip(String phone) {
        MainActivity main = myTab(phone);
        click(main.findViewById(R.id.linear_vip));
        VipActivity vip = next(main, VipActivity.class);
        // The state text is empty until the membership status arrives, so waiting for it means the
        // price and state can be asserted right away.
        waitFor(() -> text(vip, R.id.tv_state).length() > 0);
        return vip;
    }

    /** Orders with Alipay, pays in the cashier and hands the cashier's result back to the VIP screen. */
    static String payWithAlipay(VipActivity vip) {
        click(vip.findViewById(R.id.rb_alipay));
        click(vip.findViewById(R.id.tv_submit));
        // nextWhenAnswered waits for the order request to be answered before it takes the started
        // cashier. The cashier's own intent carries the price and the order number.
        PayDemoActivity cashier = nextWhenAnswered(vip, PayDemoActivity.class);
        Intent started = cashier.getIntent();
        // The price passed to the cashier must equal the 98 shown on the VIP screen.
        assertEquals("98", started.getStringExtra("payMoney"));
        click(withText(cashier, "确认支付"));
        waitFor(cashier::isFinishing);
        // Robolectric does not return the cashier's result on its own, so its code and intent are
        // passed to the VIP screen by hand, using the intent that started the cashier.
        shadowOf(vip).receiveResult(started, shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
        return started.getStringExtra("orderSn");
    }

    // J17: a paid Alipay answer (set by the test) and the provider's notice make the user a member
    @Test
    public void j17_buyVipWithAlipay() {
        String phone = newUser();
        VipActivity vip = openVip(phone);
        assertEquals("未开通会员", text(vip, R.id.tv_state));
        assertEquals("98元", text(vip, R.id.tv_vipprice));
        // With the status set to "9000", the cashier answers paid, the VIP screen shows the
        // success toast and closes.
        PayTask.testResultStatus = "9000";
        String orderSn = payWithAlipay(vip);
        assertEquals("支付成功", lastToast());
        assertTrue(vip.isFinishing());
        // Membership comes from the server's confirmation of the order number, which is why the
        // paid answer alone is not checked for the new state.
        server.confirmPayment(orderSn);

        VipActivity again = openVip(phone);
        assertEquals("已开通会员", text(again, R.id.tv_state));
        // The stored vipType rises from 1 to 2 only once the reopened screen has synced with the
        // server, so the test waits for it.
        waitFor(() -> SharePreferenceUtil.getSharedIntData(again, "vipType") == 2);
    }

    // J17 branch: unpaid answers (Alipay cancelled, WeChat missing) leave the user non-VIP with the balance unchanged
    @Test
    public void j17_unpaidLeavesUserNonVip() {
        String phone = newUser();
        VipActivity vip = openVip(phone);
        // The status is null here, so the cashier answers unpaid: the toast starts with the
        // failure text and the VIP screen stays open.
        payWithAlipay(vip);
        assertTrue(lastToast().startsWith("支付失败"));
        assertFalse(vip.isFinishing());

        click(vip.findViewById(R.id.rb_weixin));
        click(vip.findViewById(R.id.tv_submit));
        // WXAPIFactory.testInstalled is false by default, so the WeChat screen shows the
        // not-installed toast and finishes.
        PayActivity wx = nextWhenAnswered(vip, PayActivity.class);
        assertEquals("您未安装微信，请安装后支付", lastToast());
        assertTrue(wx.isFinishing());

        MainActivity main = myTab(phone);
        waitFor(() -> text(main, R.id.tv_money).startsWith("￥"));
        assertEquals("￥0.0", text(main, R.id.tv_money));
        // After both unpaid attempts the balance is still zero, the stored vipType is still 1, and
        // the VIP screen, opened again, still shows non-member.
        assertEquals(1, SharePreferenceUtil.getSharedIntData(main, "vipType"));
        click(main.findViewById(R.id.linear_vip));
        VipActivity again = next(main, VipActivity.class);
        waitFor(() -> text(again, R.id.tv_state).length() > 0);
        assertEquals("未开通会员", text(again, R.id.tv_state));
    }
}

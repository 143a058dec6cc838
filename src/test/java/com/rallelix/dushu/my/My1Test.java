/*
 * Drives the My tab and the wallet, check-in, promotion and points screens as a new user, as a
 * signed-out visitor, or as a fixed agent account with seeded records. Most tests start with
 * openMy, which logs in and waits for the profile. From there they move screen to screen with next
 * and returnTo, and read tab views through my and text. The payment paths depend on two static
 * hooks on the payment SDK classes. A test sets them before it pays, and resetHooks clears them
 * after every test. Provider confirmations are made on the test server through
 * server.confirmPayment, and they must come before the screens that read the balance are resumed
 * or returned to.
 */
package com.rallelix.dushu.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.rallelix.dushu.AppTestSupport;
import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.account.AccountActivity;
import com.rallelix.dushu.activity.account.RechargeActivity;
import com.rallelix.dushu.activity.account.RechargeListActivity;
import com.rallelix.dushu.activity.account.TiXianNextActivity;
import com.rallelix.dushu.activity.account.TixianActivity;
import com.rallelix.dushu.activity.account.YongjinListActivity;
import com.rallelix.dushu.activity.account.YongjinUserListActivity;
import com.rallelix.dushu.activity.book.BookClassActivity;
import com.rallelix.dushu.activity.book.GetSorceActivity;
import com.rallelix.dushu.activity.setup.YaoQingHaoYou1Activity;
import com.rallelix.dushu.activity.user.LoginActivity;
import com.rallelix.dushu.activity.user.SorceActivity;
import com.rallelix.dushu.activity.user.TuiguangActivity;
import com.rallelix.dushu.alipay.PayDemoActivity;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.wxpay.PayActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J10-J16: the My tab's summary and badge, check-in, promotion and invitations, wallet top-up and withdrawal, money records, points. */
public class My1Test extends AppTestSupport {
    /**
     * Both hooks are static fields. Without this reset, a test that runs later in the same JVM
     * would still get a paid Alipay answer or see WeChat as installed.
     */
    @After
    public void resetHooks() {
        PayTask.testResultStatus = null;
        WXAPIFactory.testInstalled = false;
    }

    // J10: a new user's My tab shows the name, balance, points and the unread system messages
    @Test
    public void j10_summaryShowsProfileAndUnreadBadge() {
        String phone = newUser();
        MainActivity main = openMy(phone);
        // The default nickname is the prefix followed by phone.substring(7); for an 11-digit phone
        // that is its last four digits.
        assertEquals("书友" + phone.substring(7), text(my(main, R.id.tv_username)));
        assertEquals("￥0.0", text(my(main, R.id.tv_money)));
        assertEquals("0", text(my(main, R.id.tv_sorce)));
        // A vipType of 1 marks a non-member. VipActivityTest expects the value to become 2 after a
        // purchase.
        assertEquals(1, SharePreferenceUtil.getSharedIntData(main, "vipType"));
        // The badge fills in asynchronously. A new user has two unread system messages, and
        // isShown then checks that the badge is visible as well as filled.
        waitFor(() -> "2".equals(text(my(main, R.id.tv_msgcount))));
        assertTrue(my(main, R.id.tv_msgcount).isShown());
    }

    // J10: logged out, the My tab's entries open the login screen and no badge shows
    @Test
    public void j10_loggedOutEntriesOpenLogin() {
        // No login happens first, so the activity starts signed out.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_my));
        assertFalse(my(main, R.id.tv_msgcount).isShown());
        assertEquals(main.getString(R.string.loginorregist), text(my(main, R.id.tv_username)));
        // Each entry must start the login screen. getNextStartedActivity removes each intent as it
        // is read, so every pass checks only the start caused by its own click.
        for (int id : new int[]{R.id.tv_username, R.id.linear_yue, R.id.iv_qiandao, R.id.linear_sorce, R.id.tv_tuiguang, R.id.linear_yaoqing}) {
            click(my(main, id));
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // J11: checking in adds the day's points and shows the check-in card; a second check-in the same day is refused
    @Test
    public void j11_checkInOncePerDay() {
        String phone = newUser();
        MainActivity main = openMy(phone);
        click(my(main, R.id.iv_qiandao));
        // The check-in card is a dialog and not part of the tab, so its views are reached through
        // dialogView once it has appeared.
        waitFor(() -> dialogView(R.id.tv_sorce) != null);
        // The first check-in gives 5 points on day 1, so the tab's points go from 0 to 5.
        assertEquals("获取积分x5", text(dialogView(R.id.tv_sorce)));
        assertEquals("1", text(dialogView(R.id.tv_dayge)));
        assertEquals("5", text(my(main, R.id.tv_sorce)));
        click(dialogView(R.id.tv_true));
        // A second tap on the same screen must show the refusal toast and not a new card.
        click(my(main, R.id.iv_qiandao));
        assertEquals(main.getString(R.string.qiandao), lastToast());

        // A fresh MainActivity reloads from the server, so both the refusal and the unchanged 5
        // points must come from the server's record and not from the first screen's state.
        MainActivity later = openMy(phone);
        click(my(later, R.id.iv_qiandao));
        assertEquals(main.getString(R.string.qiandao), lastToast());
        assertEquals("5", text(my(later, R.id.tv_sorce)));
    }

    // J12: the promotion card shows the user and saves to the camera folder; the invitation screen shows a card per poster
    @Test
    public void j12_promotionCardAndInvitePosters() {
        String phone = newUser();
        MainActivity main = openMy(phone);
        String name = "书友" + phone.substring(7);
        click(my(main, R.id.tv_tuiguang));
        // idleFor lets the promotion dialog finish building before its name is read.
        idleFor(100);
        assertEquals(name, text(dialogView(R.id.tv_username)));
        click(dialogView(R.id.iv_save));
        assertEquals("图片已保存到相册", lastToast());
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // The counts of 1 here and 2 after the invitation save assume the camera folder holds
        // nothing else at the start of the test.
        assertEquals(1, camera.list().length);
        List<Intent> sent = shadowOf(main.getApplication()).getBroadcastIntents();
        // The most recent broadcast must be the media-scan request, and its path must be the file
        // that was just saved.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(new File(camera, camera.list()[0]).getPath(), scan.getData().getPath());
        click(dialogView(R.id.tv_zhinan));
        next(main, TuiguangActivity.class);

        click(my(main, R.id.linear_yaoqing));
        YaoQingHaoYou1Activity invite = next(main, YaoQingHaoYou1Activity.class);
        RecyclerView cards = (RecyclerView) invite.findViewById(R.id.recyclerView);
        // The invitation screen must load exactly two poster cards, and the user's name must show
        // among the visible texts.
        waitFor(() -> cards.getAdapter().getItemCount() == 2);
        assertTrue(visibleTexts(invite).contains(name));
        // idleFor gives the cards time to render before the save is clicked.
        idleFor(100);
        click(invite.findViewById(R.id.title_right_imag1));
        assertEquals(2, camera.list().length);
        click(invite.findViewById(R.id.tv_shiyongzhinan));
        next(invite, TuiguangActivity.class);
    }

    // J13: a top-up by WeChat Pay, once the provider confirms it, closes the top-up screen and raises the balance
    @Test
    public void j13_topUpByWeChatRaisesBalance() {
        // With this hook set to true, WeChat counts as installed, so the WeChat path goes ahead.
        // VipActivityTest relies on the default false to get the refusal.
        WXAPIFactory.testInstalled = true;
        MainActivity main = openMy(newUser());
        AccountActivity account = openAccount(main);
        // The recharge intent is taken off the queue rather than followed. The test builds
        // RechargeActivity from it itself and reads orderNum from its extras.
        Intent toRecharge = startRecharge(account);
        // The controller is kept so that the screen can be paused and resumed after the payment is
        // confirmed.
        ActivityController<RechargeActivity> c = Robolectric.buildActivity(RechargeActivity.class, toRecharge).setup();
        RechargeActivity recharge = c.get();
        ((EditText) recharge.findViewById(R.id.et_rechargemoney)).setText("30");
        click(recharge.findViewById(R.id.rb_weixin));
        click(recharge.findViewById(R.id.tv_sure));
        // The WeChat hand-off screen must already be finishing once it has been opened.
        assertTrue(nextWhenAnswered(recharge, PayActivity.class).isFinishing());
        server.confirmPayment(toRecharge.getStringExtra("orderNum"));
        // The top-up screen is only expected to finish after the pause and resume that follow the
        // confirmation.
        c.pause().resume();
        waitFor(recharge::isFinishing);
        // returnTo hands the finished top-up screen back to the wallet, which must then show the
        // confirmed 30 as "￥30.0".
        returnTo(account, recharge);
        waitFor(() -> text(account.findViewById(R.id.tv_allmoney)).equals("￥30.0"));
    }

    // J13: an Alipay payment the cashier answers unpaid leaves the top-up screen open and the balance unchanged;
    // paid and confirmed by the provider's notice (amount and channel), it raises the balance and lists an Alipay top-up
    @Test
    public void j13_topUpByAlipay() {
        String phone = newUser();
        MainActivity main = openMy(phone);
        AccountActivity account = openAccount(main);
        Intent toRecharge = startRecharge(account);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, toRecharge).setup().get();
        ((EditText) recharge.findViewById(R.id.et_rechargemoney)).setText("23.5");
        click(recharge.findViewById(R.id.rb_alipay));
        click(recharge.findViewById(R.id.tv_sure));
        PayDemoActivity cashier = next(recharge, PayDemoActivity.class);
        // testResultStatus is still null at this point, so the cashier answers with the flag
        // "fail" and the top-up screen stays open.
        click(findButton(cashier));
        waitFor(cashier::isFinishing);
        assertEquals("fail", shadowOf(cashier).getResultIntent().getStringExtra("flag"));
        returnTo(recharge, cashier);
        assertFalse(recharge.isFinishing());
        // A fresh My tab reads the balance from the server, which must still be zero after the
        // unpaid attempt.
        assertEquals("￥0.0", text(my(openMy(phone), R.id.tv_money)));

        // From here the cashier answers paid, and the same top-up screen and order number are used
        // again.
        PayTask.testResultStatus = "9000";
        click(recharge.findViewById(R.id.tv_sure));
        PayDemoActivity paid = next(recharge, PayDemoActivity.class);
        click(findButton(paid));
        waitFor(paid::isFinishing);
        // The confirmation carries the amount and the channel name. The records list later shows
        // these as "23.50" and as the channel text.
        server.confirmPayment(toRecharge.getStringExtra("orderNum"), 23.5, "支付宝支付");
        returnTo(recharge, paid);
        // Results are returned in stack order: the cashier's to the top-up screen, then the top-up
        // screen's to the wallet.
        returnTo(account, recharge);
        waitFor(() -> text(account.findViewById(R.id.tv_allmoney)).equals("￥23.5"));
        click(account.findViewById(R.id.linear_chongzhi));
        RechargeListActivity recharges = next(account, RechargeListActivity.class);
        waitFor(() -> visibleTexts(recharges).contains("23.50"));
        assertTrue(visibleTexts(recharges).contains("支付宝支付"));
    }

    // J14: an agent withdraws part of the withdrawable amount to Alipay; the wallet shows the rest
    @Test
    public void j14_withdrawToAlipay() {
        MainActivity main = openMy("13800000003");
        AccountActivity account = openAccount(main);
        // The withdrawable amount is parsed after the leading currency sign is dropped; for
        // example "￥120.0" becomes 120.0.
        double before = Double.parseDouble(text(account.findViewById(R.id.tv_tixianmoney)).substring(1));
        click(account.findViewById(R.id.tv_tixian));
        TixianActivity tixian = next(account, TixianActivity.class);
        ((EditText) tixian.findViewById(R.id.tixianPrice)).setText("10");
        click(tixian.findViewById(R.id.tv_sure));
        TiXianNextActivity form = next(tixian, TiXianNextActivity.class);
        ((EditText) form.findViewById(R.id.et_name)).setText("张三");
        ((EditText) form.findViewById(R.id.zhifubao_edit)).setText("zhangsan@example.com");
        click(form.findViewById(R.id.tv_sure));
        waitFor(form::isFinishing);
        assertEquals("提现申请已提交", lastToast());
        returnTo(tixian, form);
        assertTrue(tixian.isFinishing());
        returnTo(account, tixian);
        // The expected text is built with Java's double formatting, so a start of 120.0 expects
        // "￥110.0". The screen must format the amount the same way for this to match.
        waitFor(() -> text(account.findViewById(R.id.tv_tixianmoney)).equals("￥" + (before - 10)));
    }

    // J14: an amount above the withdrawable amount, or no number at all, is refused before any request
    @Test
    public void j14_withdrawMoreThanBalanceRefused() {
        MainActivity main = openMy("13800000003");
        AccountActivity account = openAccount(main);
        click(account.findViewById(R.id.tv_tixian));
        TixianActivity tixian = next(account, TixianActivity.class);
        ((EditText) tixian.findViewById(R.id.tixianPrice)).setText("100000");
        click(tixian.findViewById(R.id.tv_sure));
        assertEquals("请输入正确的金额", lastToast());
        assertNull(shadowOf(tixian).getNextStartedActivity());
        ((EditText) tixian.findViewById(R.id.tixianPrice)).setText(".");
        click(tixian.findViewById(R.id.tv_sure));
        assertEquals("请输入正确的金额", lastToast());
        assertNull(shadowOf(tixian).getNextStartedActivity());
    }

    // J15: the agent's records: recharges, withdrawals, commissions (the senders' avatars leave the agent's own alone) and one sender's commissions
    @Test
    public void j15_moneyRecordsAndCommissions() {
        MainActivity main = openMy("13800000003");
        AccountActivity account = openAccount(main);
        click(account.findViewById(R.id.linear_chongzhi));
        RechargeListActivity recharges = next(account, RechargeListActivity.class);
        // The agent's seeded recharge of 200.00 must appear in the list.
        waitFor(() -> visibleTexts(recharges).contains("200.00"));
        click(account.findViewById(R.id.linear_tixian));
        // The same list activity class serves withdrawals; the linear_tixian entry is what gives
        // it the withdrawal content.
        RechargeListActivity withdraws = next(account, RechargeListActivity.class);
        waitFor(() -> visibleTexts(withdraws).contains("提现成功"));
        click(account.findViewById(R.id.linear_yongjin));
        YongjinListActivity commissions = next(account, YongjinListActivity.class);
        waitFor(() -> visibleTexts(commissions).contains("书友阿青"));
        assertTrue(visibleTexts(commissions).contains("书友小林"));
        // Loading the senders' avatars must leave the stored head preference at the agent's own
        // avatar path.
        assertEquals("files/img/head3.png", SharePreferenceUtil.getSharedStringData(commissions, "head"));
        RecyclerView rows = ((PullLoadMoreRecyclerView) commissions.findViewById(R.id.pullloadmore)).getRecyclerView();
        // The first row opens that sender's commissions, and the new screen's title must be the
        // sender's name.
        click(rows.getChildAt(0));
        YongjinUserListActivity bySender = next(commissions, YongjinUserListActivity.class);
        waitFor(() -> visibleTexts(bySender).contains("佣金：29.4元"));
        assertEquals("书友阿青", text(bySender.findViewById(R.id.title_middle_tv)));
    }

    // J16: the points screen lists the check-in and links to how to earn points and to the shop
    @Test
    public void j16_pointsHistory() {
        MainActivity main = openMy(newUser());
        click(my(main, R.id.iv_qiandao));
        // The card is waited for and then closed, so that the points entry can be clicked
        // afterwards.
        waitFor(() -> dialogView(R.id.tv_true) != null);
        click(dialogView(R.id.tv_true));
        click(my(main, R.id.linear_sorce));
        SorceActivity points = next(main, SorceActivity.class);
        waitFor(() -> visibleTexts(points).contains("每日签到"));
        // The check-in row shows +5, the same number of points that J11's first check-in gives.
        assertTrue(visibleTexts(points).contains("+5"));
        click(points.findViewById(R.id.tv_getsorce));
        next(points, GetSorceActivity.class);
        click(points.findViewById(R.id.tv_toshop));
        BookClassActivity shop = next(points, BookClassActivity.class);
        waitFor(() -> visibleTexts(shop).contains("围城"));
    }

    /**
     * Returns the first view in the window that shows the confirm-payment text. found.get(0)
     * throws if no such view exists, which fails the test.
     */
    private static View findButton(Activity a) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, "确认支付", View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** Logs in and opens the My tab once the profile has loaded. */
    private static MainActivity openMy(String phone) {
        login(phone, "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Intents started while the activity was being set up are cleared, so later reads see only
        // the starts caused by clicks.
        shadowOf(main).clearNextStartedActivities();
        click(main.findViewById(R.id.main_tab_my));
        // A non-empty points field is used as the sign that the profile has finished loading.
        waitFor(() -> !text(my(main, R.id.tv_sorce)).isEmpty());
        return main;
    }

    private static AccountActivity openAccount(MainActivity main) {
        click(my(main, R.id.linear_yue));
        AccountActivity account = next(main, AccountActivity.class);
        // A length of more than 1 means the balance text holds more than the bare currency sign,
        // which shows that the account data has arrived.
        waitFor(() -> text(account.findViewById(R.id.tv_allmoney)).length() > 1);
        return account;
    }

    private static Intent startRecharge(AccountActivity account) {
        click(account.findViewById(R.id.tv_chongzhi));
        // The click starts the recharge screen asynchronously. peek waits without taking the
        // intent off the queue, and get then takes it.
        waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);
        return shadowOf(account).getNextStartedActivity();
    }

    private static View my(MainActivity main, int id) {
        // My-tab views live inside the fragment tagged main_tab_5, so they are found through its
        // view. getView is only non-null after the tab has been shown, which is why every caller
        // clicks the tab first.
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_5").getView().findViewById(id);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}

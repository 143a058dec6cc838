/*
 * Helpers the shop and e-book tests build on: creating a funded, logged-in shopper through the
 * server API, opening the main screen, polling for text on screens and dialogs, paying by balance
 * and clearing the record of started screens. The shopper's access id is kept in the static id
 * field. Each shopper() call overwrites it, and later API calls in the same test read it.
 */
package com.rallelix.dushu.shop;

import android.app.Activity;
import android.app.Dialog;

import com.rallelix.dushu.AppTestSupport;
import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Steps the shop and e-book tests share: a shopper, taps on shown texts, results handed back. */
abstract class ShopSupport extends AppTestSupport {
    /**
     * Because it is static, it holds the last access id until another shopper() call or a direct
     * assignment replaces it.
     */
    static String id;

    /**
     * A new user, logged in, with a saved delivery address and the given balance, topped up by a
     * WeChat recharge that the payment provider (server hook) confirms. Returns the phone; the
     * access_id is kept in `id`.
     */
    static String shopper(int balance) {
        String phone = newUser();
        id = login(phone, "123456");
        // The address is saved up front, so book and order screens show it without going through
        // the address form.
        api("/api/shop/bookOrder/saveAddress", "access_id", id, "consignee", "张三", "consigneePhone", phone,
                "consigneeArea", "上海市上海市徐汇区", "consigneeAddress", "漕溪北路100号");
        topUp(id, balance);
        return phone;
    }

    static void topUp(String accessId, int amount) {
        // Zero or negative amounts skip the recharge entirely, so shopper(0) makes no payment
        // calls.
        if (amount > 0) {
            // A recharge needs its order number first. The WeChat pay call registers the amount
            // against that number, and confirmPayment then marks it paid.
            String sn = api("/api/member/makeRechargeOrderNum", "access_id", accessId).getAsJsonObject("result")
                    .get("rechargeOrderNum").getAsString();
            api("/api/weixinPay/weixinPay", "orderSn", sn, "realAmount", "" + amount);
            server.confirmPayment(sn);
        }
    }

    static MainActivity main() {
        // Each call builds a new MainActivity through create, start and resume, so it loads its
        // data again instead of reusing an earlier screen.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static boolean shows(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text) != null;
    }

    /** Waits until the screen shows the text (letting its lists lay out their rows). */
    static void waitText(Activity screen, String text) {
        waitFor(() -> {
            idleFor(50);
            return shows(screen, text);
        });
    }

    /** Waits for a dialog showing the text. */
    static void waitDialog(String text) {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only the latest dialog is checked, and it must still be showing, so an earlier
            // dismissed dialog with the same text does not count.
            return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text) != null;
        });
    }

    /** Pays on the payment screen `from` opens, with the balance, and hands its result back to `from`. */
    static void payWithBalance(Activity from, Class<? extends Activity> screen) {
        // Precondition: from has just started the payment screen of the given class.
        Activity pay = nextWhenAnswered(from, screen);
        click(pay.findViewById(R.id.rb_balance));
        click(pay.findViewById(R.id.tv_submit));
        // The pay screen finishing is the sign the payment went through. A refusal, such as too
        // little balance, leaves it open, and this condition is never met.
        waitFor(pay::isFinishing);
        returnTo(from, pay);
    }

    /** Forgets the screens started so far (e.g. the main screen after login). */
    static void forgetStarted(Activity screen) {
        // Each getNextStartedActivity call removes one intent from the queue, so the loop empties
        // it. Later checks then see only screens started afterwards.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            idleFor(1);
        }
    }
}

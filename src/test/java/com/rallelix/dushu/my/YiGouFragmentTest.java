/*
 * Checks that only paid purchases show up in the bought lists. Orders are seeded through the
 * server API: the e-book order and one class order are paid through the server's confirmPayment
 * hook, and a second class order is left unpaid. The test then drives MainActivity's bought tab,
 * its column sub-list and the My tab's purchase screen. Each tap on a listed item is checked by
 * the intent it starts.
 */
package com.rallelix.dushu.my;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.rallelix.dushu.AppTestSupport;
import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.electronicbook.EBookDetailsActivity;
import com.rallelix.dushu.activity.speech.ClassRoomDetailActivity;
import com.rallelix.dushu.activity.user.MyBuyListActivity;

import org.junit.Test;

import static com.rallelix.dushu.my.MyTabSteps.myTab;
import static com.rallelix.dushu.my.MyTabSteps.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class YiGouFragmentTest extends AppTestSupport {

    // J21: the e-book and the column I paid for are listed under 已购 and open their detail screens
    @Test
    public void j21_purchasesListed() {
        String phone = newUser();
        String id = session(phone);
        api("/api/shop/ebook/addEbookCart", "access_id", id, "ebookId", "2");
        // Only one book was added, so the first cart entry carries the cartId that the order call
        // needs.
        JsonObject cart = api("/api/shop/ebook/getEbookCartList", "access_id", id).getAsJsonArray("result").get(0).getAsJsonObject();
        // confirmPayment marks the order sn as paid on the server, which is what separates these
        // orders from the unpaid class 2 order below.
        server.confirmPayment(api("/api/shop/ebook/makeEbookOrder", "access_id", id, "cartIds", cart.get("cartId").getAsString())
                .getAsJsonObject("result").get("orderSn").getAsString());
        server.confirmPayment(api("/api/speech/makeOrder", "access_id", id, "classId", "1")
                .getAsJsonObject("result").get("orderSn").getAsString());
        // not paid: stays out of the lists
        api("/api/speech/makeOrder", "access_id", id, "classId", "2");

        MainActivity main = myTab(phone);
        click(main.findViewById(R.id.main_tab_yigou));
        // The bought title is awaited first so the list has loaded before the absence check;
        // otherwise assertFalse could pass simply because nothing was shown yet.
        waitFor(() -> visibleTexts(main).contains("春雨"));
        assertFalse(visibleTexts(main).contains("远方的灯"));
        tap(main, "春雨");
        // getNextStartedActivity takes the intent the tap started, so the launched screen and its
        // extras are checked without running the detail screen.
        Intent ebook = shadowOf(main).getNextStartedActivity();
        assertEquals(EBookDetailsActivity.class.getName(), ebook.getComponent().getClassName());
        assertEquals("2", ebook.getStringExtra("ebookId"));

        // tv_note2 switches to the column purchases, where the same paid-versus-unpaid check
        // repeats for class 1 and class 2.
        click(main.findViewById(R.id.tv_note2));
        waitFor(() -> visibleTexts(main).contains("十堂文学课"));
        assertFalse(visibleTexts(main).contains("唐诗里的中国"));
        tap(main, "十堂文学课");
        Intent column = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassRoomDetailActivity.class.getName(), column.getComponent().getClassName());
        assertEquals("1", column.getStringExtra("classId"));

        // The My tab's purchase entry opens a separate screen that must also list the paid column.
        click(main.findViewById(R.id.main_tab_my));
        click(main.findViewById(R.id.linear_buy));
        MyBuyListActivity bought = next(main, MyBuyListActivity.class);
        waitFor(() -> visibleTexts(bought).contains("十堂文学课"));
    }
}

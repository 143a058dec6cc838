/*
 * Shared steps for the speech tests, built on AppTestSupport. They cover account setup through the
 * login screen and the API, opening the speech tab, and waiting for a text while scrolling lists.
 * The access id the app keeps in shared preferences after login is read back, so tests call the
 * API as the same user the app shows.
 */
package com.rallelix.dushu.speech;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallelix.dushu.AppTestSupport;
import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps the speech tests share: a new user, the speech tab, taps on shown texts, results back. */
abstract class SpeechSupport extends AppTestSupport {
    /**
     * A new user (password 123456) logged in through the login screen; a VIP has paid the VIP
     * order (the payment confirmed by the server hook) and logged in again.
     */
    static String signedInUser(boolean vip) {
        String phone = newUser();
        String accessId = login(phone, "123456");
        // For a VIP, a member order is made with the current access id and confirmed through the
        // server hook. The user then logs in again, so the app's stored session dates from after
        // the payment.
        if (vip) {
            server.confirmPayment(api("/api/member/makeMemberOrderNum", "access_id", accessId)
                    .getAsJsonObject("result").get("memberOrderNum").getAsString());
            login(phone, "123456");
        }
        return phone;
    }

    /** A new signed-in user who has redeemed the column with awarded points. */
    static void newSubscriber(int classId, int price) {
        // The user gets exactly the column's price in points, then redeems it through the API with
        // the access id that login stored.
        server.awardPoints(signedInUser(false), price);
        api("/api/speech/subMicroClass", "access_id", accessId(), "classId", "" + classId);
    }

    static String accessId() {
        // This reads whoever logged in last, so it is only meaningful after signedInUser or
        // newSubscriber.
        return SharePreferenceUtil.getSharedStringData(RuntimeEnvironment.getApplication(), "access_id");
    }

    /** The main screen with the speech tab picked and loaded. */
    static MainActivity speechTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_yanshuo));
        // The tab counts as loaded once "微课" is shown.
        waitFor(() -> find(main.getWindow().getDecorView(), "微课") != null);
        return main;
    }

    /** Waits until the screen shows the text, scrolling its lists to it as a user would. */
    static void waitText(Activity screen, String text) {
        View root = screen.getWindow().getDecorView();
        // Each poll first looks as is. If the text is missing, every shown list is scrolled once
        // and the test looks again; scrolled() always returns true, so the && only orders the two
        // steps.
        waitFor(() -> find(root, text) != null || scrolled(root) && find(root, text) != null);
    }

    /** The shown value has its label just before it on one line, as a row reads "主讲人：小林". */
    static boolean labelled(Activity screen, String label, String value) {
        // The value must be shown: a missing one gives null here and fails on getParent. A label
        // view that is not a TextView fails the cast. A value that is first on its line (at 0)
        // gives false.
        View shown = find(screen.getWindow().getDecorView(), value);
        ViewGroup line = (ViewGroup) shown.getParent();
        int at = line.indexOfChild(shown);
        return line instanceof LinearLayout && ((LinearLayout) line).getOrientation() == LinearLayout.HORIZONTAL && at > 0
                && label.equals(((TextView) line.getChildAt(at - 1)).getText().toString());
    }

    /**
     * Each call moves every shown list half its height down; a list already at its end goes back
     * to position 0. Repeated polls thus cycle through the whole list until the text appears.
     */
    private static boolean scrolled(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView list = (RecyclerView) view;
            if (list.canScrollVertically(1)) {
                list.scrollBy(0, list.getHeight() / 2);
            } else {
                list.scrollToPosition(0);
            }
            // Lets the scroll's layout run before the caller searches again.
            idleFor(20);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrolled(((ViewGroup) view).getChildAt(i));
            }
        }
        return true;
    }
}

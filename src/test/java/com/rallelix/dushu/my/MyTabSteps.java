/*
 * Shared steps for the My-tab tests, built on AppTestSupport's login, api, click and find. myTab
 * logs in through the app and shows the My tab. session signs the same user in a second time
 * through the API only, so that a test can create server data before the app loads it. withText
 * finds a shown view by its text and fails at once if there is none.
 */
package com.rallelix.dushu.my;

import android.app.Activity;
import android.view.View;

import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;

import org.robolectric.Robolectric;

import static com.rallelix.dushu.AppTestSupport.api;
import static com.rallelix.dushu.AppTestSupport.click;
import static com.rallelix.dushu.AppTestSupport.find;
import static com.rallelix.dushu.AppTestSupport.login;
import static org.junit.Assert.assertNotNull;

/** Steps the My-tab job tests share: logging in and opening the My tab, finding views. */
final class MyTabSteps {
    private MyTabSteps() {
    }

    /**
     * Unlike My1Test.openMy, this does not wait for the profile or clear intents started during
     * setup, so callers wait for whatever they need themselves.
     */
    static MainActivity myTab(String phone) {
        login(phone, "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_my));
        return main;
    }

    /** Signs in on another client (the server's API) and returns that session's access_id. */
    static String session(String phone) {
        // Every test user shares this password, which also matches the app login in myTab.
        return api("/api/authorize", "phone", phone, "password", "123456").getAsJsonObject("result").get("access_id").getAsString();
    }

    /** The shown view with the given text. */
    static View withText(Activity a, String text) {
        return withText(a.getWindow().getDecorView(), text);
    }

    static View withText(View root, String text) {
        View found = find(root, text);
        // Failing here with the missing text makes a mistyped label easier to spot than a later
        // NullPointerException.
        assertNotNull("no view shows " + text, found);
        return found;
    }
}

package com.rallelix.dushu.my;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;

import org.robolectric.Robolectric;

import static com.rallelix.dushu.AppTestSupport.api;
import static com.rallelix.dushu.AppTestSupport.click;
import static com.rallelix.dushu.AppTestSupport.login;
import static com.rallelix.dushu.AppTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps the My-tab job tests share: logging in and opening the My tab, reading and finding views. */
final class MyTabSteps {
    private MyTabSteps() {
    }

    static MainActivity myTab(String phone) {
        login(phone, "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_my));
        return main;
    }

    /** Signs in on another client (the server's API) and returns that session's access_id. */
    static String session(String phone) {
        return api("/api/authorize", "phone", phone, "password", "123456").getAsJsonObject("result").get("access_id").getAsString();
    }

    /** Waits until `from` has started the screen (after a server answer) and returns its Intent, left for next(). */
    static Intent startedScreen(Activity from, Class<? extends Activity> screen) {
        waitFor(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(screen.getName());
        });
        return shadowOf(from).peekNextStartedActivity();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The shown view with the given text. */
    static View withText(Activity a, String text) {
        return withText(a.getWindow().getDecorView(), text);
    }

    static View withText(View root, String text) {
        View found = find(root, text);
        assertNotNull("no view shows " + text, found);
        return found;
    }

    /** The view a user taps to act on the given text: the nearest one (itself or a parent) with a click handler. */
    static View tapTarget(Activity a, String text) {
        View v = withText(a, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

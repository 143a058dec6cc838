package com.rallelix.dushu;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.rallelix.dushu.activity.user.LoginActivity;
import com.rallelix.dushu.service.PlayService;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the job tests: the stand-in server on loopback with the app pointed at it
 * (dushu.server), and ways to wait for the app's answers and follow it from screen to screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected static StandInServer server;

    @Before
    public void startServer() {
        if (server == null) {
            server = StandInServer.start(0);
        }
        System.setProperty("dushu.server", server.baseUrl());
        // The host creates the play service and hands its binder to the screens that bind it.
        PlayService playService = Robolectric.buildService(PlayService.class).create().get();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlayService.class), playService.onBind(null));
    }

    /** xUtils keeps the first Application it was given; the next test's MyApp must replace it. */
    @After
    public void forgetApplication() throws Exception {
        Field app = x.Ext.class.getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, null);
    }

    /** The phone and device permissions the login screen asks for, as a user would grant them. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Logs in through the login screen with a phone and password; returns the stored access_id. */
    public static String login(String phone, String password) {
        grantPermissions();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_telephone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(password);
        click(screen.findViewById(R.id.tv_tologin));
        waitFor(() -> !SharePreferenceUtil.getSharedStringData(screen, "access_id").isEmpty());
        return SharePreferenceUtil.getSharedStringData(screen, "access_id");
    }

    /** Runs the main looper until the condition holds (the app's requests answer on it). */
    public static void waitFor(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    fail("condition not met in time");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks a view and lets the click's posted work run. */
    public static void click(View view) {
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that `from` started, created from its Intent. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts a user sees on the screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}

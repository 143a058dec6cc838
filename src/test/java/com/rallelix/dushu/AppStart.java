/*
 * Walks through a first launch in Robolectric: splash, guide pages, splash again and main screen,
 * printing the texts shown on each along with the server's address. It asserts nothing beyond the
 * checks inside next().
 */
package com.rallelix.dushu;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.rallelix.dushu.activity.SplashActivity;
import com.rallelix.dushu.activity.YinDaoPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (README): runs the program in its host as a first-time user would, with the
 * stand-in server on loopback, and prints what each screen shows.
 */
public class AppStart extends AppTestSupport {

    @Test
    public void start() {
        System.out.println("Stand-in server: " + server.baseUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash);
        // Moves the looper clock 2 s forward, so whatever the splash screen posted for that span
        // runs and the guide is started.
        idleFor(2000);
        YinDaoPageActivity guide = next(splash, YinDaoPageActivity.class);
        show(guide);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.yindao_viewPager);
        // Jumps to the last guide page without animation. Every child is then clicked, because
        // ViewPager's child order need not match page order.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idleFor(100);
        for (int i = 0; i < pager.getChildCount(); i++) {
            click(pager.getChildAt(i));
        }
        SplashActivity again = next(guide, SplashActivity.class);
        show(again);
        idleFor(2000);
        MainActivity main = next(again, MainActivity.class);
        // With a condition that already holds, waitFor only idles the main looper once.
        waitFor(() -> true);
        idleFor(1000);
        show(main);
    }

    private static void show(Activity screen) {
        System.out.println(screen.getClass().getSimpleName() + ": " + visibleTexts(screen));
    }
}

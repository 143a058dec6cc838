/*
 * Checks the first-run flow. The splash opens three guide pages, and leaving them stores "isfirst"
 * and leads through the splash to the main screen. A second splash in the same test, with the flag
 * still stored, opens the main screen directly.
 */
package com.rallelix.dushu;

import android.support.v4.view.ViewPager;

import com.rallelix.dushu.activity.SplashActivity;
import com.rallelix.dushu.activity.YinDaoPageActivity;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J01: the first run shows the guide pages, then the main screen; later runs go straight to it. */
public class StartTest extends AppTestSupport {

    @Test
    public void firstRunShowsGuideThenMainAndSecondRunGoesStraightToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets the splash screen's timed work run, so that it starts the guide.
        idleFor(2000);
        YinDaoPageActivity guide = next(splash, YinDaoPageActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.yindao_viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        idleFor(100);
        // Clicking each child reaches whichever child holds the last page, since child order need
        // not follow page order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            click(pager.getChildAt(i));
        }
        // The second run below depends on this stored value.
        assertEquals("first", SharePreferenceUtil.getSharedStringData(guide, "isfirst"));
        SplashActivity again = next(guide, SplashActivity.class);
        idleFor(2000);
        MainActivity main = next(again, MainActivity.class);
        assertTrue(visibleTexts(main).contains(main.getString(R.string.core_tab_my)));

        // Preferences persist within the test, so this splash skips the guide.
        SplashActivity secondRun = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(2000);
        next(secondRun, MainActivity.class);
    }
}

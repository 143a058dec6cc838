/*
 * Drives the day-sign screens end to end in Robolectric. Each test starts from the home screen,
 * opens the day-sign list, and follows the user into the preview, editor or theme picker through
 * next, checking views and toasts along the way. The create-edit-delete test keeps the list's
 * ActivityController, so pausing and resuming it makes the list show what the editor saved.
 */
package com.rallelix.dushu.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.riqian.EditRiQianActivity;
import com.rallelix.dushu.activity.riqian.RiQianActivity;
import com.rallelix.dushu.activity.riqian.RiQianZhuTiActivity;
import com.rallelix.dushu.activity.riqian.YuLanQianActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RiQianTest extends Home2Support {

    /**
     * Returns the controller rather than the activity, so a test can later pause and resume the
     * same list screen.
     */
    private static ActivityController<RiQianActivity> daySigns() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_shuqian));
        return open(main, RiQianActivity.class);
    }

    // J39: a recommended day sign opens in the preview and is shared as a picture
    @Test
    public void j39_recommendedDaySignPreviewAndShare() {
        RiQianActivity riqian = daySigns().get();
        RecyclerView rv = list(riqian.getWindow().getDecorView());
        View first = row(rv, 0);
        // No login happens in this test, and the recommended list must not offer the entry for
        // making a new day sign.
        assertFalse(visibleTexts(riqian).contains("新建日签"));
        assertEquals("读书使人充实。", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        click(first.findViewById(R.id.linear_riqian));
        YuLanQianActivity preview = next(riqian, YuLanQianActivity.class);
        assertEquals("读书使人充实。", ((TextView) preview.findViewById(R.id.et_content)).getText().toString());
        waitFor(() -> loaded(preview));
        click(preview.findViewById(R.id.title_right_imag1));
        assertEquals("正在启动分享...", lastToast());
        // Picks the first platform on the share board; success is reported later, so the toast is
        // waited for rather than asserted at once.
        shareToFirst();
        waitFor(() -> "分享成功".equals(lastToast()));
    }

    // J39, J40 rule: with no network, the recommended and own day-sign lists say so and close their loading dialogs
    @Test
    public void j39_j40_unreachableServerClosesTheLoadingDialogs() {
        login(newUser(), "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_shuqian));
        // The home screen is built before the server is made unreachable, so only the requests
        // made while the day-sign screen opens fail; both the closed loading dialog and the
        // network toast are required together.
        unreachable(() -> {
            RiQianActivity riqian = open(main, RiQianActivity.class).get();
            waitFor(() -> loaded(riqian) && "网络不稳定".equals(lastToast()));
        });
    }

    // J40: a new day sign with a chosen theme is saved, edited and deleted from "my day signs"
    @Test
    public void j40_createEditDeleteMyDaySign() {
        login(newUser(), "123456");
        ActivityController<RiQianActivity> ctl = daySigns();
        RiQianActivity riqian = ctl.get();
        click(riqian.findViewById(R.id.rb2));
        // The fragment at index 1 is the tab just selected; searching its root view finds this
        // tab's list and add button, not those of the recommended tab.
        View tab = riqian.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView mine = list(tab);
        click(tab.findViewById(R.id.tv_add));
        EditRiQianActivity edit = next(riqian, EditRiQianActivity.class);
        waitFor(() -> loaded(edit));
        // Saving with empty content only shows a prompt; the editor stays open, so the theme can
        // still be chosen.
        click(edit.findViewById(R.id.title_right_imag2));
        assertEquals("请输入日签内容", lastToast());
        click(edit.findViewById(R.id.title_right_imag1));
        RiQianZhuTiActivity themes = next(edit, RiQianZhuTiActivity.class);
        GridView grid = (GridView) themes.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        // A short idle lets the grid create its child views, since performItemClick is handed
        // getChildAt(2).
        idleFor(50);
        // Position 2 is the third theme, and the picker must finish with zhutiId "3" for it.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertTrue(themes.isFinishing());
        assertEquals("3", shadowOf(themes).getResultIntent().getStringExtra("zhutiId"));
        returnTo(edit, themes);
        ((EditText) edit.findViewById(R.id.et_content)).setText("今天读了一页书");
        click(edit.findViewById(R.id.title_right_imag2));
        waitFor(() -> "日签已保存".equals(lastToast()));
        assertTrue(edit.isFinishing());

        // Pausing and resuming the list screen is what makes the mine list show the saved sign
        // before row 0 is read.
        ctl.pause().resume();
        View saved = row(mine, 0);
        assertEquals("今天读了一页书", ((TextView) saved.findViewById(R.id.tv_content)).getText().toString());
        click(saved.findViewById(R.id.linear_riqian));
        EditRiQianActivity again = next(riqian, EditRiQianActivity.class);
        waitFor(() -> loaded(again));
        ((EditText) again.findViewById(R.id.et_content)).setText("今天读了两页书");
        click(again.findViewById(R.id.title_right_imag2));
        waitFor(() -> again.isFinishing());
        ctl.pause().resume();
        waitFor(() -> "今天读了两页书".equals(((TextView) row(mine, 0).findViewById(R.id.tv_content)).getText().toString()));
        // Editing replaces the sign instead of adding one, so the list still holds a single row.
        assertEquals(1, mine.getAdapter().getItemCount());

        click(row(mine, 0).findViewById(R.id.iv_delete));
        // The left button of the confirm dialog carries out the delete; the toast and an empty
        // adapter must both be seen.
        tapDialog(R.id.tv_left);
        waitFor(() -> ShadowToast.showedToast("删除成功") && mine.getAdapter().getItemCount() == 0);
        assertFalse(visibleTexts(riqian).contains("今天读了两页书"));
    }
}

package com.rallelix.dushu.branch;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.rallelix.dushu.AppTestSupport;
import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.activities.LineActActivity;
import com.rallelix.dushu.activity.activities.LineActDetailActivity;
import com.rallelix.dushu.activity.activities.LineActHomeActivity;
import com.rallelix.dushu.activity.activities.LineActPicActivity;
import com.rallelix.dushu.activity.activities.LineActPicDetailsActivity;
import com.rallelix.dushu.activity.activities.LineFenhuiActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J68–J70: branch clubs from My → activities. */
public class BranchTest extends AppTestSupport {

    // J68: a new user follows a branch in the circle list, unfollows and follows it again on its album page, and the follow survives a reload.
    @Test
    public void j68_followBranchFromCirclesThenAlbumAndReload() {
        // A fresh user, so no branch is followed before the test.
        login(newUser(), "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LineActHomeActivity home = openBranchHome(main);
        // The follow count appearing shows that the home screen has loaded from the server.
        waitFor(() -> visibleTexts(home).contains("已关注 0"));
        click(home.findViewById(R.id.title_right_tv));
        LineActActivity circles = next(home, LineActActivity.class);
        // tv_opera is the row's follow button; its label turns from follow to "取消" once the server
        // agrees.
        click(rowWith(circles, "北京分会").findViewById(R.id.tv_opera));
        waitFor(() -> "关注成功".equals(lastToast()));
        assertEquals("取消", text(rowWith(circles, "北京分会"), R.id.tv_opera));

        // The row's linear_fenhui area opens the branch's album page.
        click(rowWith(circles, "北京分会").findViewById(R.id.linear_fenhui));
        LineActPicDetailsActivity album = next(circles, LineActPicDetailsActivity.class);
        // The WeChat id line is the last field waited on; once it shows, the other fields are
        // checked together.
        waitFor(() -> visibleTexts(album).contains("微信号：bj_reading"));
        assertTrue(visibleTexts(album).containsAll(Arrays.asList("北京分会", "地址：北京市示例路2号", "新春读书会", "取消")));
        // Unfollows and then follows again on the album page, waiting on the label after each tap
        // so the second tap is not sent while the first is still pending.
        click(album.findViewById(R.id.tv_guanzhu));
        waitFor(() -> "+关注".equals(text(album, R.id.tv_guanzhu)));
        click(album.findViewById(R.id.tv_guanzhu));
        waitFor(() -> "关注成功".equals(lastToast()) && "取消".equals(text(album, R.id.tv_guanzhu)));

        // openBranchHome builds a new home screen, so its count of 1 comes from the server and not
        // from the earlier screen's state.
        LineActHomeActivity reloaded = openBranchHome(main);
        waitFor(() -> visibleTexts(reloaded).contains("已关注 1"));
        // rowWith waits for the text and fails the wait if the followed branch is not listed.
        rowWith(reloaded, "北京分会");
    }

    // J69: a new user ticks a branch in the edit screen and saves; the branch home lists it and the edit screen pins it.
    @Test
    public void j69_editFollowedBranches() {
        login(newUser(), "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LineActHomeActivity home = openBranchHome(main);
        waitFor(() -> visibleTexts(home).contains("已关注 0"));
        click(home.findViewById(R.id.tv_edit));
        LineFenhuiActivity edit = next(home, LineFenhuiActivity.class);
        // Ticks the branch, and the header's right text saves the ticks.
        click(rowWith(edit, "北京分会").findViewById(R.id.linear_fenhui));
        click(edit.findViewById(R.id.title_right_tv));
        waitFor(() -> "保存成功".equals(lastToast()));
        assertTrue(edit.isFinishing());
        // The still-open home screen is expected to show the new count without being opened again.
        waitFor(() -> visibleTexts(home).contains("已关注 1"));
        rowWith(home, "北京分会");

        click(home.findViewById(R.id.tv_edit));
        LineFenhuiActivity again = next(home, LineFenhuiActivity.class);
        // The followed branch is pinned at position 0 when the edit screen opens again, and its
        // row is shown ticked.
        waitFor(() -> "北京分会".equals(text(rowAt(again, 0), R.id.tv_name)));
        assertTrue(rowAt(again, 0).findViewById(R.id.linear_fenhui).isSelected());
    }

    // J69 rule: unticking a followed branch in the sorted list unticks its own pinned copy, not another one.
    @Test
    public void j69_untickingSortedRowUpdatesItsOwnPinnedCopy() {
        String accessId = login(newUser(), "123456");
        // Two branches are followed through the API, so the edit screen lists both pinned above
        // the sorted list.
        api("/api/branch/attentionOrDisAttention", "access_id", accessId, "branchId", "3");
        api("/api/branch/attentionOrDisAttention", "access_id", accessId, "branchId", "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LineActHomeActivity home = openBranchHome(main);
        waitFor(() -> visibleTexts(home).contains("已关注 2"));
        click(home.findViewById(R.id.tv_edit));
        LineFenhuiActivity edit = next(home, LineFenhuiActivity.class);
        // 北京分会 appears twice: its pinned copy at position 0 and its sorted row at position 2.
        waitFor(() -> "北京分会".equals(text(rowAt(edit, 2), R.id.tv_name)));
        assertEquals("北京分会", text(rowAt(edit, 0), R.id.tv_name));
        click(rowAt(edit, 2).findViewById(R.id.linear_fenhui));
        waitFor(() -> !rowAt(edit, 2).findViewById(R.id.linear_fenhui).isSelected());
        // Unticking the sorted row must untick only 北京分会's pinned copy at position 0; position 1,
        // the other followed branch, stays ticked.
        assertFalse(rowAt(edit, 0).findViewById(R.id.linear_fenhui).isSelected());
        assertTrue(rowAt(edit, 1).findViewById(R.id.linear_fenhui).isSelected());
    }

    // J69 rule: touching a letter of the index bar brings that letter's branches into view.
    @Test
    public void j69_indexBarJumpsToLettersSection() {
        login(newUser(), "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LineActHomeActivity home = openBranchHome(main);
        waitFor(() -> visibleTexts(home).contains("已关注 0"));
        click(home.findViewById(R.id.tv_edit));
        LineFenhuiActivity edit = next(home, LineFenhuiActivity.class);
        waitFor(() -> visibleTexts(edit).contains("北京分会"));
        assertFalse(visibleTexts(edit).contains("郑州分会"));
        View bar = edit.findViewById(R.id.index_bar);
        long now = SystemClock.uptimeMillis();
        // A touch-down at the bottom edge of the index bar; after the jump, 郑州分会 must be in view
        // and 北京分会 out of it.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() - 1, 0));
        // Gives the list time to scroll before the visible texts are read.
        idleFor(100);
        assertTrue(visibleTexts(edit).contains("郑州分会"));
        assertFalse(visibleTexts(edit).contains("北京分会"));
    }

    // J70: a new user following a branch opens its activities and joins an open one; a second tap leaves it joined, and so does a reload.
    @Test
    public void j70_joinBranchActivity() {
        LineActPicActivity activities = openShanghaiActivities(false);
        LineActDetailActivity detail = openActivity(activities, "共读《平凡的世界》");
        // "我要参加" shows that the activity is open and not yet joined.
        waitFor(() -> "我要参加".equals(text(detail, R.id.tv_toduihuan)));
        click(detail.findViewById(R.id.tv_toduihuan));
        waitFor(() -> "报名成功".equals(lastToast()) && "已报名".equals(text(detail, R.id.tv_toduihuan)));
        // The second tap is checked at once: the label must stay "已报名".
        click(detail.findViewById(R.id.tv_toduihuan));
        assertEquals("已报名", text(detail, R.id.tv_toduihuan));
        // A new detail screen, so "已报名" is read back from the server.
        LineActDetailActivity reloaded = openActivity(activities, "共读《平凡的世界》");
        waitFor(() -> "已报名".equals(text(reloaded, R.id.tv_toduihuan)));
    }

    // J70 rule: a closed activity, or one already joined, offers no joining: a tap sends nothing.
    @Test
    public void j70_closedOrJoinedActivityOffersNoJoining() {
        LineActPicActivity activities = openShanghaiActivities(true);
        LineActDetailActivity closed = openActivity(activities, "新年读书分享会");
        waitFor(() -> "已结束".equals(text(closed, R.id.tv_toduihuan)));
        LineActDetailActivity joined = openActivity(activities, "共读《平凡的世界》");
        waitFor(() -> "已报名".equals(text(joined, R.id.tv_toduihuan)));
        // Counts toasts before the taps; after half a second of waiting, an unchanged count shows
        // that neither tap drew an answer.
        int toasts = ShadowToast.shownToastCount();
        click(closed.findViewById(R.id.tv_toduihuan));
        click(joined.findViewById(R.id.tv_toduihuan));
        long answered = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > answered);
        assertEquals(toasts, ShadowToast.shownToastCount());
        // The closed activity's label is unchanged by the tap.
        assertEquals("已结束", text(closed, R.id.tv_toduihuan));
    }

    /** A new user who follows 上海分会 (and, if asked, has joined its open activity from another phone) opens its activities. */
    private LineActPicActivity openShanghaiActivities(boolean joinedElsewhere) {
        String accessId = login(newUser(), "123456");
        // Follows branch 1 through the API so its row shows on the home screen.
        api("/api/branch/attentionOrDisAttention", "access_id", accessId, "branchId", "1");
        if (joinedElsewhere) {
            // Joins activity 2 through the API before the app opens it.
            api("/api/branch/makeActivity", "access_id", accessId, "activityId", "2");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LineActHomeActivity home = openBranchHome(main);
        click(rowWith(home, "上海分会").findViewById(R.id.linear_fenhui));
        return next(home, LineActPicActivity.class);
    }

    private static LineActDetailActivity openActivity(LineActPicActivity activities, String title) {
        // The row's linear_activitypic area opens the activity's detail screen.
        click(rowWith(activities, title).findViewById(R.id.linear_activitypic));
        return next(activities, LineActDetailActivity.class);
    }

    // J68 rule: with no network, the branch home and its circle list say so and close their loading dialogs; a next page that failed is fetched on the next try
    @Test
    public void j68_unreachableServerClosesTheLoadingDialogsAndKeepsThePage() {
        login(newUser(), "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // While the server cannot be reached, the home screen must close its loading dialog and
        // show the network toast.
        unreachable(() -> {
            LineActHomeActivity home = openBranchHome(main);
            waitFor(() -> loaded(home) && "网络不稳定".equals(lastToast()));
        });
        // With the server back, a new home screen loads normally.
        LineActHomeActivity home = openBranchHome(main);
        waitFor(() -> loaded(home) && visibleTexts(home).contains("已关注 0"));
        click(home.findViewById(R.id.title_right_tv));
        LineActActivity circles = next(home, LineActActivity.class);
        // The list inside PullLoadMoreRecyclerView, which the test scrolls directly.
        RecyclerView rows = ((PullLoadMoreRecyclerView) circles.findViewById(R.id.pullloadmore)).getRecyclerView();
        // The first page of the circle list holds 10 rows.
        waitFor(() -> loaded(circles) && rows.getAdapter().getItemCount() == 10);
        // Cleared so that the toast waited on next can only come from the failed page load.
        ShadowToast.reset();
        unreachable(() -> {
            // Scrolling to the end asks for the next page while the server cannot be reached.
            rows.scrollBy(0, rows.computeVerticalScrollRange());
            waitFor(() -> loaded(circles) && "网络不稳定".equals(lastToast()));
        });
        idleFor(500);
        // Waits for the "加载中…" footer to go before trying again.
        waitFor(() -> !visibleTexts(circles).contains("加载中…"));
        // Scrolls up and back to the end so the list sees a new scroll to the bottom; 12 rows
        // means the failed page was fetched on this try.
        rows.scrollBy(0, -rows.getHeight() / 2);
        rows.scrollBy(0, rows.computeVerticalScrollRange());
        waitFor(() -> loaded(circles) && rows.getAdapter().getItemCount() == 12);
    }

    private static LineActHomeActivity openBranchHome(MainActivity main) {
        // Opens the My tab and then its activity entry; the started screen comes from the main
        // activity's intent.
        click(main.findViewById(R.id.main_tab_my));
        click(main.findViewById(R.id.linear_activity));
        return next(main, LineActHomeActivity.class);
    }

    /** The list row showing the text. */
    private static View rowWith(Activity screen, String text) {
        waitFor(() -> find(screen.getWindow().getDecorView(), text) != null);
        View view = find(screen.getWindow().getDecorView(), text);
        // Climbs from the matched text to the view whose parent is the RecyclerView, which is the
        // whole row, so the row's other views can be found.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The position-th row of the edit screen's branch list. */
    private static View rowAt(LineFenhuiActivity edit, int position) {
        RecyclerView list = (RecyclerView) edit.findViewById(R.id.rv);
        // findViewByPosition returns null until the row at that position is laid out, so the
        // helper waits for it.
        waitFor(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }
}

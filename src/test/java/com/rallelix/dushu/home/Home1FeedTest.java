/*
 * Tests the Home tab of MainActivity: the feed's books, anchors, daily audio and columns, the
 * day-sign dialog that shows at most once per date, banner and shortcut navigation, the anchor
 * page and the weekly book list. Home1ForumTest and Home1ReadTest also call the static helpers
 * home() and list(), so the waits in these helpers are where those tests start too. Each test
 * begins with home(), which returns only after the feed has loaded.
 */
package com.rallelix.dushu.home;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.rallelix.dushu.AppTestSupport;
import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.ShopActivity;
import com.rallelix.dushu.activity.YanshuoActivity;
import com.rallelix.dushu.activity.article.ArticleActivity;
import com.rallelix.dushu.activity.article.ArticleModeActivity;
import com.rallelix.dushu.activity.article.BookArticleModeActivity;
import com.rallelix.dushu.activity.article.CommDetailActivity;
import com.rallelix.dushu.activity.article.SearchActivity;
import com.rallelix.dushu.activity.home.ZhuBoDetailActivity;
import com.rallelix.dushu.activity.mediaplay.MediaPlayActivity;
import com.rallelix.dushu.activity.videoplay.VideoPlayActivity;
import com.rallelix.dushu.application.AppCache;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.TimeUtils;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Home1FeedTest extends AppTestSupport {

    /**
     * Builds and resumes a new MainActivity, then blocks until the recommended-book strip has
     * three children and the daily list's adapter has three items. Callers index those children
     * directly, so returning any earlier would hand them empty views. A second call makes a second
     * MainActivity, which j24 uses to reopen Home on the same day.
     */
    static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout books = (LinearLayout) main.findViewById(R.id.linear_selectbook);
        ListView daily = (ListView) main.findViewById(R.id.listView_yiting);
        waitFor(() -> books.getChildCount() == 3 && daily.getAdapter().getCount() == 3);
        return main;
    }

    /**
     * Does the same lookup as Home2Support.list, but starts from an activity instead of a root
     * view.
     */
    static RecyclerView list(android.app.Activity screen) {
        return ((PullLoadMoreRecyclerView) screen.findViewById(R.id.pullloadmore)).getRecyclerView();
    }

    /** Taps the Home banner at this position. */
    private static void clickBanner(MainActivity main, int position) {
        ViewGroup banners = (ViewGroup) main.findViewById(R.id.carouseViewPager);
        // Pager children are matched by the Integer tag under glide_tag_id, not by their child
        // index; if no child carries the position, nothing is clicked.
        for (int i = 0; i < banners.getChildCount(); i++) {
            // Calling equals on the boxed position keeps a child with a null tag from throwing.
            if (Integer.valueOf(position).equals(banners.getChildAt(i).getTag(R.id.glide_tag_id))) {
                click(banners.getChildAt(i));
                return;
            }
        }
    }

    /** The number of shown dialogs that show the text. */
    private static int dialogsWith(String text) {
        int n = 0;
        // Counts every dialog shown so far in the test, not only the open ones; a dialog without
        // an et_content view, such as a loading dialog, adds nothing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView content = (TextView) d.getWindow().getDecorView().findViewById(R.id.et_content);
            n += content != null && text.equals(content.getText().toString()) ? 1 : 0;
        }
        return n;
    }

    // J24: Home shows picks, anchors, daily audio and columns; today's day sign pops up once a day; a link banner, the store and column shortcuts open; a daily row plays
    @Test
    public void j24_homeFeedDaySignOnceADayShortcutsAndDailyAudio() {
        MainActivity main = home();
        List<String> texts = visibleTexts(main);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("围城", "平凡的世界", "林声", "电台主播",
                "每日一听：读书的意义", "十堂文学课")));
        assertEquals(1, dialogsWith("读书使人充实。"));
        // The shown date is stored under dialogdate, so the second home() finds today's date there
        // and the count stays at 1 instead of becoming 2.
        assertEquals(TimeUtils.getDate(), SharePreferenceUtil.getSharedStringData(main, "dialogdate"));
        home();
        assertEquals(1, dialogsWith("读书使人充实。"));

        clickBanner(main, 1);
        CommDetailActivity web = next(main, CommDetailActivity.class);
        // The banner at position 1 carries id 2 in its link.
        assertEquals(server.baseUrl() + "/web/banner?id=2", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        click(main.findViewById(R.id.tv_shangcheng));
        ShopActivity shop = next(main, ShopActivity.class);
        waitFor(() -> visibleTexts(shop).contains("平凡的世界"));
        click(main.findViewById(R.id.tv_zhuanlan));
        YanshuoActivity columns = next(main, YanshuoActivity.class);
        waitFor(() -> visibleTexts(columns).contains("高效阅读法"));

        ListView daily = (ListView) main.findViewById(R.id.listView_yiting);
        click(daily.getChildAt(1));
        // Playback starts asynchronously, so the test waits for a playing item before reading it;
        // the second daily row plays as type 2.
        waitFor(() -> AppCache.getPlayService().getPlayingMusic() != null);
        assertEquals("每日一听：如何坚持阅读", AppCache.getPlayService().getPlayingMusic().getTitle());
        assertEquals(2, AppCache.getPlayService().getPlayingMusic().getType());
    }

    // J24 → J58–J60: a book banner opens the weekly book's hub, and its audio and video players load the book
    @Test
    public void j24_bookBannerOpensTheBookAndItsPlayers() {
        MainActivity main = home();
        clickBanner(main, 0);
        ArticleModeActivity hub = next(main, ArticleModeActivity.class);
        waitFor(() -> loaded(hub) && visibleTexts(hub).contains("书名：活着"));
        click(hub.findViewById(R.id.iv_yinpin));
        MediaPlayActivity audio = next(hub, MediaPlayActivity.class);
        waitFor(() -> loaded(audio) && visibleTexts(audio).contains("活着"));
        click(audio.findViewById(R.id.iv_play));
        waitFor(() -> AppCache.getPlayService().getPlayingMusic() != null);
        // Pressing play on the audio screen starts the book with id 1 in the shared play service.
        assertEquals(1, AppCache.getPlayService().getPlayingMusic().getId());
        click(hub.findViewById(R.id.iv_shipin));
        VideoPlayActivity video = next(hub, VideoPlayActivity.class);
        waitFor(() -> loaded(video) && visibleTexts(video).contains("活着"));
        // After the play glyph is tapped, the wait ends once the pause glyph is shown, which means
        // the player has started.
        tap(video, "▶");
        waitFor(() -> visibleTexts(video).contains("❚❚"));
        // The player container's first child is the VideoView, and its URI must be the
        // read1-try.mp4 file served by the test server.
        VideoView view = (VideoView) ((ViewGroup) video.findViewById(R.id.videoplayer)).getChildAt(0);
        assertEquals(server.baseUrl() + "/files/video/read1-try.mp4", shadowOf(view).getVideoURIString());
    }

    // J25: an anchor on Home opens the anchor's page with the books they read; a book opens the listening screen
    @Test
    public void j25_anchorDetailListsBooks() {
        MainActivity main = home();
        LinearLayout anchors = (LinearLayout) main.findViewById(R.id.linear_zhubogridview);
        // Child 1 is the second anchor in the strip, and the page it opens must list three items.
        click(anchors.getChildAt(1));
        ZhuBoDetailActivity anchor = next(main, ZhuBoDetailActivity.class);
        RecyclerView rv = list(anchor);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        // idleFor(100) lets the rows lay out after the adapter fills; without it, visibleTexts
        // could miss rows that are not yet bound.
        idleFor(100);
        List<String> texts = visibleTexts(anchor);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("林声", "十年电台主播，用声音讲故事。", "围城", "活着")));
        // The third row's linear_article area opens the book whose readId extra is the string "1".
        click(rv.getChildAt(2).findViewById(R.id.linear_article));
        BookArticleModeActivity book = next(anchor, BookArticleModeActivity.class);
        assertEquals("1", book.getIntent().getStringExtra("readId"));
    }

    // J26: the weekly-book list groups books by week; a row opens the book, the search icon the search screen
    @Test
    public void j26_weeklyBookList() {
        MainActivity main = home();
        click(main.findViewById(R.id.tv_jingxuan));
        ArticleActivity weekly = next(main, ArticleActivity.class);
        RecyclerView rv = list(weekly);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        idleFor(100);
        List<String> texts = visibleTexts(weekly);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("2024年第12周", "围城", "2024年第11周", "平凡的世界")));
        // Child 1 of the weekly list opens the book whose readId is "2".
        click(rv.getChildAt(1));
        assertEquals("2", next(weekly, BookArticleModeActivity.class).getIntent().getStringExtra("readId"));
        // The title bar's right icon opens the search screen.
        click(weekly.findViewById(R.id.title_right_imag));
        next(weekly, SearchActivity.class);
    }
}

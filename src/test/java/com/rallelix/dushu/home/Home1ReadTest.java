package com.rallelix.dushu.home;

import android.webkit.WebView;
import android.widget.LinearLayout;

import com.rallelix.dushu.AppTestSupport;
import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.article.ArticleDetailActivity;
import com.rallelix.dushu.activity.article.ArticleZiCeActivity;
import com.rallelix.dushu.activity.article.BookArticleModeActivity;
import com.rallelix.dushu.application.AppCache;
import com.rallelix.dushu.model.Music;

import org.junit.Test;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Home1ReadTest extends AppTestSupport {

    /** Opens the n-th recommended book of the Home tab (围城, 平凡的世界, 活着) and waits for its details. */
    static BookArticleModeActivity book(MainActivity main, int n, String author) {
        click(((LinearLayout) main.findViewById(R.id.linear_selectbook)).getChildAt(n));
        BookArticleModeActivity book = next(main, BookArticleModeActivity.class);
        waitFor(() -> author.equals(text(book, R.id.tv_author)));
        return book;
    }

    private static Music playing(BookArticleModeActivity book) {
        click(book.findViewById(R.id.iv_play));
        waitFor(() -> AppCache.getPlayService().getPlayingMusic() != null);
        return AppCache.getPlayService().getPlayingMusic();
    }

    /** The HTML the text screen put in its web view. */
    private static String shownText(ArticleDetailActivity detail) {
        waitFor(() -> ((LinearLayout) detail.findViewById(R.id.linear_content)).getChildCount() > 0);
        WebView web = (WebView) ((LinearLayout) detail.findViewById(R.id.linear_content)).getChildAt(0);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    // J27: a new member opens a weekly book from Home, hears it, likes and collects it; reopened, the book shows both
    @Test
    public void j27_listenToWeeklyBookLikeAndCollect() {
        login(newUser(), "123456");
        MainActivity main = Home1FeedTest.home();
        BookArticleModeActivity book = book(main, 0, "钱锺书");
        assertEquals("围城", playing(book).getTitle());
        int likes = Integer.parseInt(text(book, R.id.tv_zancount));
        click(book.findViewById(R.id.linear_zan));
        waitFor(() -> "点赞成功".equals(lastToast()));
        click(book.findViewById(R.id.liner_collect));
        waitFor(() -> "收藏成功".equals(lastToast()));

        BookArticleModeActivity again = book(main, 0, "钱锺书");
        assertEquals(String.valueOf(likes + 1), text(again, R.id.tv_zancount));
        assertTrue(again.findViewById(R.id.iv_zancount).isSelected());
        assertTrue(again.findViewById(R.id.iv_collect).isSelected());
    }

    // J28: a VIP member hears the full audio and reads the essence text of a weekly book
    @Test
    public void j28_vipReadsEssenceAndHearsFullAudio() {
        login("13800000001", "123456");
        MainActivity main = Home1FeedTest.home();
        BookArticleModeActivity book = book(main, 0, "钱锺书");
        assertEquals(server.baseUrl() + "/files/audio/read3.mp3", playing(book).getPath());
        click(book.findViewById(R.id.tv_jianjie));
        ArticleDetailActivity detail = next(book, ArticleDetailActivity.class);
        assertTrue(shownText(detail).contains("精华：城外的人想冲进去。"));
        assertEquals(detail.getString(R.string.jinghua), text(detail, R.id.tv_tryread));
        assertEquals("书名：围城", text(detail, R.id.tv_articlename));
    }

    // J27, J28 rule: a member who is not VIP gets the trial audio and trial text, is offered VIP and may not download
    @Test
    public void nonVipGetsTrialAudioAndTextAndNoDownload() {
        login("13800000002", "123456");
        MainActivity main = Home1FeedTest.home();
        BookArticleModeActivity book = book(main, 0, "钱锺书");
        assertEquals(server.baseUrl() + "/files/audio/read3-try.mp3", playing(book).getPath());
        assertEquals(book.getString(R.string.startvip), text(book, R.id.title_right_tv));
        click(book.findViewById(R.id.liner_download));
        assertEquals("非vip不能下载", lastToast());
        click(book.findViewById(R.id.tv_jianjie));
        ArticleDetailActivity detail = next(book, ArticleDetailActivity.class);
        String html = shownText(detail);
        assertTrue(html.contains("试读：红海早过了。"));
        assertFalse(html.contains("精华"));
        assertEquals(detail.getString(R.string.shidu), text(detail, R.id.tv_tryread));
    }

    // J27 share: a signed-in member shares a weekly book; the shared link opens the book without the member's session
    @Test
    public void j27_sharedBookLinkCarriesNoSession() {
        login("13800000002", "123456");
        BookArticleModeActivity book = book(Home1FeedTest.home(), 0, "钱锺书");
        click(book.findViewById(R.id.liner_share));
        Home2Support.shareToFirst();
        waitFor(() -> "分享成功".equals(lastToast()));
        String link = Home2Support.lastShare();
        assertTrue(link, link.endsWith("/web/read/bookDetailAudio?readId=3&type=1"));
    }

    // J29: the self-test opens for a book that has its ten questions and loads the quiz page; other books say it is coming
    @Test
    public void j29_selfTestFromWeeklyBook() throws Exception {
        login("13800000002", "123456");
        MainActivity main = Home1FeedTest.home();
        click(book(main, 0, "钱锺书").findViewById(R.id.tv_pretice));
        assertEquals("题库正在完善，敬请期待！", lastToast());
        BookArticleModeActivity book = book(main, 1, "路遥");
        click(book.findViewById(R.id.tv_pretice));
        ArticleZiCeActivity quiz = next(book, ArticleZiCeActivity.class);
        String url = shadowOf((WebView) quiz.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "/web/read/readTest?readId=2&access_id="));
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("《平凡的世界》"));
        }
    }
}

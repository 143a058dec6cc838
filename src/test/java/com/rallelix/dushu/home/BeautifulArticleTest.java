/*
 * Walks a freshly registered member through the essay flow under Robolectric: the essay list, the
 * first essay's detail screen and its served page, then a like, a share and a comment. Every
 * network-backed step is followed by waitFor on a toast or on visible text before anything is
 * asserted. Row lookup, picking a target on the share board and reading the last shared link all
 * come from Home2Support.
 */
package com.rallelix.dushu.home;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.comment.BeautifulArtCommActivity;
import com.rallelix.dushu.activity.home.BeautifulArticleAcitity;
import com.rallelix.dushu.activity.home.BeautifulArticleDetailAcitity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BeautifulArticleTest extends Home2Support {

    // J37: essays list, detail (the essay's served page) with like and share, and a comment that shows in the comment list (the list is run by intent)
    @Test
    public void j37_essayLikeAndComment() throws Exception {
        login(newUser(), "123456");
        BeautifulArticleAcitity essays = Robolectric.buildActivity(BeautifulArticleAcitity.class).setup().get();
        RecyclerView rv = list(essays.getWindow().getDecorView());
        // row waits until the adapter holds at least one item and returns that row's view; the tap
        // goes to its inner linear_beautiful layout, not to the row root.
        click(row(rv, 0).findViewById(R.id.linear_beautiful));
        BeautifulArticleDetailAcitity detail = next(essays, BeautifulArticleDetailAcitity.class);
        assertTrue(visibleTexts(detail).contains("春天适合读诗"));
        // the page's link carries no query of its own: sharing appends "?type=1" (and no session)
        String url = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "/web/article/2", url);
        // The \A delimiter matches only at the start of input, so next() returns the whole page as
        // one token; try-with-resources closes the stream afterwards.
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("春眠不觉晓"));
        }
        String likes = ((TextView) detail.findViewById(R.id.tv_zancount)).getText().toString();
        click(detail.findViewById(R.id.linear_zan));
        waitFor(() -> ShadowToast.showedToast("点赞成功"));
        // The count must rise by exactly one: 12 before the tap must read 13 after it, and a label
        // that is not a number makes parseInt throw.
        assertEquals(Integer.parseInt(likes) + 1, Integer.parseInt(((TextView) detail.findViewById(R.id.tv_zancount)).getText().toString()));

        click(detail.findViewById(R.id.liner_share));
        assertEquals("正在启动分享...", lastToast());
        shareToFirst();
        waitFor(() -> ShadowToast.showedToast("分享成功"));
        // The link doubles as the failure message, and endsWith leaves out the server's base URL.
        assertTrue(lastShare(), lastShare().endsWith("/web/article/2?type=1"));

        click(detail.findViewById(R.id.liner_comment));
        BeautifulArtCommActivity comments = next(detail, BeautifulArtCommActivity.class);
        // The nanoTime suffix makes the text unique, so the final contains() can only match the
        // comment sent here.
        String text = "好诗" + System.nanoTime();
        ((EditText) comments.findViewById(R.id.et_comment)).setText(text);
        click(comments.findViewById(R.id.tv_comment));
        waitFor(() -> ShadowToast.showedToast("评论成功"));
        waitFor(() -> visibleTexts(comments).contains(text));
    }
}

/*
 * Checks the favourites screen from end to end. Two items are collected through the server API on
 * a separate session, and then the same user's My tab is opened. The list must show both items,
 * and a tap on each must open the matching reader screen with that item's id. Type 1 with item 3
 * becomes the book, and type 4 with item 2 becomes the speech, as the intent checks below show.
 */
package com.rallelix.dushu.my;

import android.content.Intent;

import com.rallelix.dushu.AppTestSupport;
import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.article.ArticleModeActivity;
import com.rallelix.dushu.activity.article.BookArticleModeActivity;
import com.rallelix.dushu.activity.user.CollectActivity;

import org.junit.Test;

import static com.rallelix.dushu.my.MyTabSteps.myTab;
import static com.rallelix.dushu.my.MyTabSteps.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CollectActivityTest extends AppTestSupport {

    // J19: the weekly book and the speech I collected are listed and open their own screens
    @Test
    public void j19_favouritesListOpensCollectedItems() {
        String phone = newUser();
        String id = session(phone);
        // Both collections are made on the server before myTab runs, so the list's first load
        // already holds them and no refresh is needed.
        api("/api/read/CollectOrDisCollect", "access_id", id, "type", "1", "itemId", "3");
        api("/api/read/CollectOrDisCollect", "access_id", id, "type", "4", "itemId", "2");
        MainActivity main = myTab(phone);
        click(main.findViewById(R.id.linear_collect));
        CollectActivity collect = next(main, CollectActivity.class);
        // The wait covers the list's load. The author line is then asserted without waiting,
        // because it is drawn by the same load.
        waitFor(() -> visibleTexts(collect).contains("平凡的世界"));
        assertTrue(visibleTexts(collect).contains("-钱锺书"));

        tap(collect, "围城");
        // getNextStartedActivity removes the intent from the queue. Each tap's intent is therefore
        // checked before the next tap, so the second read gets the speech's intent and not the
        // book's.
        Intent book = shadowOf(collect).getNextStartedActivity();
        assertEquals(BookArticleModeActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("3", book.getStringExtra("readId"));
        tap(collect, "平凡的世界");
        Intent speech = shadowOf(collect).getNextStartedActivity();
        assertEquals(ArticleModeActivity.class.getName(), speech.getComponent().getClassName());
        assertEquals("2", speech.getStringExtra("readId"));
        assertTrue(speech.getBooleanExtra("isspeech", false));
    }
}

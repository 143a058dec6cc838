/*
 * Tests the search screen opened from Home: its class and hot chips, the refusal of an empty term,
 * finding a book by its author, adding the result to the playlist and the history kept across
 * visits. enter() submits a term as the keyboard would, and chip() reads a chip's text by shown
 * child index. The playlist is checked by reading music.db through SearchSQLiteOpenHelper with the
 * access id that login returned.
 */
package com.rallelix.dushu.home;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.rallelix.dushu.AppTestSupport;
import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.article.BookArticleModeActivity;
import com.rallelix.dushu.activity.article.SearchActivity;
import com.rallelix.dushu.utils.SearchSQLiteOpenHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Home1SearchTest extends AppTestSupport {

    private static void enter(SearchActivity search, String term) {
        EditText box = (EditText) search.findViewById(R.id.et_search);
        box.setText(term);
        box.requestFocus();
        // Focus is set both on the view and in the shadow activity so the screen sees the box as
        // its current focus when the key arrives.
        shadowOf(search).setCurrentFocus(box);
        // Only an Enter key down is sent, no key up, so the submit has to be handled on the down
        // event.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * i is a shown child index, not an adapter position, so it is only right for items already
     * laid out.
     */
    private static String chip(RecyclerView rv, int i) {
        return ((TextView) rv.getChildAt(i).findViewById(R.id.tv_searchtxt)).getText().toString();
    }

    // J30: search from Home: chips, an empty term is refused with the hint, a term finds its book, goes to the playlist and stays in the history
    @Test
    public void j30_searchBooksKeepsHistory() {
        String access = login("13800000002", "123456");
        MainActivity main = Home1FeedTest.home();
        click(main.findViewById(R.id.linear_tosearch));
        SearchActivity search = next(main, SearchActivity.class);
        RecyclerView classes = (RecyclerView) search.findViewById(R.id.rv_class);
        RecyclerView hot = (RecyclerView) search.findViewById(R.id.rv_hot);
        // The search screen must load three class chips and two hot chips before any reads.
        waitFor(() -> classes.getAdapter().getItemCount() == 3 && hot.getAdapter().getItemCount() == 2);
        assertEquals("文学", chip(classes, 0));
        assertEquals("活着", chip(hot, 0));

        enter(search, "");
        // An empty term must be refused with the search_hint toast.
        assertEquals(search.getString(R.string.search_hint), lastToast());
        enter(search, "路遥");
        RecyclerView results = Home1FeedTest.list(search);
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        idleFor(100);
        assertTrue(visibleTexts(search).contains("平凡的世界"));
        click(search.findViewById(R.id.tv_addtolist));
        // The toast is shown at once, but the database row is written later, hence the wait that
        // follows.
        assertEquals("添加成功", lastToast());
        waitFor(() -> !new SearchSQLiteOpenHelper(search, "music.db").queryMusicData(access).isEmpty());
        // The playlist row is found under the access id returned by login; its first entry must be
        // 平凡的世界.
        assertEquals("平凡的世界", new SearchSQLiteOpenHelper(search, "music.db").queryMusicData(access).get(0).getTitle());
        // The last shown result row opens the book with readId 2.
        click(results.getChildAt(results.getChildCount() - 1).findViewById(R.id.linear_searchbook));
        assertEquals("2", next(search, BookArticleModeActivity.class).getIntent().getStringExtra("readId"));

        click(search.findViewById(R.id.tv_close));
        click(main.findViewById(R.id.linear_tosearch));
        SearchActivity again = next(main, SearchActivity.class);
        RecyclerView history = (RecyclerView) again.findViewById(R.id.rv_history);
        idleFor(100);
        // The reopened search shows one history entry, 路遥, so the refused empty term was not
        // stored.
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("路遥", chip(history, 0));
    }
}

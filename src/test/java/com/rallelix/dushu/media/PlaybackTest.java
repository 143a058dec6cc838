/*
 * Tests background playback of weekly books and daily audio. Each weekly book is played from its
 * own screen, and the test then goes back to Home. It checks the mini-player, the Play tab's list
 * and the full player with its skip and auto-next. It also plays rows from the playlist, first on
 * Wi-Fi and then on mobile data after consent. A @Before hook makes every track last 3000 ms,
 * which lets the test idle past the end of a track to trigger auto-next. The main controller field
 * is shared by playBook and row and is set anew in each test.
 */
package com.rallelix.dushu.media;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rallelix.dushu.AppTestSupport;
import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.article.BookArticleModeActivity;
import com.rallelix.dushu.activity.mediaplay.PlayListActivity;
import com.rallelix.dushu.activity.mediaplay.PlayingActivity;
import com.rallelix.dushu.application.AppCache;
import com.rallelix.dushu.service.PlayService;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J64: background playback of weekly books, the mini-player, the Play tab and the full player. */
public class PlaybackTest extends AppTestSupport {
    private ActivityController<MainActivity> main;

    /** The host's media stack: every track the app plays lasts 3 s. */
    @Before
    public void tracksLastThreeSeconds() {
        // The 3000 ms duration is what the 3500 ms idle in the first test waits past.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    // J64: play weekly books, leave them playing, see them in the mini-player and the Play tab, skip and auto-next in the player,
    // play rows of the playlist on Wi-Fi and, after the consent dialog, on mobile data.
    @Test
    public void j64_playBooksInBackgroundThenSkipAndAutoNextInPlayer() {
        login("13800000001", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Books are played in order 0, 1, 2. The mini-player always names the one played last, and
        // a VIP gets the full read3.mp3.
        String first = playBook(0);
        assertTrue(service().getPlayingMusic().getPath().endsWith("/read3.mp3"));
        assertEquals(first, text(main.get().findViewById(R.id.linear_bottom), R.id.tv_zixunname));
        String second = playBook(1);
        String third = playBook(2);
        assertEquals(third, text(main.get().findViewById(R.id.linear_bottom), R.id.tv_zixunname));

        click(main.get().findViewById(R.id.main_tab_play));
        View playingRow = row(0);
        // The Play tab lists the most recent track first: third is in row 0 and marked as playing,
        // and second is in row 1.
        assertEquals(third, text(playingRow, R.id.tv_medioname));
        assertEquals(View.VISIBLE, playingRow.findViewById(R.id.tv_isplay).getVisibility());
        assertEquals(second, text(row(1), R.id.tv_medioname));
        click(playingRow.findViewById(R.id.linear_music));
        PlayingActivity player = next(main.get(), PlayingActivity.class);
        // The fake task list makes the player the front screen for any code that asks the activity
        // manager which screen is on top.
        onTop(player);
        assertEquals(third, text(player.findViewById(android.R.id.content), R.id.tv_playname));

        // Next moves from third to second. Idling 3500 ms outlasts the 3000 ms track, so auto-next
        // then moves on to first, the oldest.
        click(player.findViewById(R.id.iv_next));
        waitFor(() -> service().isPlaying() && second.equals(service().getPlayingMusic().getTitle()));
        assertEquals(second, text(player.findViewById(android.R.id.content), R.id.tv_playname));
        idleFor(3500);
        waitFor(() -> service().isPlaying() && first.equals(service().getPlayingMusic().getTitle()));
        assertEquals(first, text(player.findViewById(android.R.id.content), R.id.tv_playname));

        // The playlist: on Wi-Fi a row plays; on mobile data without consent the app asks first and plays on yes.
        network(ConnectivityManager.TYPE_WIFI);
        click(player.findViewById(R.id.tv_play));
        PlayListActivity playlist = next(player, PlayListActivity.class);
        waitFor(() -> loaded(playlist));
        tap(playlist, second);
        waitFor(() -> marked(playlist, second) && service().isPlaying() && second.equals(service().getPlayingMusic().getTitle()));
        next(playlist, PlayingActivity.class);
        network(ConnectivityManager.TYPE_MOBILE);
        tap(playlist, third);
        // On mobile data the tap only raises the consent dialog. Playback stays on second and
        // third stays unmarked until the user agrees.
        waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), playlist.getString(R.string.play_tips)) != null);
        assertEquals(second, service().getPlayingMusic().getTitle());
        assertFalse(marked(playlist, third));
        tapDialog(playlist.getString(R.string.play_tips_sure));
        waitFor(() -> marked(playlist, third) && service().isPlaying() && third.equals(service().getPlayingMusic().getTitle()));
        next(playlist, PlayingActivity.class);
    }

    // J64 rule: without VIP a weekly book plays its trial audio; daily audio plays in full.
    @Test
    public void j64_nonVipGetsTrialOfBookButFullDailyAudio() {
        login(newUser(), "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        playBook(0);
        // A user without VIP gets the trial file read3-try.mp3 for the same book, but daily audio
        // (type 2) plays the full daily3.mp3.
        assertTrue(service().getPlayingMusic().getPath().endsWith("/read3-try.mp3"));
        ViewGroup daily = (ViewGroup) main.get().findViewById(R.id.listView_yiting);
        waitFor(() -> daily.getChildCount() > 0);
        click(daily.getChildAt(0));
        waitFor(() -> service().isPlaying() && service().getPlayingMusic().getType() == 2);
        assertTrue(service().getPlayingMusic().getPath().endsWith("/daily3.mp3"));
    }

    /** Opens the index-th weekly book from Home, plays it and goes back; returns its title. */
    private String playBook(int index) {
        ViewGroup books = (ViewGroup) main.get().findViewById(R.id.linear_selectbook);
        waitFor(() -> books.getChildCount() > index);
        String title = text(books.getChildAt(index), R.id.tv_bookname);
        click(books.getChildAt(index));
        BookArticleModeActivity book = next(main.get(), BookArticleModeActivity.class);
        waitFor(() -> visibleTexts(book).contains(title));
        // Home is paused while the book screen is in front and resumed after back, as on a device,
        // so the test shows playback surviving the move back to Home.
        main.pause();
        View play = book.findViewById(R.id.iv_play);
        click(play);
        // The wait needs the play button selected, the service playing and the right title, so a
        // stale track from an earlier book does not pass.
        waitFor(() -> play.isSelected() && service().isPlaying() && title.equals(service().getPlayingMusic().getTitle()));
        book.onBackPressed();
        main.resume();
        waitFor(() -> true);
        return title;
    }

    private static PlayService service() {
        return AppCache.getPlayService();
    }

    /** The position-th row of the Play tab's list. */
    private View row(int position) {
        // The Play tab is found by its fragment tag. Its rows come from the list wrapped inside
        // PullLoadMoreRecyclerView, and a position that is not laid out yields null.
        View tab = main.get().getSupportFragmentManager().findFragmentByTag("main_tab_4").getView();
        RecyclerView list = ((PullLoadMoreRecyclerView) tab.findViewById(R.id.pullloadmore)).getRecyclerView();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Whether the playlist's row with this title shows it is playing. */
    private static boolean marked(PlayListActivity playlist, String title) {
        // The row is the parent of the title's text view; a title that is not found makes find
        // return null and fails here.
        View row = (View) find(playlist.getWindow().getDecorView(), title).getParent();
        return row.findViewById(R.id.tv_isplay).getVisibility() == View.VISIBLE;
    }

    /** The host's active network: Wi-Fi or mobile data. */
    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network with a connected one of the given type; the playlist's
        // consent check reacts to this type.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The host's task list: the screen is the one in front. */
    private static void onTop(Activity screen) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(screen, screen.getClass());
        // Replaces the whole task list with a single task whose top activity is the given screen.
        shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }
}

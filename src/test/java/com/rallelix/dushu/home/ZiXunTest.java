/*
 * Covers the daily-audio list opened from Home's "more" link. One test plays a row, shares a row
 * and downloads a row, checking the playlist and download icons. The other test batch-downloads
 * checked rows from the download screen. Both tests depend on the list order: row 0 is the first
 * daily title, row 1 a second and row 2 a third. Downloads run only when runDownloads is called,
 * which lets the test see the "start" toast before any transfer happens.
 */
package com.rallelix.dushu.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.home.ZiXunActivity;
import com.rallelix.dushu.activity.home.ZiXunLoadActivity;
import com.rallelix.dushu.application.AppCache;
import com.rallelix.dushu.model.Music;
import com.rallelix.dushu.utils.SearchSQLiteOpenHelper;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ZiXunTest extends Home2Support {

    /** The seed user is only read here; playlist and downloads are kept on the device. */
    private static ZiXunActivity openDaily() {
        // The seeded account only reads data here. Play history and downloads live on the device,
        // so repeated runs do not change the server state this test relies on.
        login("13800000002", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_yiting_more));
        ZiXunActivity zixun = next(main, ZiXunActivity.class);
        // The returned row is discarded; the call is made so that the list already has three rows
        // before a test uses rows 0 to 2.
        row(list(zixun.getWindow().getDecorView()), 2);
        return zixun;
    }

    // J34: the daily audio list plays an item as type 2 into the playlist, shares one and downloads another
    @Test
    public void j34_dailyAudioPlaysAndDownloads() {
        ZiXunActivity zixun = openDaily();
        RecyclerView rv = list(zixun.getWindow().getDecorView());
        assertTrue(visibleTexts(zixun).contains("每日一听：读书的意义"));
        click(row(rv, 0).findViewById(R.id.iv_playstate));
        waitFor(() -> AppCache.getPlayService().getPlayingMusic() != null);
        Music playing = AppCache.getPlayService().getPlayingMusic();
        // Type 2 marks daily audio, as opposed to type 3 used for biographies elsewhere in these
        // tests.
        assertEquals(2, playing.getType());
        assertEquals("每日一听：读书的意义", playing.getTitle());
        // The playlist table is queried per user id, so the stored access id is read back to find
        // the track that was just added.
        String access = SharePreferenceUtil.getSharedStringData(zixun, "access_id");
        assertEquals("每日一听：读书的意义", new SearchSQLiteOpenHelper(zixun, "music.db").queryMusicData(access).get(0).getTitle());

        click(row(rv, 2).findViewById(R.id.iv_share));
        shareToFirst();
        waitFor(() -> ShadowToast.showedToast("分享成功"));

        // The right dialog button agrees to the download. The wait then needs both the start and
        // the completion toasts, with the transfer run in between.
        click(row(rv, 1).findViewById(R.id.iv_zixundown));
        tapDialog(R.id.tv_right);
        waitFor(() -> ShadowToast.showedToast("开始下载"));
        runDownloads(1);
        waitFor(() -> ShadowToast.showedToast("每日一听：如何坚持阅读下载完成"));
        // Only the downloaded row hides its download icon; row 0 was played but not downloaded, so
        // its icon stays visible.
        waitFor(() -> row(rv, 1).findViewById(R.id.iv_zixundown).getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.iv_zixundown).getVisibility());
    }

    // J35: the batch screen downloads the chosen daily items
    @Test
    public void j35_batchDownloadOfDailyAudio() {
        ZiXunActivity zixun = openDaily();
        click(zixun.findViewById(R.id.title_right_tv));
        ZiXunLoadActivity load = next(zixun, ZiXunLoadActivity.class);
        RecyclerView rv = list(load.getWindow().getDecorView());
        click(row(rv, 0).findViewById(R.id.cb_downcheck));
        click(row(rv, 2).findViewById(R.id.cb_downcheck));
        // Checking rows 0 and 2 makes the counter read two items; the count tracks the checked
        // boxes and not the positions.
        assertEquals("2条", ((TextView) load.findViewById(R.id.tv_downcount)).getText().toString());
        click(load.findViewById(R.id.tv_download));
        tapDialog(R.id.tv_right);
        // Two queued downloads are run, one for each checked row, and both completion toasts must
        // appear.
        runDownloads(2);
        waitFor(() -> ShadowToast.showedToast("每日一听：读书的意义下载完成")
                && ShadowToast.showedToast("每日一听：好书推荐下载完成"));
        // The list is taken again from the daily screen, which is still open underneath. It must
        // show rows 0 and 2 as downloaded and row 1 as not.
        RecyclerView daily = list(zixun.getWindow().getDecorView());
        waitFor(() -> row(daily, 2).findViewById(R.id.iv_zixundown).getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, row(daily, 0).findViewById(R.id.iv_zixundown).getVisibility());
        assertEquals(View.VISIBLE, row(daily, 1).findViewById(R.id.iv_zixundown).getVisibility());
    }
}

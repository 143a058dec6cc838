/*
 * Tests offline downloads against the test server. A book or speech download is started from its
 * screen and agreed to over mobile data, then run by calling runStartedServices, which hands
 * queued service starts to the download code. Results are checked in three places: the file at
 * FileUtils.getHashPath(url), the DownLoadSqlite rows kept under the user's access_id, and the
 * downloads screen with its players. Holding the server's media responses keeps a download in
 * progress, so a second start or a pause can happen midway; each hold is released in a finally
 * block so later tests get full responses.
 */
package com.rallelix.dushu.media;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.draralor.utils.FileUtils;
import com.rallelix.dushu.AppTestSupport;
import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.article.ArticleModeActivity;
import com.rallelix.dushu.activity.article.BookArticleModeActivity;
import com.rallelix.dushu.activity.home.ZiXunActivity;
import com.rallelix.dushu.activity.speech.CaoGenSpechActivity;
import com.rallelix.dushu.activity.user.MyDownLoadActivity;
import com.rallelix.dushu.activity.videoplay.VideoActivity;
import com.rallelix.dushu.activity.videoplay.VideoPlayActivity;
import com.rallelix.dushu.application.AppCache;
import com.rallelix.dushu.bean.DownLoadBean;
import com.rallelix.dushu.download.DownLoadSqlite;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J65–J67: downloads for offline use, managing them, and the local video player. */
public class DownloadTest extends AppTestSupport {
    /**
     * Size of each served audio file: 16680 / 1024 ≈ 16.29, which the downloads screen shows as
     * 16.3K.
     */
    private static final int MP3_BYTES = 16680;

    // J65: a VIP downloads a weekly book's audio over mobile data after agreeing; the file and its done row are kept.
    @Test
    public void j65_downloadChapterForOffline() {
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String url = startChapterDownload(main, 0);
        // The download only begins once the queued service start is run.
        runStartedServices();
        waitFor(() -> "围城下载完成".equals(lastToast()));
        // The finished file is named from its URL and must hold every byte.
        assertEquals(MP3_BYTES, new File(FileUtils.getHashPath(url)).length());
        // Reads this user's rows with the status argument 2 that every test here uses; exactly one
        // must exist, and it must be for this URL.
        List<DownLoadBean> done = new DownLoadSqlite(main).getDownLoadList(accessId(main), 2);
        assertEquals(1, done.size());
        assertEquals(url, done.get(0).getUrl());
    }

    // J65 rule: a chapter started while another still downloads; each is kept as done when it finishes
    @Test
    public void j65_secondDownloadStartedMidwayKeepsBothDone() {
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.holdMedia(true);
        String first;
        try {
            first = startChapterDownload(main, 0);
            runStartedServices();
            // Index 2 opens the third weekly book, whose audio is read1.mp3, while the first,
            // read3.mp3, is still held by the server.
            startChapterDownload(main, 2);
            // The second start stays queued as a service start, so waiting until one is pending
            // proves it was requested while the first was running.
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        } finally {
            server.holdMedia(false);
        }
        waitFor(() -> "围城下载完成".equals(lastToast()));
        // The system runs the second start once the first download is done (see Home2Support.runDownloads).
        runStartedServices();
        waitFor(() -> "活着下载完成".equals(lastToast()));
        List<String> done = new ArrayList<>();
        for (DownLoadBean bean : new DownLoadSqlite(main).getDownLoadList(accessId(main), 2)) {
            done.add(bean.getUrl());
        }
        // The message lists the URLs found if the check fails; both downloads, the first among
        // them, must be recorded.
        assertTrue(done.toString(), done.contains(first) && done.size() == 2);
    }

    // J65 rule: a download paused in My → downloads resumes where it stopped when tapped again.
    @Test
    public void j65_pausedDownloadResumesWhereItStopped() {
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.holdMedia(true);
        try {
            // Index 1 gives read2.mp3, the book whose completion toast is waited for below.
            String url = startChapterDownload(main, 1);
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
            click(main.findViewById(R.id.main_tab_my));
            click(main.findViewById(R.id.linear_download));
            MyDownLoadActivity downloads = next(main, MyDownLoadActivity.class);
            // After this tap, the visible tab's first row is expected to be the running download.
            click(downloads.findViewById(R.id.maintop_righttext));
            View row = row(downloads, 0);
            runStartedServices();
            TextView size = (TextView) row.findViewById(R.id.tv_time);
            // The size text ends with the total of 16.3K once the server starts sending, so the
            // pause below lands midway through the file.
            waitFor(() -> size.getText().toString().endsWith("/16.3K"));
            // The first tap on the state icon pauses; its queued start is run while the server
            // still holds back the rest of the file.
            click(row.findViewById(R.id.iv_playstate));
            runStartedServices();
            server.holdMedia(false);
            // The pause is seen through the LogUtils log line "onCancelled" followed by the URL.
            waitFor(() -> ShadowLog.getLogsForTag("LogUtils").stream().anyMatch(log -> log.msg.equals("onCancelled" + url)));
            File part = new File(FileUtils.getHashPath(url) + ".tmp");
            long kept = part.length();
            // The partial .tmp file must keep at least 4096 bytes but fewer than 16680, and no
            // finished file may exist yet.
            assertTrue(kept >= 4096 && kept < MP3_BYTES);
            assertFalse(new File(FileUtils.getHashPath(url)).exists());

            // The second tap starts the download again; the file must then be complete, and the
            // server's last media start must be above zero.
            click(row.findViewById(R.id.iv_playstate));
            runStartedServices();
            waitFor(() -> "平凡的世界下载完成".equals(lastToast()));
            assertEquals(MP3_BYTES, new File(FileUtils.getHashPath(url)).length());
            assertTrue(server.lastMediaStart() > 0);
        } finally {
            server.holdMedia(false);
        }
    }

    // J66: a new user downloads free daily audio, plays it offline from My → downloads, then deletes it.
    @Test
    public void j66_playDownloadOfflineThenDelete() {
        List<DataSource> opened = new ArrayList<>();
        // Records every source the media player opens and gives each a 3000 ms duration, so the
        // test can later tell whether playback used the local file or the URL.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(source);
            return new ShadowMediaPlayer.MediaInfo(3000, 0);
        });
        login(newUser(), "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ((ViewGroup) main.findViewById(R.id.listView_yiting)).getChildCount() > 0);
        click(main.findViewById(R.id.tv_yiting_more));
        ZiXunActivity daily = next(main, ZiXunActivity.class);
        waitFor(() -> daily.findViewById(R.id.iv_zixundown) != null);
        click(daily.findViewById(R.id.iv_zixundown));
        agree();
        runStartedServices();
        // The toast begins with the item's title, so only its ending is matched.
        waitFor(() -> lastToast() != null && lastToast().endsWith("下载完成"));
        // The daily item's audio URL; the downloaded file is found through its hash path.
        String url = server.baseUrl() + "/files/audio/daily3.mp3";
        File file = new File(FileUtils.getHashPath(url));
        assertTrue(file.isFile());

        click(main.findViewById(R.id.main_tab_my));
        click(main.findViewById(R.id.linear_download));
        MyDownLoadActivity downloads = next(main, MyDownLoadActivity.class);
        View row = row(downloads, 0);
        assertEquals("每日一听：读书的意义", ((TextView) row.findViewById(R.id.tv_medioname)).getText().toString());
        click(row.findViewById(R.id.linear_music));
        waitFor(() -> AppCache.getPlayService().isPlaying());
        // The last opened source must be the local file's absolute path, not the server URL.
        assertEquals(DataSource.toDataSource(file.getAbsolutePath()), opened.get(opened.size() - 1));

        click(row.findViewById(R.id.iv_more));
        // The right icon of the dialog confirms deletion, which must remove the file, its database
        // row and the list row.
        tapDialog(R.id.iv_right);
        assertFalse(file.exists());
        assertEquals(0, new DownLoadSqlite(main).getDownLoadList(accessId(main), 2).size());
        assertEquals(0, list(downloads).getAdapter().getItemCount());
    }

    // J67: a VIP downloads a speech's video; the local player plays the downloaded file.
    @Test
    public void j67_downloadedVideoPlaysInLocalPlayer() {
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_yanshuo));
        tap(main, "草根演说");
        CaoGenSpechActivity speeches = next(main, CaoGenSpechActivity.class);
        tap(speeches, "平凡的世界");
        ArticleModeActivity hub = next(speeches, ArticleModeActivity.class);
        waitFor(() -> visibleTexts(hub).contains("书名：平凡的世界"));
        click(hub.findViewById(R.id.iv_shipin));
        VideoPlayActivity video = next(hub, VideoPlayActivity.class);
        waitFor(() -> visibleTexts(video).contains("平凡的世界"));
        waitFor(() -> video.findViewById(R.id.liner_download).getVisibility() == View.VISIBLE);
        click(video.findViewById(R.id.liner_download));
        agree();
        runStartedServices();
        waitFor(() -> lastToast() != null && lastToast().endsWith("下载完成"));

        // Nothing in the app opens the local player (J67 is unreached): it is run by intent.
        String url = server.baseUrl() + "/files/video/speech2.mp4";
        // The player is given the server URL as path and must map it to the hashed local file
        // itself; that file is what the video view is given and started on.
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, new Intent(main, VideoActivity.class)
                .putExtra("path", url)).setup().get();
        VideoView view = (VideoView) player.findViewById(R.id.videoview);
        String file = FileUtils.getHashPath(url);
        assertTrue(new File(file).length() > 0);
        assertEquals(file, shadowOf(view).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
    }

    /** From Home, opens the index-th weekly book and starts downloading its audio; returns the audio URL. */
    private String startChapterDownload(MainActivity main, int index) {
        ViewGroup books = (ViewGroup) main.findViewById(R.id.linear_selectbook);
        waitFor(() -> books.getChildCount() > index);
        click(books.getChildAt(index));
        BookArticleModeActivity book = next(main, BookArticleModeActivity.class);
        waitFor(() -> book.findViewById(R.id.liner_download).getVisibility() == View.VISIBLE);
        click(book.findViewById(R.id.liner_download));
        agree();
        // The start toast confirms the agree tap was taken; the transfer itself waits for
        // runStartedServices.
        waitFor(() -> "开始下载".equals(lastToast()));
        // The audio numbers run against the index: 0 gives read3.mp3, 1 gives read2.mp3, and 2
        // gives read1.mp3.
        return server.baseUrl() + "/files/audio/read" + (3 - index) + ".mp3";
    }

    /** Agrees to download over mobile data in the dialog that asks. */
    private static void agree() {
        tapDialog(R.id.tv_right);
    }

    private static String accessId(MainActivity main) {
        // The user key under which the DownLoadSqlite rows are read here.
        return SharePreferenceUtil.getSharedStringData(main, "access_id");
    }

    /** The list of the downloads screen's visible tab. */
    private static RecyclerView list(MyDownLoadActivity downloads) {
        // Returns the list of the first fragment that is not hidden, and fails with an
        // AssertionError if every fragment is hidden.
        for (Fragment f : downloads.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return (RecyclerView) f.getView().findViewById(R.id.pullloadmore);
            }
        }
        throw new AssertionError("no tab shown");
    }

    private static View row(MyDownLoadActivity downloads, int position) {
        // Each call looks up the visible list again, so a tab change between waiting and reading
        // is followed; the row must already be laid out, not merely present in the adapter.
        waitFor(() -> list(downloads).getLayoutManager().findViewByPosition(position) != null);
        return list(downloads).getLayoutManager().findViewByPosition(position);
    }
}

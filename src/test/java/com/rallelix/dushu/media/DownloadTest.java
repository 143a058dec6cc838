package com.rallelix.dushu.media;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralor.utils.FileUtils;
import com.rallelix.dushu.AppTestSupport;
import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.article.BookArticleModeActivity;
import com.rallelix.dushu.activity.home.ZiXunActivity;
import com.rallelix.dushu.activity.user.MyDownLoadActivity;
import com.rallelix.dushu.application.AppCache;
import com.rallelix.dushu.bean.DownLoadBean;
import com.rallelix.dushu.download.DownLoadSqlite;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J65–J66: downloads for offline use and managing them. */
public class DownloadTest extends AppTestSupport {
    private static final int MP3_BYTES = 16680;

    // J65: a VIP downloads a weekly book's audio over mobile data after agreeing; the file and its done row are kept.
    @Test
    public void j65_downloadChapterForOffline() {
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String url = startChapterDownload(main, 0);
        runStartedServices();
        waitFor(() -> ("围城下载完成").equals(lastToast()));
        assertEquals(MP3_BYTES, new File(FileUtils.getHashPath(url)).length());
        List<DownLoadBean> done = new DownLoadSqlite(main).getDownLoadList(accessId(main), 2);
        assertEquals(1, done.size());
        assertEquals(url, done.get(0).getUrl());
    }

    // J65 rule: a download paused in My → downloads resumes where it stopped when tapped again.
    @Test
    public void j65_pausedDownloadResumesWhereItStopped() {
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        server.slowMedia(150);
        try {
            String url = startChapterDownload(main, 1);
            runStartedServices();
            click(main.findViewById(R.id.main_tab_my));
            click(main.findViewById(R.id.linear_download));
            MyDownLoadActivity downloads = next(main, MyDownLoadActivity.class);
            click(downloads.findViewById(R.id.maintop_righttext));
            View row = row(downloads, 0);
            TextView size = (TextView) row.findViewById(R.id.tv_time);
            waitFor(() -> !size.getText().toString().startsWith("0B/"));
            click(row.findViewById(R.id.iv_playstate));
            runStartedServices();
            File part = new File(FileUtils.getHashPath(url) + ".tmp");
            waitFor(() -> part.length() > 1024);
            idleFor(500);
            long kept = part.length();
            assertTrue(kept < MP3_BYTES);
            assertFalse(new File(FileUtils.getHashPath(url)).exists());

            server.slowMedia(0);
            click(row.findViewById(R.id.iv_playstate));
            runStartedServices();
            waitFor(() -> new File(FileUtils.getHashPath(url)).length() == MP3_BYTES);
            assertTrue(server.lastMediaStart() > 0 && server.lastMediaStart() <= kept);
        } finally {
            server.slowMedia(0);
        }
    }

    // J66: a new user downloads free daily audio, plays it offline from My → downloads, then deletes it.
    @Test
    public void j66_playDownloadOfflineThenDelete() {
        List<String> opened = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(source.toString());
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
        waitFor(() -> lastToast() != null && lastToast().endsWith("下载完成"));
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
        assertEquals(file.getAbsolutePath(), opened.get(opened.size() - 1));

        click(row.findViewById(R.id.iv_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_right));
        assertFalse(file.exists());
        assertEquals(0, new DownLoadSqlite(main).getDownLoadList(accessId(main), 2).size());
        assertEquals(0, list(downloads).getAdapter().getItemCount());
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
        waitFor(() -> "开始下载".equals(lastToast()));
        return server.baseUrl() + "/files/audio/read" + (3 - index) + ".mp3";
    }

    /** Agrees to download over mobile data in the dialog that asks. */
    private static void agree() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_right));
    }

    private static String accessId(MainActivity main) {
        return SharePreferenceUtil.getSharedStringData(main, "access_id");
    }

    /** The list of the downloads screen's visible tab. */
    private static RecyclerView list(MyDownLoadActivity downloads) {
        for (Fragment f : downloads.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return (RecyclerView) f.getView().findViewById(R.id.pullloadmore);
            }
        }
        throw new AssertionError("no tab shown");
    }

    private static View row(MyDownLoadActivity downloads, int position) {
        waitFor(() -> list(downloads).getLayoutManager().findViewByPosition(position) != null);
        return list(downloads).getLayoutManager().findViewByPosition(position);
    }
}

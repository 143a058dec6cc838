/*
 * Seeds two media downloads for the signed-in user, one finished and one in progress. For each it
 * writes a database row, an empty file at the download's hashed path and a cached percent. The
 * test then confirms the clear-downloads dialog in Settings and checks that only the finished
 * download's row, file and percent are gone, while the running one is untouched. Finally it opens
 * About from the same settings screen.
 */
package com.rallelix.dushu.my;

import com.draralor.utils.FileUtils;
import com.draralor.utils.SharePreUtils;
import com.rallelix.dushu.AppTestSupport;
import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.setup.AboutusActivity;
import com.rallelix.dushu.activity.setup.SetUpActivity;
import com.rallelix.dushu.bean.DownLoadBean;
import com.rallelix.dushu.download.DownLoadSqlite;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.rallelix.dushu.my.MyTabSteps.myTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SetUpActivityTest extends AppTestSupport {

    /** A download row as the download screens store it, in the given state (2 = finished) with its file and percent. */
    static String download(MainActivity main, String accessId, String id, int state) throws IOException {
        String url = server.baseUrl() + "/files/audio/daily" + id + ".mp3";
        DownLoadBean bean = new DownLoadBean();
        bean.setId(id);
        bean.setTitle("每日资讯" + id);
        bean.setType("media");
        bean.setAlbum("");
        bean.setUrl(url);
        DownLoadSqlite db = new DownLoadSqlite(main);
        // The row is inserted first, and its state is set with a separate update. The state is
        // only changed on the bean after the insert.
        db.insertDown(bean, accessId, "media");
        bean.setDownloadState(state);
        db.updDownLoadById(bean, accessId);
        // The parent folders are created first so that FileOutputStream does not fail on a missing
        // directory. The file stays empty because only whether it exists is checked.
        new File(FileUtils.getHashPath(url)).getParentFile().mkdirs();
        new FileOutputStream(FileUtils.getHashPath(url)).close();
        // A finished download (state 2) caches 100 percent and any other state caches 40, so the
        // running download's value can be checked as unchanged afterwards.
        SharePreUtils.getUtils().putIntCache(url, state == 2 ? 100 : 40);
        return url;
    }

    // J22: clearing downloads in Settings removes finished downloads (rows, files, percent); About opens
    @Test
    public void j22_clearFinishedDownloads() throws IOException {
        MainActivity main = myTab(newUser());
        String accessId = SharePreferenceUtil.getSharedStringData(main, "access_id");
        String done = download(main, accessId, "1", 2);
        String running = download(main, accessId, "2", 0);
        click(main.findViewById(R.id.iv_setup));
        SetUpActivity setUp = next(main, SetUpActivity.class);
        click(setUp.findViewById(R.id.linear_cleardown));
        // tv_right is the confirm button of the dialog that the clear entry opens.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));

        DownLoadSqlite db = new DownLoadSqlite(main);
        assertTrue(db.getDownLoadList(accessId, 2).isEmpty());
        assertEquals(1, db.getDownLoadList(accessId, 0).size());
        assertFalse(new File(FileUtils.getHashPath(done)).exists());
        // After the clear, the finished download's percent reads 0, and its row and file are gone
        // as well.
        assertEquals(0, SharePreUtils.getUtils().getIntCache(done));
        assertTrue(new File(FileUtils.getHashPath(running)).exists());
        assertEquals(40, SharePreUtils.getUtils().getIntCache(running));

        click(setUp.findViewById(R.id.linear_aboutus));
        AboutusActivity about = next(setUp, AboutusActivity.class);
        assertTrue(visibleTexts(about).contains(about.getString(R.string.aboutus)));
    }
}

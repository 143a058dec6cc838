package com.rallelix.dushu.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draralor.utils.SharePreUtils;
import com.rallelix.dushu.AppTestSupport;
import com.rallelix.dushu.download.DownloadService;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the home2 job tests (J34–J42). */
abstract class Home2Support extends AppTestSupport {

    /** The screen that `from` started, with its controller (to pause and resume it later). */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The list of a PullLoadMoreRecyclerView under root. */
    static RecyclerView list(View root) {
        return ((PullLoadMoreRecyclerView) root.findViewById(com.rallelix.dushu.R.id.pullloadmore)).getRecyclerView();
    }

    /** The shown row at a position, once the list has that many rows. */
    static View row(RecyclerView list, int position) {
        waitFor(() -> list.getAdapter().getItemCount() > position);
        idleFor(50);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not shown", holder);
        return holder.itemView;
    }

    /** The dialog on top, once it is one holding the view with this id (a loading dialog may come first). */
    static Dialog dialogWith(int id) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Picks the first platform on the share board. */
    static void shareToFirst() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(board.getListView()).performItemClick(0);
        idleFor(10);
    }

    /** The platform and link of the latest share, as the share stand-in logs it. */
    static String lastShare() {
        List<ShadowLog.LogItem> shared = ShadowLog.getLogsForTag("ShareAction");
        return shared.get(shared.size() - 1).msg;
    }

    /**
     * The system runs the download service for each download the app asked it to start, one after
     * another: xUtils names its file locks by a weak hash of the path, which on Robolectric's long
     * temp paths can give two downloads the same lock.
     */
    static void runDownloads(int count) {
        Application app = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        for (int i = 0; i < count; ) {
            waitFor(() -> shadowOf(app).peekNextStartedService() != null);
            Intent intent = shadowOf(app).getNextStartedService();
            if (intent.getComponent().getClassName().equals(DownloadService.class.getName())) {
                service.onStartCommand(intent, 0, i++);
                waitFor(() -> SharePreUtils.getUtils().getIntCache(intent.getStringExtra("url")) == 100);
            }
        }
    }
}

/*
 * Sends feedback with an attached photo. The test opens the feedback screen from the My tab, uses
 * the photo grid's single cell to open the picker dialog, and chooses the album. It answers the
 * pick intent by hand with a real PNG file, then fills the text and phone fields and submits. The
 * test passes once the screen closes and the success toast shows.
 */
package com.rallelix.dushu.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.rallelix.dushu.AppTestSupport;
import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.setup.FeedBackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.rallelix.dushu.my.MyTabSteps.myTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedBackActivityTest extends AppTestSupport {

    // J23: feedback with a photo picked from the album is sent and the screen closes
    @Test
    public void j23_sendFeedbackWithPhoto() throws IOException {
        MainActivity main = myTab(newUser());
        click(main.findViewById(R.id.linear_fankui));
        FeedBackActivity feedback = next(main, FeedBackActivity.class);
        RecyclerView grid = (RecyclerView) feedback.findViewById(R.id.recyclerView);
        // Before any photo is picked the grid holds exactly one cell, and clicking it opens the
        // picker dialog. Adding a photo must raise the count to two.
        assertEquals(1, grid.getChildCount());
        click(((ViewGroup) grid.getChildAt(0)).getChildAt(0));
        // The picker is a dialog in its own window, so the album option is searched for in the
        // dialog's decor view and not in the activity's.
        click(MyTabSteps.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), feedback.getString(R.string.album)));
        Intent pick = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = new File(feedback.getCacheDir(), "photo.png");
        // A real 40x30 PNG is written into the screen's cache directory, so the file Uri returned
        // below points at an actual image file.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        // Robolectric does not run the album app, so the pick result is delivered by hand as
        // RESULT_OK with the file's Uri as data.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The grid is checked only after idleFor, which gives the result handling time to run.
        idleFor(100);
        assertEquals(2, grid.getChildCount());

        ((EditText) feedback.findViewById(R.id.feedback_edit_content)).setText("希望增加夜间模式");
        ((EditText) feedback.findViewById(R.id.feedback_edit_phone)).setText("13900000000");
        click(feedback.findViewById(R.id.tv_tijiao));
        // The submission is asynchronous, so the test waits for the screen to finish before it
        // reads the toast.
        waitFor(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.fankui_success), lastToast());
    }
}

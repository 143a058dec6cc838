/*
 * Covers the note book screens: the note list, fishing a note from a dialog, collecting and
 * uncollecting it, deleting one's own note, and publishing a note with a photo and a place.
 * notes() opens NoteBookActivity from the main screen's tv_biji entry. j41 seeds a note through
 * the api helper before the screen loads; j42 sets the dushu.location system properties that
 * forgetPlace clears after every test, so later tests do not see them. Lists are read through the
 * Home2Support row and list helpers.
 */
package com.rallelix.dushu.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.notebook.AddNoteBookActivity;
import com.rallelix.dushu.activity.notebook.NoteBookActivity;
import com.rallelix.dushu.activity.notebook.NoteBookDetailActivity;
import com.rallelix.dushu.activity.notebook.NoteBookHelpActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoteBookTest extends Home2Support {

    private static NoteBookActivity notes() {
        // Unlike Home1FeedTest.home, this does not wait for the Home feed before the tap.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_biji));
        return next(main, NoteBookActivity.class);
    }

    @After
    public void forgetPlace() {
        // Runs after every test, failed ones too, and is harmless when no property was set.
        System.clearProperty("dushu.location.lat");
        System.clearProperty("dushu.location.lng");
        System.clearProperty("dushu.location.address");
    }

    // J41: fish a note and collect it, uncollect it from its detail, delete my own note
    @Test
    public void j41_fishCollectUncollectAndDeleteNotes() {
        String access = login(newUser(), "123456");
        // The note is released through the API before the screen opens, so its first list load
        // already shows it.
        api("/api/notes/releaseNotes", "access_id", access, "title", "我的读书笔记", "content", "今天读完了", "address", "杭州市");
        NoteBookActivity book = notes();
        RecyclerView rv = list(book.getWindow().getDecorView());
        assertEquals("我的读书笔记", ((TextView) row(rv, 0).findViewById(R.id.tv_notebooktitle)).getText().toString());
        click(book.findViewById(R.id.title_right_tv));
        // The help screen must show more than one text.
        assertTrue(visibleTexts(next(book, NoteBookHelpActivity.class)).size() > 1);

        click(book.findViewById(R.id.tv_laonotebook));
        // dialogWith waits past any loading dialog for the one holding the view pager of fished
        // notes.
        ViewPager pager = (ViewPager) dialogWith(R.id.viewpager).findViewById(R.id.viewpager);
        // The fished title is kept so that it can be found again in the collected tab and on the
        // detail.
        String fished = ((TextView) pager.getChildAt(0).findViewById(R.id.tv_notetitle)).getText().toString();
        click(pager.getChildAt(0).findViewById(R.id.iv_collect));
        waitFor(() -> ShadowToast.showedToast("收藏成功"));
        // The collected tab's label must count the new collection as 1.
        waitFor(() -> "已收藏(1)".equals(text(book, R.id.tv_note2)));

        click(book.findViewById(R.id.tv_note2));
        waitFor(() -> fished.equals(((TextView) row(rv, 0).findViewById(R.id.tv_notebooktitle)).getText().toString()));
        click(row(rv, 0));
        NoteBookDetailActivity detail = next(book, NoteBookDetailActivity.class);
        assertEquals(fished, text(detail, R.id.tv_notetitle));
        // On a collected note's detail the title's right text uncollects; on one's own note the
        // same view deletes.
        click(detail.findViewById(R.id.title_right_tv));
        waitFor(() -> ShadowToast.showedToast("已取消收藏"));
        returnTo(book, detail);
        // Both the label back at 0 and an empty list are needed, since either can update first.
        waitFor(() -> "已收藏(0)".equals(text(book, R.id.tv_note2)) && rv.getAdapter().getItemCount() == 0);

        // Back on my notes, row 0 is the seeded note with the address given to the API.
        click(book.findViewById(R.id.tv_note1));
        click(row(rv, 0));
        NoteBookDetailActivity mine = next(book, NoteBookDetailActivity.class);
        assertEquals("杭州市", text(mine, R.id.tv_address));
        click(mine.findViewById(R.id.title_right_tv));
        waitFor(() -> ShadowToast.showedToast("删除成功"));
        returnTo(book, mine);
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
    }

    private static AddNoteBookActivity addScreen(NoteBookActivity book) {
        click(book.findViewById(R.id.tv_noteadd));
        return next(book, AddNoteBookActivity.class);
    }

    // J42: a note with a picked photo and the found place is published and shows in my notes
    @Test
    public void j42_addNoteWithPhotoAndPlace() {
        // Location permission is granted so the screen can look up the place; the address it must
        // show equals the property set below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        System.setProperty("dushu.location.lat", "31.23");
        System.setProperty("dushu.location.lng", "121.47");
        System.setProperty("dushu.location.address", "上海图书馆");
        login(newUser(), "123456");
        NoteBookActivity book = notes();
        AddNoteBookActivity add = addScreen(book);
        waitFor(() -> "上海图书馆".equals(text(add, R.id.tv_address)));

        RecyclerView photos = (RecyclerView) add.findViewById(R.id.recyclerView);
        // The first child of the first photo row is the tap target that opens the photo chooser.
        click(((android.view.ViewGroup) row(photos, 0)).getChildAt(0));
        tapDialog(add.getString(R.string.album));
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The PNG bytes are registered for the content Uri so the screen can read the picked image
        // through its ContentResolver.
        shadowOf(add.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // The photo list must grow to two items once the picked photo is taken in.
        waitFor(() -> photos.getAdapter().getItemCount() == 2);

        ((EditText) add.findViewById(R.id.et_notetitle)).setText("图书馆一日");
        ((EditText) add.findViewById(R.id.et_notecontent)).setText("在图书馆读了一下午。");
        click(add.findViewById(R.id.title_right_tv));
        waitFor(() -> ShadowToast.showedToast("发布成功"));
        returnTo(book, add);
        RecyclerView rv = list(book.getWindow().getDecorView());
        // The published note must appear at row 0 of my notes.
        waitFor(() -> "图书馆一日".equals(((TextView) row(rv, 0).findViewById(R.id.tv_notebooktitle)).getText().toString()));
    }

    // J42 rule: a note without title or content is refused with the screen's message
    @Test
    public void j42_emptyNoteIsRefused() {
        login(newUser(), "123456");
        AddNoteBookActivity add = addScreen(notes());
        click(add.findViewById(R.id.title_right_tv));
        // With both fields empty the title is checked first, giving the title_hint toast.
        assertEquals(add.getString(R.string.title_hint), lastToast());
        ((EditText) add.findViewById(R.id.et_notetitle)).setText("只有标题");
        click(add.findViewById(R.id.title_right_tv));
        // With only a title the content check fails next, giving notecontent_hint.
        assertEquals(add.getString(R.string.notecontent_hint), lastToast());
    }
}

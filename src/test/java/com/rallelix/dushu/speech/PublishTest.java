/*
 * Covers publishing grassroots speeches from "my releases". A VIP fills the form, picks a cover
 * from the gallery, records audio in the recorder screen and submits; the audio is then checked in
 * the object store, and two edits check which fields the server keeps. A second test uploads audio
 * itself through PutObjectSamples, creates the speech with the API, and deletes it through the UI,
 * checking both server and storage. Server state is read back with firstSpeech and stored only
 * after submit has handed the form's result back.
 */
package com.rallelix.dushu.speech;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.alibaba.sdk.android.oss.OSSClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.article.ArticleModeActivity;
import com.rallelix.dushu.activity.release.AddReleaseActivity;
import com.rallelix.dushu.activity.release.MyReleaseActivity;
import com.rallelix.dushu.activity.speech.ChooseBookListActivity;
import com.rallelix.dushu.activity.vip.VipActivity;
import com.rallelix.dushu.callback.UploadCallBack;
import com.rallelix.dushu.upload.PutObjectSamples;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import cafe.adriel.androidaudiorecorder.AudioRecorderActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Section F: publishing a speech with a recording and its upload, and my speeches. */
public class PublishTest extends SpeechSupport {
    /**
     * The bucket that both stored() and the upload in j63 use. j62's waitFor(stored(audio)) passes
     * only if the app uploads into this bucket.
     */
    private static final String BUCKET = "bookapp-media";

    /** My tab, my releases, the speech tab of it. */
    private static MyReleaseActivity mySpeeches() {
        // A new MainActivity, not speechTab(): the way in is through the My tab and its releases
        // entry.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_my));
        click(main.findViewById(R.id.linear_fabu));
        MyReleaseActivity mine = next(main, MyReleaseActivity.class);
        click(mine.findViewById(R.id.rb_speech));
        waitText(mine, "新发布");
        return mine;
    }

    private static boolean stored(String url) {
        Application app = RuntimeEnvironment.getApplication();
        try {
            return new OSSClient(app, "", null).doesObjectExist(BUCKET, url.substring(url.indexOf("speech/")));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Submits the speech form, which closes with "提交成功", and hands its result back to my speeches. */
    private static void submit(AddReleaseActivity form, MyReleaseActivity mine) {
        tap(form, "提交");
        waitFor(form::isFinishing);
        assertEquals("提交成功", lastToast());
        returnTo(mine, form);
    }

    /** The user's latest speech as the server details it, with its bookId and book_des. */
    private static JsonObject firstSpeech() {
        // Each test here has a single speech, so the list's first entry is the one just made or
        // edited. Its uid is then used to fetch the full detail.
        String uid = api("/api/speech/getMyGrassSpeechList", "access_id", accessId()).getAsJsonArray("result").get(0)
                .getAsJsonObject().get("uid").getAsString();
        return api("/api/speech/getGrassSpeechDetail", "access_id", accessId(), "speechId", uid).getAsJsonObject("result");
    }

    // J62: a VIP records, chooses a cover and publishes; without a cover or a book name it is refused; then edits it
    @Test
    public void j62_publishSpeechWithRecordingAndUpload() throws Exception {
        signedInUser(true);
        // Recording and camera permissions are granted up front, so no permission request
        // interrupts the form.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        MyReleaseActivity mine = mySpeeches();
        tap(mine, "新发布");
        AddReleaseActivity add = next(mine, AddReleaseActivity.class);
        // An empty form is refused for its missing cover first.
        tap(add, "提交");
        assertEquals("请选择封面", lastToast());

        click(add.findViewById(R.id.iv_notepic));
        tapDialog("自定义封面");
        tapDialog("从相册选择");
        // The gallery is not really opened. The test takes the pick intent the form started and
        // answers it with a 40 by 40 PNG written to the cache dir.
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(add.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        tap(add, "提交");
        // With a cover set, the missing book name is the next refusal.
        assertEquals("请输入书名", lastToast());

        tap(add, "录音");
        tapDialog("录制");
        AudioRecorderActivity recorder = next(add, AudioRecorderActivity.class);
        tap(recorder, "录音");
        // The test polls until the recorder's timer leaves "00:00", which needs at least one whole
        // second of recorded audio.
        waitFor(() -> {
            idleFor(100);
            return !visibleTexts(recorder).contains("00:00");
        });
        tap(recorder, "暂停");
        tap(recorder, "完成");
        // "暂停" then "完成" ends the take. The recorder's result goes back to the form, which then
        // offers "重新录制".
        returnTo(add, recorder);
        waitText(add, "重新录制");

        fill(add, R.id.et_bookname, "围城");
        fill(add, R.id.et_author, "钱锺书");
        fill(add, R.id.et_chubanshename, "人民文学出版社");
        // The test looks for this ISBN again in the book catalogue during the edit.
        fill(add, R.id.et_isbn, "9787020090006");
        fill(add, R.id.et_zhujiang, "小周");
        fill(add, R.id.et_instranse, "读围城里的婚姻");
        submit(add, mine);
        waitText(mine, "围城");
        JsonObject published = firstSpeech();
        String audio = published.get("audio").getAsString();
        // The server keeps the uploaded audio's URL, which must end in ".mp3". The test then polls
        // until that object exists in the bucket.
        assertTrue(audio, audio.endsWith(".mp3"));
        waitFor(() -> stored(audio));

        // the row's 编辑 opens the form with the speech; a book picked from the catalogue replaces the custom one
        tap(mine, "编辑");
        AddReleaseActivity edit = next(mine, AddReleaseActivity.class);
        // The edit form opens filled with the speech's presenter.
        assertEquals("小周", text(edit, R.id.et_zhujiang));
        click(edit.findViewById(R.id.iv_notepic));
        tapDialog("选择封面");
        // "选择封面" leads to the book catalogue. Picking "围城" there ties the speech to catalogue book
        // 3 in place of the custom book.
        ChooseBookListActivity books = next(edit, ChooseBookListActivity.class);
        waitText(books, "9787020090006");
        assertTrue(labelled(books, "ISBN：", "9787020090006"));
        tap(books, "围城");
        returnTo(edit, books);
        fill(edit, R.id.et_zhujiang, "小郑");
        submit(edit, mine);
        waitText(mine, "小郑");
        JsonObject edited = firstSpeech();
        assertEquals(3, edited.get("bookId").getAsInt());
        // The catalogue pick changes the book id but not the speech's uid, book name or media.
        for (String kept : new String[] {"uid", "bookName", "audio", "video"}) {
            assertEquals(kept, published.get(kept), edited.get(kept));
        }

        // an edit of the introduction alone keeps the speech's catalogue book, its cover and media
        tap(mine, "编辑");
        AddReleaseActivity again = next(mine, AddReleaseActivity.class);
        fill(again, R.id.et_instranse, "城里城外");
        submit(again, mine);
        JsonObject introduced = firstSpeech();
        assertEquals("城里城外", introduced.get("introduction").getAsString());
        // Changing only the introduction keeps every other field from the previous edit, the
        // book's description and image included.
        for (String kept : new String[] {"uid", "bookId", "book_des", "bookImg", "auchor", "audio", "video"}) {
            assertEquals(kept, edited.get(kept), introduced.get(kept));
        }
    }

    // J63: a speech with its uploaded audio is listed, opened and deleted from the server and storage
    @Test
    public void j63_mySpeechesListOpenAndDelete() throws Exception {
        signedInUser(false);
        // The key sits under this user's access id, so the upload and the speech belong to the
        // signed-in user.
        String key = "speech/grassspeech/" + accessId() + "/audio/talk.mp3";
        File local = File.createTempFile("talk", ".mp3");
        // 417 zero bytes serve as the audio body.
        Files.write(local.toPath(), new byte[417]);
        // A one-element array, so the anonymous callback can set it. fail() does nothing, so a
        // failed upload shows only as waitFor running out.
        boolean[] uploaded = {false};
        new PutObjectSamples(new OSSClient(RuntimeEnvironment.getApplication(), "", null), BUCKET, key, local.getPath(),
                new UploadCallBack() {
                    public void success() {
                        uploaded[0] = true;
                    }

                    public void fail() {
                    }
                }).asyncPutObjectFromLocalFile();
        waitFor(() -> uploaded[0]);
        // The URL is built from the bucket's host and the key; stored() cuts it back to the key at
        // "speech/".
        String audio = "http://bookapp-media.oss.example/" + key;
        // bookId 1 is the book the list then shows as "活着". The speech is made through the API, so
        // the non-VIP user needs no publish form.
        api("/api/speech/makeGrassSpeech", "access_id", accessId(), "bookId", "1", "auchor", "小吴",
                "introduction", "重读活着", "audio", audio, "video", "", "speechId", "");

        MyReleaseActivity mine = mySpeeches();
        waitText(mine, "活着");
        tap(mine, "活着");
        ArticleModeActivity speech = next(mine, ArticleModeActivity.class);
        waitText(speech, "小吴");

        tap(mine, "删除");
        tapDialog("确定");
        // The row's "删除" with "确定" removes the speech from the list, the server and the bucket.
        waitFor(() -> find(mine.getWindow().getDecorView(), "活着") == null);
        assertFalse(stored(audio));
        JsonArray left = api("/api/speech/getMyGrassSpeechList", "access_id", accessId()).getAsJsonArray("result");
        assertEquals(0, left.size());

        tap(mine, "新发布");
        // This user is not a VIP, so "新发布" only offers membership.
        tapDialog("开通会员");
        next(mine, VipActivity.class);
    }
}

/*
 * Walks the grassroots speech screens: the list opened from the speech tab, a speech's hub with
 * its book details, its audio played through the app's play service, its video in
 * VideoPlayActivity, and its comments. grassList and openSpeech are the shared way in. Each builds
 * a new MainActivity, so every call starts a fresh walk from the speech tab.
 */
package com.rallelix.dushu.speech;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.VideoView;

import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.article.ArticleModeActivity;
import com.rallelix.dushu.activity.comment.CaoGenCommentActivity;
import com.rallelix.dushu.activity.mediaplay.MediaPlayActivity;
import com.rallelix.dushu.activity.speech.CaoGenSpechActivity;
import com.rallelix.dushu.activity.videoplay.VideoPlayActivity;
import com.rallelix.dushu.activity.vip.VipActivity;
import com.rallelix.dushu.application.AppCache;
import com.rallelix.dushu.model.Music;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Section F: grassroots speeches, their hub, audio, video and comments. */
public class GrassSpeechTest extends SpeechSupport {

    /**
     * Waits for "活着", the speech most tests open, so the list has loaded before any tap.
     */
    private static CaoGenSpechActivity grassList() {
        MainActivity main = speechTab();
        tap(main, "草根演说");
        CaoGenSpechActivity list = next(main, CaoGenSpechActivity.class);
        waitText(list, "活着");
        return list;
    }

    private static ArticleModeActivity openSpeech(String bookName) {
        CaoGenSpechActivity list = grassList();
        tap(list, bookName);
        ArticleModeActivity hub = next(list, ArticleModeActivity.class);
        // The hub counts as loaded once it shows "书名：" followed by the book name.
        waitText(hub, "书名：" + bookName);
        return hub;
    }

    // J57: the list with each row's presenter and its label, and the publish button's VIP prompt for a non-VIP user
    @Test
    public void j57_grassSpeechListAndPublishGate() {
        // A non-VIP user, so that the publish button below asks for membership instead of opening
        // the form.
        signedInUser(false);
        CaoGenSpechActivity list = grassList();
        waitText(list, "平凡的世界");
        // The presenter's name must sit right after its "主讲人：" label on the same horizontal line;
        // see SpeechSupport.labelled.
        assertTrue(labelled(list, "主讲人：", "小林"));
        assertFalse(visibleTexts(list).contains("取消"));
        click(list.findViewById(R.id.iv_spech));
        // The publish button's prompt offers "开通会员", which leads to the VIP screen.
        tapDialog("开通会员");
        next(list, VipActivity.class);
    }

    // J58
    @Test
    public void j58_speechHubShowsTheBookAndItsMedia() {
        ArticleModeActivity hub = openSpeech("活着");
        assertTrue(visibleTexts(hub).containsAll(Arrays.asList("小林", "作者：余华", "出版社：作家出版社")));
        click(hub.findViewById(R.id.iv_shipin));
        // This speech has no video. The expected toast includes its trailing space, since
        // assertEquals compares the text exactly.
        assertEquals("暂无视频，敬请期待！ ", lastToast());
        click(hub.findViewById(R.id.iv_yinpin));
        next(hub, MediaPlayActivity.class);
    }

    // J59
    @Test
    public void j59_speechAudioPlaysInTheService() {
        ArticleModeActivity hub = openSpeech("活着");
        click(hub.findViewById(R.id.iv_yinpin));
        MediaPlayActivity player = next(hub, MediaPlayActivity.class);
        waitFor(() -> visibleTexts(player).contains("活着"));
        // Unlike a column lesson, the speech audio starts only on the play tap. The service then
        // reports id 1, type 4 and the file under the server's base URL.
        click(player.findViewById(R.id.iv_play));
        waitFor(() -> AppCache.getPlayService().getPlayingMusic() != null);
        Music music = AppCache.getPlayService().getPlayingMusic();
        assertEquals(1, music.getId());
        assertEquals(4, music.getType());
        assertEquals(server.baseUrl() + "/files/audio/speech1.mp3", music.getPath());
    }

    // J60
    @Test
    public void j60_speechVideoPlaysInThePlayer() {
        ArticleModeActivity hub = openSpeech("平凡的世界");
        click(hub.findViewById(R.id.iv_shipin));
        VideoPlayActivity player = next(hub, VideoPlayActivity.class);
        // The test waits for the title before tapping play, so the player has its speech loaded.
        waitText(player, "平凡的世界");
        tap(player, "▶");
        waitText(player, "❚❚");
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(R.id.videoplayer)).getChildAt(0);
        assertEquals(server.baseUrl() + "/files/video/speech2.mp4", shadowOf(video).getVideoURIString());
    }

    // J61
    @Test
    public void j61_commentOnASpeech() {
        // This test signs in first; j58 to j60 open the hub with no user.
        signedInUser(false);
        ArticleModeActivity hub = openSpeech("活着");
        click(hub.findViewById(R.id.iv_yinpin));
        MediaPlayActivity player = next(hub, MediaPlayActivity.class);
        waitFor(() -> visibleTexts(player).contains("活着"));
        click(player.findViewById(R.id.liner_comment));
        CaoGenCommentActivity comments = next(player, CaoGenCommentActivity.class);
        ((EditText) comments.findViewById(R.id.et_comment)).setText("我也喜欢这本书");
        click(comments.findViewById(R.id.tv_comment));
        waitText(comments, "我也喜欢这本书");
    }
}

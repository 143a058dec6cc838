/*
 * Drives the speech tab's column screens end to end under Robolectric: the speech home, the column
 * catalogue, a column's detail, redeeming it with points, buying it through the Alipay cashier,
 * playing audio and video lessons, commenting, and the batch-download screen. Each test builds a
 * new MainActivity through speechTab(), moves on by tapping shown texts, and gets each started
 * screen with next(), passing the screen that started it. Account state is set up with
 * SpeechSupport helpers and the server hooks awardPoints and confirmPayment. The test runs these
 * before or between the taps that read that state, so their order matters.
 */
package com.rallelix.dushu.speech;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.alipay.sdk.app.PayTask;
import com.draralor.utils.FileUtils;
import com.google.gson.Gson;
import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.article.BuyClassRoomActivity;
import com.rallelix.dushu.activity.comment.SpeechCommentActivity;
import com.rallelix.dushu.activity.speech.CaoGenSpechActivity;
import com.rallelix.dushu.activity.speech.ClassRoomDetailActivity;
import com.rallelix.dushu.activity.speech.ClassRoomListActivity;
import com.rallelix.dushu.activity.speech.ClassRoomLoadActivity;
import com.rallelix.dushu.activity.speech.ClassRoomMediaDetailActivity;
import com.rallelix.dushu.activity.speech.ClassRoomVideoDetailActivity;
import com.rallelix.dushu.activity.speech.PayZhuanLanActivity;
import com.rallelix.dushu.alipay.PayDemoActivity;
import com.rallelix.dushu.application.AppCache;
import com.rallelix.dushu.bean.MicroClassDetailBean;
import com.rallelix.dushu.download.DownLoadSqlite;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Section F: the speech tab, the micro-class catalogue and columns. */
public class ColumnTest extends SpeechSupport {

    /**
     * Goes from the home's "更多专栏" entry through the column list into the titled column. It returns
     * only once tv_videoname has text, the sign the tests use that the detail has loaded, so later
     * taps on lesson titles find their rows.
     */
    private static ClassRoomDetailActivity openColumn(MainActivity main, String title) {
        tap(main, "更多专栏");
        ClassRoomListActivity list = next(main, ClassRoomListActivity.class);
        waitText(list, title);
        tap(list, title);
        ClassRoomDetailActivity detail = next(list, ClassRoomDetailActivity.class);
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_videoname)).getText().length() > 0);
        return detail;
    }

    // J50
    @Test
    public void j50_speechHomeShowsBannerEntriesAndSelectedColumns() {
        MainActivity main = speechTab();
        List<String> texts = visibleTexts(main);
        // The list itself is the failure message, so a failing run shows what the screen did hold.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("微课", "草根演说", "更多专栏", "高效阅读法")));
        tap(main, "草根演说");
        next(main, CaoGenSpechActivity.class);
    }

    // J51
    @Test
    public void j51_catalogueByTypeOpensColumnDetail() {
        MainActivity main = speechTab();
        tap(main, "微课");
        ClassRoomListActivity list = next(main, ClassRoomListActivity.class);
        waitText(list, "十堂文学课");
        // The type tabs and a column of another type are shown together with the column being
        // opened.
        assertTrue(visibleTexts(list).containsAll(Arrays.asList("全部", "文学课", "职场课", "唐诗里的中国")));
        tap(list, "十堂文学课");
        ClassRoomDetailActivity detail = next(list, ClassRoomDetailActivity.class);
        waitText(detail, "第一讲 为什么读经典");
        // A column the user has not redeemed offers redemption for 50 points.
        assertTrue(visibleTexts(detail).contains("50积分兑换"));
    }

    // J52: an unsubscribed lesson opens the buy screen; too few points are refused, enough redeem the column
    @Test
    public void j52_redeemColumnWithPointsOnceThereAreEnough() {
        // The phone number is kept so that points can be awarded to this same user later.
        String phone = signedInUser(false);
        ClassRoomDetailActivity detail = openColumn(speechTab(), "十堂文学课");
        tap(detail, "第一讲 为什么读经典");
        BuyClassRoomActivity buy = next(detail, BuyClassRoomActivity.class);
        // A new user has no points, so the buy screen shows "0积分".
        waitText(buy, "0积分");
        // With too few points the confirm button is drawn from rect_grey4, checked through the
        // shadow's resource id for the background drawable.
        assertEquals(R.drawable.rect_grey4, shadowOf(buy.findViewById(R.id.tv_sure).getBackground()).getCreatedFromResId());
        click(buy.findViewById(R.id.tv_sure));
        // The refused confirm leaves the buy screen open.
        assertFalse(buy.isFinishing());

        // Points are awarded on the server after the first buy screen has loaded. The test then
        // opens a second buy screen from the detail's "50积分兑换", which loads the new balance of 60.
        server.awardPoints(phone, 60);
        tap(detail, "50积分兑换");
        BuyClassRoomActivity again = next(detail, BuyClassRoomActivity.class);
        waitText(again, "60积分");
        click(again.findViewById(R.id.tv_sure));
        // A successful redemption finishes the buy screen and toasts "订阅成功".
        waitFor(again::isFinishing);
        assertEquals("订阅成功", lastToast());
        // returnTo hands the buy screen's result back to the detail, which then shows the column
        // as "已订购".
        returnTo(detail, again);
        waitText(detail, "已订购");
    }

    // J53
    @Test
    public void j53_buyColumnWithMoney() {
        signedInUser(false);
        ClassRoomDetailActivity detail = openColumn(speechTab(), "唐诗里的中国");
        click(detail.findViewById(R.id.tv2));
        // The pay screen starts only after the server has answered the tv2 click, hence
        // nextWhenAnswered rather than next.
        PayZhuanLanActivity pay = nextWhenAnswered(detail, PayZhuanLanActivity.class);
        assertTrue(visibleTexts(pay).contains("￥19.90"));
        click(pay.findViewById(R.id.linear_alipay));
        // With Alipay picked, submitting starts the cashier; the order number travels as "orderSn"
        // on the pay screen's intent and is read back at 116.
        click(pay.findViewById(R.id.tv_submit));
        PayDemoActivity cashier = next(pay, PayDemoActivity.class);
        // The static status is reset in finally, so a failure here cannot leave it set for later
        // tests in the same JVM.
        PayTask.testResultStatus = "9000";
        try {
            // The order is confirmed on the server before "确认支付" is tapped in the cashier.
            server.confirmPayment(pay.getIntent().getStringExtra("orderSn"));
            tap(cashier, "确认支付");
            waitFor(cashier::isFinishing);
        } finally {
            PayTask.testResultStatus = null;
        }
        // Results go back in the order the screens were opened in reverse: first the cashier's to
        // the pay screen, then the pay screen's to the detail.
        returnTo(pay, cashier);
        returnTo(detail, pay);
        waitText(detail, "已订购");
    }

    // J54
    @Test
    public void j54_audioLessonPlaysInTheServiceAndTakesComments() {
        // classId 1 is redeemed with exactly its price of 50 points. That is the column J56
        // fetches with classId "1", whose lessons include "第二讲 怎样读小说".
        newSubscriber(1, 50);
        ClassRoomDetailActivity detail = openColumn(speechTab(), "十堂文学课");
        tap(detail, "第二讲 怎样读小说");
        ClassRoomMediaDetailActivity lesson = next(detail, ClassRoomMediaDetailActivity.class);
        assertTrue(visibleTexts(lesson).contains("第二讲 怎样读小说"));
        // Opening the lesson starts it in the app's play service without a tap. The test waits for
        // the service to report a playing item, then checks that item's id and type.
        waitFor(() -> AppCache.getPlayService().getPlayingMusic() != null);
        assertEquals(2, AppCache.getPlayService().getPlayingMusic().getId());
        assertEquals(5, AppCache.getPlayService().getPlayingMusic().getType());

        click(lesson.findViewById(R.id.liner_comment));
        SpeechCommentActivity comments = next(lesson, SpeechCommentActivity.class);
        ((EditText) comments.findViewById(R.id.et_comment)).setText("讲得真好");
        click(comments.findViewById(R.id.tv_comment));
        // The sent comment must show up in the comment list.
        waitText(comments, "讲得真好");
    }

    // J55
    @Test
    public void j55_videoLessonPlaysInThePlayer() {
        // Column 3 is redeemed with 30 points before "高效阅读法" is opened, so its lesson plays
        // instead of asking to buy.
        newSubscriber(3, 30);
        ClassRoomDetailActivity detail = openColumn(speechTab(), "高效阅读法");
        tap(detail, "第一讲 略读与精读");
        ClassRoomVideoDetailActivity lesson = next(detail, ClassRoomVideoDetailActivity.class);
        // "▶" and "❚❚" are the player's play and pause labels; waiting on the pause label shows
        // that playback started.
        tap(lesson, "▶");
        waitText(lesson, "❚❚");
        // The VideoView is the first child of the videoplayer container; its shadow reports the
        // URI it was given.
        VideoView video = (VideoView) ((ViewGroup) lesson.findViewById(R.id.videoplayer)).getChildAt(0);
        assertEquals(server.baseUrl() + "/files/video/lesson5.mp4", shadowOf(video).getVideoURIString());
    }

    // J56 (unreached): nothing opens the batch download or fills its list, so the test opens it and hands it
    // a column's lessons as the server sends them; a selected lesson downloads once, a second try is refused.
    @Test
    @SuppressWarnings("unchecked")
    public void j56_batchLessonDownloadQueuesSelectedLessonsOnce() throws Exception {
        signedInUser(false);
        // The column's lessons are fetched straight from the API with the same parameters, then
        // parsed into the app's own bean. The list then holds the same objects the app would get.
        MicroClassDetailBean column = new Gson().fromJson(api("/api/speech/getMicroClassDetail",
                "access_id", accessId(), "uniqueCode", "0", "classId", "1"), MicroClassDetailBean.class);
        ClassRoomLoadActivity load = Robolectric.buildActivity(ClassRoomLoadActivity.class).setup().get();
        // The screen's private "list" field is filled by reflection. The adapter is told at 172,
        // since adding to the list alone does not redraw the rows.
        Field list = ClassRoomLoadActivity.class.getDeclaredField("list");
        list.setAccessible(true);
        ((List<Object>) list.get(load)).addAll(column.getResult().getMicroClass().getVideo());
        RecyclerView rows = ((PullLoadMoreRecyclerView) load.findViewById(R.id.pullloadmore)).getRecyclerView();
        rows.getAdapter().notifyDataSetChanged();
        // The test waits until position 1, the second lesson, is laid out before ticking its
        // checkbox.
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        click(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_downcheck));
        // One ticked lesson makes the counter read "1条".
        assertEquals("1条", ((TextView) load.findViewById(R.id.tv_downcount)).getText().toString());

        click(load.findViewById(R.id.tv_download));
        tapDialog("继续下载");
        // The download runs in a service started by the click, which runStartedServices runs here.
        runStartedServices();
        waitFor(() -> "第二讲 怎样读小说下载完成".equals(lastToast()));
        String url = server.baseUrl() + "/files/audio/lesson2.mp3";
        // The file is stored under FileUtils.getHashPath of its URL and must be non-empty.
        assertTrue(new File(FileUtils.getHashPath(url)).length() > 0);
        // The download is also recorded in DownLoadSqlite, under this user's access id and type 2.
        assertEquals(url, new DownLoadSqlite(load).getDownLoadList(accessId(), 2).get(0).getUrl());

        // A second download of the same selection is refused with a toast and adds no row: the
        // count stays at 1.
        click(load.findViewById(R.id.tv_download));
        tapDialog("继续下载");
        waitFor(() -> "该视频已下载过，请勿重复下载".equals(lastToast()));
        assertEquals(1, new DownLoadSqlite(load).getDownLoadList(accessId(), 2).size());
    }
}

/*
 * Tests posting and commenting: a member's post in a weekly book's discussion, comments on a
 * post's detail, the detail screen with the server unreachable, a forum topic with a photo picked
 * from the album, and deleting one's own topic. Writes go through send(). Each test then waits for
 * the success toast together with the expected item count, idles so the rows are bound, and only
 * then reads row views. Posted text carries a nanoTime suffix, so row checks match only this run's
 * post.
 */
package com.rallelix.dushu.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.rallelix.dushu.AppTestSupport;
import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.article.BookArticleModeActivity;
import com.rallelix.dushu.activity.comment.CommentActivity;
import com.rallelix.dushu.activity.home.AddForumActivity;
import com.rallelix.dushu.activity.home.BigPicActivity;
import com.rallelix.dushu.activity.home.ForumDetailActivity;
import com.rallelix.dushu.activity.home.ForumListActivity;
import com.rallelix.dushu.activity.release.MyReleaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Home1ForumTest extends AppTestSupport {

    /** Types into the screen's box and taps its send button. */
    private static void send(Activity screen, int box, int button, String content) {
        fill(screen, box, content);
        click(screen.findViewById(button));
    }

    /** From Home, the discussion of the third weekly book (活着). */
    private static CommentActivity bookComments() {
        // Index 2 opens the third recommended book; book() returns once the author field reads the
        // given name, so the comment tab is tapped on a loaded screen.
        BookArticleModeActivity book = Home1ReadTest.book(Home1FeedTest.home(), 2, "余华");
        click(book.findViewById(R.id.liner_comment));
        return next(book, CommentActivity.class);
    }

    // J31: a new member discusses a weekly book: an empty post is refused, a post shows first in the book's discussion, can be liked and opens its detail
    @Test
    public void j31_discussWeeklyBook() {
        login(newUser(), "123456");
        CommentActivity comments = bookComments();
        RecyclerView rv = Home1FeedTest.list(comments);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // The count taken after the first load is the baseline: if 3 posts are shown, the new post
        // must make it 4.
        int before = rv.getAdapter().getItemCount();
        send(comments, R.id.et_comment, R.id.tv_comment, "");
        // An empty post is refused, with the commenthint string as the toast.
        assertEquals(comments.getString(R.string.commenthint), lastToast());
        String post = "第一次读完，久久不能平静。" + System.nanoTime();
        send(comments, R.id.et_comment, R.id.tv_comment, post);
        // Both conditions are awaited, because the success toast alone does not mean the list has
        // reloaded.
        waitFor(() -> "发布成功".equals(lastToast()) && rv.getAdapter().getItemCount() == before + 1);
        idleFor(100);
        // The newest post is shown at position 0.
        assertEquals(post, text(rv.getChildAt(0), R.id.tv_forumcontent));
        click(rv.getChildAt(0).findViewById(R.id.tv_zancount));
        waitFor(() -> "点赞成功".equals(lastToast()));
        // A fresh post starts with no likes, so one like must show 1 and mark the count view
        // selected.
        assertEquals("1", text(rv.getChildAt(0), R.id.tv_zancount));
        assertTrue(rv.getChildAt(0).findViewById(R.id.tv_zancount).isSelected());
        click(rv.getChildAt(0).findViewById(R.id.linear_forumpic));
        ForumDetailActivity detail = next(comments, ForumDetailActivity.class);
        RecyclerView drv = Home1FeedTest.list(detail);
        // The detail list holds only the post itself while the post has no comments.
        waitFor(() -> drv.getAdapter().getItemCount() == 1);
        idleFor(100);
        assertEquals(post, text(drv.getChildAt(0), R.id.tv_forumcontent));
    }

    // J32: on a post's detail an empty comment is refused; a comment appears under the post and can be liked
    @Test
    public void j32_commentOnPostDetail() {
        login(newUser(), "123456");
        CommentActivity comments = bookComments();
        RecyclerView rv = Home1FeedTest.list(comments);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // Scrolling to the end binds the last row, which must be the seeded post the assertion
        // expects.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idleFor(100);
        View seed = rv.getChildAt(rv.getChildCount() - 1);
        assertEquals("福贵的故事让我哭了。", text(seed, R.id.tv_forumcontent));
        click(seed.findViewById(R.id.linear_forumpic));
        ForumDetailActivity detail = next(comments, ForumDetailActivity.class);
        RecyclerView drv = Home1FeedTest.list(detail);
        waitFor(() -> drv.getAdapter().getItemCount() > 0);
        int before = drv.getAdapter().getItemCount();
        send(detail, R.id.et_comment, R.id.tv_comment, "");
        assertEquals(detail.getString(R.string.commenthint), lastToast());
        String comment = "我也是。" + System.nanoTime();
        send(detail, R.id.et_comment, R.id.tv_comment, comment);
        waitFor(() -> "评论成功".equals(lastToast()) && drv.getAdapter().getItemCount() == before + 1);
        idleFor(100);
        // Row 0 of the detail is the post itself, so the new comment is row 1.
        View row = drv.getChildAt(1);
        assertEquals(comment, text(row, R.id.tv_commentcontent));
        click(row.findViewById(R.id.tv_zancount));
        waitFor(() -> "点赞成功".equals(lastToast()));
        assertEquals("1", text(row, R.id.tv_zancount));
    }

    // J32 rule: with no network, a post's detail says so and closes its loading dialog
    @Test
    public void j32_unreachableServerClosesTheLoadingDialog() {
        // There is no login here; the discussion list loads without a session.
        CommentActivity comments = bookComments();
        RecyclerView rv = Home1FeedTest.list(comments);
        // The list must finish loading before the block, so the only request that fails is the
        // detail's.
        waitFor(() -> rv.getAdapter().getItemCount() > 0 && loaded(comments));
        unreachable(() -> {
            click(rv.getChildAt(0).findViewById(R.id.linear_forumpic));
            ForumDetailActivity detail = next(comments, ForumDetailActivity.class);
            // The detail counts as handled once loaded() holds and the network toast is the last
            // one shown.
            waitFor(() -> loaded(detail) && "网络不稳定".equals(lastToast()));
        });
    }

    // J33: in the topic forum a member publishes a topic with a photo; it heads the list and its detail shows the photo, which opens full screen
    @Test
    public void j33_publishTopicWithPhoto() throws Exception {
        login(newUser(), "123456");
        ForumListActivity forum = Robolectric.buildActivity(ForumListActivity.class).setup().get();
        RecyclerView rv = Home1FeedTest.list(forum);
        // At least two topics are already on the list before anything is published.
        waitFor(() -> rv.getAdapter().getItemCount() >= 2);
        idleFor(100);
        assertTrue(visibleTexts(forum).contains("大家最近在读什么书？"));
        click(forum.findViewById(R.id.iv_spech));
        AddForumActivity add = next(forum, AddForumActivity.class);
        click(add.findViewById(R.id.tv_sure));
        // Submitting with no text is refused, with the forum_hint string as the toast.
        assertEquals(add.getString(R.string.forum_hint), lastToast());

        click(add.findViewById(R.id.iv_photo1));
        // Choosing the album entry starts an activity for result; its intent is kept so the test
        // can answer it.
        tapDialog(add.getString(R.string.album));
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        File photo = new File(add.getCacheDir(), "desk.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40 by 30 PNG is written, so the screen receives a readable image file through
            // its URI.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The close icon on the first slot shows once the picked photo has been accepted.
        assertEquals(View.VISIBLE, add.findViewById(R.id.iv_close1).getVisibility());
        String topic = "我的书桌。" + System.nanoTime();
        send(add, R.id.et_forumcontent, R.id.tv_sure, topic);
        // The screen finishes on success, and returnTo then hands control back to the forum list.
        waitFor(() -> "发布成功".equals(lastToast()) && add.isFinishing());
        returnTo(forum, add);
        // The new topic must head the list.
        waitFor(() -> rv.getChildCount() > 0 && topic.equals(text(rv.getChildAt(0), R.id.tv_forumcontent)));

        click(rv.getChildAt(0).findViewById(R.id.linear_forumpic));
        ForumDetailActivity detail = next(forum, ForumDetailActivity.class);
        RecyclerView drv = Home1FeedTest.list(detail);
        waitFor(() -> drv.getChildCount() > 0);
        GridView pics = (GridView) drv.getChildAt(0).findViewById(R.id.gridview_pic);
        // The picture grid must hold exactly the one uploaded photo.
        waitFor(() -> pics.getChildCount() == 1);
        click(pics.getChildAt(0).findViewById(R.id.item_img));
        BigPicActivity big = next(detail, BigPicActivity.class);
        // The counter is the scr_bigpic_count string formatted with 1 and 1, that is, picture one
        // of one.
        assertEquals(big.getString(R.string.scr_bigpic_count, 1, 1), ((TextView) big.findViewById(R.id.tv_count)).getText().toString());
    }

    // J32 rule: a member's own topic, published from "my posts", can be deleted from its detail and then leaves the list
    @Test
    public void deletedPostLeavesMyList() {
        login(newUser(), "123456");
        MainActivity main = Home1FeedTest.home();
        // The My tab is opened first so that its publish entry can be tapped.
        click(main.findViewById(R.id.main_tab_my));
        click(main.findViewById(R.id.linear_fabu));
        MyReleaseActivity mine = next(main, MyReleaseActivity.class);
        RecyclerView rv = Home1FeedTest.list(mine);
        click(mine.findViewById(R.id.linear_newrelease));
        AddForumActivity add = next(mine, AddForumActivity.class);
        send(add, R.id.et_forumcontent, R.id.tv_sure, "准备删掉的话题");
        waitFor(() -> add.isFinishing());
        returnTo(mine, add);
        // A new member starts with no topics, so after publishing the list holds exactly one row.
        waitFor(() -> rv.getChildCount() == 1);
        assertEquals("准备删掉的话题", text(rv.getChildAt(0), R.id.tv_forumcontent));

        click(rv.getChildAt(0).findViewById(R.id.linear_forumpic));
        ForumDetailActivity detail = next(mine, ForumDetailActivity.class);
        waitFor(() -> Home1FeedTest.list(detail).getChildCount() > 0);
        // The title bar's right text starts the delete, and the confirm dialog's sure button
        // carries it out.
        click(detail.findViewById(R.id.title_right_tv));
        tapDialog(detail.getString(R.string.sure));
        waitFor(() -> "删除成功".equals(lastToast()) && detail.isFinishing());
        returnTo(mine, detail);
        // After the detail closes, the list must reload with no items.
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
    }
}

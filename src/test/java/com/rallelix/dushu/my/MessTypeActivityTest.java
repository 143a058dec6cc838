/*
 * Two users play out the message centre. "me" posts a reading note, and "other" comments on it and
 * likes it, all through the server API on their own sessions. The My tab's badge and the centre's
 * per-type counts are then checked. The test goes into each message list, and a reply sent from
 * the comments list must reach the other user's reply count. The centre activity stays alive under
 * the screens it opens, so the test clicks its views again after returning from each one.
 */
package com.rallelix.dushu.my;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.rallelix.dushu.AppTestSupport;
import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.mess.AddCommentActivity;
import com.rallelix.dushu.activity.mess.MessTypeActivity;
import com.rallelix.dushu.activity.mess.PingOrHuiActivity;
import com.rallelix.dushu.activity.mess.SystemMessActivity;
import com.rallelix.dushu.activity.mess.ZanActivity;

import org.junit.Test;

import static com.rallelix.dushu.my.MyTabSteps.myTab;
import static com.rallelix.dushu.my.MyTabSteps.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessTypeActivityTest extends AppTestSupport {

    // J18: another reader's comment on my post shows in the message centre, and my reply reaches them
    @Test
    public void j18_messageCentreShowsCommentAndReplies() {
        String me = newUser();
        String other = newUser();
        String myId = session(me);
        String otherId = session(other);
        api("/api/read/releaseForum", "access_id", myId, "readId", "1", "content", "我的读后感");
        // The new post's uid is read from my own forum list because releaseForum's reply is not
        // used. Taking element 0 relies on a new user having only this one post.
        String forumId = api("/api/read/getMyForumList", "access_id", myId).getAsJsonArray("result").get(0)
                .getAsJsonObject().get("uid").getAsString();
        // Each of these two calls gives me one unread item: the comment and the like.
        api("/api/read/comment", "access_id", otherId, "type", "1", "itemId", forumId, "content", "写得真好");
        api("/api/read/likeOrDislike", "access_id", otherId, "type", "1", "itemId", forumId);

        MainActivity main = myTab(me);
        // The badge shows the total unread count: 2 system messages plus 1 comment plus 1 like
        // gives "4", which matches the three counts asserted below.
        waitFor(() -> "4".equals(text(main, R.id.tv_msgcount)));
        click(main.findViewById(R.id.iv_message));
        MessTypeActivity centre = next(main, MessTypeActivity.class);
        waitFor(() -> "1".equals(text(centre, R.id.tv_commentNum)));
        assertEquals("2", text(centre, R.id.tv_sysNum));
        assertEquals("1", text(centre, R.id.tv_zanNum));

        click(centre.findViewById(R.id.tv_system));
        SystemMessActivity system = next(centre, SystemMessActivity.class);
        waitFor(() -> visibleTexts(system).contains("欢迎加入读书会！"));

        click(centre.findViewById(R.id.tv_pingme));
        PingOrHuiActivity comments = next(centre, PingOrHuiActivity.class);
        waitFor(() -> visibleTexts(comments).contains("写得真好"));
        assertTrue(visibleTexts(comments).contains("我的读后感"));
        click(comments.findViewById(R.id.tv_reply));
        // peekNextStartedActivity leaves the intent in the queue so that next() can still take it.
        // The peeked copy is kept because it is needed later to hand the reply screen's result
        // back.
        Intent started = shadowOf(comments).peekNextStartedActivity();
        AddCommentActivity reply = next(comments, AddCommentActivity.class);
        ((EditText) reply.findViewById(R.id.et_commentcontent)).setText("谢谢");
        click(reply.findViewById(R.id.tv_sure));
        waitFor(reply::isFinishing);
        assertEquals("回复成功", lastToast());
        // Robolectric does not return the finished reply screen's result by itself. The result
        // code and intent are therefore passed to the comments list by hand, after which the reply
        // button must stop being visible.
        shadowOf(comments).receiveResult(started, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        waitFor(() -> comments.findViewById(R.id.tv_reply).getVisibility() != View.VISIBLE);

        // The reply is checked from the other user's side: their own session must now count
        // exactly one reply to them.
        assertEquals(1, api("/api/msg/getMsgCount", "access_id", otherId).getAsJsonObject("result").get("replyMyNum").getAsInt());
        click(centre.findViewById(R.id.tv_getzan));
        ZanActivity likes = next(centre, ZanActivity.class);
        // The like row shows the liked post's content after the prefix, which is the post made at
        // the start.
        waitFor(() -> visibleTexts(likes).contains("赞了你：我的读后感"));
    }
}

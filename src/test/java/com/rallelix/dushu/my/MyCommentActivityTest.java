/*
 * Checks that a comment written through the server API on a second session appears in the user's
 * own comment list, shown under the user's default nickname.
 */
package com.rallelix.dushu.my;

import com.rallelix.dushu.AppTestSupport;
import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.user.MyCommentActivity;

import org.junit.Test;

import static com.rallelix.dushu.my.MyTabSteps.myTab;
import static com.rallelix.dushu.my.MyTabSteps.session;
import static org.junit.Assert.assertTrue;

public class MyCommentActivityTest extends AppTestSupport {

    // J20: the comments I wrote are listed under my name
    @Test
    public void j20_myCommentsListed() {
        String phone = newUser();
        String id = session(phone);
        api("/api/read/comment", "access_id", id, "type", "1", "itemId", "2", "content", "我在读《活着》");
        MainActivity main = myTab(phone);
        String name = "书友" + phone.substring(7);
        // The test waits for the nickname on the tab, so the profile has loaded before the
        // comments entry is clicked.
        waitFor(() -> visibleTexts(main).contains(name));
        click(main.findViewById(R.id.linear_comment));
        MyCommentActivity comments = next(main, MyCommentActivity.class);
        waitFor(() -> visibleTexts(comments).contains("我在读《活着》"));
        // The default nickname is the prefix followed by phone.substring(7), the same rule My1Test
        // checks on the tab.
        assertTrue(visibleTexts(comments).contains(name));
    }
}

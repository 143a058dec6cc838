/*
 * Logs in a seeded user, opens the book-pick form from Home, fills in its four fields, submits it,
 * and expects a success toast with the form closing.
 */
package com.rallelix.dushu.home;

import android.widget.EditText;
import android.widget.GridView;

import com.rallelix.dushu.MainActivity;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.home.XuanShuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class XuanShuTest extends Home2Support {

    // J38: the book-pick form shows the time choices and is sent
    @Test
    public void j38_bookPickRequestIsSent() {
        // The seeded account is used because sending the form needs a logged-in user.
        login("13800000002", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_xuanshu));
        XuanShuActivity form = next(main, XuanShuActivity.class);
        GridView times = (GridView) form.findViewById(R.id.gridView);
        // The time-choice grid loads asynchronously. Three entries are awaited, and a short idle
        // lets the cells lay out before their texts are read.
        waitFor(() -> times.getAdapter().getCount() == 3);
        idleFor(50);
        assertTrue(visibleTexts(form).contains("周末"));
        ((EditText) form.findViewById(R.id.et_title)).setText("想多读经典");
        ((EditText) form.findViewById(R.id.et_wenti)).setText("坚持不下来");
        ((EditText) form.findViewById(R.id.et_time)).setText("周末");
        ((EditText) form.findViewById(R.id.et_youxiang)).setText("reader@example.com");
        // Submission is asynchronous, so the success toast is awaited before checking that the
        // form has finished.
        click(form.findViewById(R.id.title_right_tv));
        waitFor(() -> "提交成功".equals(lastToast()));
        assertTrue(form.isFinishing());
    }
}

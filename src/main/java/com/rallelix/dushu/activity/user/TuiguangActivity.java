/*
 * Fills the shared plain-text layout with the promotion guide: the title comes from
 * scr_tuiguang_title and tv_content gets scr_tuiguang. It has no other behaviour.
 */
package com.rallelix.dushu.activity.user;

import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;

/**
 * Guide to promoting the app with one's poster and the commission it brings.
 */
public class TuiguangActivity extends DSActivity {

    @Override
    public int setLayoutId() {
        return R.layout.activity_plain_text;
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.scr_tuiguang_title));
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.scr_tuiguang);
    }
}

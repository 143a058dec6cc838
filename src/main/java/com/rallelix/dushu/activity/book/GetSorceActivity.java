/*
 * Static help screen that sets a title and puts a fixed string resource into the plain-text
 * layout; nothing is loaded or stored.
 */
package com.rallelix.dushu.activity.book;

import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;

/**
 * How to earn points.
 */
public class GetSorceActivity extends DSActivity {

    @Override
    public int setLayoutId() {
        return R.layout.activity_plain_text;
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.scr_getsorce_title));
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.scr_getsorce);
    }
}

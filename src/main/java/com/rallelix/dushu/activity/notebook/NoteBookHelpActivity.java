/*
 * Shows the notebook help in the shared plain-text layout: the title comes from scr_notehelp_title
 * and the body view tv_content gets scr_notehelp.
 */
package com.rallelix.dushu.activity.notebook;

import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;

/**
 * Help on the notebook screens.
 */
public class NoteBookHelpActivity extends DSActivity {

    @Override
    public int setLayoutId() {
        return R.layout.activity_plain_text;
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.scr_notehelp_title));
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.scr_notehelp);
    }
}

/*
 * Plain-text screen whose title and body both come from one boolean chosen by the "flag" extra.
 */
package com.rallelix.dushu.activity.book;

import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;

/**
 * Agreement text: "flag" 100 is the registration agreement, 99 the purchase and borrowing one.
 */
public class BookXieYiActivity extends DSActivity {

    @Override
    public int setLayoutId() {
        return R.layout.activity_plain_text;
    }

    @Override
    public void initView() {
        // Calling equals on the literal tolerates a missing extra: null, "99" or any other value
        // all pick the purchase text.
        boolean register = "100".equals(getIntent().getStringExtra("flag"));
        setTitleText(getResources().getString(register ? R.string.scr_xieyi_register_title : R.string.scr_xieyi_pay_title));
        ((TextView) findViewById(R.id.tv_content)).setText(register ? R.string.scr_xieyi_register : R.string.scr_xieyi_pay);
    }
}

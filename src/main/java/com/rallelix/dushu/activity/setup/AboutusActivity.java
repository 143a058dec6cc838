/*
 * Shows a static about-us screen: the base activity inflates activity_aboutus, and initView only
 * sets the title from string resources.
 */
package com.rallelix.dushu.activity.setup;

import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;

public class AboutusActivity extends DSActivity{
    @Override
    public int setLayoutId() {
        return R.layout.activity_aboutus;
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.aboutus));
    }
}

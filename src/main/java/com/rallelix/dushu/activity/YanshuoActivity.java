/*
 * Single-fragment screen that sets its title and places a YanshuoFragment in fl_container.
 */
package com.rallelix.dushu.activity;

import com.rallelix.dushu.R;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.fragment.YanshuoFragment;

/**
 * The column home opened from the home page: a title bar over YanshuoFragment.
 */
public class YanshuoActivity extends DSActivity {

    @Override
    public int setLayoutId() {
        return R.layout.activity_single_fragment;
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.scr_zhuanlan_title));
        // Skipped when the container already holds a restored fragment, so a re-creation never
        // stacks a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new YanshuoFragment()).commit();
        }
    }
}

/*
 * Shows the first-run guide as a pager of three full-page images. initView builds one ImageView
 * per drawable and gives the list to YinDaoAdapter, with this activity as its callback. When the
 * adapter calls opera, the activity writes the "isfirst" flag and restarts SplashActivity. With
 * the flag now set, the splash opens the main screen.
 */
package com.rallelix.dushu.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.YinDaoAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import java.util.LinkedList;

public class YinDaoPageActivity extends DSActivity implements YinDaoAdapter.MyOperateCallback {
    private ViewPager viewPager;
    private LinkedList<ImageView> imageViews = new LinkedList<ImageView>();
    private YinDaoAdapter adapter;

    @Override
    public int setLayoutId() {
        return R.layout.activity_yindao;
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.yindao_viewPager);
        aboutDataSource();
        aboutViewPager();
    }

    private void aboutDataSource() {
        int[] imgId = new int[]{R.drawable.yindao_1, R.drawable.yindao_2, R.drawable.yindao_3};
        ImageView iv;
        // The loop runs i from 0 up to length inclusive, so each of the three drawables gets
        // exactly one view, in order.
        int length = imgId.length - 1;
        for (int i = 0; i <= length; i++) {
            iv = new ImageView(this);
            iv.setImageResource(imgId[i]);
            // FIT_XY stretches each image to fill its page whatever the aspect ratio.
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews.add(iv);
        }

    }

    private void aboutViewPager() {

        adapter = new YinDaoAdapter(imageViews, this);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void opera(View v) {
        // This value must equal the one SplashActivity compares against, or the guide would show
        // again on every launch.
        SharePreferenceUtil.setSharedStringData(context, "isfirst", "first");
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        finish();
    }
}

/*
 * Runs the header of a speech list: it sizes the top area from the screen width, builds a carousel
 * of slides with one indicator dot per slide, and sends slide taps and three shortcut links to
 * activities. toValue sizes the area and calls initViewPaper, which copies the slide data into the
 * views list and then rebuilds the dots from that list. The adapter, the dots, onPageSelected and
 * myOnClick all read that same list, so toValue has to run before taps or page changes mean
 * anything. The pause, resume and destroy methods only forward a state value to the carousel.
 */
package com.rallelix.dushu.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.draralor.utils.ScreenUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.article.CommDetailActivity;
import com.rallelix.dushu.activity.speech.CaoGenSpechActivity;
import com.rallelix.dushu.activity.speech.ClassRoomDetailActivity;
import com.rallelix.dushu.activity.speech.ClassRoomListActivity;
import com.rallelix.dushu.adapter.HomeAdViewPagerAdapter;
import com.rallelix.dushu.bean.LunboBean;
import com.rallelix.dushu.bean.SpeechFirstBean;
import com.rallelix.dushu.utils.CarouselViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The views list is the one source of slides: its size fixes the dot count and its indexes are the
 * positions used by page selection and slide taps.
 */
public class YanshuoHeaderHolder extends RecyclerView.ViewHolder implements ViewPager.OnPageChangeListener, HomeAdViewPagerAdapter.MyAdOnClickListener, View.OnClickListener {

    private CarouselViewPager viewpaper;
    private RadioGroup radioGroup;
    private HomeAdViewPagerAdapter viewPagerAdapter;
    private LinearLayout linear_weike, linear_top, linear_yanshuo,linear_zhuanlan;
    private Context context;
    private ArrayList<LunboBean> views = new ArrayList<>();

    public YanshuoHeaderHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        viewpaper = (CarouselViewPager) itemView.findViewById(R.id.carouseViewPager);
        radioGroup = (RadioGroup) itemView.findViewById(R.id.radioGroup);
        linear_weike = (LinearLayout) itemView.findViewById(R.id.liear_weike);
        linear_top = (LinearLayout) itemView.findViewById(R.id.linear_top);
        linear_yanshuo = (LinearLayout) itemView.findViewById(R.id.linear_yanshuo);
        linear_zhuanlan = (LinearLayout) itemView.findViewById(R.id.linear_zhuanlanmore);

        linear_weike.setOnClickListener(this);
        linear_yanshuo.setOnClickListener(this);
        linear_zhuanlan.setOnClickListener(this);
    }

    public void toValue(SpeechFirstBean.ResultBean value) {
        //顶部区域按屏宽 75:43 设置宽高
        ViewGroup.LayoutParams layoutParams = linear_top.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        // Integer division rounds down: on a 1080 px wide screen the height is 1080 * 43 / 75 =
        // 46440 / 75 = 619.
        layoutParams.height = layoutParams.width * 43 / 75;
        linear_top.setLayoutParams(layoutParams);
        initViewPaper(value.getLunboInfo());
    }

    public void initViewPaper(List<SpeechFirstBean.ResultBean.LunboInfoBean> allHomePic) {
        // Clearing first makes a second bind replace the slides instead of appending to them.
        views.clear();
        // A null list throws here; an empty list passes and leaves no slides and no dots.
        for (int i = 0; i < allHomePic.size(); i++) {
            LunboBean homePicBean = new LunboBean();
            homePicBean.setUid(allHomePic.get(i).getUid());
            homePicBean.setTitle(allHomePic.get(i).getTitle());
            homePicBean.setIsLink(allHomePic.get(i).getIsLink());
            homePicBean.setImagePath(allHomePic.get(i).getImagePath());
            homePicBean.setLink(allHomePic.get(i).getLink());
            homePicBean.setItemId(allHomePic.get(i).getItemId());
            views.add(homePicBean);
        }
        // Each call builds a new adapter over the same views list and passes this holder as the
        // slide-tap handler, which leads to myOnClick.
        viewPagerAdapter = new HomeAdViewPagerAdapter(viewpaper, views, this, context);
        viewpaper.setAdapter(viewPagerAdapter);
        viewpaper.addOnPageChangeListener(this);

        aboutRadioGroup();

    }

    //动态添加小圆点
    private void aboutRadioGroup() {
        radioGroup.removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            RadioButton radioBtn = new RadioButton(context);
            // The transparent button drawable hides the default radio circle, so only the selector
            // drawable set below marks the checked state.
            radioBtn.setButtonDrawable(android.R.color.transparent);
            // Each dot's id is its slide index, so dot i belongs to slide i. Because they sit in
            // one RadioGroup, checking one dot unchecks the rest.
            radioBtn.setId(i);
            radioBtn.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.selector_home_radiobtn),null,null,null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 0, 0);
            radioBtn.setLayoutParams(params);
            radioGroup.addView(radioBtn, params);
        }
        // The first dot is checked here so one dot is lit before any page change is reported; with
        // no slides there is no child and nothing is checked.
        if (radioGroup.getChildCount() > 0) {
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        }
    }



    @Override
    public void myOnClick(int currentPostion) {
        // currentPostion indexes views directly, so it has to be below views.size(). An itemId of
        // 0 opens CommDetailActivity with the slide's link. Any other id opens
        // ClassRoomDetailActivity with the id as a string extra, for example 42 becomes "42",
        // together with the slide title.
        int itemId = views.get(currentPostion).getItemId();
        if (itemId == 0) {
            Intent intent = new Intent(context, CommDetailActivity.class);
            intent.putExtra("link", views.get(currentPostion).getLink());
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, ClassRoomDetailActivity.class);
            intent.putExtra("classId", ""+views.get(currentPostion).getItemId());
            intent.putExtra("title", views.get(currentPostion).getTitle());
            context.startActivity(intent);
        }

    }

    @Override
    public void onClick(View v) {
        // The weike and zhuanlan links both open ClassRoomListActivity and the yanshuo link opens
        // CaoGenSpechActivity. A view with any other id starts nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.liear_weike:
                intent.setClass(context,ClassRoomListActivity.class);
                context.startActivity(intent);
                break;
            case R.id.linear_yanshuo:
                intent.setClass(context,CaoGenSpechActivity.class);
                context.startActivity(intent);
                break;
            case R.id.linear_zhuanlanmore:
                intent.setClass(context,ClassRoomListActivity.class);
                context.startActivity(intent);
                break;

        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Modulo maps a page index onto a dot, so the carousel can report positions past the slide
        // count, e.g. page 7 with 3 slides checks dot 1. An empty views list checks no dot.
        if (radioGroup != null && !views.isEmpty()) {
            ((RadioButton) radioGroup.getChildAt(i % views.size())).setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Each of the three lifecycle methods does nothing when the carousel view was not found in the
     * layout.
     */
    public void destroyViewPager() {
        if (viewpaper != null) {
            viewpaper.setLifeCycle(2);
        }
    }

    public void pauseViewPaper() {
        if (viewpaper != null) {
            viewpaper.setLifeCycle(1);
        }
    }

    public void resumeViewPaper() {
        if (viewpaper != null) {
            viewpaper.setLifeCycle(0);
        }
    }

}

/*
 * Binds the header row of a RecyclerView from a GetBrandchFirstBean: a carousel of promotion
 * entries and a follow count. Each carousel entry is copied into a LunboBean list. That list backs
 * a HomeAdViewPagerAdapter and one RadioButton indicator per entry. Page changes check the
 * indicator at the page position modulo the entry count. A tapped page opens CommDetailActivity
 * when its entry is linked, and the edit text opens LineFenhuiActivity. The pause, resume and
 * destroy methods forward codes 1, 0 and 2 to CarouselViewPager.setLifeCycle.
 */
package com.rallelix.dushu.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.activities.LineFenhuiActivity;
import com.rallelix.dushu.activity.article.CommDetailActivity;
import com.rallelix.dushu.adapter.HomeAdViewPagerAdapter;
import com.rallelix.dushu.bean.GetBrandchFirstBean;
import com.rallelix.dushu.bean.LunboBean;
import com.rallelix.dushu.utils.CarouselViewPager;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesHeaderHolder extends RecyclerView.ViewHolder implements ViewPager.OnPageChangeListener, HomeAdViewPagerAdapter
        .MyAdOnClickListener
        , View.OnClickListener {
    private Context context;
    private CarouselViewPager viewpaper;
    private TextView tv_guanzhu;
    private TextView tv_edit;
    /**
     * Carousel entries backing both the adapter and the indicator count; cleared and refilled on
     * each initViewPaper call.
     */
    private ArrayList<LunboBean> views = new ArrayList<>();
    private HomeAdViewPagerAdapter viewPagerAdapter;
    private RadioGroup radioGroup;

    public ActivitiesHeaderHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        viewpaper = (CarouselViewPager) itemView.findViewById(R.id.carouseViewPager);
        tv_guanzhu = (TextView) itemView.findViewById(R.id.tv_guanzhucount);
        tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
        radioGroup = (RadioGroup) itemView.findViewById(R.id.radioGroup);
        tv_edit.setOnClickListener(this);
    }

    /**
     * The carousel is rebuilt only for a non-empty list, so an empty list leaves the earlier pages
     * and indicators in place. The follow count is set in every case.
     */
    public void toValue(GetBrandchFirstBean firstBean) {
        if (firstBean.getResult().getLunboInfo().size() != 0) {
            initViewPaper(firstBean.getResult().getLunboInfo());
        }
        int focusNum = firstBean.getResult().getAttentionNum();
        tv_guanzhu.setText("已关注 " + focusNum);
    }

    /**
     * Copies uid, title, isLink, imagePath and link from each entry. It then builds a new adapter
     * with this holder as its click listener and registers this holder for page changes.
     */
    public void initViewPaper(List<GetBrandchFirstBean.ResultBean.LunboInfoBean> list) {
        views.clear();
        for (int i = 0; i < list.size(); i++) {
            LunboBean bean = new LunboBean();
            bean.setUid(list.get(i).getUid());
            bean.setTitle(list.get(i).getTitle());
            bean.setIsLink(list.get(i).getIsLink());
            bean.setImagePath(list.get(i).getImagePath());
            bean.setLink(list.get(i).getLink());
            // 把对象放到List集合中
            views.add(bean);
        }

        viewPagerAdapter = new HomeAdViewPagerAdapter(viewpaper, views, this, context);
        viewpaper.setAdapter(viewPagerAdapter);
        viewpaper.addOnPageChangeListener(this);
        aboutRadioGroup();
    }

    /**
     * Creates one button per entry with id equal to its index, so ids 0 to n-1 line up with
     * positions in views. getChildAt(0) finds a button only when views is non-empty, which the
     * size check in toValue ensures on that path.
     */
    private void aboutRadioGroup() {
        radioGroup.removeAllViews();
        RadioButton radioBtn;
        for (int i = 0; i < views.size(); i++) {
            radioBtn = new RadioButton(context);
            radioBtn.setButtonDrawable(android.R.color.transparent);// 去掉RadioButton默认的按钮样式
            radioBtn.setId(i);
            // The indicator image comes from a selector drawable on the left side, which follows
            // the checked state that RadioGroup manages.
            radioBtn.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.selector_home_radiobtn), null,
                    null, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
                    .LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 0, 0);
            radioBtn.setLayoutParams(params);
            radioGroup.addView(radioBtn, params);
        }
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
    }

    /**
     * Only entries whose isLink equals 1 open the detail screen, which gets the entry's link under
     * the key "link"; taps on other entries do nothing.
     */
    @Override
    public void myOnClick(int position) {
        if (views.get(position).getIsLink() == 1) {
            Intent intent = new Intent(context, CommDetailActivity.class);
            intent.putExtra("link", views.get(position).getLink());
            context.startActivity(intent);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The modulo maps a page position onto an indicator. With 3 entries, position 7 checks
        // button 1.
        if (radioGroup != null) ((RadioButton) radioGroup.getChildAt(position % views.size())).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        // Only tv_edit is given this listener in the constructor, and it is the only id handled.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_edit:
                intent.setClass(context, LineFenhuiActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Each lifecycle method does nothing while the pager field is null.
     */
    public void destroyViewPager() {
        if (viewpaper != null) viewpaper.setLifeCycle(2);
    }

    public void pauseViewPaper() {
        if (viewpaper != null) viewpaper.setLifeCycle(1);
    }

    public void resumeViewPaper() {
        if (viewpaper != null) viewpaper.setLifeCycle(0);
    }
}

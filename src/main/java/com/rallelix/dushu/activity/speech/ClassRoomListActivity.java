/*
 * Shows micro-class categories as swipeable tabs. initData requests the category types through
 * SpeechPre. A successful response tagged 101 rebuilds list, attaches a new TabVideoAdapter to the
 * pager and links the tab strip to it. Credentials are read in initView and reread in onResume.
 */
package com.rallelix.dushu.activity.speech;

import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.TabVideoAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.MicroClassTypeBean;
import com.rallelix.dushu.pre.SpeechPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 微课堂列表
 */
public class ClassRoomListActivity extends DSActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.viewpapertab )
    SmartTabLayout smartTabLayout;
    @Bind(R.id.viewpager)
    ViewPager pager;

    /**
     * Tab data for the adapter; after each successful load it begins with a locally added 全部
     * entry, followed by the server's types.
     */
    private List<MicroClassTypeBean.ResultBean> list=new ArrayList<>();
    private String access_id;
    private String uniqueCode;
    private SpeechPre pre;
    private TabVideoAdapter adapter;

    @Override
    public int setLayoutId() {
        return R.layout.activity_tabviedolist;
    }

    @Override
    public void onResume() {
        super.onResume();
        access_id =(String) SharePreferenceUtil.getSharedStringData(context,"access_id");
        uniqueCode =(String) SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.weike));
        pre=new SpeechPre(this);
        access_id =(String) SharePreferenceUtil.getSharedStringData(context,"access_id");
        uniqueCode =(String) SharePreferenceUtil.getSharedStringData(context,"uniqueCode");

    }

    @Override
    public void initData() {
        pre.GetMicroClassType(access_id,uniqueCode);
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
    }

    @Override
    public void success(Object obj, int requestCode) {
        super.success(obj, requestCode);
        dismissDialog();
        switch (requestCode){
            case 101:
                MicroClassTypeBean typeBean= (MicroClassTypeBean) obj;
                if(typeBean.isSuccess()){
                    list.clear();
                    // This extra first entry becomes the 全部 (all) tab, and its uid is empty.
                    MicroClassTypeBean.ResultBean mbean=new MicroClassTypeBean.ResultBean();
                    mbean.setUid("");
                    mbean.setName("全部");
                    list.add(mbean);
                    list.addAll(typeBean.getResult());
                    // The list always holds the added entry here, so only the upper bound matters:
                    // four server types give five evenly spread tabs, while five types give six
                    // tabs sized to their content.
                    if(list.size()>0&&list.size()<=5){
                        smartTabLayout.setDistributeEvenly(true);
                    }else{
                        smartTabLayout.setDistributeEvenly(false);
                    }
                    // A fresh adapter is built for each successful response, and the tab strip is
                    // relinked to the pager so the tabs match the new list.
                    adapter=new TabVideoAdapter(getSupportFragmentManager(),list);
                    pager.setAdapter(adapter);
                    smartTabLayout.setViewPager(pager);
                    pager.setOnPageChangeListener(this);
                }else{
                    UIUtils.showToastSafe(typeBean.getMsg());
                }
                break;
        }
    }

    /**
     * All three page-change callbacks are empty, so registering this activity as the pager's
     * listener triggers nothing here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

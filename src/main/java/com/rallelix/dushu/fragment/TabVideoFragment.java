/*
 * Shows a paged list of class items for the classType passed in the arguments, fetched through
 * SpeechPre with request code 102. pageNumber and isHaveMore are shared by the pull listener and
 * the callbacks: refresh resets to page 1, load more moves forward only while isHaveMore holds,
 * success replaces rows on page 1 and appends on later pages, and failure steps the page back.
 * Tapping a row opens the class detail screen with its uid and title.
 */
package com.rallelix.dushu.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.speech.ClassRoomDetailActivity;
import com.rallelix.dushu.adapter.TabYanshuoAdapter;
import com.rallelix.dushu.base.DSFragment;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.MicroClassListBean;
import com.rallelix.dushu.pre.SpeechPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TabVideoFragment extends DSFragment implements MyOnItemClick {
    PullLoadMoreRecyclerView pullloadmore;
    private TabYanshuoAdapter adapter;

    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Stays true until a page returns fewer than 10 rows.
     */
    private boolean isHaveMore = true;
    private List<MicroClassListBean.ResultBean> list = new ArrayList<>();
    private SpeechPre pre;
    private String access_id;
    private String uniqueCode;
    private String classType = "";


    @Override
    public int setLayoutId() {
        return R.layout.ui_loadmorerecycle;
    }

    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil
                .getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil
                .getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView(View view) {
        pre = new SpeechPre(this);
        // The fragment must be created with arguments; without them getArguments() returns null
        // and this line throws.
        classType = getArguments().getString("classType");
        Log.e("classType",""+classType);
        access_id = SharePreferenceUtil
                .getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil
                .getSharedStringData(context, "uniqueCode");
        pullloadmore = (PullLoadMoreRecyclerView) view.findViewById(R.id.pullloadmore);
        pullloadmore.setLinearLayout();
        adapter = new TabYanshuoAdapter(context, list, this);
        pullloadmore.setAdapter(adapter);
        pullloadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                getSpeechList();
            }

            @Override
            public void onLoadMore() {
                // With no more pages, only the loading indicator is ended.
                if (isHaveMore) {
                    pageNumber += 1;
                    getSpeechList();
                } else {
                    load();
                }
            }
        });


    }

    /**
     * Ends the pull or load indicator after 500 ms; the null check covers calls before initView
     * has built the view.
     */
    public void load() {
        if (pullloadmore != null) {
            pullloadmore.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullloadmore.setPullLoadMoreCompleted();
                }
            }, 500);
        }
    }



    public void getSpeechList() {
        showDialog();
        pre.GetMicroClassList(access_id, uniqueCode,
                pageNumber, pageSize,classType);
    }

    @Override
    public void initData(View view) {
        getSpeechList();
    }

    @Override
    public void success(Object obj, int requestCode) {
        // Dialog and indicator are closed for every request code, before the result is checked.
        dismissDialog();
        load();
        switch (requestCode) {
            case 102:
                MicroClassListBean bean = (MicroClassListBean) obj;

                if (bean.isSuccess()) {
                    if (pageNumber == 1) {
                        list.clear();
                    }
                    // 10 matches pageSize: a full page means more may follow. Example: 10 rows →
                    // true, 7 rows → false.
                    isHaveMore = bean.getResult().size() < 10 ? false : true;
                    list.addAll(bean.getResult());
                    adapter.notifyDataSetChanged();

                } else {
                    UIUtils.showToastSafe(bean.getMsg());
                }

                break;


        }
    }


    @Override

    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
        load();
        // A failed load more steps back so the next attempt asks for the same page again; page 1
        // is never decremented.
        if (requestCode == 102 && pageNumber > 1) {
            pageNumber -= 1;
        }
    }

    @Override
    public void OnItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // The uid is passed as a string under "classId".
        bundle.putString("classId", list.get(position).getUid() + "");
        bundle.putString("title", list.get(position).getTitle());
        gotoActivity(ClassRoomDetailActivity.class, bundle);
    }
}

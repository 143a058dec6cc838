/*
 * Pages through the user's purchased classes via SpeechPre, ten rows a request, and shows them in
 * a pull-to-refresh list. Refresh resets to page 1 and load-more asks for the next page only while
 * the previous reply was full. Replies come back in success or onFaild, which dismiss the dialog,
 * end the spinner, and either merge rows or roll back the page number. A tap opens
 * ClassRoomDetailActivity with the class id and title.
 */
package com.rallelix.dushu.fragment;

import android.os.Bundle;
import android.view.View;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.speech.ClassRoomDetailActivity;
import com.rallelix.dushu.adapter.MyBuyAdapter;
import com.rallelix.dushu.base.DSFragment;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.MyMicroClassListBean;
import com.rallelix.dushu.pre.SpeechPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyBuyListFragment extends DSFragment implements MyOnItemClick {
    PullLoadMoreRecyclerView pullloadmore;
    private List<MyMicroClassListBean.ResultBean> list = new ArrayList<>();
    private  MyBuyAdapter adapter;
    private SpeechPre pre;
    /**
     * 1-based page index sent with each request.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private String access_id, uniqueCode;
    /**
     * Set to true when the last reply held at least 10 rows.
     */
    private boolean ishasMore;

    @Override
    public int setLayoutId() {
        return R.layout.ui_loadmorerecycle;
    }

    @Override
    public void initData(View view) {
        getList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The credentials are read again on each resume so the next request uses the current
        // values.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");

    }

    public void getList() {
        // The dialog shown here is dismissed in success or onFaild.
        showDialog();
        pre.getMyMicroClassSubList(access_id, uniqueCode, pageNumber, pageSize);
    }

    @Override
    public void initView(View view) {
        // pre must exist before initData calls getList.
        pre = new SpeechPre(this);
        pullloadmore = (PullLoadMoreRecyclerView) view.findViewById(R.id.pullloadmore);
        pullloadmore.setLinearLayout();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        adapter = new MyBuyAdapter(context,list,this);
        pullloadmore.setAdapter(adapter);

        pullloadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                if (ishasMore) {
                    pageNumber++;
                    getList();
                } else {
                    // When no more pages exist the spinner is still ended, after the usual delay.
                    load();
                }
            }
        });

    }

    public void load(){
        if(pullloadmore!=null){
            // Ends the refresh or load-more indicator 500 ms later.
            pullloadmore.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullloadmore.setPullLoadMoreCompleted();
                }
            },500);
        }
    }


    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        load();
        switch (requestCode) {
            case 113:
                MyMicroClassListBean bean = (MyMicroClassListBean) obj;
                if (bean.isSuccess()) {
                    // Page 1 replaces the rows, so a refresh does not duplicate them; later pages
                    // append.
                    if (pageNumber == 1) {
                        list.clear();
                    }
                    // The limit 10 matches pageSize: 10 rows returned mean another page may exist,
                    // 7 rows mean the end.
                    ishasMore = bean.getResult().size() >= 10 ? true : false;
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
        // Undoes the load-more increment so the next attempt asks for the same page, for example a
        // failed page 3 returns pageNumber to 2 and the next load-more requests 3 again.
        if (requestCode == 113 && pageNumber > 1) {
            pageNumber--;
        }
        load();
    }

    @Override
    public void OnItemClick(View view, int position) {
        Bundle bundle =new Bundle();
        bundle.putString("classId",""+list.get(position).getClassId());
        bundle.putString("title",list.get(position).getTitle());
        gotoActivity(ClassRoomDetailActivity.class,bundle);
    }


}

/*
 * Shows the user's purchased micro classes as a paged list that supports pull-to-refresh and
 * load-more. initView creates the presenter, the adapter and the pull listener, and initData asks
 * for the first page. success adds each returned page to the shared list that the adapter draws.
 * pageNumber is raised before a load-more request and lowered again when that page fails, so the
 * next load-more asks for the same page. ishasMore is set from each reply and decides whether
 * load-more sends a request or only stops the spinner.
 */
package com.rallelix.dushu.activity.user;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.speech.ClassRoomDetailActivity;
import com.rallelix.dushu.adapter.MyBuyAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.MyMicroClassListBean;
import com.rallelix.dushu.pre.SpeechPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyBuyListActivity extends DSActivity implements MyOnItemClick {

    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView pullloadmore;

    private MyBuyAdapter adapter;
    private String access_id;
    private String uniqueCode;
    private SpeechPre pre;
    /**
     * The adapter is given this same list object, so it must be changed in place and never
     * reassigned. Only a page-1 reply clears it, so a refresh replaces the rows and later pages
     * append to them.
     */
    private List<MyMicroClassListBean.ResultBean> list = new ArrayList<>();
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Starts false, so a load-more before any reply has arrived only stops the spinner.
     */
    private boolean ishasMore;

    @Override
    public int setLayoutId() {
        return R.layout.common_listview;
    }

    @Override
    public void initData() {
        getList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the stored credentials again on every resume, so later requests use the current
        // values rather than the ones read in initView.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");

    }

    public void getList() {
        // The dialog shown here is dismissed in success or onFaild. The request uses whatever
        // pageNumber the caller has already set.
        showDialog();
        pre.getMyMicroClassSubList(access_id, uniqueCode, pageNumber, pageSize);
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.mybuy));
        // getList goes through pre, so no page can be requested until this line has run.
        pre = new SpeechPre(this);
        pullloadmore.setLinearLayout();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        adapter = new MyBuyAdapter(context, list, this);
        pullloadmore.setAdapter(adapter);
        pullloadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh always goes back to page 1, and the reply then clears the list before
                // adding rows.
                pageNumber = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                if (ishasMore) {
                    pageNumber++;
                    getList();
                } else {
                    // Nothing more to fetch, so only the loading indicator is ended.
                    load();
                }
            }
        });
    }

    /**
     * Ends the refresh or load-more indicator after 500 ms. It is skipped when the bound view is
     * null.
     */
    public void load() {
        if (pullloadmore != null)
            pullloadmore.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullloadmore.setPullLoadMoreCompleted();
                }
            }, 500);
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        // Runs for every reply before the result is checked, so the spinner stops whether the
        // server succeeds or reports an error.
        load();
        switch (requestCode) {
            // purchased micro class list
            case 113:
                MyMicroClassListBean bean = (MyMicroClassListBean) obj;
                if (bean.isSuccess()) {
                    if (pageNumber == 1) {
                        list.clear();
                    }
                    // Only a full page of 10 means more may follow. For example, a page of 10 sets
                    // ishasMore to true, while a page of 4 sets it to false and the next load-more
                    // only ends the spinner.
                    ishasMore = bean.getResult().size() < 10 ? false : true;
                    list.addAll(bean.getResult());
                    adapter.notifyDataSetChanged();
                } else {
                    // Undoes the increment made in onLoadMore so the failed page is asked for
                    // again. Page 1 is never lowered.
                    if (pageNumber > 1) pageNumber--;
                    UIUtils.showToastSafe(bean.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
        // Same rollback for a failed network request. Other request codes leave the page
        // unchanged.
        if (requestCode == 113 && pageNumber > 1) pageNumber--;
        load();
    }

    @Override
    public void OnItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // Concatenating with "" turns the id into a String for the Bundle.
        bundle.putString("classId", list.get(position).getClassId() + "");
        bundle.putString("title", list.get(position).getTitle());
        gotoActivity(ClassRoomDetailActivity.class, bundle);
    }
}

/*
 * Lists the activities of one brand, identified by the title and brandId intent extras, with
 * pull-to-refresh and load-more paging. getActivityList sends brandId and pageNumber through
 * ActivityPre. A code-87 success replaces or extends the list, and onFaild rolls a failed later
 * page back. Row clicks and the adapter's opera callback both open LineActDetailActivity with the
 * row's uid as activityId. Tapping an image in a row's grid opens BigPicActivity at that image.
 */
package com.rallelix.dushu.activity.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.home.BigPicActivity;
import com.rallelix.dushu.adapter.ActivitiesGridViewAdapter;
import com.rallelix.dushu.adapter.ActivityPicAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.BrandchActivityBean;
import com.rallelix.dushu.callback.OperaCallback;
import com.rallelix.dushu.pre.ActivityPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LineActPicActivity extends DSActivity implements MyOnItemClick, OperaCallback, ActivitiesGridViewAdapter.MyGridViewOnItemClickListener {


    /**
     * Backing list shared with ActivityPicAdapter; it is changed in place and then the adapter is
     * notified.
     */
    private List<BrandchActivityBean.ResultBean> list = new ArrayList<>();
    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView loadmore;
    private int pageNumber = 1;
    private int pageSize = 10;
    private ActivityPicAdapter adapter;
    private ActivityPre pre;
    private String title;
    private String brandId;
    /**
     * True only when the last page held at least 10 activities.
     */
    private boolean isHaveMore = false;
    private String access_id;
    private String uniqueCode;
    private List<String> imageUrls=new ArrayList<>();

    @Override
    public int setLayoutId() {
        return R.layout.common_listview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Credentials are reread on every resume so that later requests use the values currently
        // stored.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        brandId = getIntent().getStringExtra("brandId");
        setTitleText(title);
        pre = new ActivityPre(this);
        loadmore.setLinearLayout();
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        // This activity is passed as the item-click, opera and grid-click listener.
        adapter = new ActivityPicAdapter(context, list, this, this,this);
        loadmore.setAdapter(adapter);
        loadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                getActivityList();
            }

            @Override
            public void onLoadMore() {
                // When the last page was short, no request is sent and only the indicator is
                // ended.
                if (isHaveMore) {
                    pageNumber++;
                    getActivityList();
                } else {
                    onload();
                }

            }
        });
    }

    /**
     * Ends the refresh/load-more indicator after 500 ms, guarded against a cleared view field.
     */
    public void onload() {
        if (loadmore != null) {
            loadmore.postDelayed(new Runnable() {

                @Override
                public void run() {
                    loadmore.setPullLoadMoreCompleted();
                }
            }, 500);
        }
    }

    @Override
    public void initData() {
        getActivityList();
    }

    public void getActivityList() {
        // The dialog is dismissed in success or onFaild.
        showDialog();
        pre.getBranchActivityList(access_id, uniqueCode, brandId, pageNumber, pageSize);
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            case 87:
                BrandchActivityBean bean = (BrandchActivityBean) obj;
                // The indicator is ended before success is checked, so it stops even on a
                // server-side error.
                onload();
                if(bean.isSuccess()){
                    // Page 1 replaces the list and later pages append to it.
                    if (pageNumber == 1) {
                        list.clear();
                    }
                    // For example, a page of 10 sets isHaveMore to true, and a page of 3 sets it
                    // to false.
                    isHaveMore = bean.getResult().size() < 10 ? false : true;
                    list.addAll(bean.getResult());
                    adapter.notifyDataSetChanged();
                }else{
                    UIUtils.showToastSafe(bean.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
        // Undoes the load-more increment so the same page is retried; page 1 is never decremented.
        if (requestCode == 87 && pageNumber > 1) {
            pageNumber--;
        }
        onload();
    }

    @Override
    public void OnItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // The uid is passed as a Serializable under the key activityId.
        bundle.putSerializable("activityId", list.get(position).getUid());
        gotoActivity(LineActDetailActivity.class, bundle);
    }

    @Override
    public void opera(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("activityId", list.get(position).getUid());
        gotoActivity(LineActDetailActivity.class, bundle);
    }

    @Override
    public void onMyGridItemClick(int position, int position_parent) {
        Intent intent = new Intent(context, BigPicActivity.class);
        Bundle bundle = new Bundle();
        // The cast succeeds only if the list that getImage returns is Serializable at run time;
        // otherwise it throws ClassCastException.
        bundle.putSerializable("list", (Serializable) list.get(position_parent).getImage());
        intent.putExtras(bundle);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
        startActivity(intent);
    }
}

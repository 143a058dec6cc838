/*
 * Paged list of the user's borrowed books, shown in a pull-to-refresh recycler. Each request asks
 * ReadPre for page pageNumber with 10 items; success replaces the list on page 1 or appends to it
 * otherwise, and sets ishasMore from the page's size. Pull-to-refresh resets to page 1, load-more
 * moves to the next page only while ishasMore is true, and a failed load steps the page back.
 * Tapping an item opens its order detail, and an "ok" result from there reloads from page 1.
 */
package com.rallelix.dushu.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.order.BorrowOrderDetailActivity;
import com.rallelix.dushu.adapter.BorrowAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.MyJieReadBean;
import com.rallelix.dushu.pre.ReadPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BorrowActivity extends DSActivity implements MyOnItemClick {


    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView pullloadmore;


    private List<MyJieReadBean.ResultBean> list = new ArrayList<>();
    private BorrowAdapter adapter;

    private String access_id;
    private String uniqueCode;
    private int pageNumber = 1;
    private int pageSize = 10;
    private boolean ishasMore;

    private ReadPre pre;

    @Override
    public int setLayoutId() {
        return R.layout.common_listview;
    }

    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initData() {
        getBorrowList();
    }


    public void getBorrowList() {
        showDialog();
        // The reply arrives in success under request code 55 as a MyJieReadBean.
        pre.getMyCollectList(access_id, uniqueCode, pageNumber, pageSize);
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.myjieyue));

        pre = new ReadPre(this);
        pullloadmore.setLinearLayout();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        adapter = new BorrowAdapter(context, list, this);
        pullloadmore.setAdapter(adapter);

        pullloadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                getBorrowList();
            }

            @Override
            public void onLoadMore() {
                // When there are no more pages, load still stops the load-more spinner even though
                // no request is sent.
                if (ishasMore) {
                    pageNumber = pageNumber + 1;
                    getBorrowList();
                } else {
                    load();
                }
            }
        });
    }

    /**
     * Ends the refresh or load-more spinner 500 ms later on the view's thread; the null check
     * covers the case where unbind has already cleared the field.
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

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            case 55:
                MyJieReadBean bean = (MyJieReadBean) obj;
                load();
                if (bean.isSuccess()) {
                    if (pageNumber == 1) {
                        // Page 1 replaces the list, as after a refresh; later pages are appended.
                        list.clear();
                    }
                    // A full page means more may follow: with pageSize 10, a page of 10 items sets
                    // ishasMore to true and a page of 7 sets it to false. An exactly full last
                    // page therefore leads to one more request that returns nothing.
                    ishasMore = bean.getResult().size() < pageSize ? false : true;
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
        // Undoes the increment from onLoadMore so the next attempt asks for the same page; for
        // example, a failed page 3 leaves pageNumber at 2, and the next load-more tries page 3
        // again.
        if (requestCode == 55 && pageNumber > 1) {
            pageNumber = pageNumber - 1;
        }
        load();
    }

    @Override
    public void OnItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // The uid is turned into a string for the extra; position indexes the same list the
        // adapter was built on.
        bundle.putString("orderId", "" + list.get(position).getUid());
        gotoActivityForResult(BorrowOrderDetailActivity.class, bundle, 102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (requestCode) {
                case 102:
                    // A flag of "ok" from the detail screen reloads from page 1 so the list shows
                    // any changes made there.
                    if (data.getStringExtra("flag").equals("ok")) {
                        pageNumber = 1;
                        getBorrowList();
                    }
                    break;
                default:
                    break;
            }
        }
    }

}

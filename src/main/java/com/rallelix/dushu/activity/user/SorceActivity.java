/*
 * Points screen that shows the user's point total in a list header and pages through the point
 * history. initView sets up the header, adapter and pull listeners, and initData loads page 1.
 * Each page request goes through UserPre.getMyPointList and comes back to success (request 23) or
 * onFaild. pageNumber, ishasMore and the shared list together track where paging stands. Header
 * buttons open the earn-points screen and the shop.
 */
package com.rallelix.dushu.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.book.BookClassActivity;
import com.rallelix.dushu.activity.book.GetSorceActivity;
import com.rallelix.dushu.adapter.MyPointAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.MyPointBean;
import com.rallelix.dushu.pre.UserPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：积分详情
 */
public class SorceActivity extends DSActivity implements View.OnClickListener, MyOnItemClick {
    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView pullloadmore;
    /**
     * Header views are found in the inflated header layout instead of bound, because the header is
     * created separately in initView.
     */
    TextView tv_sorce;
    TextView tv_getsorce;
    TextView tv_toshop;
    private MyPointAdapter adapter;
    /**
     * Page index starts at 1. Refresh resets it, load-more increments it, and a failed load steps
     * it back.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * The same list instance is handed to the adapter, so success changes it in place and then
     * notifies the adapter.
     */
    private List<MyPointBean.ResultBean.PointsListBean> list = new ArrayList<>();
    /**
     * True when the last page came back full, meaning another page may exist.
     */
    private boolean ishasMore;
    private String access_id;
    private String uniqueCode;
    private UserPre pre;
    private String sorce;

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
    public void initView() {
        setTitleText(getResources().getString(R.string.mysorce));
        pre = new UserPre(this);
        pullloadmore.setLinearLayout();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        RecyclerViewHeader header = RecyclerViewHeader.fromXml(context, R.layout.item_sorcetop);
        tv_sorce = (TextView) header.findViewById(R.id.tv_sorce);
        tv_getsorce = (TextView) header.findViewById(R.id.tv_getsorce);
        tv_toshop = (TextView) header.findViewById(R.id.tv_toshop);
        // The header is attached to the inner RecyclerView so it scrolls as the first item of the
        // list.
        header.attachTo(pullloadmore.getRecyclerView());
        tv_getsorce.setOnClickListener(this);
        adapter = new MyPointAdapter(context, list, this);
        pullloadmore.setAdapter(adapter);
        tv_toshop.setOnClickListener(this);
        pullloadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes success clear the old entries before adding the fresh
                // ones.
                pageNumber = 1;
                getSorceList();
            }

            @Override
            public void onLoadMore() {
                if (ishasMore) {
                    pageNumber++;
                    getSorceList();
                } else {
                    // With no further pages, no request is made; only the loading indicator is
                    // closed.
                    onload();
                }
            }
        });

    }

    public void onload() {
        // The delayed close is skipped if the view reference is already gone.
        if (pullloadmore != null) {
            pullloadmore.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 500 ms later, so the load-more spinner shows briefly before it closes.
                    pullloadmore.setPullLoadMoreCompleted();
                }
            }, 500);
        }
    }

    @Override
    public void initData() {
        getSorceList();
    }

    /**
     * Requests the page held in pageNumber, so callers set pageNumber before calling this.
     */
    public void getSorceList() {
        showDialog();
        pre.getMyPointList(access_id, uniqueCode, pageNumber, pageSize);
    }

    @Override
    public void success(Object obj, int requestion) {
        dismissDialog();
        // The pull indicator is closed for every reply, before the request code is checked.
        pullloadmore.setPullLoadMoreCompleted();
        switch (requestion) {
            case 23:
                MyPointBean bean = (MyPointBean) obj;
                if (bean.isSuccess()) {
                    // Page 1 replaces the list; later pages append to it.
                    if (pageNumber == 1) {
                        list.clear();
                    }
                    // Concatenating with "" turns the point total into the header text.
                    sorce = "" + bean.getResult().getMyPoints();
                    tv_sorce.setText(sorce);
                    list.addAll(bean.getResult().getPointsList());
                    // A full page of 10 sets ishasMore true. For example, 7 items means the end
                    // was reached, so the next load-more only closes the indicator. The literal 10
                    // matches pageSize.
                    ishasMore = !(bean.getResult().getPointsList().size() < 10);
                    adapter.notifyDataSetChanged();
                } else {
                    UIUtils.showToastSafe(bean.getMsg());
                }
                break;
        }
    }

    /**
     * The pageNumber > 1 guard keeps a failed first load or refresh at page 1.
     */
    @Override
    public void onFaild(int requestion, boolean isNoNetwork, Throwable ex) {
        dismissDialog();
        // On failure pageNumber is stepped back, so the next load-more asks for the same page again.
        if (requestion == 23 && pageNumber > 1) {
            pageNumber--;
        }
        pullloadmore.setPullLoadMoreCompleted();
    }

    @Override
    public void OnItemClick(View view, int position) {

    }

    /**
     * Handles the two header buttons. The shop button opens BookClassActivity with the shop string
     * as its "title" extra.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getsorce:
                gotoActivity(GetSorceActivity.class);
                break;
            case R.id.tv_toshop:
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", getResources().getString(R.string.shop));
                gotoActivity(BookClassActivity.class, bundle1);
                break;
        }
    }
}

/*
 * Paging follows one cycle. getList shows the dialog and asks UserPre for page pageNumber of
 * pageSize rows. The reply arrives in success, which replaces the list on page 1 and appends
 * otherwise, decides from the page's size whether more rows can exist, and ends the pull animation
 * through load(). A refresh resets to page 1, load-more advances only while ishasMore holds, and a
 * failure steps the page back.
 */
package com.rallelix.dushu.activity.account;

import android.os.Bundle;
import android.view.View;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.YongjinAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.GetMyCommissionBean;
import com.rallelix.dushu.pre.UserPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of all my commissions (type 0 = every kind); a row opens the commissions that came
 * from that row's sender.
 */
public class YongjinListActivity extends DSActivity implements MyOnItemClick {
    private PullLoadMoreRecyclerView pullloadmore;
    private YongjinAdapter adapter;
    private final List<GetMyCommissionBean.ResultBean> list = new ArrayList<>();
    /**
     * 1-based; page 1 is the one that clears the list.
     */
    private int pageNumber = 1;
    private final int pageSize = 10;
    /**
     * False until a reply is seen, so a load-more before the first page arrives only stops the
     * spinner.
     */
    private boolean ishasMore = false;
    private UserPre pre;
    private String access_id;
    private String uniqueCode;

    @Override
    public int setLayoutId() {
        return R.layout.common_listview;
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.scr_yongjin_title));
        pre = new UserPre(this);
        // Read once when the screen is built; every page request reuses them.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        pullloadmore = (PullLoadMoreRecyclerView) findViewById(R.id.pullloadmore);
        pullloadmore.setLinearLayout();
        adapter = new YongjinAdapter(context, list, this);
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
                    load();
                }
            }
        });
    }

    @Override
    public void initData() {
        getList();
    }

    private void getList() {
        showDialog();
        pre.getMyCommisionList(access_id, uniqueCode, 0, pageNumber, pageSize);
    }

    private void load() {
        // The pull or load-more indicator is completed 500 ms later, on the view's thread.
        pullloadmore.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullloadmore.setPullLoadMoreCompleted();
            }
        }, 500);
    }

    @Override
    public void OnItemClick(View view, int position) {
        // Ignores a click whose position no longer matches the list.
        if (position < 0 || position >= list.size()) {
            return;
        }
        GetMyCommissionBean.ResultBean bean = list.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("senderId", bean.getSender());
        // A missing sender name is passed as an empty string rather than null.
        bundle.putString("senderName", bean.getSenderName() == null ? "" : bean.getSenderName());
        gotoActivity(YongjinUserListActivity.class, bundle);
    }

    @Override
    public void success(Object obj, int requestCode) {
        super.success(obj, requestCode);
        // Only requestCode 24 is handled here; every code first goes to the base class.
        if (requestCode == 24) {
            GetMyCommissionBean bean = (GetMyCommissionBean) obj;
            if (bean.isSuccess()) {
                if (pageNumber == 1) {
                    list.clear();
                }
                list.addAll(bean.getResult());
                // A full page means more rows may exist: 10 rows with pageSize 10 sets true, 7
                // sets false. If exactly 10 remained, the next page returns 0 rows and paging
                // ends.
                ishasMore = bean.getResult().size() >= pageSize;
                adapter.notifyDataSetChanged();
            } else {
                UIUtils.showToastSafe(bean.getMsg());
            }
            dismissDialog();
            load();
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        super.onFaild(requestCode, isCancell, ex);
        dismissDialog();
        // Stepping back makes the next load-more ask for the same page again; for example, a
        // failed page 3 resets to 2, and the retry increments to 3.
        if (requestCode == 24 && pageNumber > 1) {
            pageNumber--;
        }
        load();
    }
}

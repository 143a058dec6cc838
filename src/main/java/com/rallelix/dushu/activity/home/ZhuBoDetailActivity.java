/*
 * Shows a header and a paged book list for the auchorId passed in the launching Intent, inside a
 * load-more list with pull-to-refresh turned off. initView sets up the list, the adapter and
 * ReadPre, and initData requests page one. Each load-more scroll either fetches the next page or
 * only closes the spinner. Responses come back through success and onFaild, which share
 * pageNumber, isHasMore and list: success replaces or appends books and decides whether another
 * page exists, while onFaild undoes the page step. access_id and uniqueCode are read again from
 * shared preferences in initView and on each onResume.
 */
package com.rallelix.dushu.activity.home;

import android.view.View;

import butterknife.Bind;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.ZhuboDetailAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.GetAuchorDetailBean;
import com.rallelix.dushu.pre.ReadPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ZhuBoDetailActivity extends DSActivity implements MyOnItemClick {
    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView pullloadmore;
    private String auchorId;
    private ZhuboDetailAdapter adapter;
    private List<GetAuchorDetailBean.ResultBean.BookListBean> list = new ArrayList<>();
    private String access_id;
    private String uniqueCode;
    private ReadPre pre;
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Set only from the size of the last successful page. It starts false, so load-more does
     * nothing until page one comes back full.
     */
    private Boolean isHasMore = false;

    @Override
    public int setLayoutId() {
        return R.layout.common_listview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so later requests use credentials saved elsewhere while this
        // screen was paused.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        pullloadmore.setLinearLayout();
        //下拉刷新
        pullloadmore.setPullRefreshEnable(false);
        pre = new ReadPre(this);
        auchorId = getIntent().getStringExtra("auchorId");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        setTitleText(getResources().getString(R.string.detail));

        adapter = new ZhuboDetailAdapter();
        adapter.setItems(list);
        pullloadmore.setAdapter(adapter);
        pullloadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // When isHasMore is true, the page number advances before the request, so
                // getAuchorDetail asks for the next page. Otherwise only the spinner is closed.
                if (isHasMore) {
                    pageNumber++;
                    getAuchorDetail();
                } else {
                    load();
                }
            }
        });

    }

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
    public void initData() {
        getAuchorDetail();
    }

    public void getAuchorDetail() {
        showDialog();
        pre.getAuchorDetail(access_id, uniqueCode, auchorId, pageNumber, pageSize);
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            case 44:
                // The indicator is closed before the result is checked, so it stops in both the
                // success and the error branch.
                load();
                GetAuchorDetailBean bean = (GetAuchorDetailBean) obj;
                if (bean.isSuccess()) {
                    adapter.setHeader(bean);
                    // Page one replaces the shown books, and later pages append to them.
                    if (pageNumber == 1)
                        list.clear();
                    // A full page means more may follow. With pageSize 10, a page of 10 books sets
                    // isHasMore to true and a page of 7 sets it to false.
                    isHasMore = bean.getResult().getBookList().size() < pageSize ? false : true;
                    list.addAll(bean.getResult().getBookList());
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
        // On failure the indicator is still closed, and pageNumber steps back so the page is retried.
        if (requestCode == 44 && pageNumber > 1)
            pageNumber--;
        load();
    }

    @Override
    public void OnItemClick(View v, int position) {

    }

}

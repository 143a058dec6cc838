/*
 * Shows a paged list of articles, ten per page, in a pull-to-refresh list and opens a detail
 * screen on tap. getList asks BeautifualPre for page pageIndex. success appends the page, or
 * replaces the list on page 1, and decides from the page size whether more pages remain; onFaild
 * steps the page back. load ends the refresh or load-more indicator after a 500 ms delay.
 */
package com.rallelix.dushu.activity.home;

import android.os.Bundle;

import butterknife.Bind;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.BeautifulAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.BeautifulListBean;
import com.rallelix.dushu.callback.OnItemClickListener;
import com.rallelix.dushu.pre.BeautifualPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 读书文章页面
 */

public class BeautifulArticleAcitity extends DSActivity implements OnItemClickListener {

    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView pullloadmore;
    private BeautifulAdapter adapter;
    private int pageIndex = 1;
    /**
     * Backing list shared with the adapter; it is changed in place and the adapter is notified.
     */
    private List<BeautifulListBean.ResultBean> list = new ArrayList<BeautifulListBean.ResultBean>();
    private int pageSize = 10;
    /**
     * False until a page of 10 or more arrives or a refresh sets it, so a load-more before then
     * only closes the indicator.
     */
    private boolean ishasMore = false;
    private BeautifualPre pre;
    private String access_id;
    private String uniqueCode;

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
        pre = new BeautifualPre(this);
        setTitleText(getResources().getString(R.string.homeread3));
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        pullloadmore.setLinearLayout();
        adapter = new BeautifulAdapter(context, list, this);
        pullloadmore.setAdapter(adapter);
        pullloadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1, whose response clears the old items.
                pageIndex = 1;
                getList();
                ishasMore = true;
            }

            @Override
            public void onLoadMore() {
                // When more pages are expected, the index moves ahead before the request;
                // otherwise only the indicator is closed.
                if (ishasMore) {
                    pageIndex++;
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


    public void getList() {
        showDialog();
        pre.getArticleList(access_id, uniqueCode, pageIndex, pageSize);
    }


    public void load() {
        if (pullloadmore != null) {
            // The indicator is closed after 500 ms rather than at once.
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
        super.success(obj, requestCode);
        switch (requestCode) {
            case 95:
                BeautifulListBean bean = (BeautifulListBean) obj;
                if (bean.isSuccess()) {
                    if (pageIndex == 1) {
                        list.clear();
                    }
                    // A full page of 10 means more may follow; 7 items set ishasMore to false, so
                    // the next load-more requests nothing.
                    ishasMore = bean.getResult().size() < 10 ? false : true;
                    list.addAll(bean.getResult());
                    adapter.notifyDataSetChanged();
                } else {
                    UIUtils.showToastSafe(bean.getMsg());
                }
                // The indicator is ended after both successful and unsuccessful responses.
                load();
                dismissDialog();
                break;
        }
    }

    /**
     * Failure clears the dialog and the indicator and steps pageIndex back, so the next load-more
     * requests the same page again.
     */
    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        if (pageIndex > 1) {
            pageIndex--;
        }
        dismissDialog();
        load();
    }

    @Override
    public void OnItemClickListener(int position) {
        Bundle bundle=new Bundle();
        // Passes the tapped item as a Serializable under "detail"; position indexes the same list
        // the adapter shows.
        bundle.putSerializable("detail",list.get(position));
        gotoActivity(BeautifulArticleDetailAcitity.class,bundle);
    }
}

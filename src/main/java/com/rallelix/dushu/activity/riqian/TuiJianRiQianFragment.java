/*
 * Shows the paged list of recommended day signs in a pull-to-refresh, load-more list. getList
 * sends a request for the current pageNumber with a page size of 10. success replaces the rows on
 * page 1 and appends them on later pages, while onFaild rolls a failed page back so the next
 * load-more asks for it again. Both outcomes call load to end the refresh or load-more indicator.
 * Tapping a row opens YuLanQianActivity with that row's id and text.
 */
package com.rallelix.dushu.activity.riqian;

import android.os.Bundle;
import android.view.View;

import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.RiQianListAdapter;
import com.rallelix.dushu.base.DSFragment;
import com.rallelix.dushu.bean.RiQianListBean;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.pre.ReadPre;
import com.rallelix.dushu.utils.WinDialog;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TuiJianRiQianFragment extends DSFragment implements RiQianListAdapter.OnOperaTwoClick {
    @Override
    public int setLayoutId() {
        return R.layout.fragment_riqian;
    }

    PullLoadMoreRecyclerView pullloadmore;

    RiQianListAdapter adapter;
    ReadPre pre;
    private int pageNumber = 1;
    private int pageSize = 10;
    private boolean ishasMore = true;
    List<RiQianListBean.ResultBean> list = new ArrayList<>();

    @Override
    public void initView(View view) {
        pre = new ReadPre(this);
        // The adapter must exist before getList fires, because success calls notifyDataSetChanged
        // on it.
        initList();
        getList();
    }

    @Override
    public void initData(View view) {
    }

    public void getList() {
        showDialog();
        pre.getTJRiQian(pageNumber, pageSize);
    }

    public void initList() {
        pullloadmore = (PullLoadMoreRecyclerView) view.findViewById(R.id.pullloadmore);
        pullloadmore.setLinearLayout();
        adapter = new RiQianListAdapter(context, list, this);
        adapter.setIsTuiJian(1);
        pullloadmore.setAdapter(adapter);
        pullloadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes success clear the old rows before adding the fresh
                // first page.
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

    public void load() {
        if (pullloadmore != null) {
            // Clears the refresh or load-more indicator 500 ms later; the null check skips this
            // when initList has not yet set pullloadmore.
            pullloadmore.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullloadmore.setPullLoadMoreCompleted();
                }
            }, 500L);
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        super.onFaild(requestCode, isCancell, ex);
        dismissDialog();
        // Only a failed list request past page 1 steps back. If page 3 fails, pageNumber returns
        // to 2, so the next load-more requests page 3 again.
        if (requestCode == 124 && pageNumber > 1) {
            pageNumber--;
        }
        load();
    }

    @Override
    public void success(Object obj, int type_num) {
        dismissDialog();
        // The indicator is ended before the type is checked, so it stops even when the response
        // reports no success.
        load();
        switch (type_num) {
            case 124://日签列表
                RiQianListBean bean = (RiQianListBean) obj;
                if (bean.isSuccess()) {
                    if (pageNumber == 1) {
                        list.clear();
                    }
                    list.addAll(bean.getResult());
                    adapter.notifyDataSetChanged();
                }

                break;
        }
    }

    @Override
    public void ondeleteClick(final int position) {
        WinDialog.showCommenDialog1(context, getResources().getString(R.string.shanchu_riqian), getResources().getString(R.string.hint), getResources().getString(R.string.shanchu), getResources().getString(R.string.quxiao0), new OnCommonDiaClick() {
            @Override
            public void onleftClick() {

            }

            @Override
            public void onRightClick() {
            }
        }, false);
    }

    @Override
    public void onItemClick(int position) {
        Bundle bundle = new Bundle();
        // YuLanQianActivity reads these extras under the same keys; concatenation turns a null
        // content into the text "null".
        bundle.putString("riqianId", "" + list.get(position).getUid());
        bundle.putString("riqianContent", "" + list.get(position).getContent());
        gotoActivity(YuLanQianActivity.class, bundle);
    }
}

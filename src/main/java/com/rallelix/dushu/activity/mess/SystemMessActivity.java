/*
 * Shows the system message list, paged through MessagePre.getSysMsgList with pull to refresh and
 * load more. pageNumber, isHaveMore and the list handed to SystemAdapter hold the paging state:
 * refresh resets to page one, load more advances only while the last page was full, and a success
 * for request code 93 replaces or appends rows. Row taps reach OnItemClick, which does nothing.
 */
package com.rallelix.dushu.activity.mess;

import android.view.View;

import butterknife.Bind;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.SystemAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.GetCommentMyListBean;
import com.rallelix.dushu.pre.MessagePre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

//系统消息
public class SystemMessActivity extends DSActivity implements MyOnItemClick {
    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView pullloadmore;

    private List<GetCommentMyListBean.ResultBean> list = new ArrayList<>();
    private SystemAdapter adapter;
    private int pageNumber = 1;
    private int pageSize = 10;
    private boolean isHaveMore = false;

    private MessagePre pre;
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
    public void initData() {
        getList();
    }

    /**
     * Uses pre created in initView and the credentials re-read on each resume; every call opens
     * the progress dialog that success or onFaild closes.
     */
    public void getList() {
        showDialog();
        pre.getSysMsgList(access_id, uniqueCode, pageNumber, pageSize);
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.mess_system));
        pullloadmore.setLinearLayout();
        pre = new MessagePre(this);
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        adapter = new SystemAdapter(context, list, this);
        pullloadmore.setAdapter(adapter);
        pullloadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                // Without more pages, load more only stops the spinner instead of sending a
                // request.
                if (isHaveMore) {
                    pageNumber++;
                    getList();
                } else {
                    load();
                }
            }
        });
    }

    /**
     * Ends the pull animation after 500 ms; skipped when unbind has cleared pullloadmore.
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
        // The spinner is stopped before the request code is checked, so any success callback ends
        // it, including a response the server marked as failed.
        load();
        switch (requestCode) {
            case 93:
                GetCommentMyListBean bean = (GetCommentMyListBean) obj;
                if (bean.isSuccess()) {
                    if (pageNumber == 1) {
                        list.clear();
                    }
                    // With pageSize 10, a page of 10 keeps load more enabled and a page of 4 ends
                    // it.
                    isHaveMore = bean.getResult().size() < pageSize ? false : true;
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
        // Rolling back a failed later page lets the next load more retry it: a failure on page 2
        // leaves pageNumber at 1, so page 2 is requested again.
        if (requestCode == 93 && pageNumber > 1) {
            pageNumber--;
        }
        load();
    }

    @Override
    public void OnItemClick(View view, int position) {

    }
}

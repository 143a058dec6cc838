/*
 * Lists the user's own comments a page at a time, with pull-to-refresh and load-more. The pull
 * listener sets pageNumber and calls getCommentList. success, for request code 64, merges the page
 * into the list the adapter shows and sets ishasmore. A failure on a later page lowers pageNumber
 * again, so the next load-more repeats that page. Every reply or failure also ends the spinner
 * through load.
 */
package com.rallelix.dushu.activity.user;

import butterknife.Bind;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.MyCommentAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.GetCommentListBean;
import com.rallelix.dushu.pre.CommentPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyCommentActivity extends DSActivity {

    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView pullloadmore;
    private MyCommentAdapter adapter;
    private String access_id;
    private String uniqueCode;
    /**
     * The adapter holds this same list, so changes are made in place and then announced with
     * notifyDataSetChanged.
     */
    private List<GetCommentListBean.ResultBean> list = new ArrayList<>();
    private CommentPre pre;
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Stays false until a full page arrives, so an early load-more only ends the spinner.
     */
    private boolean ishasmore = false;

    @Override
    public int setLayoutId() {
        return R.layout.common_listview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each resume, so requests sent after returning use the currently stored
        // values.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.mycomment));
        pre = new CommentPre(this);
        pullloadmore.setLinearLayout();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        adapter = new MyCommentAdapter(context, list);
        pullloadmore.setAdapter(adapter);
        pullloadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                getCommentList();
            }

            @Override
            public void onLoadMore() {
                if (ishasmore) {
                    pageNumber++;
                    getCommentList();
                } else {
                    load();
                }
            }
        });
    }

    /**
     * Ends the pull indicator 500 ms later, if the view is still bound.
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
    public void initData() {
        getCommentList();
    }

    public void getCommentList() {
        // The dialog is dismissed by success or onFaild, whichever comes back.
        showDialog();
        pre.getCommentList(access_id, uniqueCode, pageNumber, pageSize);
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            // comment list
            case 64:
                GetCommentListBean bean = (GetCommentListBean) obj;
                // Called inside case 64, so replies with other request codes leave the spinner
                // running.
                load();
                if (bean.isSuccess()) {
                    // A page-1 reply, from a refresh or the first load, replaces the list instead
                    // of appending to it.
                    if (pageNumber == 1) {
                        list.clear();
                    }
                    list.addAll(bean.getResult());
                    // Compared with 10, which matches pageSize. For example, 10 rows means another
                    // page may exist, and 3 rows means the list is complete.
                    ishasmore = bean.getResult().size() < 10 ? false : true;
                    adapter.notifyDataSetChanged();
                } else {
                    // Rolls back the load-more increment so the same page is retried. Page 1 stays
                    // at 1.
                    if (pageNumber > 1) {
                        pageNumber--;
                    }
                    UIUtils.showToastSafe(bean.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
        // Only failures of the comment request change the page counter.
        if (requestCode == 64 && pageNumber > 1) {
            pageNumber--;
        }
        load();
    }
}

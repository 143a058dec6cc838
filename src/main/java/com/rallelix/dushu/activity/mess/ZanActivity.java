/*
 * Shows a paged list fetched through MessagePre.getReceiverLikeList, using the access_id and
 * uniqueCode kept in shared preferences. Pull-to-refresh resets to page 1, while load-more
 * advances pageNumber only when the last page came back full. The presenter answers through
 * success or onFaild. successList replaces the rows on page 1 and appends later pages, then
 * notifies the adapter built on the same list. Every outcome ends in load, so the pull or
 * load-more indicator is always stopped.
 */
package com.rallelix.dushu.activity.mess;

import android.view.View;

import butterknife.Bind;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.ZanAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.GetCommentMyListBean;
import com.rallelix.dushu.pre.MessagePre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ZanActivity extends DSActivity implements MyOnItemClick {

    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView pullloadmore;
    /**
     * Passed to the adapter at construction and changed in place by successList: cleared on page
     * 1, appended to for later pages, so it holds every page loaded since the last refresh.
     */
    private List<GetCommentMyListBean.ResultBean> list = new ArrayList<>();
    private ZanAdapter adapter;

    /**
     * pageNumber starts at 1 and is raised before a load-more request, then lowered again in
     * onFaild if that request fails; pageSize 10 is sent with every request.
     */
    private int pageNumber = 1, pageSize = 10;
    /**
     * Set from the size of the last page received and false until the first success, so a
     * load-more before then only stops the indicator.
     */
    private boolean isHaveMore = false;
    private MessagePre pre;
    private String access_id, uniqueCode;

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

    public void getList() {
        // The dialog shown here is dismissed by success or onFaild; the request sends the current
        // pageNumber, so callers must set it first.
        showDialog();
        pre.getReceiverLikeList(access_id, uniqueCode, pageNumber, pageSize);
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.mess_getzan));
        pre = new MessagePre(this);

        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");


        pullloadmore.setLinearLayout();
        adapter = new ZanAdapter(context, list, this);
        pullloadmore.setAdapter(adapter);
        pullloadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at the first page, and successList then sees page 1 and
                // clears the old rows.
                pageNumber = 1;
                getList();
            }

            @Override
            public void onLoadMore() {

                if (isHaveMore) {
                    pageNumber++;
                    getList();
                } else {
                    // No request is made when no further page is expected; load just ends the
                    // load-more state.
                    load();
                }
            }
        });
    }

    //刷新完成
    public void load() {
        // Ends the indicator half a second later; the null check skips this when the view field is
        // already null.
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
        // Only request code 92 goes on to successList; any other code just closes the dialog.
        switch (requestCode) {
            case 92:
                successList(obj);
                break;
        }
    }

    public void successList(Object object) {
        GetCommentMyListBean bean = (GetCommentMyListBean) object;
        load();
        if (bean.isSuccess()) {
            List<GetCommentMyListBean.ResultBean> resultBean = bean.getResult();
            if (pageNumber == 1) {
                list.clear();
            }
            // A page as long as pageSize means more may follow: 10 rows gives true, 7 gives false,
            // and load-more then stops asking.
            isHaveMore = resultBean.size() >= 10 ? true : false;
            list.addAll(resultBean);
            adapter.notifyDataSetChanged();
        } else {
            UIUtils.showToastSafe(((GetCommentMyListBean) object).getMsg());
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
        // Undoing the increment from onLoadMore makes the next load-more ask for the same page:
        // page 3 fails, pageNumber drops back to 2, and the retry asks for 3 again. Page 1 is
        // never lowered.
        if (requestCode == 92 && pageNumber > 1) {
            pageNumber--;
        }
        load();
    }

    @Override
    public void OnItemClick(View view, int position) {

    }
}

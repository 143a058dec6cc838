/*
 * Shows a paged list fetched by either getCommentMyList or getReplyMyList, chosen by the "type"
 * extra, with pull to refresh and load more. pageNumber, isHaveMore and the shared list hold the
 * paging state: refresh resets to page one, load more advances only while isHaveMore holds, and
 * successList replaces or appends rows. Tapping a row opens ForumDetailActivity for its item ID,
 * and the adapter's opera callback opens AddCommentActivity, whose result triggers a reload.
 */
package com.rallelix.dushu.activity.mess;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.home.ForumDetailActivity;
import com.rallelix.dushu.adapter.PingOrHuiAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.GetCommentMyListBean;
import com.rallelix.dushu.callback.OperaCallback;
import com.rallelix.dushu.pre.MessagePre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PingOrHuiActivity extends DSActivity implements MyOnItemClick, OperaCallback {
    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView pullloadmore;

    private String type;
    private PingOrHuiAdapter adapter;
    /**
     * The adapter holds this same list instance, so the list is only cleared and appended to,
     * never reassigned.
     */
    private List<GetCommentMyListBean.ResultBean> list = new ArrayList<>();
    private int pageNumber = 1;
    private int pageSize = 10;
    private boolean isHaveMore = false;

    private MessagePre pre;
    private String access_id;
    private String uniquCode;

    @Override
    public int setLayoutId() {
        return R.layout.common_listview;
    }

    @Override
    public void initData() {
        getList();
    }

    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniquCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    /**
     * Relies on type and pre set in initView; any type other than "comment" falls through to the
     * reply list.
     */
    public void getList() {
        showDialog();
        if(type.equals("comment")) {
            pre.getCommentMyList(access_id, uniquCode, pageNumber, pageSize);
        }else {
            pre.getReplyMyList(access_id, uniquCode, pageNumber, pageSize);
        }
    }

    @Override
    public void initView() {
        pre = new MessagePre(this);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniquCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        String title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        setTitleText(title);
        pullloadmore.setLinearLayout();

        adapter = new PingOrHuiAdapter(context, list, this,this,type);
        pullloadmore.setAdapter(adapter);
        pullloadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                // When the last page came back short, load more only stops the spinner instead of
                // requesting another page.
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
     * Ends the refresh or load-more animation after 500 ms; the null check covers a call after
     * unbind has cleared the field.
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
            case 90:
                successList(obj);
                break;
            case 91:
                successList(obj);
                break;
        }
    }

    public void successList(Object object) {
        GetCommentMyListBean bean = (GetCommentMyListBean) object;
        load();
        if (bean.isSuccess()) {
            List<GetCommentMyListBean.ResultBean> resultBean = bean.getResult();
            // Page one replaces the list, so a refresh drops stale rows; later pages append.
            if (pageNumber == 1) {
                list.clear();
            }
            // A full page means more may follow: with pageSize 10, 10 results keep load more
            // active and 7 end it, so a total that is an exact multiple of 10 costs one more
            // request.
            isHaveMore = resultBean.size() < pageSize ? false : true;
            this.list.addAll(resultBean);
            adapter.notifyDataSetChanged();
        } else {
            UIUtils.showToastSafe(((GetCommentMyListBean) object).getMsg());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 106, the reply screen, is handled; a flag of "ok" reloads from page
        // one to show the updated list.
        if (data != null) {
            switch (requestCode) {
                case 106:
                    String flag = data.getStringExtra("flag");
                    if (flag.equals("ok")) {
                        pageNumber =1;
                        getList();
                    }
                    break;
            }
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
        // A failed load more rolls the page back: if page 3 fails, pageNumber returns to 2, so the
        // next load more asks for page 3 again.
        if ((requestCode == 90 || requestCode == 91) && pageNumber > 1) {
            pageNumber--;
        }
        load();
    }

    @Override
    public void OnItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("forumId",list.get(position).getItemId()+"");
        gotoActivity(ForumDetailActivity.class, bundle);
    }

    @Override
    public void opera(int position) {
        Bundle bundle = new Bundle();
        // The whole row bean is passed, so AddCommentActivity can read its type, user, item and
        // content for the reply.
        bundle.putSerializable("bean", list.get(position));
        gotoActivityForResult(AddCommentActivity.class, bundle, 106);
    }
}

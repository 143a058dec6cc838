/*
 * Shows a paged list of records fetched through getMyCommisonListById for one sender, whose ID and
 * name come from the intent. initView sets the title, adapter and pull listeners, and initData
 * requests page 1. UserPre replies arrive in success or onFaild, and only request code 25 is
 * handled there. pageNumber and ishasMore are shared between the pull listener and these
 * callbacks; they decide which page to ask for next and whether a reply replaces or extends the
 * list.
 */
package com.rallelix.dushu.activity.account;

import android.view.View;

import butterknife.Bind;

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

public class YongjinUserListActivity extends DSActivity implements MyOnItemClick {
    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView pullloadmore;

    private YongjinAdapter adapter;

    private List<GetMyCommissionBean.ResultBean> list = new ArrayList<>();


    private int pageNumber = 1;
    private boolean ishasMore = false;
    private int pageSize = 10;
    private UserPre pre;
    private String access_id = "";
    private String uniqueCode;

    /**
     * Set to -1 when the intent has no senderId, and passed to the request as is.
     */
    private int senderId = -1;
    private String senderName = "";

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
        getYongList();
    }

    public void getYongList() {
        showDialog();
        // Asks for pageSize (10) rows of the current page for senderId, using the stored
        // credentials.
        pre.getMyCommisonListById(access_id, uniqueCode, senderId, pageNumber, pageSize);
    }

    @Override
    public void initView() {
        pre = new UserPre(this);
        senderId = getIntent().getIntExtra("senderId", -1);
        senderName = getIntent().getStringExtra("senderName");
        // An empty name falls back to the generic title string. equals is called on the extra, so
        // it has to be present.
        if (senderName.equals("")) {
            setTitleText(getResources().getString(R.string.yongjin));

        } else {
            setTitleText(senderName);
        }

        pullloadmore.setLinearLayout();
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        adapter = new YongjinAdapter(context, list, this);
        pullloadmore.setAdapter(adapter);

        pullloadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                getYongList();
            }

            @Override
            public void onLoadMore() {
                // Only a full previous page leads to a new request. Otherwise the spinner is just
                // stopped.
                if (ishasMore) {
                    pageNumber++;
                    getYongList();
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
    public void OnItemClick(View view, int position) {

    }

    @Override
    public void success(Object obj, int requestCode) {
        // The base class handles the reply first, then this list's rows are merged below.
        super.success(obj, requestCode);
        switch (requestCode) {
            case 25:
                GetMyCommissionBean bean = (GetMyCommissionBean) obj;
                if (bean.isSuccess()) {
                    // Page 1 replaces the rows and later pages append. For example, after a
                    // refresh the 10 old rows are cleared before the new ones are added.
                    if (pageNumber == 1) {
                        list.clear();
                    }
                    list.addAll(bean.getResult());
                    // Fewer than 10 rows means the last page was reached. For example, 4 rows set
                    // ishasMore to false, so later load-more pulls only end the spinner.
                    ishasMore = bean.getResult().size() < 10 ? false : true;
                    adapter.notifyDataSetChanged();
                } else {
                    UIUtils.showToastSafe(bean.getMsg());
                }
                dismissDialog();
                load();

                break;
        }
    }


    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
        // Steps back only for this list's request code and only above page 1, so a retried
        // load-more asks for the failed page again.
        if (requestCode == 25 && pageNumber > 1) {
            pageNumber--;
        }
        load();
    }
}

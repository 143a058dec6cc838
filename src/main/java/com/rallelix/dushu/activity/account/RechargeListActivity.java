/*
 * Shows one paged list in a pull-to-refresh view, choosing between recharge records and withdrawal
 * records by the "type" intent extra. initView picks the title and adapter and wires refresh and
 * load-more, and initData fetches the first page. Each fetch goes through UserPre, and replies
 * come back to success or onFaild keyed by request code. The page number, the has-more flag and
 * the two backing lists are shared between the pull listener and those callbacks, so each reply is
 * merged according to the current pageNumber.
 */
package com.rallelix.dushu.activity.account;

import android.view.View;

import butterknife.Bind;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.RechargeAdapter;
import com.rallelix.dushu.adapter.TixianAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.GetRechargeBean;
import com.rallelix.dushu.bean.MyWithDrawBean;
import com.rallelix.dushu.pre.UserPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RechargeListActivity extends DSActivity implements MyOnItemClick {


    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView pullloadmore;

    private RechargeAdapter adapter;

    /**
     * Backs RechargeAdapter, and withList below backs TixianAdapter. Both are only cleared and
     * refilled in place and never reassigned, so the adapters built in initView keep seeing the
     * same list objects.
     */
    private List<GetRechargeBean.ResultBean> list = new ArrayList<>();
    private List<MyWithDrawBean.ResultBean> withList = new ArrayList<>();


    private TixianAdapter tixianAdapter;

    /**
     * 1-based page sent with each request. It is incremented before a load-more fetch and stepped
     * back in onFaild, so a failed page is requested again next time.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Set after each successful reply. It is true only when the page returned at least 10 items:
     * 10 items means another page may exist, while 7 means the end was reached.
     */
    private boolean ishasMore = false;
    private UserPre pre;
    private String type = "";
    private String uniqueCode, access_id;

    @Override
    public int setLayoutId() {
        return R.layout.common_listview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so later fetches use whatever credentials are stored at that
        // moment.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initData() {
        getList();
    }

    public void getList() {
        showDialog();
        // Any type other than "recharge" takes the withdrawal branch. Both calls send the current
        // pageNumber and pageSize (10).
        if (type.equals("recharge"))
            pre.getRechargeMyList(access_id, uniqueCode, pageNumber, pageSize);
        else
            pre.getMyWithDrawCashList(access_id, uniqueCode, pageNumber, pageSize);

    }

    @Override
    public void initView() {
        pre = new UserPre(this);
        // The type is read here, before the branch below and before getList first runs. Both
        // places call equals on it, so the extra has to be present.
        type = getIntent().getStringExtra("type");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        pullloadmore.setLinearLayout();
        if (type.equals("recharge")) {
            setTitleText(getResources().getString(R.string.rechargelist));
            adapter = new RechargeAdapter(context, list, this);
            pullloadmore.setAdapter(adapter);
        } else {
            setTitleText(getResources().getString(R.string.tixianlist));
            tixianAdapter = new TixianAdapter(context, withList);
            pullloadmore.setAdapter(tixianAdapter);
        }

        // Refresh resets to page 1, so the reply clears the list before adding rows. Load-more
        // only fetches when the last page was full; otherwise it just stops the spinner.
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

    /**
     * Ends the refresh or load-more animation 500 ms later, posted on the view itself. It is
     * skipped when the field is null, which is what unbind leaves behind.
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
    public void OnItemClick(View view, int position) {

    }

    @Override
    public void success(Object obj, int requestCode) {

        // Routes each reply by request code. Codes other than 22 and 29 fall through without any
        // handling.
        switch (requestCode) {
            case 22://获取充值列表
                reachargeLit(obj);
                break;
            case 29://获取提现列表
                tixianList(obj);
                break;

        }


    }

    public void tixianList(Object obj) {
        MyWithDrawBean withBean = (MyWithDrawBean) obj;
        List<MyWithDrawBean.ResultBean> resultBean = withBean.getResult();
        if (withBean.isSuccess()) {
            // Page 1 drops the old rows first, and later pages append. A full page of 10 sets
            // ishasMore to true, which lets the next onLoadMore request pageNumber + 1.
            if (pageNumber == 1) {
                withList.clear();
            }
            ishasMore = resultBean.size() < 10 ? false : true;
            withList.addAll(resultBean);

            tixianAdapter.notifyDataSetChanged();
        } else

        {
            UIUtils.showToastSafe(withBean.getMsg());
        }
        // Dismissing the dialog and calling load run on both success and a server-reported
        // failure, so the dialog and spinner end either way.
        dismissDialog();
        load();
    }

    /**
     * Follows the same flow as tixianList, applied to the recharge list and RechargeAdapter.
     */
    public void reachargeLit(Object obj) {
        GetRechargeBean bean = (GetRechargeBean) obj;
        List<GetRechargeBean.ResultBean> resultBean = bean.getResult();
        if (bean.isSuccess()) {

            if (pageNumber == 1) {
                list.clear();
            }
            ishasMore = resultBean.size() < 10 ? false : true;
            list.addAll(resultBean);
            adapter.notifyDataSetChanged();
        } else {
            UIUtils.showToastSafe(bean.getMsg());
        }
        dismissDialog();
        load();
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        // Undoes the increment made in onLoadMore so the same page is asked for again. For
        // example, a failed page 3 leaves pageNumber at 2, and page 1 is never lowered to 0.
        if (pageNumber > 1) {
            pageNumber--;
        }
        dismissDialog();
        load();
    }
}

/*
 * Shows the signed-in user's daily signs as a pull-to-refresh, load-more list with add, edit and
 * delete actions. Pages are requested through ReadPre with pageNumber and pageSize. Replies under
 * code 125 replace the list on page 1 and append on later pages, and a failed load-more steps
 * pageNumber back. Add and edit open EditRiQianActivity, and a confirmed delete sends a request
 * whose success reloads page 1; every resume also reloads from page 1.
 */
package com.rallelix.dushu.activity.riqian;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.user.LoginActivity;
import com.rallelix.dushu.adapter.RiQianListAdapter;
import com.rallelix.dushu.base.DSFragment;
import com.rallelix.dushu.bean.RiQianListBean;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.pre.ReadPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.WinDialog;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyRiQianFragment extends DSFragment implements RiQianListAdapter.OnOperaTwoClick {
    @Override
    public int setLayoutId() {
        return R.layout.fragment_riqian;
    }

    ReadPre pre;

    PullLoadMoreRecyclerView pullloadmore;
    TextView tv_add;
    /**
     * 1-based page index. Load-more raises it, and refresh, resume and a successful delete reset
     * it to 1.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * Gates load-more; while it is false, a load-more only stops the indicator.
     */
    private boolean ishasMore = true;
    RiQianListAdapter adapter;
    /**
     * Shared with the adapter; the position arguments in the click callbacks index into this list.
     */
    List<RiQianListBean.ResultBean> list = new ArrayList<>();
    private String access_id;
    private String uniqueCode;

    @Override
    public void initView(View view) {
        pre = new ReadPre(this);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        // A missing or empty access_id opens the login screen, but this fragment still goes on to
        // set up its list.
        if ("".equals(access_id) || access_id == null) {
            gotoActivity(LoginActivity.class);
        }
        initList();
    }

    /**
     * Reloads on every resume so edits made in EditRiQianActivity show on return; pageNumber is
     * reset here, so the list is fetched again from page 1.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageNumber = 1;
        getList();
    }

    @Override
    public void initData(View view) {

    }

    public void getList() {
        // Each request shows the dialog; both success and onFaild dismiss it.
        showDialog();
        pre.getMyRiQian(access_id, uniqueCode,pageNumber, pageSize);
    }

    public void initList() {
        pullloadmore = (PullLoadMoreRecyclerView) view.findViewById(R.id.pullloadmore);
        tv_add = (TextView) view.findViewById(R.id.tv_add);
        tv_add.setVisibility(View.VISIBLE);
        pullloadmore.setLinearLayout();
        adapter = new RiQianListAdapter(context, list, this);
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
                    // No request is made here, so load() is what ends the load-more indicator.
                    load();
                }
            }
        });
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // An empty id and empty content make EditRiQianActivity treat this as a new sign,
                // since its daySignId stays empty.
                bundle.putString("riqianId","");
                bundle.putString("riqianContent","");
                gotoActivity(EditRiQianActivity.class,bundle);
            }
        });
    }

    /**
     * Ends the refresh or load-more indicator after 500 ms. The null check covers a call made
     * before initList has found the view.
     */
    public void load() {
        if (pullloadmore != null) {
            pullloadmore.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullloadmore.setPullLoadMoreCompleted();
                }
            }, 500l);
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        super.onFaild(requestCode, isCancell, ex);
        dismissDialog();
        // Example: loading page 3 fails, pageNumber drops to 2, and the next load-more asks for
        // page 3 again. Page 1 is not decremented because of the pageNumber > 1 check.
        if (requestCode == 125 && pageNumber > 1) {
            pageNumber--;
        }
        load();
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        load();
        switch (requestCode) {
            case 125:
                RiQianListBean riQianListBean = (RiQianListBean) obj;
                if (riQianListBean.isSuccess()) {
                    // Page 1 replaces the list, so a refresh or resume does not duplicate rows;
                    // later pages append.
                    if (pageNumber == 1) {
                        list.clear();
                    }
                    list.addAll(riQianListBean.getResult());
                    adapter.notifyDataSetChanged();
                }
                break;
            case 128:
                BaseBean deleteQuanBean = (BaseBean) obj;
                if (deleteQuanBean.isSuccess()) {
                    UIUtils.showToastSafe(deleteQuanBean.getMsg());
                    // The list reloads from page 1 after a delete, so the removed row disappears
                    // and positions match the fresh data.
                    pageNumber = 1;
                    getList();
                }
                break;
        }
    }

    @Override
    public void ondeleteClick(final int position) {//删除日签
        WinDialog.showCommenDialog1(context, getResources().getString(R.string.shanchu_riqian), getResources().getString(R.string.hint),
                getResources().getString(R.string.shanchu), getResources().getString(R.string.quxiao0), new OnCommonDiaClick() {
                    @Override
                    public void onleftClick() {
                        // Here the left button is the delete action; position was captured when
                        // the dialog opened.
                        showDialog();
                        pre.deleteRiQian(access_id, uniqueCode, list.get(position).getUid() + "");
                    }

                    @Override
                    public void onRightClick() {

                    }
                }, false);
    }

    @Override
    public void onItemClick(int position) {//编辑日签
        Bundle bundle = new Bundle();
        // Appending "" turns a null uid or content into the text "null" in the extras.
        bundle.putString("riqianId",list.get(position).getUid()+"");
        bundle.putString("riqianContent",list.get(position).getContent()+"");
        gotoActivity(EditRiQianActivity.class,bundle);
    }
}

/*
 * Shows a header and a paged list of branches, both built from the same first-page response, with
 * pull-to-refresh and load-more. getBrandchList sends pageNumber through ActivityPre. A code-81
 * success passes the whole GetBrandchFirstBean to the adapter as the header and replaces or
 * extends the branch list, while onFaild rolls a failed later page back. The adapter's view pager
 * is resumed, paused and destroyed along with the activity. A login listener registered in
 * initView reloads through refushLogin and is unregistered in onDestroy. The right title text
 * opens LineActActivity.
 */
package com.rallelix.dushu.activity.activities;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.ActivityAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.GetBrandchFirstBean;
import com.rallelix.dushu.pre.ActivityPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LineActHomeActivity extends DSActivity {


    /**
     * Changed in place; the adapter holds this same instance through setItems, so it must not be
     * reassigned.
     */
    private List<GetBrandchFirstBean.ResultBean.BranchListBean> list = new ArrayList<>();
    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView loadmore;
    private int pageNumber = 1;
    private int pageSize = 10;
    private ActivityAdapter adapter;
    private ActivityPre pre;
    private GetBrandchFirstBean homeBean;
    /**
     * True only when the last page held at least 10 branches.
     */
    private boolean isHaveMore = false;
    private String access_id;
    private String uniqueCode;
    @Bind(R.id.title_right_tv)
    TextView tv_right;

    @Override
    public int setLayoutId() {
        return R.layout.common_listview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This relies on initView having created the adapter before the first onResume.
        adapter.resumeViewPaper();//获取焦点
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.myactivity));
        showRightText(getResources().getString(R.string.fenquan));
        // Paired with unregistLogin in onDestroy.
        registLogin();
        pre = new ActivityPre(this);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        tv_right.setTextColor(Color.rgb(153, 153, 153));
        loadmore.setLinearLayout();
        adapter = new ActivityAdapter();
        adapter.setItems(list);
        loadmore.setAdapter(adapter);
        loadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                getBrandchList();
            }

            @Override
            public void onLoadMore() {
                if (isHaveMore) {
                    pageNumber++;
                    getBrandchList();
                } else {
                    onload();
                }

            }
        });
    }

    @Override
    public void refushLogin() {
        super.refushLogin();
        // Requests again at the current pageNumber; it does not reset the page to 1.
        getBrandchList();
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        super.onFaild(requestCode, isCancell, ex);
        dismissDialog();
        // Undoes the load-more increment so the same page is retried next time; page 1 is never
        // decremented.
        if (requestCode == 81 && pageNumber > 1) {
            pageNumber--;
        }
        onload();
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            case 81:
                homeBean = (GetBrandchFirstBean) obj;
                onload();
                if(homeBean.isSuccess()){
                    // The header is replaced from every successful response, including responses
                    // for later pages.
                    adapter.setHeader(homeBean);
                    if (pageNumber == 1) {
                        list.clear();
                    }
                    // For example, 10 branches set isHaveMore to true; 7 set it false, after which
                    // load-more only ends the indicator.
                    isHaveMore = homeBean.getResult().getBranchList().size() < 10 ? false : true;
                    list.addAll(homeBean.getResult().getBranchList());
                    adapter.notifyDataSetChanged();
                }else{
                    UIUtils.showToastSafe(homeBean.getMsg());
                }
                break;
        }
    }

    /**
     * Ends the refresh/load-more indicator after 500 ms; the null check covers calls made after
     * the view field is cleared.
     */
    public void onload() {
        if (loadmore != null) {
            loadmore.postDelayed(new Runnable() {

                @Override
                public void run() {
                    loadmore.setPullLoadMoreCompleted();
                }
            }, 500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the adapter's view pager and removes the login listener that was registered in
        // initView.
        adapter.destroyViewPager();
        unregistLogin();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adapter.pauseViewPaper();//丢失焦点
    }

    @Override
    public void initData() {
        getBrandchList();
    }

    public void getBrandchList() {
        // The dialog is dismissed in success or onFaild.
        showDialog();
        pre.getBrandchFirstPage(access_id, uniqueCode, pageNumber, pageSize);
    }

    @OnClick(R.id.title_right_tv)
    public void right(View view) {
        // Opens the branch circle list screen.
        gotoActivity(LineActActivity.class);
    }
}

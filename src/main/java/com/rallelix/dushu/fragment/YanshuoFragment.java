/*
 * Shows the speech home screen: a header taken from the first page's result, followed by paged
 * selected items, all fetched through SpeechPre with request code 100. Paging uses pageNumber and
 * isHasMore the same way across refresh, load more, success and failure, and the header is
 * replaced only when page 1 arrives. A scroll listener turns push-to-load on only once the list is
 * scrolled to its end. Resume, pause and destroy are forwarded to the adapter's view pager.
 */
package com.rallelix.dushu.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.YanshuoAdapter;
import com.rallelix.dushu.base.DSFragment;
import com.rallelix.dushu.bean.SpeechFirstBean;
import com.rallelix.dushu.pre.SpeechPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class YanshuoFragment extends DSFragment {

    private PullLoadMoreRecyclerView pullloadmore;
    private YanshuoAdapter adapter;
    /**
     * Selected items shown after the header; the adapter holds this same list, so changes need
     * notifyDataSetChanged.
     */
    private List<SpeechFirstBean.ResultBean.SelectedInfoBean> yanshuoList = new ArrayList<>();
    private int pageNumber = 1;
    private int pageSize = 10;
    private boolean isHasMore = true;
    private SpeechPre pre;
    private String access_id;
    private String uniqueCode;

    @Override
    public int setLayoutId() {
        return R.layout.activity_yanshuo;
    }


    @Override
    public void initView(View view) {
        pre = new SpeechPre(this);
        access_id = SharePreferenceUtil
                .getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil
                .getSharedStringData(context, "uniqueCode");
        pullloadmore = (PullLoadMoreRecyclerView) findView(R.id.pullloadmore);
        pullloadmore.setLinearLayout();
        adapter = new YanshuoAdapter();
        adapter.setItems(yanshuoList);
        pullloadmore.setAdapter(adapter);
        pullloadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                getFirstData();
            }

            @Override
            public void onLoadMore() {
                if (isHasMore) {
                    pageNumber += 1;
                    getFirstData();
                } else {
                    load();
                }
            }
        });
        // Push-to-load stays off until this listener sees the bottom of the list, so load more
        // cannot fire mid-list.
        pullloadmore.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            LinearLayoutManager layoutManager = (LinearLayoutManager) pullloadmore.getRecyclerView().getLayoutManager();

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 只有滑到列表底部时才允许上拉加载
                if (layoutManager.findLastVisibleItemPosition() == yanshuoList.size() ) {


                    if (isSlideToBottom(pullloadmore.getRecyclerView())) {
                        pullloadmore.setPushRefreshEnable(true);
                    } else {
                        pullloadmore.setPushRefreshEnable(false);
                    }
                } else {
                    pullloadmore.setPushRefreshEnable(false);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    /**
     * True when the visible extent plus the scroll offset reaches the full range; a null view
     * gives false. Example: extent 800, offset 1200, range 2000 → true.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }


    public void getFirstData() {
        showDialog();
        pre.SpeechHome(access_id, uniqueCode, pageNumber, pageSize);

    }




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
    public void initData(View view) {
        getFirstData();

    }

    @Override
    public void success(Object obj, int requestCode) {
        super.success(obj, requestCode);
        dismissDialog();
        load();
        switch (requestCode) {
            case 100:
                SpeechFirstBean firstBean = (SpeechFirstBean) obj;
                if (firstBean.isSuccess()) {
                    // Only page 1 clears the rows and resets the header from the new result.
                    if (pageNumber == 1) {
                        yanshuoList.clear();
                        adapter.setHeader(firstBean.getResult());

                    }
                    // 10 matches pageSize; a short page ends paging.
                    isHasMore = firstBean.getResult().getSelectedInfo().size() < 10 ? false : true;
                    yanshuoList.addAll(firstBean.getResult().getSelectedInfo());


                    adapter.notifyDataSetChanged();

                } else {
                    UIUtils.showToastSafe(firstBean.getMsg());

                }


                break;


        }


    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
        // A failed load more steps back so the same page is asked for again; page 1 is never
        // decremented.
        if (requestCode == 100 && pageNumber > 1) {
            pageNumber -= 1;
        }
        load();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is created in initView, so the null check covers lifecycle calls before the view
        // exists.
        if (adapter != null)
            adapter.destroyViewPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null)
            adapter.resumeViewPaper();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null)
            adapter.pauseViewPaper();
    }
}

/* Stand-in for the PullLoadMoreRecyclerView library (not served by any registry): a vertical
 * LinearLayout holding a SwipeRefreshLayout around a RecyclerView, plus a "loading" footer.
 * Swiping down calls onRefresh(); reaching the end of the list calls onLoadMore(). */
package com.wuxiaolong.pullloadmorerecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PullLoadMoreRecyclerView extends LinearLayout {

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout swipe;
    private final RecyclerView recyclerView;
    private final TextView footer;
    private PullLoadMoreListener listener;
    private boolean pushRefreshEnable = true;
    private boolean loadingMore;

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        swipe = new SwipeRefreshLayout(context);
        // The RecyclerView sits in a FrameLayout so a RecyclerViewHeader can be laid over it.
        FrameLayout content = new FrameLayout(context);
        recyclerView = new RecyclerView(context);
        content.addView(recyclerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        swipe.addView(content, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        swipe.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return recyclerView.canScrollVertically(-1);
            }
        });
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null && !loadingMore) {
                    listener.onRefresh();
                } else {
                    swipe.setRefreshing(false);
                }
            }
        });
        addView(swipe, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        footer = new TextView(context);
        footer.setText("加载中…");
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Also checked when scrolling stops: callers may enable push refresh in their own
                // scroll listener, which runs after this one.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }
        });
    }

    private void checkLoadMore() {
        if (listener == null || !pushRefreshEnable || loadingMore || swipe.isRefreshing()
                || recyclerView.getAdapter() == null || recyclerView.canScrollVertically(1)) {
            return;
        }
        loadingMore = true;
        footer.setVisibility(VISIBLE);
        listener.onLoadMore();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLinearLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setGridLayout(int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh or a load-more: hides the spinner and the footer. */
    public void setPullLoadMoreCompleted() {
        loadingMore = false;
        swipe.setRefreshing(false);
        footer.setVisibility(GONE);
    }

    public void setPullRefreshEnable(boolean enable) {
        swipe.setEnabled(enable);
    }

    public void setPushRefreshEnable(boolean enable) {
        pushRefreshEnable = enable;
    }
}

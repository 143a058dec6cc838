/*
 * Shows a two-column, paged grid of free book entries requested through BookPre, with the response
 * handled in success under request code 30 and failures in onFaild. The pull listener, the login
 * refresh and the response handlers share the paging state in pageIndex and ishaveMore. A refresh
 * resets to page 1, and a page-1 result replaces the list and the adapter header, while later
 * pages are appended. The credentials sent with each request are re-read from shared preferences
 * in initView, onResume and refushLogin. The adapter's view pager is resumed, paused and destroyed
 * along with the fragment lifecycle.
 */
package com.rallelix.dushu.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.book.ExchangeListActivity;
import com.rallelix.dushu.adapter.BookAdapter;
import com.rallelix.dushu.base.DSFragment;
import com.rallelix.dushu.bean.BookHomeBean;
import com.rallelix.dushu.pre.BookPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BookFragment extends DSFragment implements View.OnClickListener {

	private List<BookHomeBean.ResultBean.FreeInfoBean> freeList = new ArrayList<>();
	private BookAdapter freeAdapter;
	private int PageSize = 10;
	private int pageIndex = 1;
	/**
	 * True only when the last response held at least PageSize items, which decides whether
	 * load-more asks for another page.
	 */
	private boolean ishaveMore = false;
	private BookPre pre;
	private TextView tv_right;
	private PullLoadMoreRecyclerView pullloadmore;

	private BookHomeBean bookHomeBean;

	private String access_id = "";
	private String uniqueCode;

	@Override
	public int setLayoutId() {
		return R.layout.activity_book;
	}

	@Override
	public void onResume() {
		super.onResume();
		access_id = SharePreferenceUtil.getSharedStringData(context,
				"access_id");
		uniqueCode = SharePreferenceUtil.getSharedStringData(context,
				"uniqueCode");
		if (null != freeAdapter) {
			freeAdapter.resumeViewPaper();
		}
	}

	@Override
	public void initView(View view) {
		pre = new BookPre(this);
		access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
		uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
		pullloadmore = (PullLoadMoreRecyclerView) findView(R.id.pullloadmore);
		tv_right = (TextView) findView(R.id.tv_duihuan);
		registLogin();
		pullloadmore.setGridLayout(2);
		freeAdapter = new BookAdapter();
		freeAdapter.setItems(freeList);
		pullloadmore.setAdapter(freeAdapter);
		tv_right.setOnClickListener(this);
		pullloadmore
				.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
					@Override
					public void onRefresh() {
						pageIndex = 1;
						getBookList();
					}

					@Override
					public void onLoadMore() {
						// With no further pages, pageIndex stays unchanged and load() only ends
						// the loading indicator.
						if (ishaveMore) {
							pageIndex++;
							getBookList();
						} else {
							load();
						}
					}
				});
		pullloadmore.getRecyclerView().addOnScrollListener(
				new RecyclerView.OnScrollListener() {
					GridLayoutManager layoutManager = (GridLayoutManager) pullloadmore
							.getRecyclerView().getLayoutManager();

					@Override
					public void onScrolled(RecyclerView recyclerView, int dx,
							int dy) {
						super.onScrolled(recyclerView, dx, dy);
						// The comparison is with freeList.size(), not size minus one, so the
						// adapter position just past the list's last index must be visible. For
						// example, with 10 books that is position 10. Push loading is enabled only
						// if, in addition, the view cannot scroll further down.
						if ((layoutManager.findLastVisibleItemPosition()) == freeList
								.size()) {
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
					public void onScrollStateChanged(RecyclerView recyclerView,
							int newState) {
						super.onScrollStateChanged(recyclerView, newState);
					}
				});
	}

	@Override
	public void refushLogin() {
		super.refushLogin();
		access_id = SharePreferenceUtil.getSharedStringData(context,
				"access_id");
		uniqueCode = SharePreferenceUtil.getSharedStringData(context,
				"uniqueCode");
		// Reloads page 1 only when an access id is stored; otherwise the grid keeps its current
		// content.
		if (!access_id.equals("")) {
			pageIndex = 1;
			getBookList();
		}
	}

	/**
	 * 根据RecyclerView判断是否滚动到底部
	 */
	protected boolean isSlideToBottom(RecyclerView recyclerView) {
		if (recyclerView == null)
			return false;
		// Extent plus offset reaching the range means nothing is left to scroll. For example, an
		// extent of 800 plus an offset of 1200 meets a range of 2000 and returns true.
		if (recyclerView.computeVerticalScrollExtent()
				+ recyclerView.computeVerticalScrollOffset() >= recyclerView
				.computeVerticalScrollRange())
			return true;
		return false;
	}

	public void load() {
		if (pullloadmore != null) {
			// Posts setPullLoadMoreCompleted 500 ms later on the view, so the refresh or load
			// indicator stops even when no request is sent.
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
		getBookList();
	}

	public void getBookList() {
		pre.BookHome(pageIndex, PageSize, access_id, uniqueCode);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_duihuan:
			if (isLogin(access_id)) {
				gotoActivity(ExchangeListActivity.class);
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != freeAdapter) {
			freeAdapter.destroyViewPager();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (null != freeAdapter) {
			freeAdapter.pauseViewPaper();
		}
	}

	@Override
	public void success(Object obj, int requestCode) {
		switch (requestCode) {
		case 30:
			bookHomeBean = (BookHomeBean) obj;
			// Called before the success check, so the indicator stops whether or not the server
			// reports success.
			load();
			if (bookHomeBean.isSuccess()) {
				// Only a page-1 result clears the old items and resets the adapter header; other
				// pages append.
				if (pageIndex == 1) {
					freeList.clear();
					freeAdapter.setHeader(bookHomeBean);
				}
				// With PageSize 10, a page of 10 items sets ishaveMore to true and a page of 7
				// sets it to false. When the total is an exact multiple of 10, one extra request
				// returns an empty page.
				ishaveMore = (bookHomeBean.getResult().getFreeInfo().size() < PageSize) ? false: true;
				freeList.addAll(bookHomeBean.getResult().getFreeInfo());
				freeAdapter.notifyDataSetChanged();
			} else {
				UIUtils.showToastSafe(bookHomeBean.getMsg());
			}
			break;
		}
	}

	@Override
	public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
		dismissDialog();
		// A failed page request steps pageIndex back so the next load-more retries that same page;
		// page 1 is never decremented.
		if (requestCode == 30 && pageIndex > 1) {
			pageIndex--;
		}
		load();
	}

}

/*
 * Lists the user's borrow orders in a paged vertical list fetched through
 * ReadPre.getMyCollectList, with results arriving in success under request code 55.
 * Pull-to-refresh resets pageNumber to 1, load-more advances it only while the previous page was
 * full, and a failure steps it back. Tapping a row opens the order detail screen for result code
 * 102, and a returned flag of "ok" reloads the list from page 1.
 */
package com.rallelix.dushu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.order.BorrowOrderDetailActivity;
import com.rallelix.dushu.adapter.BorrowAdapter;
import com.rallelix.dushu.base.DSFragment;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.MyJieReadBean;
import com.rallelix.dushu.pre.ReadPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BorrowFragment extends DSFragment implements MyOnItemClick {
	PullLoadMoreRecyclerView pullloadmore;
	private BorrowAdapter adapter;
	private List<MyJieReadBean.ResultBean> list = new ArrayList<MyJieReadBean.ResultBean>();

	private int pageNumber = 1;
	private int pageSize = 10;
	/**
	 * Set from the size of the last response; it stays false until the first successful load, so
	 * load-more does nothing before then.
	 */
	private boolean ishasMore;
	private String access_id;
	private String uniqueCode;

	private ReadPre pre;

	@Override
	public int setLayoutId() {
		return R.layout.ui_loadmorerecycle;
	}

	@Override
	public void onResume() {
		super.onResume();
		access_id = SharePreferenceUtil.getSharedStringData(context,
				"access_id");
		uniqueCode = SharePreferenceUtil.getSharedStringData(context,
				"uniqueCode");

	}

	@Override
	public void initData(View view) {
		getBorrowList();
	}

	public void getBorrowList() {
		// The progress dialog shown here is dismissed in both success and onFaild.
		showDialog();
		pre.getMyCollectList(access_id, uniqueCode, pageNumber,
				pageSize);
	}

	@Override
	public void initView(View view) {
		// The presenter must exist before any call to getBorrowList, since that method uses pre
		// directly.
		pre = new ReadPre(this);

		pullloadmore = (PullLoadMoreRecyclerView) view
				.findViewById(R.id.pullloadmore);
		pullloadmore.setLinearLayout();

		access_id = SharePreferenceUtil.getSharedStringData(context,
				"access_id");
		uniqueCode = SharePreferenceUtil.getSharedStringData(context,
				"uniqueCode");
		adapter = new BorrowAdapter(context, list, this);
		pullloadmore.setAdapter(adapter);
		pullloadmore
				.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
					@Override
					public void onRefresh() {
						pageNumber = 1;
						getBorrowList();
					}

					@Override
					public void onLoadMore() {

						if (ishasMore) {
							pageNumber++;
							getBorrowList();
						} else {
							load();
						}
					}
				});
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
	public void success(Object obj, int requestCode) {
		dismissDialog();
		switch (requestCode) {
		case 55:
			MyJieReadBean subBean = (MyJieReadBean) obj;
			load();
			if (subBean.isSuccess()) {
				if (pageNumber == 1) {
					list.clear();
				}
				// With pageSize 10, a full page of 10 leaves more to load, while 4 results end
				// paging.
				ishasMore = (subBean.getResult().size() < pageSize) ? false : true;
				list.addAll(subBean.getResult());
				adapter.notifyDataSetChanged();
			} else {
				UIUtils.showToastSafe(subBean.getMsg());
			}
			break;
		}

	}

	@Override
	public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
		dismissDialog();
		// Undoes the increment made in onLoadMore so the same page is requested again next time;
		// page 1 stays as it is.
		if (requestCode == 55 && pageNumber > 1) {
			pageNumber--;
		}
		load();
	}

	@Override
	public void OnItemClick(View view, int position) {
		Bundle bundle = new Bundle();
		// The uid is turned into a string by concatenation before being passed as the order id.
		bundle.putString("orderId", list.get(position).getUid()+"");
		gotoActivityForResult(BorrowOrderDetailActivity.class,bundle, 102);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for request 102 that carry data are handled; any flag other than "ok"
		// leaves the list unchanged.
		if (data != null && requestCode == 102){
            String flag = data.getStringExtra("flag");
			if (flag.equals("ok")){
				pageNumber = 1;
				getBorrowList();
			}
		}
	}
}

/*
 * Shows a paged, pull-to-refresh list of branch circle entries and lets the user toggle an
 * attention flag on any of them. initView builds the adapter over the shared list and wires
 * refresh and load-more to getBranchCircleList, which sends the current pageNumber through
 * ActivityPre. Results come back through success or onFaild, keyed by request code: code 82
 * carries a page of GetBrandchCircleBean results, and code 83 is the outcome of a toggle, which
 * flips the entry stored at isFocus_Position. Tapping an item opens LineActPicDetailsActivity with
 * the tapped entry.
 */
package com.rallelix.dushu.activity.activities;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.ActivityAllAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.GetBrandchCircleBean;
import com.rallelix.dushu.callback.OperaCallback;
import com.rallelix.dushu.pre.ActivityPre;
import com.rallelix.dushu.utils.BroadCastUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LineActActivity extends DSActivity implements MyOnItemClick, OperaCallback {


    /**
     * Backing list shared with ActivityAllAdapter; it is changed in place and then the adapter is
     * notified, so it must not be replaced by another instance.
     */
    private List<GetBrandchCircleBean.ResultBean> list = new ArrayList<>();
    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView loadmore;
    /**
     * 1-based page to request next: refresh resets it to 1, load-more increments it, and a failed
     * list request rolls it back.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    private ActivityAllAdapter adapter;
    private ActivityPre pre;
    /**
     * Set from the size of the last received page and true only when that page held at least 10
     * entries, so a short page stops further load-more requests.
     */
    private boolean isHaveMore = false;
    private String access_id;
    private String uniqueCode;
    /**
     * Row whose attention flag opera last asked to toggle; the code-83 response reads it to update
     * that row. It stays -1 until opera first runs.
     */
    private int isFocus_Position=-1;

    @Override
    public int setLayoutId() {
        return R.layout.common_listview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Credentials are reread on every resume so that requests made after returning to this
        // screen use the values currently in preferences.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.fenquan));
        loadmore.setLinearLayout();
        pre = new ActivityPre(this);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        // This activity is passed twice, as the item-click callback and as the opera callback.
        adapter = new ActivityAllAdapter(context, list, this,this);
        loadmore.setAdapter(adapter);
        loadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                getBranchCircleList();
            }

            @Override
            public void onLoadMore() {
                // When the last page was short, no request is sent and onload just ends the footer
                // indicator.
                if (isHaveMore) {
                    pageNumber++;
                    getBranchCircleList();
                } else {
                    onload();
                }

            }
        });
    }

    /**
     * Ends the refresh/load-more indicator after 500 ms; the null check covers calls made after
     * the view field has been cleared.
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
    public void initData() {
       getBranchCircleList();
    }

    public void getBranchCircleList() {
        // The dialog shown here is dismissed again in success or onFaild.
        showDialog();
        pre.getBrandchCircleList(access_id,uniqueCode,pageNumber,pageSize);
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        super.onFaild(requestCode, isCancell, ex);
        dismissDialog();
        // Undoes the increment from onLoadMore so that the same page is requested next time; page
        // 1 is never decremented.
        if (requestCode == 82 && pageNumber > 1) {
            pageNumber--;
        }
        onload();
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            case 82:
                GetBrandchCircleBean circleBean= (GetBrandchCircleBean) obj;
                // The indicator is ended before success is checked, so it stops even when the
                // server reports an error.
                onload();
                if(circleBean.isSuccess()){
                    // Page 1 replaces the list (first load or refresh) and later pages append. For
                    // example, 10 results on page 1 set isHaveMore to true, and a following page
                    // of 4 sets it to false.
                    if(pageNumber==1){
                        list.clear();
                    }
                    isHaveMore = circleBean.getResult().size() < 10 ? false : true;
                    list.addAll(circleBean.getResult());
                    adapter.notifyDataSetChanged();
                }else{
                    UIUtils.showToastSafe(circleBean.getMsg());
                }
                break;
            case 83:
                BaseBean baseBean= (BaseBean) obj;
                UIUtils.showToastSafe(baseBean.getMsg());
                if(baseBean.isSuccess()){
                    // Flips the flag of the row at isFocus_Position (0 becomes 1, any other value
                    // becomes 0), redraws only that row, then broadcasts a user change.
                    int isFocus=list.get(isFocus_Position).getIsAttention();
                    isFocus=isFocus==0?1:0;
                    list.get(isFocus_Position).setIsAttention(isFocus);
                    adapter.notifyItemChanged(isFocus_Position);
                    BroadCastUtils.UserChange(context);
                }else{
                    UIUtils.showToastSafe(baseBean.getMsg());
                }
                break;
        }
    }

    @Override
    public void OnItemClick(View view, int position) {
       Bundle bundle=new Bundle();
        // The whole entry goes to the next screen as a Serializable under the key branch.
        bundle.putSerializable("branch" ,list.get(position));
        gotoActivity(LineActPicDetailsActivity.class,bundle);
    }

    @Override
    public void opera(final int position) {
        showDialog();
        // Records the row so the code-83 response knows which entry to flip; the entry's uid is
        // sent as a string.
        isFocus_Position=position;
        pre.AttentionOrDisAttention(access_id,uniqueCode,list.get(position).getUid()+"");
    }
}

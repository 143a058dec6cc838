/*
 * Lists the user's book exchanges page by page and opens the order details when a row is tapped.
 * getChangeList asks ExchangePre for page pageNumber, with pageSize items per page. A successful
 * act 46 replaces the list on page 1 and appends on later pages, then sets ishasMore from whether
 * a full page came back. Pull-to-refresh resets to page 1, load-more moves on a page only while
 * ishasMore holds, and load closes the pull indicator after a short delay. Returning from the
 * detail screen with flag "ok" reloads from page 1.
 */
package com.rallelix.dushu.activity.book;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.order.OrderDetailActivity;
import com.rallelix.dushu.adapter.BookExchangeAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.BookListBean;
import com.rallelix.dushu.pre.ExchangePre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ExchangeListActivity extends DSActivity implements MyOnItemClick {
    private BookExchangeAdapter adapter;
    private List<BookListBean.ResultBean> list = new ArrayList<>();

    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView pullloadmore;

    private ExchangePre pre;
    private String access_id;
    private String uniqueCode;
    /**
     * Page index sent to the server, counting from 1; refresh and an "ok" detail result reset it
     * to 1.
     */
    private int pageNumber = 1;
    private int pageSize = 10;
    /**
     * True when the last page came back full, so another page may exist.
     */
    private boolean ishasMore = false;

    @Override
    public int setLayoutId() {
        return R.layout.common_listview;
    }

    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode=SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
    }

    @Override
    public void initData() {
        getChangeList();
    }

    public void getChangeList(){
        showDialog();

        pre.getMyChangeList(access_id,uniqueCode,pageNumber,pageSize);
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.exchange));

        pre=new ExchangePre(this);

        pullloadmore.setLinearLayout();
        uniqueCode=SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
        access_id=SharePreferenceUtil.getSharedStringData(context,"access_id");
        adapter = new BookExchangeAdapter(context, list, this);
        pullloadmore.setAdapter(adapter);
        pullloadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNumber=1;
                getChangeList();
            }


            @Override
            public void onLoadMore() {

                // When there are no more pages, no request is made and the indicator is simply
                // closed.
                if (ishasMore) {
                    pageNumber++;
                    getChangeList();
                } else {
                    load();
                }
            }
        });
    }


    public void load() {
        if (pullloadmore != null) {
            // Closes the pull/load indicator after 500 ms. The null check matters because unbind
            // sets the field to null.
            pullloadmore.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullloadmore.setPullLoadMoreCompleted();
                }
            }, 500);
        }
    }

    @Override
    public void success(Object t, int act) {
        dismissDialog();
        switch (act){
            case 46:
                BookListBean bookListBean= (BookListBean) t;
                // The indicator is closed both on success and when the server reports failure for
                // this act.
                load();
                if (bookListBean.isSuccess()){
                    // Clearing only on page 1 lets a refresh replace the rows while later pages
                    // append.
                    if (pageNumber==1){
                        list.clear();
                    }
                    // A page shorter than pageSize ends paging. With pageSize 10, a page of 10
                    // keeps ishasMore true and a page of 7 sets it false. A final page of exactly
                    // 10 therefore costs one more request, which returns a short or empty page.
                    ishasMore=bookListBean.getResult().size() < pageSize ? false : true;
                    list.addAll(bookListBean.getResult());
                    adapter.notifyDataSetChanged();
                }else {
                    UIUtils.showToastSafe(bookListBean.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFaild(int act, boolean isNetError, Throwable t) {
        dismissDialog();
        // Example: load-more moved from page 3 to 4 and failed, so pageNumber goes back to 3 and
        // the next load-more asks for 4 again. Page 1 is never stepped below.
        if (act == 46 && pageNumber > 1) {
            pageNumber--;
        }
        // Network or parse failures close the indicator as well; a failed load-more steps the
        // page number back.
        load();
    }


    @Override
    public void OnItemClick(View view, int id) {
        Bundle bundle=new Bundle();
        // The order id is the row's uid as a string; request code 102 is checked in
        // onActivityResult.
        bundle.putString("bookOrderId",""+list.get(id).getUid());
        gotoActivityForResult(OrderDetailActivity.class,bundle,102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data!=null){
            if (requestCode==102){
                // Only a "flag" extra equal to "ok" reloads the list from page 1.
                if (data.getStringExtra("flag").equals("ok")){
                    pageNumber=1;
                    getChangeList();
                }
            }
        }
    }
}

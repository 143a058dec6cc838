/*
 * Shows the books of one category in a two-column grid with pull-to-refresh and load-more paging.
 * initView reads the title and category ID from the launching Intent and builds the adapter over
 * the shared list. initData, each refresh and each load-more call getBookList, which asks BookPre
 * for page pageIndex. success handles action 31 by replacing the list on page 1 or appending to it
 * on later pages, and onFaild steps the page back. Tapping a book opens BookDetailActivity with
 * that book's uid.
 */
package com.rallelix.dushu.activity.book;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.BookClassAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.BookListBean;
import com.rallelix.dushu.pre.BookPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 展开分类中的书籍全部
 */
public class BookClassActivity extends DSActivity implements MyOnItemClick {
    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView pullloadmore;
    @Bind(R.id.linear_recycle)
    LinearLayout linear_recycle;
    private BookPre bookPre;
    private int pageSize = 10;
    private int pageIndex = 1;
    private List<BookListBean.ResultBean> list = new ArrayList<>();
    private BookClassAdapter adapter;
    private String changeType = "";//分类ID
    private String uniqueCode;
    private String access_id;
    /**
     * Set by each successful page; true only when that page held at least 10 books, and only then
     * does onLoadMore request another page.
     */
    private boolean ishavaMore = false;

    @Override
    public int setLayoutId() {
        return R.layout.common_listview;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so values changed while this screen was in the background
        // are sent with the next request.
        access_id=SharePreferenceUtil.getSharedStringData(context,"access_id");
        uniqueCode=SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
    }

    @Override
    public void initData() {
        getBookList();
    }

    public void getBookList() {
        showDialog();
        // The stored credentials and the category ID from the Intent go with every page request.
        bookPre.getBookList(pageIndex,pageSize,access_id,uniqueCode,changeType);
    }

    @Override
    public void initView() {
        bookPre = new BookPre(this);
        linear_recycle.setBackgroundColor(Color.rgb(255, 255, 255));
        String title = getIntent().getStringExtra("title");
        setTitleText(title);
        uniqueCode=SharePreferenceUtil.getSharedStringData(context,"uniqueCode");
        access_id=SharePreferenceUtil.getSharedStringData(context,"access_id");
        changeType = getIntent().getStringExtra("changeType");
        pullloadmore.setGridLayout(2);
        adapter = new BookClassAdapter(context, list, this);
        pullloadmore.setAdapter(adapter);
        pullloadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes success clear the list before it adds the fresh
                // results.
                pageIndex = 1;
                getBookList();
            }

            @Override
            public void onLoadMore() {
                // After a short page no request is sent, and load only ends the load-more
                // indicator.
                if (ishavaMore) {
                    pageIndex++;
                    getBookList();
                } else {
                    load();
                }
            }
        });
    }

    public void load() {
        // Checked because unbind sets the field to null; the completion call is posted on the view
        // to run 500 ms later.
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
    public void success(Object obj, int action) {
        dismissDialog();
        switch (action) {
            case 31:
                BookListBean bean = (BookListBean) obj;
                // Ends refresh or load-more whether or not the server reported success.
                load();
                if (bean.isSuccess()) {
                    if (pageIndex == 1) {
                        list.clear();
                    }
                    // Example: a page of 10 results keeps ishavaMore true, so the next load-more
                    // asks for pageIndex + 1; a page of 7 sets it false and paging stops.
                    ishavaMore=bean.getResult().size()<10?false:true;
                    list.addAll(bean.getResult());
                    adapter.notifyDataSetChanged();
                } else {
                    UIUtils.showToastSafe(bean.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFaild(int act, boolean isCancell, Throwable ex) {
        dismissDialog();
        // Undoes the increment made by onLoadMore, so a retry asks for the same page; page 1 stays
        // at 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        load();
    }

    @Override
    public void OnItemClick(View view, int position) {
        Bundle bundle=new Bundle();
        // position indexes list, which the adapter also shows; the uid is sent as a string under
        // "bookUid", the key BookDetailActivity reads.
        bundle.putString("bookUid",""+list.get(position).getUid());
        gotoActivity(BookDetailActivity.class,bundle);
    }
}

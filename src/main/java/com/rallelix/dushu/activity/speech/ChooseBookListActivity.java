/*
 * Lets the user search a paged list of books and hand one back to the screen that opened it. Enter
 * in the search box, or a pull-to-refresh, stores the box text in key and reloads from page one.
 * Load-more advances pageNumber while ishasMore holds. success handles responses tagged 110 by
 * replacing or extending list, and onFaild steps the page back. Tapping a row returns that book as
 * the activity result and finishes.
 */
package com.rallelix.dushu.activity.speech;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.ChooseBookAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.GetBookDetailListBean;
import com.rallelix.dushu.pre.SpeechPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择书籍列表
 *
 */
public class ChooseBookListActivity extends DSActivity implements MyOnItemClick, View.OnKeyListener {

    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView loadmoreListView;
    private ChooseBookAdapter adapter;
    /**
     * Backing data for the adapter, cleared and refilled in place rather than replaced.
     */
    private List<GetBookDetailListBean.ResultBean> list = new ArrayList<>();
    private int pageNumber = 1;
    private int pageSize = 10;
    private boolean ishasMore = true;
    private String access_id;
    private String uniqueCode;
    private SpeechPre pre;
    @Bind(R.id.et_search)
    EditText et_search;
    /**
     * Search text sent with every page request; it starts empty, so initData's first request
     * carries an empty key.
     */
    private String key = "";

    @Override
    public int setLayoutId() {
        return R.layout.activity_choosebook;
    }

    @Override
    public void onResume() {
        super.onResume();
        access_id = (String) SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = (String) SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        et_search.setOnKeyListener(this);
        setTitleText(getResources().getString(R.string.bookchoose));
        pre = new SpeechPre(this);
        uniqueCode = (String) SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        access_id = (String) SharePreferenceUtil.getSharedStringData(context, "access_id");
        loadmoreListView.setLinearLayout();
        adapter = new ChooseBookAdapter(context, list, this);
        loadmoreListView.setAdapter(adapter);
        et_search.setHint("输入您想搜索的书本");
        loadmoreListView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                // Refresh takes the box's current text as it is, even when empty, whereas Enter
                // refuses empty text.
                key = et_search.getText().toString();
                getList();
            }

            @Override
            public void onLoadMore() {
                if (ishasMore) {
                    pageNumber = pageNumber + 1;
                    getList();
                } else {
                    load();
                }
            }
        });
    }

    /**
     * Closes the pull indicator 500 ms later, and is skipped once the bound view has been cleared.
     */
    public void load() {
        if (loadmoreListView != null) {
            loadmoreListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadmoreListView.setPullLoadMoreCompleted();
                }
            }, 500);
        }
    }

    public void getList() {
        showDialog();
        pre.getBookDetailList(access_id, uniqueCode, pageNumber, pageSize, key);

    }

    @Override
    public void initData() {
        getList();
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        load();
        switch (requestCode) {
            case 110:
                GetBookDetailListBean bookDetailList = (GetBookDetailListBean) obj;
                if (bookDetailList.isSuccess()) {
                    // Page one replaces the list and later pages append. A page of fewer than ten
                    // books, for example six, turns ishasMore off, so further pulls only close the
                    // indicator.
                    if (pageNumber == 1) {
                        list.clear();
                    }
                    list.addAll(bookDetailList.getResult());
                    if (bookDetailList.getResult().size() < 10)
                        ishasMore = false;
                    else
                        ishasMore = true;
                    adapter.notifyDataSetChanged();
                } else {
                    UIUtils.showToastSafe(bookDetailList.getMsg());
                }

                break;
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
        load();
        // Only a failed 110 request rolls back the load-more increment, for example from 3 back to
        // 2, so the next pull retries page 3; page 1 is never lowered.
        if (requestCode == 110 && pageNumber > 1) {
            pageNumber = pageNumber - 1;
        }
    }

    @Override
    public void OnItemClick(View view, int position) {
        Intent intent = new Intent();
        // The book bean goes into the intent whole, so it must be Serializable or Parcelable; the
        // caller receives it with result code 111 once finish runs.
        intent.putExtra("book", list.get(position));
        setResult(111, intent);
        finish();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only on the key-down of Enter, so one press triggers one search rather than two.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
            key = et_search.getText().toString();
            // Empty text only shows the search-hint toast and leaves the list and page unchanged.
            if (!key.equals("")) {
                // a new search starts again from the first page
                pageNumber = 1;
                getList();
            } else
                UIUtils.showToastSafe(getResources().getString(R.string.search_hint));
        }
        // Returning false lets the EditText also handle the key itself.
        return false;
    }
}

/*
 * Shows the user's collected items as a paged list. getCollect asks CommentPre for page pageNumber
 * of pageSize items. success then replaces list on page 1 or appends to it, and CollectAdapter
 * draws from that shared list. Pull-to-refresh resets to page 1, while load-more advances a page
 * only when the last reply was full. Every path ends in load, which stops the pull or load-more
 * spinner after a short delay. Tapping a row opens a reading screen chosen by the row's type.
 */
package com.rallelix.dushu.activity.user;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.article.ArticleModeActivity;
import com.rallelix.dushu.activity.article.BookArticleModeActivity;
import com.rallelix.dushu.activity.mediaplay.MediaPlayActivity;
import com.rallelix.dushu.adapter.CollectAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.CollectBean;
import com.rallelix.dushu.pre.CommentPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */

public class CollectActivity extends DSActivity implements MyOnItemClick {

    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView pullloadmore;
    private CollectAdapter adapter;
    /**
     * Shared with CollectAdapter, which was given this same list object; it is only cleared and
     * appended to, never replaced, so the adapter keeps seeing the current rows.
     */
    private List<CollectBean.ResultBean> list = new ArrayList<>();
    private int vipType = 1;
    /**
     * Set from each successful reply; it is false until a first page arrives, so a load-more
     * before that only stops the spinner.
     */
    private boolean ishasMore;
    private String access_id;
    private String uniqueCode;
    private int pageNumber = 1;
    private int pageSize = 10;
    private CommentPre pre;

    @Override
    public int setLayoutId() {
        return R.layout.common_listview;
    }

    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initData() {
        getCollect();
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.mycollect));
        pullloadmore.setLinearLayout();
        pre = new CommentPre(this);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        vipType = SharePreferenceUtil.getSharedIntData(context, "vipType");
        adapter = new CollectAdapter(context, list, this);
        pullloadmore.setAdapter(adapter);
        pullloadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                getCollect();
            }

            @Override
            public void onLoadMore() {
                // E.g. page 2 returned 10 items, so ishasMore is true and page 3 is requested; had
                // it returned 7, the spinner is just stopped.
                if (ishasMore){
                    pageNumber ++;
                    getCollect();
                }else{
                    load();
                }
            }
        });
    }

    public void getCollect() {
        showDialog();
        pre.CollectList(access_id, uniqueCode, pageNumber, pageSize);
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            case 65:///我的收藏
                CollectBean bean = (CollectBean) obj;
                // load runs before the success check so the spinner stops even when the server
                // reports failure.
                load();
                if (bean.isSuccess()) {
                    // Page 1 clears the list only once its reply arrives, so the old rows stay on
                    // screen during a refresh.
                    if (pageNumber == 1){
                        list.clear();
                    }
                    // The full-page test uses the literal 10, matching pageSize; a last page of
                    // exactly 10 items still allows one more request, whose short reply then turns
                    // ishasMore off.
                    ishasMore = (bean.getResult().size() < 10) ? false : true;
                    list.addAll(bean.getResult());
                    adapter.notifyDataSetChanged();
                } else {
                    UIUtils.showToastSafe(bean.getMsg());
                }

                break;
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
        // Rolling back after a failed load-more keeps the next attempt on the same page; e.g. a
        // failed request for page 3 returns pageNumber to 2, so the next load-more asks for page 3
        // again.
        if (requestCode == 65 && pageNumber > 1) {
            pageNumber--;
        }
        load();
    }


    public void load() {
        // Completion is posted to run 500 ms later; the null check skips it once the bound view
        // has been cleared.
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
    public void OnItemClick(View view, int position) {
        CollectBean.ResultBean resultBean = list.get(position);
        int type = resultBean.getType();
        int readId = list.get(position).getItemId();
        // Type 4 rows open ArticleModeActivity with "isspeech" true; every other type opens
        // BookArticleModeActivity through goBookReadDetail. Both pass readId as a string.
        if (type == 4){////音频跳转
            Bundle bundle = new Bundle();
            bundle.putString("readId",""+readId);
            bundle.putBoolean("isspeech",true);
            gotoActivity(ArticleModeActivity.class,bundle);//读播
        }else{
            goBookReadDetail(readId);
        }
    }

    public void goBookReadDetail(int readId) {
        Bundle bundle = new Bundle();
        bundle.putString("readId", "" + readId);
        gotoActivity(BookArticleModeActivity.class, bundle);
    }

    /**
     * Builds the same string readId bundle as goBookReadDetail but opens MediaPlayActivity.
     */
    public void goMediaAct(int readId) {
        Bundle bundle = new Bundle();
        bundle.putString("readId", "" + readId);
        gotoActivity(MediaPlayActivity.class, bundle);//音频模式
    }
}

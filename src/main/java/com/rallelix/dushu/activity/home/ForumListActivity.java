/*
 * Lists forum posts page by page, with likes and a button to start a new post. ForumPre fetches
 * the pages into list, which ForumAdapter shows; tapping a row opens ForumDetailActivity, and
 * likes go through CommentPre. Responses arrive in success or onFaild, keyed by request code.
 * Credentials are re-read on resume and after a login event, which is registered in initView and
 * released in onDestroy.
 */
package com.rallelix.dushu.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.ForumAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.ForumListBean;
import com.rallelix.dushu.callback.OperaViewCallback;
import com.rallelix.dushu.pre.CommentPre;
import com.rallelix.dushu.pre.ForumPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ForumListActivity extends DSActivity implements MyOnItemClick, OperaViewCallback {
    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView loadmore;
    private ForumPre pre;
    private ForumAdapter adapter;
    private List<ForumListBean.ResultBean> list = new ArrayList<>();
    /**
     * This value is never changed here, so every like sent from this list uses type 1.
     */
    private String zanType = "1";
    private int pageNumber = 1;
    private boolean ishavaMore = false;
    private CommentPre commentPre;
    private int pageSize = 10;
    private String access_id;
    private String uniqueCode;
    /**
     * Row whose like is pending; it is read back when the like response (case 63) arrives.
     */
    private int current_zan_position = -1;

    @Override
    public int setLayoutId() {
        return R.layout.activity_spechlist;
    }

    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.homeread4));
        registLogin();
        pre = new ForumPre(this);
        commentPre = new CommentPre(this);
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");

        loadmore.setLinearLayout();
        // The adapter receives this list, with this activity as both its item-click and its like
        // callback.
        adapter = new ForumAdapter(context, list, "", this, this);
        loadmore.setAdapter(adapter);
        loadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                getForumList();
            }

            @Override
            public void onLoadMore() {
                // When the last page was not full, onload() only closes the loading indicator.
                if (ishavaMore) {
                    pageNumber++;
                    getForumList();
                } else {
                    onload();
                }
            }
        });
    }

    public void onload() {
        if (loadmore != null) {
            // Closing is delayed 500 ms so the indicator shows before it is dismissed.
            loadmore.postDelayed(new Runnable() {
                public void run() {
                    loadmore.setPullLoadMoreCompleted();
                }
            }, 500);
        }
    }

    @Override
    public void initData() {
        getForumList();
    }

    public void getForumList() {
        showDialog();
        pre.getForumList(access_id, uniqueCode, "", pageNumber, pageSize);
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            case 75:
                ForumListBean bean = (ForumListBean) obj;
                onload();
                if (bean.isSuccess()) {
                    // Page 1 replaces the posts, and later pages append to them.
                    if (pageNumber == 1) {
                        list.clear();
                    }
                    // A page with 10 or more posts enables another load-more; a page with 6 posts
                    // marks the end.
                    ishavaMore = bean.getResult().size() >= 10;
                    list.addAll(bean.getResult());
                    adapter.notifyDataSetChanged();
                } else {
                    UIUtils.showToastSafe(bean.getMsg());
                }
                break;
            case 63:
                BaseBean zanResult = (BaseBean) obj;
                if (zanResult.isSuccess()) {
                    // The row is toggled locally: isLike 1 with 8 likes becomes 0 with 7, and
                    // isLike 0 with 7 becomes 1 with 8.
                    int isopera = list.get(current_zan_position).getIsLike();
                    int likeNum = list.get(current_zan_position).getLikeNum();
                    if (isopera == 0) {
                        isopera = 1;
                    } else {
                        isopera = 0;
                    }

                    if (isopera == 0) {
                        likeNum -= 1;
                    } else {

                        likeNum += 1;
                    }

                    list.get(current_zan_position).setLikeNum(likeNum);
                    list.get(current_zan_position).setIsLike(isopera);
                    adapter.notifyItemChanged(current_zan_position);
                }
                // The message is shown whether or not the like succeeded.
                UIUtils.showToastSafe(zanResult.getMsg());
                break;
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
        // A failed later page steps back so the next load-more requests it again: a failure on
        // page 2 returns to 1, and the retry raises it to 2.
        if (requestCode == 75 && pageNumber > 1) {
            pageNumber--;
        }
        onload();
    }

    @Override
    public void OnItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // ForumDetailActivity reads forumId; flag is not passed, so the detail screen offers no
        // delete.
        bundle.putString("forumId", "" + list.get(position).getUid());
        bundle.putSerializable("forumBean", list.get(position));
        gotoActivity(ForumDetailActivity.class, bundle);

    }

    @OnClick(R.id.iv_spech)
    public void spech(View v) {
        if (isLogin(access_id)) {
            // Request code 105 links the new-post screen's result to onActivityResult.
            gotoActivityForResult(AddForumActivity.class, new Bundle(), 105);
        }

    }

    @Override
    public void refushLogin() {
        super.refushLogin();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored; a new post that returns flag ok reloads the list from
        // page 1.
        if (data != null) {
            switch (requestCode) {
                case 105:
                    if (data.getStringExtra("flag").equals("ok")) {
                        pageNumber = 1;
                        getForumList();
                    }
                    break;
            }
        }
    }

    @Override
    public void opera(int position) {
        if (isLogin(access_id)) {
            current_zan_position = position;
            showDialog();
            // The row is stored before the request so the response can update it.
            commentPre.likeOrDisLike(access_id, uniqueCode, zanType, "" + list.get(position).getUid());
        }
    }

    @Override
    public void left(int position) {
        if (isLogin(access_id)) {
            // Works like a row tap, but only for logged-in users and without passing the post
            // object.
            Bundle bundle = new Bundle();
            bundle.putString("forumId", "" + list.get(position).getUid());
            gotoActivity(ForumDetailActivity.class, bundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregistLogin();
    }
}

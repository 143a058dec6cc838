/*
 * Shows a paged comment list for one reading item, identified by the readId extra, and lets a
 * logged-in user post a comment or toggle a like. initView builds the adapter and pull listener,
 * and initData loads page one. Requests go through ForumPre or CommentPre, and their replies come
 * back to success or onFaild keyed by request code. pageIndex, ishasMore and list are shared
 * between the pull callbacks and those replies. access_id and uniqueCode are re-read from shared
 * preferences on resume and after login.
 */
package com.rallelix.dushu.activity.comment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.home.ForumDetailActivity;
import com.rallelix.dushu.adapter.ActivitiesGridViewAdapter;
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

//评论列表
public class CommentActivity extends DSActivity implements MyOnItemClick, OperaViewCallback, ActivitiesGridViewAdapter.MyGridViewOnItemClickListener {
    @Bind(R.id.et_comment)
    EditText et_comment;
    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView pullloadmore;
    private ForumAdapter adapter;
    /**
     * This is the list handed to the adapter in initView. It is only changed in place, and each
     * change is followed by an adapter notify call.
     */
    private List<ForumListBean.ResultBean> list = new ArrayList<>();
    private ForumPre pre;
    private CommentPre commentPre;
    private String readId;
    private String access_id;
    private String uniqueCode;
    /**
     * Set from the last list reply: true only when that page held at least 10 items.
     */
    private boolean ishasMore;
    /**
     * 1-based page number. It is reset to 1 on refresh or after a posted comment, incremented on
     * load-more and rolled back when a list request fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private String commType = "2";
    /**
     * Sent as the type argument of every like request from this screen.
     */
    private String zanType = "1";
    /**
     * Row whose like request is in flight. It is -1 until opera first runs and is read back when
     * the like reply arrives.
     */
    private int Select_Position = -1;

    @Override
    public int setLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a login made on another screen is used by the next request.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        registLogin();
        String commcount = getIntent().getStringExtra("commcount");
        // A count of "0" or an empty string gives the bare title; otherwise "12", for example,
        // gives the title followed by "(12)".
        if (commcount.equals("0") || commcount.equals("")) {
            setTitleText(getResources().getString(R.string.pinglun));
        } else {
            setTitleText(getResources().getString(R.string.pinglun) + "(" + commcount + ")");
        }
        pre = new ForumPre(this);
        commentPre = new CommentPre(this);
        readId = getIntent().getStringExtra("readId");
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        pullloadmore.setLinearLayout();
        adapter = new ForumAdapter(context, list, "", this, this);
        pullloadmore.setAdapter(adapter);
        // An empty access_id means no saved login, so the input hint asks the user to log in;
        // refushLogin swaps the hint back after login.
        if (access_id.equals("")) {
            et_comment.setHint(getResources().getString(R.string.loginplace));
        }
        pullloadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, so the list reply clears list before adding.
                pageIndex = 1;
                getCommentList();
            }

            @Override
            public void onLoadMore() {
                // When no further page is expected, only the spinner is stopped and no request is
                // sent.
                if (ishasMore) {
                    pageIndex++;
                    getCommentList();
                } else {
                    load();
                }
            }
        });
    }

    @Override
    public void refushLogin() {
        // Called after a login completes: picks up the new credentials and restores the normal
        // comment hint.
        super.refushLogin();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        et_comment.setHint(getResources().getString(R.string.commenthint));
    }

    // 停止刷新
    public void load() {
        // Ends the pull-refresh or load-more spinner after 500 ms. The null check covers a call
        // while the view field is unset, as after unbind.
        if (pullloadmore != null)
            pullloadmore.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullloadmore.setPullLoadMoreCompleted();
                }
            }, 500);
    }


    @Override
    public void initData() {
        getCommentList();
    }

    //获取评论列表
    public void getCommentList() {
        // Requests page pageIndex of size pageSize for readId. The reply is handled by the
        // ForumListBean branch of success, or by onFaild.
        showDialog();
        pre.getForumList(access_id, uniqueCode, readId, pageIndex, pageSize);
    }

    @Override
    public void success(Object obj, int requestCode) {
        // The progress dialog is closed first, for every request code.
        dismissDialog();
        switch (requestCode) {
            case 77:
                // Result of posting a comment. The server message is always toasted; on success
                // the input is cleared and the list is fetched again from page 1.
                BaseBean baseBean = (BaseBean) obj;
                UIUtils.showToastSafe(baseBean.getMsg());
                if (baseBean.isSuccess()) {
                    et_comment.setText("");
                    pageIndex = 1;
                    getCommentList();
                }
                break;
            case 63:
                BaseBean likeBean = (BaseBean) obj;
                UIUtils.showToastSafe(likeBean.getMsg());
                if (likeBean.isSuccess()) {
                    // Flips the stored like state and moves the count to match. isLike 0 with
                    // likeNum 4 becomes 1 and 5, and isLike 1 with likeNum 5 becomes 0 and 4. Only
                    // the changed row is redrawn.
                    int likeNum = list.get(Select_Position).getLikeNum();
                    int isopera = list.get(Select_Position).getIsLike();
                    if (isopera == 0) {
                        isopera = 1;
                    } else {
                        isopera = 0;
                    }
                    if (isopera == 1) {
                        likeNum = likeNum + 1;
                    } else {
                        likeNum = likeNum - 1;
                    }
                    list.get(Select_Position).setLikeNum(likeNum);
                    list.get(Select_Position).setIsLike(isopera);
                    adapter.notifyItemChanged(Select_Position);
                }
                break;
            case 75:
                ForumListBean forumListBean = (ForumListBean) obj;
                if (forumListBean.isSuccess()) {
                    // Page 1 replaces the list; later pages append.
                    if (pageIndex == 1) {
                        list.clear();
                    }
                    list.addAll(forumListBean.getResult());
                    // A full page may mean more remain: 10 items sets ishasMore, while 7 clears it
                    // so load-more stops requesting.
                    if (forumListBean.getResult().size() >= 10) {
                        ishasMore = true;
                    } else {
                        ishasMore = false;
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    UIUtils.showToastSafe(forumListBean.getMsg());
                }
                // Stops the spinner whether or not the reply reported success.
                load();
                break;
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
        // Undoes the increment from onLoadMore so the same page is asked for again. A failure on
        // page 3 leaves pageIndex at 2, and the next load-more requests 3 again.
        if (requestCode == 75 && pageIndex > 1) {
            pageIndex--;
        }
        load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregistLogin();
    }

    //评论
    @OnClick(R.id.tv_comment)
    public void comment(View view) {
        // isLogin decides from access_id whether to go on; when it returns false nothing is sent.
        if (!isLogin(access_id)) {
            return;
        }
        String comment = et_comment.getText().toString();
        // Only an exactly empty string is rejected; text made only of spaces is still sent.
        if (comment.equals("")) {
            UIUtils.showToastSafe(getResources().getString(R.string.commenthint));
        } else {
            showDialog();
            // Posts the text against readId with an empty list. The result returns through the
            // BaseBean branch of success that clears the input.
            pre.ReleaseForum(access_id, uniqueCode, comment, readId, new ArrayList<>());
        }
    }

    //点赞与取消点赞
    @Override
    public void opera(int position) {
        if (!isLogin(access_id)) {
            return;
        }
        // Stored because success receives only the reply and a request code, not the row that was
        // tapped.
        Select_Position = position;
        showDialog();
        // The row's uid, as a string, identifies the item being liked.
        commentPre.likeOrDisLike(access_id, uniqueCode, zanType, "" + list.get(position).getUid());
    }

    /**
     * Required by OperaViewCallback; nothing happens here.
     */
    @Override
    public void left(int position) {

    }

    //进入评论详情
    @Override
    public void OnItemClick(View view, int position) {
        // Opens ForumDetailActivity with the row's uid as forumId and the whole row bean, which is
        // put into the bundle as a Serializable.
        Bundle bundle = new Bundle();
        bundle.putString("forumId", "" + list.get(position).getUid());
        bundle.putSerializable("forumBean", list.get(position));
        gotoActivity(ForumDetailActivity.class, bundle);
    }

    /**
     * Grid item taps reported by the adapter are ignored on this screen.
     */
    @Override
    public void onMyGridItemClick(int position, int position_parent) {

    }
}

/*
 * Shows the paged comment list for one micro class, identified by the speechId extra, and lets a
 * logged-in user post a comment or toggle a like. initView wires the adapter and pull listener,
 * and initData loads page one through SpeechPre. Posting and liking go through CommentPre with
 * commType "3" and zanType "6". Every reply arrives in success or onFaild keyed by request code,
 * and these share pageIndex, ishasMore, list and Select_Position with the pull callbacks.
 */
package com.rallelix.dushu.activity.comment;

import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.CommentAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.GetReadCommentListBean;
import com.rallelix.dushu.callback.OperaViewCallback;
import com.rallelix.dushu.pre.CommentPre;
import com.rallelix.dushu.pre.SpeechPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

//评论列表
public class SpeechCommentActivity extends DSActivity implements OperaViewCallback {
    @Bind(R.id.et_comment)
    EditText et_comment;
    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView pullloadmore;
    private CommentAdapter adapter;
    private List<GetReadCommentListBean.ResultBean> list = new ArrayList<>();
    private SpeechPre pre;
    private CommentPre commentPre;
    private String speechId;
    private String access_id;
    private String uniqueCode;
    private boolean ishasMore;
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Sent as the comment type with every post from this screen.
     */
    private String commType = "3";
    /**
     * Sent as the like type with every like request from this screen.
     */
    private String zanType = "6";
    /**
     * Stays -1 until opera runs; it is read back when the like reply arrives, to find the row.
     */
    private int Select_Position = -1;

    @Override
    public int setLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume, so a login made elsewhere is used by later requests.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        registLogin();
        setTitleText(getResources().getString(R.string.pinglun));
        pre = new SpeechPre(this);
        commentPre = new CommentPre(this);
        speechId = getIntent().getStringExtra("speechId");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        pullloadmore.setLinearLayout();
        adapter = new CommentAdapter(context, list, this);
        pullloadmore.setAdapter(adapter);
        if (access_id.equals("")) {
            et_comment.setHint(getResources().getString(R.string.loginplace));
        }
        et_comment.setHint(getResources().getString(R.string.commenthint1));
        pullloadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so the next list reply replaces the list.
                pageIndex = 1;
                getCommentList();
            }

            @Override
            public void onLoadMore() {
                // When the last page was short, load-more only stops the spinner.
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
        // Runs after a login: refreshes the credentials and the input hint.
        super.refushLogin();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        et_comment.setHint(getResources().getString(R.string.commenthint1));
    }

    // 停止刷新
    public void load() {
        // Ends the pull spinner after 500 ms; skipped when the view field is unset.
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

    //获取精选微课评论列表
    public void getCommentList() {
        showDialog();
        // Fetches page pageIndex of pageSize comments for speechId; the reply is handled under
        // request code 106 or in onFaild.
        pre.getMicroClassCommentList(access_id, uniqueCode, speechId, pageIndex, pageSize);
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            case 106:
                GetReadCommentListBean listBean = (GetReadCommentListBean) obj;
                // The spinner is stopped before the success check, so a failed reply still ends
                // it.
                load();
                if (listBean.isSuccess()) {
                    // Page 1 replaces the list and later pages append. 10 or more results mean
                    // another page may exist; fewer end load-more.
                    if (pageIndex == 1) {
                        list.clear();
                    }
                    list.addAll(listBean.getResult());
                    if (listBean.getResult().size() >= 10) {
                        ishasMore = true;
                    } else {
                        ishasMore = false;
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    UIUtils.showToastSafe(listBean.getMsg());
                }
                break;
            case 62:
                // Result of posting a comment: the message is toasted, and on success the box is
                // cleared and the list is fetched again from page 1.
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
                    // Toggles the like state and count for the row stored by opera. isLike 1 with
                    // likeNum 3 becomes 0 and 2, and isLike 0 with 2 becomes 1 and 3.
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
        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
        // Rolls back the page advanced by onLoadMore so a retry asks for the same page: a failed
        // page 2 leaves pageIndex at 1.
        if (requestCode == 106 && pageIndex > 1) {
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
        // Without a login, isLogin returns false and nothing is sent.
        if (!isLogin(access_id)) {
            return;
        }
        String comment = et_comment.getText().toString();
        if (comment.equals("")) {
            UIUtils.showToastSafe(getResources().getString(R.string.commenthint1));
        } else {
            showDialog();
            // Posts the text as a comment of type commType on speechId; the result comes back
            // under request code 62.
            commentPre.comment(access_id, uniqueCode, commType, comment, speechId);
        }
    }

    @Override
    public void opera(int position) {
        if (!isLogin(access_id)) {
            return;
        }
        // Stored because success gets only the reply and a code, not the tapped row.
        Select_Position = position;
        showDialog();
        commentPre.likeOrDisLike(access_id, uniqueCode, zanType, "" + list.get(position).getUid());
    }

    @Override
    public void left(int position) {

    }

}

/*
 * Lists the comments on one speech item, identified by the readId extra, with pull-to-refresh and
 * paged load-more, and lets a logged-in user post a comment or toggle likes on a comment. initView
 * builds SpeechPre for the list and CommentPre for posting and liking, and initData fetches page
 * 1. Results return through success or onFaild by request code. pageIndex, ishasMore and
 * Select_Position link each request to its result.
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

public class CaoGenCommentActivity extends DSActivity implements OperaViewCallback {

    @Bind(R.id.et_comment)
    EditText et_comment;
    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView pullloadmore;
    private SpeechPre pre;
    private String readId;
    private String access_id;
    private String uniqueCode;
    /**
     * Rows behind CommentAdapter; page 1 replaces them and later pages are appended.
     */
    private List<GetReadCommentListBean.ResultBean> list = new ArrayList<>();
    private CommentAdapter adapter;
    /**
     * Page to request, counting from 1; it is reset to 1 on refresh and after posting, and lowered
     * again when a later list page fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * True when the last page came back full, which is what lets load-more ask for another page.
     */
    private boolean ishasMore;
    private CommentPre commentPre;
    private String commType = "4";
    private String zanType = "8";
    /**
     * Set by opera to the row being liked; case 63 updates that row when the result comes back.
     */
    private int Select_Position = -1;


    @Override
    public int setLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on each resume so that requests use the current login.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        registLogin();
        setTitleText(getResources().getString(R.string.pinglun));
        pre = new SpeechPre(this);
        commentPre = new CommentPre(this);
        readId = getIntent().getStringExtra("readId");
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");

        pullloadmore.setLinearLayout();
        adapter = new CommentAdapter(context, list, this);
        pullloadmore.setAdapter(adapter);

        // The hint shows the login prompt when no access_id is stored, and the comment hint
        // otherwise.
        if (access_id.equals("")) {
            et_comment.setHint(getResources().getString(R.string.loginplace));
        } else {
            et_comment.setHint(getResources().getString(R.string.commenthint1));
        }
        pullloadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {

                pageIndex = 1;
                getCommentList();
            }

            @Override
            public void onLoadMore() {
                // Without more pages, only the spinner is stopped.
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
        super.refushLogin();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        et_comment.setHint(getResources().getString(R.string.commenthint1));
    }

    /**
     * Stops the refresh or load-more animation 500 ms later, posted on the list view, and only
     * when that view is set.
     */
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
    public void initData() {
        getCommentList();
    }


    public void getCommentList() {
        showDialog();
        // Sends the current page; the dialog shown here is closed in success or onFaild.
        pre.getGrassSpeechCommList(access_id, uniqueCode, readId, pageIndex, pageSize);
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            // speech comment list
            case 108:
                GetReadCommentListBean listBean = (GetReadCommentListBean) obj;
                load();
                if (listBean.isSuccess()) {

                    // On page 1 the old rows are dropped, so a refresh replaces them rather than
                    // duplicating them.
                    if (pageIndex == 1) {
                        list.clear();
                    }
                    list.addAll(listBean.getResult());

                    // With pageSize 10, a page of 10 rows means another page may exist; a page of
                    // 3 rows ends paging.
                    if (listBean.getResult().size() >= pageSize) {
                        ishasMore = true;
                    } else {
                        ishasMore = false;
                    }

                    adapter.notifyDataSetChanged();

                } else {
                    UIUtils.showToastSafe(listBean.getMsg());
                }
                break;

            // posted comment
            case 62:
                BaseBean baseBean = (BaseBean) obj;
                UIUtils.showToastSafe(baseBean.getMsg());
                // After a successful post the input is cleared and the list reloads from page 1;
                // this screen's title carries no count.
                if (baseBean.isSuccess()) {
                    et_comment.setText("");
                    pageIndex = 1;
                    getCommentList();
                }

                break;

            // like or dislike
            case 63:
                BaseBean likeBean = (BaseBean) obj;
                UIUtils.showToastSafe(likeBean.getMsg());
                if (likeBean.isSuccess()) {

                    // Flips the row's like flag and shifts its count with it: isLike 1 with 8
                    // likes becomes isLike 0 with 7.
                    int likeNum = list.get(Select_Position).getLikeNum();
                    int isopera = list.get(Select_Position).getIsLike();
                    if (isopera == 0) {
                        isopera = 1;
                    } else {
                        isopera = 0;
                    }
                    if (isopera == 1) {
                        likeNum++;
                    } else {
                        likeNum--;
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

        // Any failure, whatever the request, hides the dialog and stops the spinner; a failed
        // list page also steps pageIndex back.
        dismissDialog();
        // For example, a failed page 2 puts pageIndex back to 1, so the next load-more, with
        // ishasMore still true, requests page 2 again.
        if (requestCode == 108 && pageIndex > 1) {
            pageIndex--;
        }
        load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registLogin call made in initView.
        unregistLogin();
    }


    @OnClick(R.id.tv_comment)
    public void comment(View view) {
        // Posting needs isLogin to accept access_id; blank text only raises a toast.
        if (isLogin(access_id)) {
            String comment = et_comment.getText().toString();
            if (comment.equals("")) {
                UIUtils.showToastSafe(getResources().getString(R.string.commenthint1));
                return;
            }
            showDialog();
            commentPre.comment(access_id, uniqueCode, commType, comment, readId);
        }

    }


    /**
     * Reached through the OperaViewCallback handed to CommentAdapter. The tapped position is
     * stored before the request so the result can update that row.
     */
    @Override
    public void opera(int position) {
        if (isLogin(access_id)) {

            Select_Position = position;
            showDialog();
            commentPre.likeOrDisLike(access_id, uniqueCode, zanType, list.get(position).getUid() + "");
        }

    }

    @Override
    public void left(int position) {

    }
}

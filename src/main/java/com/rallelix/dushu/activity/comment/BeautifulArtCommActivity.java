/*
 * Shows and pages the comments on one article, lets a logged-in user post a comment or toggle
 * likes on a comment, and keeps a comment count in the title. initView reads the intent extras and
 * the login values, builds the presenters and the adapter, and wires pull-to-refresh and load-more
 * to getCommentList; initData then fetches page 1. Presenter results return through success or
 * onFaild, keyed by request code, and both stop the spinner through load(). pageIndex, ishasMore
 * and Select_Position carry state from each request to its result.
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
import com.rallelix.dushu.pre.BeautifualPre;
import com.rallelix.dushu.pre.CommentPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BeautifulArtCommActivity extends DSActivity implements OperaViewCallback {

    @Bind(R.id.et_comment)
    EditText et_comment;
    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView pullloadmore;


    /**
     * The adapter is given this list; a refresh clears it and each later page is appended.
     */
    private List<GetReadCommentListBean.ResultBean> list = new ArrayList<>();
    private CommentAdapter adapter;
    private BeautifualPre pre;
    private String articleId;
    /**
     * Next page to request, counting from 1; it is reset to 1 on refresh and after posting.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Set from the size of the last page received; load-more asks for another page only while this
     * is true.
     */
    private boolean ishasMore;
    private CommentPre commentPre;
    private String commType = "5";
    private String zanType = "10";

    /**
     * Count shown in the title, taken from the commcount extra and raised by one after each
     * successful post.
     */
    private int commCount = -1;
    private String commcount;
    /**
     * Row whose like was last requested in opera; the like result reads it to know which row to
     * change.
     */
    private int Select_Position = -1;
    private String access_id;
    private String uniqueCode;


    @Override
    public int setLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume so a login made on another screen is used by the next
        // request.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");

    }

    @Override
    public void initView() {
        registLogin();
        commcount = getIntent().getStringExtra("commcount");
        // An empty or "0" extra gives a plain title; any other value is shown in brackets and
        // parsed, so "12" gives the title with (12) and commCount 12.
        if (commcount.equals("0") || commcount.equals("")) {
            setTitleText(getResources().getString(R.string.pinglun));
            commCount = 0;
        } else {
            setTitleText(getResources().getString(R.string.pinglun) + "(" + commcount + ")");
            commCount = Integer.parseInt(commcount);
        }

        pre = new BeautifualPre(this);
        commentPre = new CommentPre(this);
        articleId = getIntent().getStringExtra("articleId");
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");

        pullloadmore.setLinearLayout();
        adapter = new CommentAdapter(context, list, this);
        pullloadmore.setAdapter(adapter);
        // This default hint is replaced by the login prompt below when no access_id is stored.
        et_comment.setHint(getResources().getString(R.string.commenthint2));

        if (access_id.equals("")) {
            et_comment.setHint(getResources().getString(R.string.loginplace));
        }

        pullloadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {

                pageIndex = 1;
                getCommentList();
            }

            @Override
            public void onLoadMore() {
                // With no more pages, nothing is fetched and only the spinner is stopped.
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
        et_comment.setHint(getResources().getString(R.string.commenthint));
    }

    /**
     * Ends the pull or load-more animation 500 ms after the call, posted on the list view; it is
     * skipped when the view field is null.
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
        // The result arrives in success or onFaild, where the dialog shown here is dismissed.
        pre.getArticleCommList(articleId, access_id, uniqueCode, pageIndex, pageSize);
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            // article comment list
            case 96:
                GetReadCommentListBean listBean = (GetReadCommentListBean) obj;
                load();
                if (listBean.isSuccess()) {

                    // Page 1 replaces the rows so a refresh does not repeat them; later pages
                    // append.
                    if (pageIndex == 1) {
                        list.clear();
                    }
                    list.addAll(listBean.getResult());

                    // With pageSize 10, a page of 10 rows sets ishasMore so load-more fetches the
                    // next page; a page of 7 rows ends paging.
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
                if (baseBean.isSuccess()) {
                    et_comment.setText("");
                    // A successful post reloads the list from page 1 and raises the title count,
                    // so 12 becomes 13.
                    pageIndex = 1;
                    getCommentList();
                    commCount++;
                    setTitleText(getResources().getString(R.string.pinglun) + "(" + commCount + ")");
                }

                break;
            // like or dislike
            case 63:
                BaseBean likeBean = (BaseBean) obj;
                UIUtils.showToastSafe(likeBean.getMsg());
                if (likeBean.isSuccess()) {

                    // The row's like flag flips and its count moves with it: isLike 0 with 4 likes
                    // becomes isLike 1 with 5, and isLike 1 with 5 becomes isLike 0 with 4.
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
        // later page of the list also steps pageIndex back so the same page is asked for again.
        dismissDialog();
        load();
        if (requestCode == 96 && pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregistLogin();
    }




    @OnClick(R.id.tv_comment)
    public void comment(View view) {
        // Nothing is sent unless isLogin accepts access_id; an empty input only shows a hint
        // toast.
        if (isLogin(access_id)) {
            String comment = et_comment.getText().toString();
            if (comment.equals("")) {
                UIUtils.showToastSafe(getResources().getString(R.string.commenthint));
                return;
            }
            showDialog();
            commentPre.comment(access_id, uniqueCode, commType, comment, articleId);
        }

    }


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

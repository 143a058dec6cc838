/*
 * Shows one forum post with its comments, loaded page by page: the post becomes the adapter's
 * header and comments accumulate in list. ForumPre fetches the data, and each response is handled
 * in success or onFaild by request code. Likes, new comments and deletion go through CommentPre or
 * ForumPre the same way: the progress dialog is shown before the call and dismissed when the
 * callback arrives. Login state lives in access_id and uniqueCode, which are re-read from shared
 * preferences on resume and after a login event; registLogin in initView is paired with
 * unregistLogin in onDestroy.
 */
package com.rallelix.dushu.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.ActivitiesGridViewAdapter;
import com.rallelix.dushu.adapter.LunTanCommentAdapter;
import com.rallelix.dushu.base.DSActivity;
import com.rallelix.dushu.bean.ForumDetailBean;
import com.rallelix.dushu.callback.OnCommonDiaClick;
import com.rallelix.dushu.callback.OperaViewCallback;
import com.rallelix.dushu.pre.CommentPre;
import com.rallelix.dushu.pre.ForumPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.rallelix.dushu.utils.WinDialog;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ForumDetailActivity extends DSActivity implements OperaViewCallback, ActivitiesGridViewAdapter.MyGridViewOnItemClickListener {

    @Bind(R.id.et_comment)
    EditText et_comment;
    @Bind(R.id.pullloadmore)
    PullLoadMoreRecyclerView pullloadmore;
    private ForumPre pre;
    private ForumDetailBean resultBean;
    private LunTanCommentAdapter commentAdapter;
    /**
     * Comments shown under the header; the list is handed to the adapter through setItems, and
     * each change here is followed by a notify call.
     */
    private List<ForumDetailBean.ResultBean.CommentInfoBean> list = new ArrayList<>();
    /**
     * Page being requested; it is reset to 1 after a new comment and stepped back when a later
     * page fails to load.
     */
    private int pageNumber = 1;
    private String commType = "1";
    /**
     * Set when the last page returned at least 10 comments; it decides whether load-more asks for
     * another page.
     */
    private boolean ishavaMore = false;
    private CommentPre commentPre;
    private int pageSize = 10;
    /**
     * Row of the comment whose like was last sent; it is read back when the like response (case
     * 63) arrives.
     */
    private int Select_Position = -1;
    private String zanType;
    private String uniqueCode;
    private String access_id;
    private String forumId;
    /**
     * True when the pending like is on a comment and false when it is on the post itself; only
     * comment likes update a row.
     */
    private boolean zanIsBotton = false;
    /**
     * Image URLs of the post from the latest detail response, passed as a whole to the big-picture
     * screen.
     */
    private List<String> imageUrls = new ArrayList<>();

    @Override
    public int setLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Credentials can change while another screen is open, so both are re-read each time this
        // screen resumes.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView() {
        setTitleText(getResources().getString(R.string.detail));
        registLogin();
        // Delete is offered only when the caller passes flag 1; otherwise the right title text
        // stays hidden.
        if(getIntent().getIntExtra("flag",-1)==1){
            showRightText(getResources().getString(R.string.delete));
        }
        et_comment.setHint(getResources().getString(R.string.forum_hint));
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        forumId = getIntent().getStringExtra("forumId");
        pre = new ForumPre(this);
        commentPre = new CommentPre(this);
        pullloadmore.setLinearLayout();
        // Pull-down refresh is turned off, so loading comes from the first fetch, from load-more,
        // and from the reload after a new comment.
        pullloadmore.setPullRefreshEnable(false);
        commentAdapter = new LunTanCommentAdapter(this, this);
        commentAdapter.setItems(list);
        pullloadmore.setAdapter(commentAdapter);
        pullloadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                getForumDetail();
            }

            @Override
            public void onLoadMore() {
                // When there are no more pages, load() only closes the loading indicator so the
                // list does not keep spinning.
                if (ishavaMore) {
                    pageNumber++;
                    getForumDetail();
                } else {
                    load();
                }
            }
        });

        pullloadmore.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load-more is enabled only while the list is scrolled to its end, and is disabled
                // again as soon as it moves up.
                if (isSlideToBottom(pullloadmore.getRecyclerView())) {
                    pullloadmore.setPushRefreshEnable(true);
                } else {
                    pullloadmore.setPushRefreshEnable(false);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // An empty id means no login, so the hint asks the user to log in instead of inviting a
        // comment.
        if (access_id.equals("")) {
            et_comment.setHint(getResources().getString(R.string.loginplace));
        }
    }

    @Override
    public void refushLogin() {
        super.refushLogin();
        et_comment.setHint(getResources().getString(R.string.forum_hint));
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    /**
     * 判断是否滚到最后底部
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        // The list is at the bottom when the visible extent plus the scroll offset covers the
        // whole range: extent 800 with offset 1200 and range 2000 gives 2000 >= 2000, so true;
        // offset 1100 gives false.
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
            return true;
        }
        return false;
    }

    public void load() {
        if (pullloadmore != null) {
            // Completion is posted 500 ms later rather than at once, so the indicator is visible
            // before it closes.
            pullloadmore.postDelayed(new Runnable() {

                public void run() {
                    pullloadmore.setPullLoadMoreCompleted();
                }
            }, 500);
        }
    }

    @Override
    public void initData() {
        getForumDetail();
    }

    public void getForumDetail() {
        // pageNumber must be set before this call; the response then decides whether the comments
        // are replaced or appended.
        showDialog();
        pre.getForumDetail(access_id, uniqueCode, forumId, pageNumber, pageSize);
    }


    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        super.onFaild(requestCode, isCancell, ex);
        dismissDialog();
        // A failed later page steps pageNumber back so the next load-more asks for the same page
        // again: a failure on page 3 leaves 2, and the retry raises it to 3.
        if (requestCode == 76 && pageNumber > 1) {
            pageNumber--;
        }
        load();
    }

    @Override
    public void success(Object obj, int requestCode) {
        dismissDialog();
        BaseBean baseBean;
        switch (requestCode) {
            case 76:
                // Detail response; the loading indicator is closed first, whatever the result.
                resultBean = (ForumDetailBean) obj;
                load();
                if (resultBean.isSuccess()) {
                    // Page 1 replaces the comments, and later pages append to them.
                    if (pageNumber == 1) {
                        list.clear();
                    }

                    // The header and images arrive with every page, so they are replaced rather
                    // than added to.
                    imageUrls.clear();
                    imageUrls.addAll(resultBean.getResult().getForumInfo().getImage());

                    ForumDetailBean.ResultBean.ForumInfoBean head = resultBean.getResult().getForumInfo();
                    head.setIshead(true);
                    commentAdapter.setHeader(head);

                    // Fewer than 10 comments means this was the last page: 10 keeps load-more on,
                    // while 7 turns it off.
                    ishavaMore = resultBean.getResult().getCommentInfo().size() >= 10;
                    list.addAll(resultBean.getResult().getCommentInfo());
                    commentAdapter.notifyDataSetChanged();
                } else {
                    UIUtils.showToastSafe(resultBean.getMsg());
                }

                break;
            case 62:
                BaseBean commentResult = (BaseBean) obj;
                UIUtils.showToastSafe(commentResult.getMsg());
                // After a comment is posted, the box is cleared and page 1 is reloaded so the new
                // comment appears.
                if (commentResult.isSuccess()) {
                    et_comment.setText("");
                    pageNumber = 1;
                    getForumDetail();
                }
                break;

            case 63:
                BaseBean zanResult = (BaseBean) obj;
                UIUtils.showToastSafe(zanResult.getMsg());
                if (zanResult.isSuccess()) {
                    // Only a comment like changes a row; a like on the post itself only shows the
                    // message.
                    if (zanIsBotton) {
                        int isopera = list.get(Select_Position).getIsLike();
                        int likeNum = list.get(Select_Position).getLikeNum();
                        // The row is toggled locally instead of refetched: isLike 0 with 4 likes
                        // becomes isLike 1 with 5, and isLike 1 with 5 becomes 0 with 4.
                        if (isopera == 0) {
                            isopera = 1;
                        } else {
                            isopera = 0;
                        }
                        if (isopera == 1) {
                            likeNum += 1;
                        } else {

                            likeNum -= 1;
                        }
                        list.get(Select_Position).setLikeNum(likeNum);
                        list.get(Select_Position).setIsLike(isopera);
                        commentAdapter.notifyItemChanged(Select_Position);
                    }

                }
                break;

            case 80:
                baseBean = (BaseBean) obj;
                UIUtils.showToastSafe(baseBean.getMsg());
                if (baseBean.isSuccess()) {
                    // After deletion the caller receives result code 111 with flag ok, and then
                    // this screen closes.
                    Intent intent = new Intent();
                    intent.putExtra("flag", "ok");
                    setResult(111, intent);
                    finish();
                }
                break;
        }
    }

    @OnClick(R.id.title_right_tv)
    public void deleteRight(View v) {
        WinDialog.showCommenDialog(context, getResources().getString(R.string.deleteforum), getResources().getString(R.string.wait), getResources().getString(R.string.sure), new OnCommonDiaClick() {
            @Override
            public void onleftClick() {

            }

            @Override
            public void onRightClick() {
                //删除帖子
                showDialog();
                // Sends the id that was read from the launching intent's forumId.
                pre.DeleteForum(access_id, uniqueCode, "" + forumId);
            }
        }, false);
    }

    @Override
    public void opera(int position) {
        // isLogin gates every action that posts for the user; when it returns false, nothing is
        // sent.
        if (isLogin(access_id)) {
            zanIsBotton = true;
            Select_Position = position;
            showDialog();
            zanType = "2";
            // Type 2 likes a comment and sends the uid of the comment in that row; the row is
            // recorded first so the response can update it.
            commentPre.likeOrDisLike(access_id, uniqueCode, zanType, "" + list.get(position).getUid());
        }
    }

    @Override
    public void left(int position) {
        if (isLogin(access_id)) {
            zanIsBotton = false;
            zanType = "1";
            // Type 1 likes the post and uses the uid from the loaded detail response.
            commentPre.likeOrDisLike(access_id, uniqueCode, zanType, "" + resultBean.getResult().getForumInfo().getUid());
        }
    }

    @OnClick(R.id.tv_comment)
    public void comment(View v) {
        if (isLogin(access_id)) {
            String content = et_comment.getText().toString();
            // An empty box only shows a hint; before the detail has loaded, resultBean is null and
            // a tap does nothing.
            if (content.equals("")) {
                UIUtils.showToastSafe(getResources().getString(R.string.commenthint));
            } else if (resultBean != null) {
                showDialog();
                // Comment type 1 is posted against the post's uid.
                commentPre.comment(access_id, uniqueCode, commType, content, "" + resultBean.getResult().getForumInfo().getUid());
            }
        }
    }

    @Override
    public void onMyGridItemClick(int position, int position_parent) {
        // The tapped image index is sent along with the whole URL list; position_parent is not
        // used.
        Intent intent = new Intent(context, BigPicActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("list", (Serializable) imageUrls);
        intent.putExtras(b);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregistLogin();
    }
}

/*
 * Shows the user's own forum posts, ten per page, with pull-to-refresh and load-more driven by
 * ForumPre replies tagged 79. A like tap stores the row index and sends a CommentPre request; a
 * successful reply tagged 63 flips that row's like state and count locally. The detail and
 * new-post screens are opened for result 105, and an "ok" flag returned from them reloads page 1.
 */
package com.rallelix.dushu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.draralor.BaseBean;
import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.home.AddForumActivity;
import com.rallelix.dushu.activity.home.ForumDetailActivity;
import com.rallelix.dushu.adapter.ForumAdapter;
import com.rallelix.dushu.base.DSFragment;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.ForumListBean;
import com.rallelix.dushu.callback.OperaViewCallback;
import com.rallelix.dushu.pre.CommentPre;
import com.rallelix.dushu.pre.ForumPre;
import com.rallelix.dushu.utils.SharePreferenceUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyForumFragment extends DSFragment implements MyOnItemClick, OperaViewCallback,View.OnClickListener {
    private PullLoadMoreRecyclerView pullloadmore;
    private List<ForumListBean.ResultBean> list = new ArrayList<>();
    private ForumAdapter adapter;
    private CommentPre commentPre;
    private String access_id, uniqueCode;
    private int pageNumber = 1;
    private ForumPre pre;
    private int pageSize = 10;
    private boolean ishaveMore = false;
    /**
     * Sent unchanged with every like request.
     */
    private String zanType ="1";
    /**
     * Index of the row whose like request is in flight; -1 until the first tap.
     */
    private int current_zan_position =-1;
    private LinearLayout linear_newrelease;
    @Override
    public int setLayoutId() {
        return R.layout.activity_myreleaselist;
    }

    @Override
    public void onResume() {
        super.onResume();
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");
    }

    @Override
    public void initView(View v) {
        pre = new ForumPre(this);
        commentPre = new CommentPre(this);
        // Read here so the first request from initData has credentials; onResume reads them again
        // later.
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        uniqueCode = SharePreferenceUtil.getSharedStringData(context, "uniqueCode");

        pullloadmore = (PullLoadMoreRecyclerView) findView(R.id.pullloadmore);
        linear_newrelease = (LinearLayout) findView(R.id.linear_newrelease);
        linear_newrelease.setOnClickListener(this);
        pullloadmore.setLinearLayout();
        adapter = new ForumAdapter(context, list,"myrelase",this, this);
        pullloadmore.setAdapter(adapter);
        pullloadmore.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                getForumList();
            }

            @Override
            public void onLoadMore() {
                // Only a full previous page allows the next request; otherwise the spinner is just
                // ended.
                if (ishaveMore) {
                    pageNumber++;
                    getForumList();
                } else {
                    load();
                }
            }
        });
    }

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
    public void success(Object obj, int requestCode) {
        dismissDialog();
        switch (requestCode) {
            case 79:
                ForumListBean bean = (ForumListBean) obj;
                // The spinner is ended only for list replies, not for like replies.
                load();
                if (bean.isSuccess()) {
                    // Page 1 replaces the rows; later pages append.
                    if (pageNumber == 1) {
                        list.clear();
                    }
                    list.addAll(bean.getResult());
                    // 10 rows returned mean another page may exist, fewer mean the end.
                    ishaveMore = bean.getResult().size() >= 10 ? true : false;
                    adapter.notifyDataSetChanged();
                } else {
                    UIUtils.showToastSafe(bean.getMsg());
                }
                break;
            case 63:
                BaseBean baseBean = (BaseBean) obj;
                if (baseBean.isSuccess()) {
                    // Flips the stored state and adjusts the count in step: isLike 0 with 5 likes
                    // becomes 1 with 6, and isLike 1 with 6 likes becomes 0 with 5.
                    int iszan = list.get(current_zan_position).getIsLike();
                    int zannum = list.get(current_zan_position).getLikeNum();
                    if (iszan==0){
                        iszan = 1;
                    }else {
                        iszan = 0;
                    }
                    if (iszan==0){
                        zannum--;
                    }else {
                        zannum++;
                    }
                    list.get(current_zan_position).setLikeNum(zannum);
                    list.get(current_zan_position).setIsLike(iszan);
                    // Only the changed row is redrawn.
                    adapter.notifyItemChanged(current_zan_position);
                }
                // The server message is shown whether or not the request succeeded.
                UIUtils.showToastSafe(baseBean.getMsg());

                break;

        }
    }

    @Override
    public void onFaild(int requestCode, boolean isCancell, Throwable ex) {
        dismissDialog();
        // Only a failed list request rolls the page back, so a retried load-more asks for the same
        // page.
        if (requestCode == 79 && pageNumber > 1) {
            pageNumber--;
        }
        load();
    }

    @Override
    public void initData(View view) {
        getForumList();
    }

    public void getForumList() {
        showDialog();
        pre.getMyForumList(access_id, uniqueCode, pageNumber, pageSize);
    }

    @Override
    public void OnItemClick(View view, int position) {
        Bundle bundle=new Bundle();
        bundle.putString("forumId",""+list.get(position).getUid());
        bundle.putSerializable("forumBean",list.get(position));
        bundle.putInt("flag",1);
        gotoActivityForResult(ForumDetailActivity.class,bundle,105);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no intent is ignored.
        if (data!=null) {
            switch (requestCode) {
                case 105:
                    // Only the flag value "ok" triggers a reload from page 1.
                    if (data.getStringExtra("flag").equals("ok")){
                        pageNumber=1;
                        getForumList();
                    }
                    break;
            }
        }
    }

    @Override
    public void opera(int position) {
        // Stored before the request so the reply tagged 63 knows which row to update.
        current_zan_position =position;
        showDialog();
        commentPre.likeOrDisLike(access_id,uniqueCode,zanType,""+list.get(position).getUid());
    }

    @Override
    public void left(int position) {
        Bundle bundle=new Bundle();
        bundle.putString("forumId",""+list.get(position).getUid());
        bundle.putSerializable("forumBean",list.get(position));
        bundle.putInt("flag",1);
        gotoActivityForResult(ForumDetailActivity.class,bundle,105);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear_newrelease:
                // Uses request code 105 so a new post returning "ok" reloads the list like the
                // detail screen does.
                gotoActivityForResult(AddForumActivity.class,new Bundle(),105);

                break;
        }

    }
}

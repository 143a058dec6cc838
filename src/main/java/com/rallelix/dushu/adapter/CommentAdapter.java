/*
 * Binds a list of comment records to RecyclerView rows, each showing an avatar, nickname, time,
 * text and like count. onCreateViewHolder inflates item_comment and gives the callback to each new
 * CommentHolder. onBindViewHolder fills the row from the record at that position. A tap on the
 * like count is passed back through the callback as the holder's adapter position. The adapter
 * itself does not change the record on a tap, so the caller updates it and refreshes the list.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.bean.GetReadCommentListBean;
import com.rallelix.dushu.callback.OperaViewCallback;
import com.rallelix.dushu.utils.CircleImageView;
import com.rallelix.dushu.utils.ImageUtils;

import java.util.List;

/**
 * 图书评论适配
 */

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentHolder> {

    /**
     * The caller's list reference is kept as is, so changes the caller makes to it show up once
     * the adapter is notified.
     */
    private List<GetReadCommentListBean.ResultBean> list;
    private Context context;
    /**
     * Each holder receives this value when it is created, so replacing the field later only
     * affects holders created afterwards.
     */
    public OperaViewCallback callback;

    public CommentAdapter(Context context, List<GetReadCommentListBean.ResultBean> list, OperaViewCallback callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout
                .item_comment, parent, false);
        CommentHolder homeArticleHolder = new CommentHolder(view, callback);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(final CommentHolder holder, final int position) {
        GetReadCommentListBean.ResultBean resultBean = list.get(position);
        // Null text fields become empty strings, so setText and the avatar check below always get
        // a non-null value.
        String content;
        if (resultBean.getContent() == null) {
            content = "";
        } else {
            content = resultBean.getContent();
        }

        String nikeName;
        if (resultBean.getNickName() == null) {
            nikeName = "";
        } else {
            nikeName = resultBean.getNickName();
        }
        String headPath;
        if (resultBean.getHeadImage() == null) {
            headPath = "";
        } else {
            headPath = resultBean.getHeadImage();
        }

        String addTime;
        if (resultBean.getAddTime() == null) {
            addTime = "";
        } else {
            addTime = resultBean.getAddTime();
        }

        int likeNum = resultBean.getLikeNum();
        int isLike = resultBean.getIsLike();
        // Any nonzero isLike selects the like-count view and 0 deselects it. Both branches set the
        // state because a reused holder may still carry the previous row's state.
        if (isLike == 0) {
            holder.tv_zancount.setSelected(false);
        } else {
            holder.tv_zancount.setSelected(true);
        }

        // An empty path, including a null one turned into "", shows the default avatar directly. A
        // path containing "http" is loaded as given. Any other path is treated as relative and
        // prefixed with the site root, so "img/a.png" is loaded from the root plus "img/a.png".
        if (!headPath.equals("")) {
            if (headPath.contains("http")) {
                ImageUtils.GlideShowImageAsBitmap(context, headPath, holder.iv_head, R.drawable.no_touxiang);
            } else {
                ImageUtils.GlideShowImageAsBitmap(context, "http://www.books-host.example/" + headPath, holder.iv_head, R.drawable.no_touxiang);
            }
        } else {
            holder.iv_head.setImageResource(R.drawable.no_touxiang);
        }
        // Appending "" turns the int into text. Passing the bare int would pick setText(int resId)
        // and look up a string resource instead.
        holder.tv_zancount.setText(likeNum+"");
        holder.tv_username.setText(nikeName);
        holder.tv_commenttime.setText(addTime);
        holder.tv_commentcontent.setText(content);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once and forwards like-count taps to the callback.
     */
    public class CommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CircleImageView iv_head;
        public TextView tv_username;
        public TextView tv_zancount;
        public TextView tv_commentcontent;
        public TextView tv_commenttime;
        private OperaViewCallback callback;

        public CommentHolder(View view, OperaViewCallback callback) {
            super(view);
            this.callback = callback;
            iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
            tv_username = (TextView) view.findViewById(R.id.tv_username);
            tv_zancount = (TextView) view.findViewById(R.id.tv_zancount);
            tv_commentcontent = (TextView) view.findViewById(R.id.tv_commentcontent);
            tv_commenttime = (TextView) view.findViewById(R.id.tv_commenttime);
            tv_zancount.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_zancount:
                    // getAdapterPosition gives the row's current position, which can differ from
                    // the position it was bound at after items move. It is
                    // RecyclerView.NO_POSITION (-1) while a layout update is pending.
                    callback.opera(getAdapterPosition());
                    break;
            }
        }
    }
}

/*
 * Lists comments or replies that concern the user, as rows of R.layout.item_pingorhui. The type
 * string given at construction picks the mode. With "comment", the row shows the comment content
 * as the quoted original, a heading from R.string.pingni, and a reply button when getIsComment()
 * is 0. Any other type shows the replied-to content and the R.string.replyni heading. Holder
 * forwards taps on the comment area to MyOnItemClick and taps on the reply button to
 * OperaCallback.opera, each with the adapter position.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.GetCommentMyListBean;
import com.rallelix.dushu.callback.OperaCallback;
import com.rallelix.dushu.utils.CircleImageView;
import com.rallelix.dushu.utils.ImageUtils;

import java.util.List;

/**
 * 评论或者回复的Adapter
 */
public class PingOrHuiAdapter extends RecyclerView.Adapter<PingOrHuiAdapter.Holder> {
    private Context context;
    private List<GetCommentMyListBean.ResultBean> list;
    public MyOnItemClick click;
    private OperaCallback callback;
    /**
     * Compared with "comment" on every bind by calling equals on it, so it must be non-null.
     */
    private String type;

    public PingOrHuiAdapter(Context context, List<GetCommentMyListBean.ResultBean> list, MyOnItemClick listener, OperaCallback callback, String type) {
        this.context = context;
        this.list = list;
        this.callback = callback;
        this.type = type;
        this.click = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pingorhui, parent, false);
        Holder homeArticleHolder = new Holder(view, click, callback);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GetCommentMyListBean.ResultBean resultBean = list.get(position);
        String content = resultBean.getContent() == null ? "" : resultBean.getContent();
        String commentcontent = resultBean.getCommentContent() == null ? "" : resultBean.getCommentContent();
        String becontent = resultBean.getBeContent() == null ? "" : resultBean.getBeContent();
        String name = resultBean.getNickName() == null ? "" : resultBean.getNickName();
        String head = resultBean.getHeadImage() == null ? "" : resultBean.getHeadImage();
        String time = resultBean.getAddTime() == null ? "" : resultBean.getAddTime();
        // Read as a plain int flag that controls the reply button in comment mode.
        int iscomment = resultBean.getIsComment();
        holder.tv_username.setText(name);
        holder.tv_nowping.setText(content);
        holder.tv_operatime.setText(time);
        if (!head.equals("")) {
            // A head image that already contains "http" is used as a full URL. Any other value is
            // treated as a path and prefixed with the media host URL.
            if (head.contains("http")) {
                ImageUtils.GlideShowImageAsBitmap(context, head, holder.cir_head, R.drawable.no_touxiang);
            } else {
                ImageUtils.GlideShowImageAsBitmap(context, "http://media.example/" + head, holder.cir_head, R.drawable.no_touxiang);
            }

        } else {
            // With no head image, the default avatar is set explicitly so a recycled view drops
            // the previous user's picture.
            holder.cir_head.setImageResource(R.drawable.no_touxiang);
        }
        if (type.equals("comment")) {
            // The reply button is shown only when getIsComment() returns 0; any other value hides
            // it.
            holder.tv_reply.setVisibility(iscomment == 0 ? View.VISIBLE : View.GONE);
            holder.tv_yuanwen.setText(commentcontent);
            holder.tv_pingtitle.setText(context.getResources().getString(R.string.pingni));
        } else {
            holder.tv_yuanwen.setText(becontent);
            holder.tv_pingtitle.setText(context.getResources().getString(R.string.replyni));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_username;
        public TextView tv_reply;
        public TextView tv_operatime;
        public TextView tv_pingtitle;
        public TextView tv_nowping;
        public TextView tv_yuanwen;
        public CircleImageView cir_head;
        public LinearLayout linear_comment;
        public MyOnItemClick click;
        public OperaCallback callback;

        public Holder(View view, MyOnItemClick listener, OperaCallback callback) {
            super(view);
            tv_username = (TextView) view.findViewById(R.id.tv_username);
            tv_reply = (TextView) view.findViewById(R.id.tv_reply);
            tv_operatime = (TextView) view.findViewById(R.id.tv_operatime);
            tv_pingtitle = (TextView) view.findViewById(R.id.tv_pingtitle);
            tv_nowping = (TextView) view.findViewById(R.id.tv_nowping);
            tv_yuanwen = (TextView) view.findViewById(R.id.tv_yuanwen);
            cir_head = (CircleImageView) view.findViewById(R.id.cir_head);
            linear_comment = (LinearLayout) view.findViewById(R.id.linear_comment);
            // Only linear_comment and tv_reply get this listener, so taps elsewhere in the row are
            // not forwarded.
            linear_comment.setOnClickListener(this);
            tv_reply.setOnClickListener(this);
            this.click = listener;
            this.callback = callback;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.linear_comment:
                    if (click != null) {
                        click.OnItemClick(view, getAdapterPosition());
                    }
                    break;
                case R.id.tv_reply:
                    // A null callback makes the reply button inert rather than failing.
                    if (callback != null) {
                        callback.opera(getAdapterPosition());
                    }
                    break;
            }
        }
    }
}

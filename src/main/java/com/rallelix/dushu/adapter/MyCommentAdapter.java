/*
 * Lists the user's own comments, showing each comment's text and time from the bean. Next to them
 * it shows the signed-in user's avatar and name, read from SharedPreferences. Because the avatar
 * and name come from preferences rather than from the bean, every row shows the same identity, and
 * a change saved there appears on the next bind. Rows have no click handling.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.bean.GetCommentListBean;
import com.rallelix.dushu.utils.CircleImageView;
import com.rallelix.dushu.utils.ImageUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import java.util.List;

public class MyCommentAdapter extends RecyclerView.Adapter<MyCommentAdapter.CommentHolder> {
    private Context context;
    private List<GetCommentListBean.ResultBean> list;

    public MyCommentAdapter(Context context, List<GetCommentListBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mycomment, parent, false);
        CommentHolder homeArticleHolder = new CommentHolder(view);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        GetCommentListBean.ResultBean listBean = list.get(position);
        String content;//内容
        String time;//发布时间

        // Null content and time are shown as empty text.
        if (listBean.getContent() == null) {
            content = "";
        } else {
            content = listBean.getContent();
        }

        if (listBean.getAddTime() == null) {
            time = "";
        } else {
            time = listBean.getAddTime();
        }

        // Both values are read from preferences on every bind, that is, once for each row as it is
        // bound.
        String head = SharePreferenceUtil.getSharedStringData(context, "head");//头像
        String userName = SharePreferenceUtil.getSharedStringData(context, "userName");//用户名

        // An empty head shows the no_touxiang drawable. A value containing http is used as a full
        // URL, and anything else is treated as a path and gets the server prefix. For example, a
        // stored path upload/a.png becomes the prefix followed by upload/a.png.
        if (!head.equals("")) {
            if (head.contains("http")) {
                ImageUtils.GlideShowImageAsBitmap(context, head, holder.iv_head, R.drawable.no_touxiang);
            }else{
                ImageUtils.GlideShowImageAsBitmap(context, "http://www.app-server.example/"+head, holder.iv_head, R.drawable.no_touxiang);
            }
        } else {
            holder.iv_head.setImageResource(R.drawable.no_touxiang);
        }
        holder.tv_username.setText(userName);
        holder.tv_commenttime.setText(time);
        holder.tv_commentcontent.setText(content);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the four views once per holder, so binding only sets values on them.
     */
    public class CommentHolder extends RecyclerView.ViewHolder {
        public CircleImageView iv_head;//头像
        public TextView tv_username;//用户名称
        public TextView tv_commentcontent;//评论内容
        public TextView tv_commenttime;//评论时间

        public CommentHolder(View view) {
            super(view);
            iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
            tv_username = (TextView) view.findViewById(R.id.tv_username);
            tv_commentcontent = (TextView) view.findViewById(R.id.tv_commentcontent);
            tv_commenttime = (TextView) view.findViewById(R.id.tv_commenttime);
        }
    }
}

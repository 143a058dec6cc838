/*
 * Shows one forum comment with avatar, author, time, text and like count, and lets the user toggle
 * a like. toValue copies the like state and count into fields; onClick flips them locally, updates
 * the label, then tells the OperaViewCallback which comment changed. The login id is read from
 * shared preferences once, when the holder is built.
 */
package com.rallelix.dushu.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.bean.ForumDetailBean;
import com.rallelix.dushu.callback.OperaViewCallback;
import com.rallelix.dushu.utils.CircleImageView;
import com.rallelix.dushu.utils.ImageUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;

public class CommentItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Context context;
    public CircleImageView iv_head;
    public TextView tv_username;
    public TextView tv_zancount;
    public TextView tv_commentcontent;
    public TextView tv_commenttime;
    /**
     * Cached at construction; a null value counts as not logged in and blocks liking.
     */
    private String access_id;
    /**
     * Local like flag and count; each toValue resets them and each tap changes them.
     */
    private int islike;
    private int likeNum;
    public OperaViewCallback callback;

    public CommentItemHolder(View view, OperaViewCallback callback) {
        super(view);
        context = view.getContext();
        this.callback = callback;
        access_id = SharePreferenceUtil.getSharedStringData(context, "access_id");
        iv_head = view.findViewById(R.id.iv_head);
        tv_username = view.findViewById(R.id.tv_username);
        tv_zancount = view.findViewById(R.id.tv_zancount);
        tv_commentcontent = view.findViewById(R.id.tv_commentcontent);
        tv_commenttime = view.findViewById(R.id.tv_commenttime);
        tv_zancount.setOnClickListener(this);
    }

    public void toValue(ForumDetailBean.ResultBean.CommentInfoBean resultBean) {
        String nikeName = resultBean.getNickName() == null ? "" : resultBean.getNickName();
        String headImg = resultBean.getHeadImage() == null ? "" : resultBean.getHeadImage();
        String addTime = resultBean.getAddTime() == null ? "" : resultBean.getAddTime();
        String content = resultBean.getContent() == null ? "" : resultBean.getContent();
        String beNikeName = resultBean.getBeNickName() == null ? "" : resultBean.getBeNickName();
        int beUserId = resultBean.getBeUserId();
        islike = resultBean.getIsLike();
        likeNum = resultBean.getLikeNum();
        if (!headImg.equals("")) {
            // Avatar paths containing "http" are used as given; other paths are relative and get
            // the image server base prefixed.
            if (headImg.contains("http")) {
                ImageUtils.GlideShowImageAsBitmap(context, headImg, iv_head, R.drawable.no_touxiang);
            } else {
                ImageUtils.GlideShowImageAsBitmap(context, "http://www.img-server.example/" + headImg, iv_head, R.drawable.no_touxiang);
            }
        } else {
            iv_head.setImageResource(R.drawable.no_touxiang);
        }
        // A reply (beUserId not 0) renders through Html.fromHtml as the reply label, the target's
        // nickname in color, a full-width colon and the text; a plain comment shows only the text.
        String str = context.getResources().getString(R.string.reply) + "<font color='#d69001'>" + beNikeName + "</font>" + "：" + content;
        if (beUserId != 0) {
            tv_commentcontent.setText(Html.fromHtml(str));
        } else {
            tv_commentcontent.setText(content);
        }
        tv_zancount.setSelected(islike != 0);
        tv_commenttime.setText(addTime);
        tv_username.setText(nikeName);
        tv_zancount.setText(likeNum + "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_zancount:
                if (access_id != null) {
                    // The toggle updates count and selection at once, e.g. 0 likes while unliked
                    // becomes 1 and selected, and a second tap returns to 0.
                    islike = islike == 0 ? 1 : 0;
                    if (islike == 1) {
                        likeNum++;
                        tv_zancount.setSelected(true);
                    } else {
                        likeNum--;
                        tv_zancount.setSelected(false);
                    }
                    tv_zancount.setText(likeNum + "");
                    // The callback gets the adapter position minus one, e.g. the row at adapter
                    // position 3 is reported as 2.
                    callback.opera(getAdapterPosition() - 1);
                } else {
                    // Without a stored login id, a toast asks the user to log in and nothing
                    // changes.
                    UIUtils.showToastSafe(context.getResources().getString(R.string.loginplace));
                }
                break;
            default:
                break;
        }
    }
}

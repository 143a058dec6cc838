/*
 * Binds forum posts to RecyclerView rows and sends taps on a row's like count, comment count and
 * picture area back to the two callbacks, each with the row's adapter position. On each bind, null
 * text fields are turned into empty strings. A top banner is shown only for a post that is first
 * in its group and is hot or new. On the "myrelase" list, the stored user name and avatar replace
 * the post's own. Avatar paths are turned into full server URLs before loading.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.ForumListBean;
import com.rallelix.dushu.callback.OperaViewCallback;
import com.rallelix.dushu.utils.CircleImageView;
import com.rallelix.dushu.utils.ImageUtils;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import java.util.List;

public class ForumAdapter extends RecyclerView.Adapter<ForumAdapter.ActivityHolder> {
    /**
     * Held by reference, not copied, so getItemCount and each bind read whatever the caller's list
     * holds at that moment.
     */
    private List<ForumListBean.ResultBean> list;
    private Context context;
    /**
     * Compared with "myrelase" on every bind, so it must not be null.
     */
    private String type;
    public MyOnItemClick click;       //item的点击回调
    public OperaViewCallback operaCallback; //textview的两个操作回调


    public ForumAdapter(Context context, List<ForumListBean.ResultBean> list, String type, MyOnItemClick click, OperaViewCallback operaCallback) {
        this.context = context;
        this.list = list;
        this.type = type;
        this.operaCallback = operaCallback;
        this.click = click;
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row gets RecyclerView layout
        // params while the RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_forum, parent, false);
        // The callbacks are handed to the holder only here, so a recycled row keeps the callbacks
        // it was created with.
        ActivityHolder homeArticleHolder = new ActivityHolder(view, click, operaCallback);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(final ActivityHolder holder, final int position) {
        final ForumListBean.ResultBean resultBean = list.get(position);
        String headImg;
        resultBean.getImage();
        String nikeName;
        String addTime;
        int zanCount;
        int islike;
        int commNum;
        String content;       //论坛内容
        // Each text field goes from null to an empty string, so the setText calls and the headImg
        // equals check below never see null.
        if(resultBean.getContent()==null){
            content="";
        }else{
            content=resultBean.getContent();
        }
        if(resultBean.getNickName()==null){
            nikeName="";
        }else{
            nikeName=resultBean.getNickName();
        }
        if(resultBean.getHeadImage()==null){
            headImg="";
        }else{
            headImg=resultBean.getHeadImage();
        }
        if(resultBean.getAddTime()==null){
            addTime="";
        }else{
            addTime=resultBean.getAddTime();
        }

         zanCount = resultBean.getLikeNum();
         islike= resultBean.getIsLike();
         commNum = resultBean.getCommentNum();


        // Set again on every bind because a recycled row keeps what was set on it before; content
        // longer than six lines ends in an ellipsis.
        holder.tv_forumcontent.setMaxLines(6);
        holder.tv_forumcontent.setEllipsize(TextUtils.TruncateAt.END);

        boolean ishot = resultBean.ishot();
        boolean isfirst = resultBean.isFirst();
        boolean isNew = resultBean.isnew();


        // Hot and first shows the banner with the hot icon and hot text; any other hot case hides
        // it here, though the next block may change that.
        if (ishot) {
            if(isfirst){
                holder.iv_pic.setImageResource(R.drawable.readbook_hot);
                holder.tv_toptitle.setText(context.getResources().getText(R.string.hot));
                holder.linear_top.setVisibility(View.VISIBLE);

            }else{
                holder.linear_top.setVisibility(View.GONE);
            }
        } else {
            holder.linear_top.setVisibility(View.GONE);
        }

        // Runs after the hot block and can override it. New and first hides the icon and shows the
        // new-comment text in gray; new but not first hides the banner. When the post is not new,
        // a banner the hot block showed stays, and the banner is hidden only if the post is not
        // hot either. Example: hot true, first true, new false keeps the hot banner.
        if (isNew) {
            if(isfirst){
                holder.iv_pic.setVisibility(View.GONE);
                holder.tv_toptitle.setText(context.getResources().getText(R.string.isnewcomm));
                holder.tv_toptitle.setTextColor(Color.rgb(102, 102, 102));
                holder.linear_top.setVisibility(View.VISIBLE);

            }else{
                holder.linear_top.setVisibility(View.GONE);
            }

        } else {
            if(!ishot){
                holder.linear_top.setVisibility(View.GONE);
            }

        }

        // On the user's own posts, the name and avatar come from the shared-preference values
        // under "userName" and "head", not from the post.
        if (type.equals("myrelase")) {
            nikeName = SharePreferenceUtil.getSharedStringData(context, "userName");
            headImg = SharePreferenceUtil.getSharedStringData(context, "head");

        }

        // An avatar value containing "http" is loaded as given. Any other non-empty value is a
        // path on the book server and gets the server base prepended, so "img/a.png" becomes base
        // plus "img/a.png". Empty shows the default avatar.
        if (!headImg.equals("")) {
            if(headImg.contains("http")){
                ImageUtils.GlideShowImageAsBitmap(context, headImg, holder.cir_head, R.drawable.no_touxiang);
            }else{
                ImageUtils.GlideShowImageAsBitmap(context, "http://www.bookserver.example/"+headImg, holder.cir_head, R.drawable.no_touxiang);
            }

        } else {
            holder.cir_head.setImageResource(R.drawable.no_touxiang);
        }

        // Any nonzero like flag marks the like count view as selected.
        holder.tv_zancount.setSelected(islike==0?false:true);
        holder.tv_username.setText(nikeName);
        holder.tv_time.setText(addTime);
        // The counts are turned into strings first, because TextView.setText(int) would read the
        // number as a string resource id.
        holder.tv_messcount.setText(commNum + "");
        holder.tv_zancount.setText(zanCount + "");
        holder.tv_forumcontent.setText(content);


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Looks up the row's views once and routes taps on three of them to the adapter's callbacks.
     */
    public class ActivityHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CircleImageView cir_head;
        public TextView tv_toptitle;
        public ImageView iv_pic;
        public LinearLayout linear_top;
        public TextView tv_username;
        public TextView tv_time;
        public TextView tv_messcount;
        public TextView tv_zancount;
        public TextView tv_forumcontent;                 //论坛具体内容
        public LinearLayout linear_forumpic;
        public MyOnItemClick click;                  //item上的图片点击回调
        private OperaViewCallback callback;              //点赞或取消点赞、留言回调
        private ActivitiesGridViewAdapter.MyGridViewOnItemClickListener itemlistener;//图片点击回调

        public ActivityHolder(View view, MyOnItemClick click, OperaViewCallback callback) {
            super(view);
            cir_head = (CircleImageView) view.findViewById(R.id.cir_head);
            tv_toptitle = (TextView) view.findViewById(R.id.tv_toptitle);
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            linear_top = (LinearLayout) view.findViewById(R.id.linear_top);
            tv_username = (TextView) view.findViewById(R.id.tv_username);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_messcount = (TextView) view.findViewById(R.id.tv_messcount);
            tv_zancount = (TextView) view.findViewById(R.id.tv_zancount);
            tv_forumcontent = (TextView) view.findViewById(R.id.tv_forumcontent);
            linear_forumpic = (LinearLayout) view.findViewById(R.id.linear_forumpic);
            linear_forumpic.setOnClickListener(this);

            this.click = click;
            this.callback = callback;

            tv_zancount.setOnClickListener(this);
            tv_messcount.setOnClickListener(this);
            linear_forumpic.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Dispatches by view id. getAdapterPosition is read at tap time, so a moved row
            // reports its new position; it is RecyclerView.NO_POSITION while the row has no
            // settled position. A null callback makes the tap do nothing.
            switch (v.getId()) {
                case R.id.tv_messcount:              //留言
                    if (callback != null) {
                        callback.left(getAdapterPosition());

                    }
                    break;
                case R.id.tv_zancount:               //点赞
                    if (callback != null) {
                        callback.opera(getAdapterPosition());
                    }
                    break;
                case R.id.linear_forumpic:                //图片
                    if (this.click != null) {
                        click.OnItemClick(v, getAdapterPosition());
                    }
                    break;

                default:

                    break;
            }

        }
    }

}

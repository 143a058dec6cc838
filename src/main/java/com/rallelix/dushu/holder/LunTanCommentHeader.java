/*
 * Shows the opening post of a forum thread above its comments. toValue fills author, time, text,
 * like and comment counts and a picture grid from a ForumInfoBean, and falls back to the signed-in
 * user's stored name and avatar when the post carries none. A tap on the like count flips the
 * liked state and count on screen at once, then hands the post's uid to the OperaViewCallback.
 * toValue must run before a like tap so that uid, the count and the like flag are set.
 */
package com.rallelix.dushu.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draralor.utils.UIUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.adapter.ActivitiesGridViewAdapter;
import com.rallelix.dushu.bean.ForumDetailBean;
import com.rallelix.dushu.callback.OperaViewCallback;
import com.rallelix.dushu.utils.CircleImageView;
import com.rallelix.dushu.utils.ImageUtils;
import com.rallelix.dushu.utils.MyGridView;
import com.rallelix.dushu.utils.SharePreferenceUtil;

import java.util.List;

/**
 * 论坛评论
 */

public class LunTanCommentHeader extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * callback receives the post uid on each like toggle; listener is handed to the picture grid
     * adapter for image taps.
     */
    private final Context context;public OperaViewCallback callback;
    private MyGridView gridview_pic;
    private CircleImageView cir_head;
    private TextView tv_messcount;
    private TextView tv_zancount;
    private TextView tv_username;
    private TextView tv_time;
    private TextView tv_forumcontent;
    private TextView tv_mess;
    private int uid;private String access_id;
    private View view;
    /**
     * Local like count and state, seeded from the bean by toValue and then changed in place by
     * onClick.
     */
    private int zanCount;
    private int islike;
    private ActivitiesGridViewAdapter.MyGridViewOnItemClickListener listener;

    public LunTanCommentHeader(View inflate, OperaViewCallback callback, ActivitiesGridViewAdapter.MyGridViewOnItemClickListener listener) {
        super(inflate);
        this.callback = callback;
        this.listener = listener;
        this.context = itemView.getContext();
        view = inflate.findViewById(R.id.view);
        // Read once here, so a change of login after the header is built is not seen by onClick.
        access_id = SharePreferenceUtil.getSharedStringData(context,"access_id");
        gridview_pic = (MyGridView)inflate.findViewById(R.id.gridview_pic);
        cir_head = (CircleImageView)inflate.findViewById(R.id.cir_head);
        tv_mess = (TextView) inflate.findViewById(R.id.tv_messcount);
        tv_zancount = (TextView) inflate.findViewById(R.id.tv_zancount);
        tv_username = (TextView) inflate.findViewById(R.id.tv_username);
        tv_time = (TextView) inflate.findViewById(R.id.tv_time);
        tv_forumcontent = (TextView) inflate.findViewById(R.id.tv_forumcontent);
        tv_messcount = (TextView) inflate.findViewById(R.id.tv_messcount);
        tv_zancount.setOnClickListener(this);
    }

    public void toValue(ForumDetailBean.ResultBean.ForumInfoBean resultBean) {
        view.setVisibility(View.VISIBLE);
        String content = resultBean.getContent()==null?"":resultBean.getContent();
        String nikeName = resultBean.getNickName()==null?"":resultBean.getNickName();
        String headImg = resultBean.getHeadImage()==null?"":resultBean.getHeadImage();
        String addTime = resultBean.getAddTime()==null?"":resultBean.getAddTime();
        uid = resultBean.getUid();
        // An empty name or avatar in the post is replaced by the user name or head image saved in
        // shared preferences.
        if(nikeName.equals("")){
            nikeName = SharePreferenceUtil.getSharedStringData(context,"userName");
        }
        if(headImg.equals("")){
            headImg = SharePreferenceUtil.getSharedStringData(context,"head");
        }
        zanCount = resultBean.getLikeNum();
        islike = resultBean.getIsLike();
        int commNum = resultBean.getCommentNum();
        if(!headImg.equals("")){
            // A path containing http is used as a full address; anything else is treated as
            // relative and prefixed with the site host.
            if(headImg.contains("http")){
                ImageUtils.GlideShowImageAsBitmap(context,headImg,cir_head, R.drawable.no_touxiang);
            }else{
                ImageUtils.GlideShowImageAsBitmap(context,"http://www.bookhome.example/"+headImg,cir_head, R.drawable.no_touxiang);
            }
        }else{
            cir_head.setImageResource(R.drawable.no_touxiang);
        }
        // Any non-zero like flag marks the like count as selected.
        if(islike!=0){
            tv_zancount.setSelected(true);
        }
        tv_username.setText(nikeName);
        tv_time.setText(addTime);
        tv_messcount.setText(""+commNum);
        tv_zancount.setText(""+zanCount);
        tv_forumcontent.setText(content);
        tv_zancount.setOnClickListener(this);
        tv_mess.setVisibility(View.GONE);
        List<String> pic = resultBean.getImage();
        // A new grid adapter is built on each bind from the post's image paths and the click
        // listener given to the constructor.
        ActivitiesGridViewAdapter adapter = new ActivitiesGridViewAdapter(pic,context,listener);
        gridview_pic.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_zancount:
                // Without an access_id the tap only shows the login prompt and leaves the count
                // and state alone.
                if(access_id!=null){
                    // The screen updates before the callback: with zanCount 3 and islike 0, a tap
                    // sets islike to 1, shows 4 and selects the view; a second tap returns to 3
                    // and clears the selection.
                    islike = islike==0?1:0;
                    if(islike==1){
                        zanCount = zanCount +1;
                        tv_zancount.setSelected(true);
                    }else{
                        zanCount = zanCount -1;
                        tv_zancount.setSelected(false);
                    }
                    tv_zancount.setText(""+zanCount);
                    // Only the post uid is passed, not the new like state.
                    callback.left(uid);
                }else{
                    UIUtils.showToastSafe(context.getResources().getString(R.string.loginplace));

                }
                break;
            default:
                break;
        }
    }
}

/*
 * Binds one featured-lesson row in the home list: toValue copies a SelectedInfoBean's title,
 * subscriber count, price, update count, type icon and cover into the row's views and keeps the
 * bean. A later tap on the lesson area reads that kept bean to open the classroom detail screen
 * with its id and title, so toValue must run before any click on that area.
 */
package com.rallelix.dushu.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.speech.ClassRoomDetailActivity;
import com.rallelix.dushu.bean.ReadHomeBean;
import com.rallelix.dushu.utils.ImageUtils;

/**
 * 首页精品文章条目
 */

public class HomeArticleHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    private final Context context;
    public ImageView iv_video;
    public TextView tv_videoname;
    public TextView tv_count;
    public TextView tv_sorce;
    public ImageView iv_type;
    public TextView tv_videodes;
    public TextView tv_update;
    /**
     * Set by toValue and read by onClick; it stays null until the first bind.
     */
    private ReadHomeBean.ResultBean.SelectedInfoBean selectedInfoBean;
    public LinearLayout linear_yanshuo;

    /**
     * Both the whole row and the lesson area are routed to onClick, but only the lesson area's id
     * is acted on there.
     */
    public HomeArticleHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        itemView.setOnClickListener(this);
        iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
        tv_videoname = (TextView) itemView.findViewById(R.id.tv_videoname);
        tv_count = (TextView) itemView.findViewById(R.id.tv_count);
        tv_sorce = (TextView) itemView.findViewById(R.id.tv_sorce);
        iv_type = (ImageView) itemView.findViewById(R.id.iv_type);
        tv_videodes = (TextView) itemView.findViewById(R.id.tv_videodes);
        tv_update = (TextView) itemView.findViewById(R.id.tv_update);
        linear_yanshuo = (LinearLayout) itemView.findViewById(R.id.linear_yanshuo);
        linear_yanshuo.setOnClickListener(this);
    }


    public void toValue(ReadHomeBean.ResultBean.SelectedInfoBean selectedInfoBean) {
        this.selectedInfoBean = selectedInfoBean;
        // Null text fields become empty strings, so setText and the cover check below never
        // receive null.
        String title = selectedInfoBean.getTitle()==null?"":selectedInfoBean.getTitle();
        String subNum = selectedInfoBean.getSubNum()==null?"":selectedInfoBean.getSubNum();
        selectedInfoBean.getPrice();
        String withMap = selectedInfoBean.getWithMap()==null?"":selectedInfoBean.getWithMap();
        String recommend = selectedInfoBean.getRecommend()==null?"":selectedInfoBean.getRecommend();
        int contentType = selectedInfoBean.getContentType();
        int update = selectedInfoBean.getSeries();

        tv_videodes.setText(recommend);
        // With a series value of 5 the label reads 已更新至第5节.
        tv_update.setText("已更新至"+"第"+update+"节");
        tv_videoname.setText(title);
        tv_count.setText(subNum+"人订购");
        tv_sorce.setText(selectedInfoBean.getMoney()+"元");

        // Content type 1 gets icon_play; every other value, including 0, gets icon_player.
        if(contentType==1){
            iv_type.setImageResource(R.drawable.icon_play);
        }else{
            iv_type.setImageResource(R.drawable.icon_player);
        }

        // A non-empty cover path is treated as relative and appended to the site host; an empty
        // one shows pic_nopic directly without starting a load.
        if(!withMap.equals("")){
            ImageUtils.GlideShowImageCrop(context, "http://www.bookhome.example/"+withMap,iv_video, R.drawable.pic_nopic);
        }else{
            iv_video.setImageResource(R.drawable.pic_nopic);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.linear_yanshuo:
                Intent intent = new Intent(context, ClassRoomDetailActivity.class);
                // The numeric uid is concatenated with an empty string, so the extra is stored as
                // a String.
                intent.putExtra("classId",""+selectedInfoBean.getUid());
                intent.putExtra("title",selectedInfoBean.getTitle());
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }
}

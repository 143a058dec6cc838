/*
 * Binds one selected-course row and opens that course's detail screen when the row is tapped.
 * toValue stores the bean, replaces null texts with "", writes the section count, subscriber
 * count, price and description, chooses a type icon and loads the cover image. onClick reads the
 * stored bean, so a row has to be bound before a tap can open anything.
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
import com.rallelix.dushu.bean.SpeechFirstBean;
import com.rallelix.dushu.utils.ImageUtils;

public class YanshuoItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final Context context;
    public LinearLayout linear_yanshuo;
    public ImageView iv_video;
    public TextView tv_videoname;
    public TextView tv_count;
    public TextView tv_sorce;
    public ImageView iv_type;
    public TextView tv_videodes;
    public TextView tv_update;
    private SpeechFirstBean.ResultBean.SelectedInfoBean infoBean;

    public YanshuoItemHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        // The listener is attached to both the root view and linear_yanshuo, but onClick acts only
        // on the linear_yanshuo id; a tap reported by any other view does nothing.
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

    public void toValue(SpeechFirstBean.ResultBean.SelectedInfoBean selectedInfoBean) {
        this.infoBean = selectedInfoBean;
        String title = selectedInfoBean.getTitle() == null ? "" : selectedInfoBean.getTitle();
        String subNum = selectedInfoBean.getSubNum() == null ? "" : selectedInfoBean.getSubNum();
        if (selectedInfoBean.getPrice() != null) {
            selectedInfoBean.getPrice();
        }
        String withMap = selectedInfoBean.getWithMap() == null ? "" : selectedInfoBean.getWithMap();
        String recommend = selectedInfoBean.getRecommend() == null ? "" : selectedInfoBean.getRecommend();
        int contentType = selectedInfoBean.getContentType();
        int series = selectedInfoBean.getSeries();
        // The section count is put into a fixed text, so series 5 is shown as "已更新至第5节".
        tv_update.setText("已更新至第" + series + "节");
        tv_videoname.setText(title);
        // A null subscriber count becomes "", so the label then reads only "人订购".
        tv_count.setText(subNum + "人订购");
        tv_sorce.setText(selectedInfoBean.getMoney() + "元");
        tv_videodes.setText(recommend);
        // A content type of exactly 1 shows icon_play; any other value, including 0, shows
        // icon_player.
        if (contentType == 1) {
            iv_type.setImageResource(R.drawable.icon_play);
        } else {
            iv_type.setImageResource(R.drawable.icon_player);
        }

        // An empty image path shows the placeholder without a load. Otherwise the relative path is
        // appended to a fixed host prefix, and the same placeholder is passed to the loader.
        if (!withMap.equals("")){
            ImageUtils.GlideShowImageCrop(context, "http://www.bookapp.example/" + withMap, iv_video, R.drawable.pic_nopic);
        }else {
            iv_video.setImageResource(R.drawable.pic_nopic);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_yanshuo:
                Intent intent =  new Intent(context, ClassRoomDetailActivity.class);
                // The uid is joined to "" so it is sent as a String extra, which is the type the
                // header's slide taps also use for classId.
                intent.putExtra("classId", ""+infoBean.getUid());
                intent.putExtra("title", infoBean.getTitle());
                context.startActivity(intent);
                break;

        }
    }
}

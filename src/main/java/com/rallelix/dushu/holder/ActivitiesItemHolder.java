/*
 * Binds one branch entry into a list row: its name, a follow count and a rounded image. The image
 * is loaded from the app server plus the entry's image path, or falls back to pic_nopic. toValue
 * also keeps the name and uid, which onClick sends to LineActPicActivity when the linear_fenhui
 * area is tapped.
 */
package com.rallelix.dushu.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.activities.LineActPicActivity;
import com.rallelix.dushu.bean.GetBrandchFirstBean;
import com.rallelix.dushu.utils.ImageUtils;
import com.joooonho.SelectableRoundedImageView;

public class ActivitiesItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public SelectableRoundedImageView xcrt_activity;
    public TextView tv_activityname;
    public TextView tv_guanzhu;
    public LinearLayout linear_fenhui;
    private final Context context;
    /**
     * Set in toValue and read in onClick; they stay null and 0 until the first bind.
     */
    private String title;
    private int brandId;

    public ActivitiesItemHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        // The whole row is registered as well, but onClick acts only when the clicked view's id is
        // linear_fenhui.
        itemView.setOnClickListener(this);
        xcrt_activity = (SelectableRoundedImageView) itemView.findViewById(R.id.round_image);
        tv_activityname = (TextView) itemView.findViewById(R.id.tv_activityname);
        tv_guanzhu = (TextView) itemView.findViewById(R.id.tv_guanzhu);
        linear_fenhui = (LinearLayout) itemView.findViewById(R.id.linear_fenhui);
        linear_fenhui.setOnClickListener(this);
    }

    /**
     * A null image path or name becomes an empty string. An empty name shows empty text, and an
     * empty image path sets pic_nopic directly without a load. For example, headImage "a.jpg" is
     * requested as the server base URL followed by "a.jpg", with pic_nopic passed along.
     */
    public void toValue(GetBrandchFirstBean.ResultBean.BranchListBean itemBean) {
        String headImage;
        String name;
        if (itemBean.getHeadImage() == null) {
            headImage = "";
        } else {
            headImage = itemBean.getHeadImage();
        }
        if (itemBean.getName() == null) {
            name = "";
        } else {
            name = itemBean.getName();
        }
        int attention = itemBean.getAttention();
        title = name;
        brandId = itemBean.getUid();
        tv_guanzhu.setText("已有" + attention + "人关注");
        tv_activityname.setText(name);
        if (!headImage.equals("")) {
            ImageUtils.GlideShowImageAsBitmap(context, "http://www.app-server.example/" + headImage, xcrt_activity, R.drawable.pic_nopic);
        } else {
            xcrt_activity.setImageResource(R.drawable.pic_nopic);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_fenhui:
                Intent intent = new Intent(context, LineActPicActivity.class);
                intent.putExtra("title", title);
                // The uid goes out as a String extra, so 42 becomes "42".
                intent.putExtra("brandId", brandId + "");
                context.startActivity(intent);
                break;
        }
    }
}

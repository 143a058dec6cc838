/*
 * Lists branch circles in a RecyclerView, each row showing an image, name, follower count and a
 * follow or close label. The list is kept as passed in and read on every bind and count. Clicks on
 * the label go to OperaCallback.opera and clicks on the row's linear_fenhui area go to
 * MyOnItemClick, both with the adapter position.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.GetBrandchCircleBean;
import com.rallelix.dushu.callback.OperaCallback;
import com.rallelix.dushu.utils.ImageUtils;
import com.joooonho.SelectableRoundedImageView;

import java.util.List;

public class ActivityAllAdapter extends RecyclerView.Adapter<ActivityAllAdapter.ActivityHolder> {

    private Context context;
    private List<GetBrandchCircleBean.ResultBean> list;
    public MyOnItemClick click;
    public OperaCallback operaCallback;

    public ActivityAllAdapter(Context context, List<GetBrandchCircleBean.ResultBean> list, MyOnItemClick listener, OperaCallback callback) {
        this.context = context;
        this.list = list;
        click = listener;
        operaCallback = callback;
    }


    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_activity, parent, false);
        ActivityHolder homeArticleHolder = new ActivityHolder(view, click);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(ActivityHolder holder, int position) {
        GetBrandchCircleBean.ResultBean itemBean = list.get(position);
        String branchImg;
        // Null image and name become empty strings, so the later equals check and setText calls
        // never see null.
        if (itemBean.getHeadImage() == null) {
            branchImg = "";
        } else {
            branchImg = itemBean.getHeadImage();
        }

        String branchName;
        if (itemBean.getName() == null) {
            branchName = "";
        } else {
            branchName = itemBean.getName();
        }

        int fouseNum = itemBean.getAttention();
        int isAttention = itemBean.getIsAttention();
        // Visibility is set on every bind because recycled holders may carry state from another
        // row; the label is always shown and the more icon always hidden.
        holder.tv_opera.setVisibility(View.VISIBLE);
        holder.iv_more.setVisibility(View.GONE);

        // isAttention 0 shows the addguanzhu string; any other value, such as 1, shows the close
        // string.
        if (isAttention == 0) {
            holder.tv_opera.setText(context.getResources().getString(R.string.addguanzhu));
        } else {
            holder.tv_opera.setText(context.getResources().getString(R.string.close));
        }
        // fouseNum sits between fixed text, so 12 gives 已有12人关注.
        holder.tv_guanzhu.setText("已有" + fouseNum + "人关注");
        holder.tv_activityname.setText(branchName);

        // A non-empty image path is appended to the fixed site address and loaded with pic_nopic
        // passed along; an empty path shows pic_nopic directly.
        if (!branchImg.equals("")) {
            ImageUtils.GlideShowImageAsBitmap(context, "http://www.bookclub.example/" + branchImg, holder.round_activity, R.drawable.pic_nopic);
        } else {
            holder.round_activity.setImageResource(R.drawable.pic_nopic);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ActivityHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Shadows the adapter's click field and holds the same listener, passed in from
         * onCreateViewHolder.
         */
        public MyOnItemClick click;
        public SelectableRoundedImageView round_activity;
        public TextView tv_activityname;
        public TextView tv_opera;
        public TextView tv_guanzhu;
        public LinearLayout linear_fenhui;
        public ImageView iv_more;


        public ActivityHolder(View view, MyOnItemClick listener) {
            super(view);
            round_activity = (SelectableRoundedImageView) view.findViewById(R.id.round_image);
            tv_activityname = (TextView) view.findViewById(R.id.tv_activityname);
            tv_guanzhu = (TextView) view.findViewById(R.id.tv_guanzhu);
            tv_opera = (TextView) view.findViewById(R.id.tv_opera);
            iv_more = (ImageView) view.findViewById(R.id.iv_more);
            linear_fenhui = (LinearLayout) view.findViewById(R.id.linear_fenhui);
            linear_fenhui.setOnClickListener(this);

            tv_opera.setOnClickListener(this);
            click = listener;
        }

        /**
         * operaCallback is read from the enclosing adapter at click time, so replacing that public
         * field takes effect for existing rows. getAdapterPosition gives NO_POSITION (-1) if the
         * row was removed before the click.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_opera:
                    if (operaCallback != null) {
                        operaCallback.opera(getAdapterPosition());
                    }
                    break;
                case R.id.linear_fenhui:
                    if (click != null) {
                        click.OnItemClick(view, getAdapterPosition());
                    }
                    break;

            }
        }
    }

}

/*
 * Feeds a header-plus-list RecyclerView through the HeaderRecyclerViewAdapter library: the header
 * row is bound from a GetBrandchFirstBean and each item row from one of its BranchListBean
 * entries. The header holder is remembered so the hosting screen can destroy, pause and resume the
 * header's view pager through this adapter. The inner Holder binds an item layout's views and
 * forwards clicks to a MyOnItemClick listener.
 */
package com.rallelix.dushu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.GetBrandchFirstBean;
import com.rallelix.dushu.holder.ActivitiesHeaderHolder;
import com.rallelix.dushu.holder.ActivitiesItemHolder;
import com.rallelix.dushu.holder.Footer;
import com.joooonho.SelectableRoundedImageView;
import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter;

public class ActivityAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, GetBrandchFirstBean, GetBrandchFirstBean.ResultBean.BranchListBean, Footer> {

    /**
     * Null until the header view holder is first created; if the header is created again, it
     * points to the newest holder.
     */
    private ActivitiesHeaderHolder header_Holder;

    /**
     * 自定义头部视图
     */
    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView adds the view itself
        // and the parent's layout params apply.
        View characterView = getLayoutInflater(parent).inflate(R.layout.item_activitiestop, parent, false);
        header_Holder = new ActivitiesHeaderHolder(characterView);
        return header_Holder;
    }

    /**
     * 自定义条目视图
     */
    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View characterView = getLayoutInflater(parent).inflate(R.layout.item_activity, parent, false);
        return new ActivitiesItemHolder(characterView);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getHeader returns the header data held by the library adapter; the holder fills its
        // views, including the view pager, from it.
        GetBrandchFirstBean bean = getHeader();
        ActivitiesHeaderHolder bookholder = (ActivitiesHeaderHolder) holder;
        bookholder.toValue(bean);
    }


    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateItemViewHolder having created an ActivitiesItemHolder for
        // every item row.
        GetBrandchFirstBean.ResultBean.BranchListBean listBean = getItem(position);
        ActivitiesItemHolder bookholder = (ActivitiesItemHolder) holder;
        bookholder.toValue(listBean);
    }

    /**
     * These three calls do nothing until a header holder exists, so the screen may call them
     * before the first layout without error.
     */
    public void destroyViewPager() {
        if (header_Holder != null)
            header_Holder.destroyViewPager();
    }

    public void pauseViewPaper() {
        if (header_Holder != null)
            header_Holder.pauseViewPaper();
    }

    public void resumeViewPaper() {
        if (header_Holder != null)
            header_Holder.resumeViewPaper();
    }

    private LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public MyOnItemClick click;
        public SelectableRoundedImageView xcrt_activity;
        public TextView tv_activityname;
        public TextView tv_guanzhu;
        private LinearLayout linear_fenhui;
        private ImageView iv_more;
        public TextView tv_opera;

        public Holder(View view, MyOnItemClick listener) {
            super(view);
            xcrt_activity = (SelectableRoundedImageView) view.findViewById(R.id.round_image);
            tv_activityname = (TextView) view.findViewById(R.id.tv_activityname);
            tv_guanzhu = (TextView) view.findViewById(R.id.tv_guanzhu);
            iv_more = (ImageView) view.findViewById(R.id.iv_more);
            tv_opera = (TextView) view.findViewById(R.id.tv_opera);
            linear_fenhui = (LinearLayout) view.findViewById(R.id.linear_fenhui);

            tv_opera.setOnClickListener(this);
            linear_fenhui.setOnClickListener(this);
            click = listener;
            view.setOnClickListener(this);
        }

        /**
         * Only a click on linear_fenhui reaches the listener; tv_opera and the row itself are
         * registered too, but have no case in the switch. getAdapterPosition gives NO_POSITION
         * (-1) if the row was removed before the click.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.linear_fenhui:
                    if (click != null) {
                        click.OnItemClick(view, getAdapterPosition());
                    }
                    break;
            }
        }
    }
}

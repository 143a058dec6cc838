/*
 * Lists branch activities in a RecyclerView, each row showing a title, start time, an action label
 * and a nested grid of pictures. Each holder creates its own ActivitiesGridViewAdapter once and
 * keeps it as the grid's tag. On bind, that adapter is refilled with the row's image list and told
 * the row's position. Row clicks go to MyOnItemClick, label clicks to OperaCallback, and grid item
 * clicks to the MyGridViewOnItemClickListener given to each grid adapter.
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
import com.rallelix.dushu.bean.BrandchActivityBean;
import com.rallelix.dushu.callback.OperaCallback;
import com.rallelix.dushu.utils.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ActivityPicAdapter extends RecyclerView.Adapter<ActivityPicAdapter.ActivityHolder> {

    private Context context;
    private List<BrandchActivityBean.ResultBean> list;
    private ActivitiesGridViewAdapter.MyGridViewOnItemClickListener listener;
    public MyOnItemClick click;
    public OperaCallback operaCallback;

    public ActivityPicAdapter(Context context, List<BrandchActivityBean.ResultBean> list, MyOnItemClick listener,
                              OperaCallback callback, ActivitiesGridViewAdapter.MyGridViewOnItemClickListener itemlistener) {
        this.context = context;
        this.list = list;
        // Here the parameter named listener is the MyOnItemClick, while the field listener holds
        // the grid item listener taken from itemlistener.
        this.listener = itemlistener;
        operaCallback = callback;
        click = listener;

    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_activitiespic, parent, false);
        ActivityHolder homeArticleHolder = new ActivityHolder(view,  click, listener);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(ActivityHolder holder, int position) {
        BrandchActivityBean.ResultBean resultBean = list.get(position);
        String time;//活动时间
        if (resultBean.getStartTime() == null) {
            time = "";
        } else {
            time = resultBean.getStartTime();
        }

        String title;//活动名称
        if (resultBean.getTitle() == null) {
            title = "";
        } else {
            title = resultBean.getTitle();
        }

        List<String> pic = list.get(position).getImage();//图片

        int State = resultBean.getStatus();//状态

        // Only status 2 shows the action label and any other status hides it; this is set on every
        // bind because holders are recycled.
        holder.tv_opera.setVisibility(State == 2 ? View.VISIBLE : View.GONE);

        // The tag holds the grid adapter made in the holder's constructor, so no new adapter is
        // built per bind.
        ActivitiesGridViewAdapter adapter = (ActivitiesGridViewAdapter) holder.gridview_pic.getTag();
        // Detaching and then reattaching the same adapter makes the grid drop its current item
        // views and rebuild them from the adapter.
        if (holder.gridview_pic.getAdapter() != null) {
            holder.gridview_pic.setAdapter(null);
        }
        holder.gridview_pic.setAdapter(adapter);
        // The parent position must be set here: the value given in the holder's constructor is
        // NO_POSITION (-1), because a holder has no position until it is bound.
        adapter.setPosition_parent(position);
        adapter.setDataSource(pic);
        adapter.notifyDataSetChanged();

        holder.tv_activityname.setText(title);
        holder.tv_activitytime.setText("活动时间：" + time);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ActivityHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public MyOnItemClick click;

        public MyGridView gridview_pic;
        public TextView tv_activityname;
        public TextView tv_activitytime;
        public TextView tv_opera;

        public LinearLayout linear_activitypic;

        public ActivityHolder(View view,  MyOnItemClick listener,
                              ActivitiesGridViewAdapter.MyGridViewOnItemClickListener itemlistener) {
            super(view);

            gridview_pic = (MyGridView) view.findViewById(R.id.gridview_pic);
            tv_activityname = (TextView) view.findViewById(R.id.tv_activityname);
            tv_activitytime = (TextView) view.findViewById(R.id.tv_activitytime);
            tv_opera = (TextView) view.findViewById(R.id.tv_opera);
            linear_activitypic = (LinearLayout) view.findViewById(R.id.linear_activitypic);

            // Each holder gets its own grid adapter, starting from an empty list; context comes
            // from the enclosing adapter.
            ActivitiesGridViewAdapter adapter = new ActivitiesGridViewAdapter(new ArrayList<>(), context, itemlistener);
            gridview_pic.setAdapter(adapter);
            gridview_pic.setTag(adapter);
            adapter.setPosition_parent(getAdapterPosition());
            tv_opera.setOnClickListener(this);
            linear_activitypic.setOnClickListener(this);
            this.click = listener;

        }

        /**
         * Clicks on linear_activitypic report getPosition to MyOnItemClick, and clicks on tv_opera
         * report getAdapterPosition to the enclosing adapter's operaCallback.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.linear_activitypic:
                    if (click != null) {
                        click.OnItemClick(view, getPosition());
                    }
                    break;
                case R.id.tv_opera:
                    if (operaCallback != null) {
                        operaCallback.opera(getAdapterPosition());
                    }
                    break;
            }
        }
    }

}

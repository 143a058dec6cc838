/*
 * Lists the VideoBean entries of a micro class as rows from item_zixundown with name, duration and
 * a selection checkbox, and collects the selected entries. Selection is stored in each item's
 * isSelect flag: binding copies it onto linear_down's selected state, getSelectList reads it, and
 * a tap on the row or the checkbox only reports the position to the OperaCallback. The adapter
 * never changes the flag, so the callback has to change it and refresh the adapter before the row
 * redraws.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.bean.MicroClassDetailBean;
import com.rallelix.dushu.callback.OperaCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程界面的适配器
 */

public class ClassRoomAdapter extends RecyclerView.Adapter<ClassRoomAdapter.Holder> {

    private Context context;

    private List<MicroClassDetailBean.ResultBean.MicroClassBean.VideoBean> list;

    private OperaCallback callBack;

    public ClassRoomAdapter(Context context, List<MicroClassDetailBean.ResultBean.MicroClassBean.VideoBean> list, OperaCallback callBack) {
        super();
        this.context = context;
        this.list = list;
        this.callBack = callBack;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zixundown, parent, false);
        Holder homeArticleHolder = new Holder(view, callBack);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MicroClassDetailBean.ResultBean.MicroClassBean.VideoBean resultBean = list.get(position);
        String title = resultBean.getVideoName() == null ? "" : resultBean.getVideoName();
        String addTime = resultBean.getDuration() == null ? "" : resultBean.getDuration();
        boolean isdown = resultBean.isDown();
        // Items already marked down hide the checkbox with INVISIBLE, which keeps its space so the
        // row layout does not shift; other items show it.
        if (isdown) {
            holder.cb_downcheck.setVisibility(View.INVISIBLE);
        } else {
            holder.cb_downcheck.setVisibility(View.VISIBLE);
        }
        holder.tv_zixunname.setText(title);
        holder.tv_zixuntime.setText(addTime);
        // The position is stored again as linear_down's tag on each bind, so the tag follows the
        // holder's current item after recycling.
        holder.linear_down.setTag(position);
        holder.linear_down.setSelected(list.get(position).isSelect());
    }

    /**
     * Returns a new list of the items whose isSelect is true, in list order, or an empty list if
     * none are; e.g. flags [false, true, true] yield the items at 1 and 2.
     */
    public List<MicroClassDetailBean.ResultBean.MicroClassBean.VideoBean> getSelectList() {
        List<MicroClassDetailBean.ResultBean.MicroClassBean.VideoBean> idList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                idList.add(list.get(i));
            }
        }
        return idList;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tv_zixunname;
        public TextView tv_zixuntime;
        public LinearLayout linear_down;
        public CheckBox cb_downcheck;

        private OperaCallback callback;

        public Holder(View view, OperaCallback callback) {
            super(view);
            this.callback = callback;
            this.linear_down = (LinearLayout) view.findViewById(R.id.linear_down);
            this.cb_downcheck = (CheckBox) view.findViewById(R.id.cb_downcheck);
            this.tv_zixunname = (TextView) view.findViewById(R.id.tv_zixunname);
            this.tv_zixuntime = (TextView) view.findViewById(R.id.tv_zixuntime);
            linear_down.setOnClickListener(this);
            cb_downcheck.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (callBack != null) {
                callBack.opera(getAdapterPosition());
            }
        }
    }
}

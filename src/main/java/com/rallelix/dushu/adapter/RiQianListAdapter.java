/*
 * Shows daily-sign entries as rows of R.layout.item_riqian, each with its content and add time.
 * The isTuiJian flag decides whether each row shows its delete icon: 1 hides it, and any other
 * value shows it. Holder reports delete taps and row taps separately through the OnOperaTwoClick
 * interface, each with the adapter position.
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
import com.rallelix.dushu.bean.RiQianListBean;

import java.util.List;

/**
 * 日签列表adapter
 */
public class RiQianListAdapter extends RecyclerView.Adapter<RiQianListAdapter.Holder> {
    private Context context;
    private List<RiQianListBean.ResultBean> list;
    public MyOnItemClick click;
    private OnOperaTwoClick commonClick;
    /**
     * 0 by default, so delete icons are shown unless setIsTuiJian(1) is called.
     */
    private int isTuiJian = 0;

    public RiQianListAdapter(Context context, List<RiQianListBean.ResultBean> list, OnOperaTwoClick click) {
        this.context = context;
        this.list = list;
        this.commonClick = click;
    }

    /**
     * The flag is only read in onBindViewHolder, so rows already on screen change only after the
     * adapter is notified to rebind them.
     */
    public void setIsTuiJian(int isTuiJian) {
        this.isTuiJian = isTuiJian;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_riqian, parent, false);
        Holder homeArticleHolder = new Holder(view, commonClick);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Visibility is set in both branches so recycled holders do not keep an earlier mode.
        if (isTuiJian == 1) {
            holder.iv_delete.setVisibility(View.GONE);
        } else {
            holder.iv_delete.setVisibility(View.VISIBLE);
        }
        holder.tv_content.setText(list.get(position).getContent());
        holder.tv_time.setText(list.get(position).getAddTime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iv_delete;
        public TextView tv_content;
        public TextView tv_time;
        public LinearLayout linear_riqian;
        public MyOnItemClick click;
        public OnOperaTwoClick commonClick;

        public Holder(View view, OnOperaTwoClick click) {
            super(view);
            this.commonClick = click;
            iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            linear_riqian = (LinearLayout) view.findViewById(R.id.linear_riqian);
            // The delete icon and the row container share one listener and are told apart by id in
            // onClick.
            iv_delete.setOnClickListener(this);
            linear_riqian.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_delete:
                    // A null callback turns both taps into no-ops.
                    if (commonClick != null) {
                        commonClick.ondeleteClick(getAdapterPosition());
                    }
                    break;
                case R.id.linear_riqian:
                    if (commonClick != null) {
                        commonClick.onItemClick(getAdapterPosition());
                    }
                    break;
            }
        }
    }

    /**
     * A pair of callbacks for the host: ondeleteClick for the delete icon and onItemClick for the
     * row body, both given the adapter position.
     */
    public interface OnOperaTwoClick {
        void ondeleteClick(int position);

        void onItemClick(int position);
    }
}

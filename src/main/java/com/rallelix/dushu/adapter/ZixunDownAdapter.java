/*
 * Displays daily information items in a download-selection list. Each row shows a title and a
 * time, a checkbox that is hidden for items already downloaded, and a row layout whose selected
 * state mirrors the bean's select flag. Taps on the row or on the checkbox report the adapter
 * position to OperaCallback, and changing the selection is left to that callback. getSelectList
 * then collects the selected beans in list order.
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
import com.rallelix.dushu.bean.DailyInfoListBean;
import com.rallelix.dushu.callback.OperaCallback;

import java.util.ArrayList;
import java.util.List;

public class ZixunDownAdapter extends RecyclerView.Adapter<ZixunDownAdapter.Holder> {
    private Context context;
    private List<DailyInfoListBean.ResultBean> list;
    private OperaCallback callBack;

    public ZixunDownAdapter(Context context, List<DailyInfoListBean.ResultBean> list,OperaCallback callBack) {
        this.context = context;
        this.list = list;
        this.callBack = callBack;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zixundown, parent, false);
        Holder homeArticleHolder = new Holder(view,callBack);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        DailyInfoListBean.ResultBean bean = list.get(position);
        String name,time;
        if (bean.getTitle()==null){
            name="";
        }else{
            name=bean.getTitle();

        }

        if (bean.getAddTime()==null){
            time="";
        }else{
            time=bean.getAddTime();

        }

        boolean isdown=bean.isdown();
        if (isdown){
            // INVISIBLE keeps the checkbox's space so rows stay aligned.
            holder.cb_downcheck.setVisibility(View.INVISIBLE);
        }else{
            holder.cb_downcheck.setVisibility(View.VISIBLE);
        }


        holder.tv_zixunname.setText(name);
        holder.tv_zixuntime.setText(time);
        // The tag records the position this row was bound for.
        holder.linear_down.setTag(position);
        // The selected look is set only during binding, so a changed isSelect flag appears only
        // after the row is bound again.
        holder.linear_down.setSelected(list.get(position).isSelect());

    }

    /**
     * Builds a new list on each call; select flags [true, false, true] return items 0 and 2, and
     * an empty list returns an empty result.
     */
    public List<DailyInfoListBean.ResultBean> getSelectList() {
        List<DailyInfoListBean.ResultBean> idList = new ArrayList<>();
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

        public CheckBox cb_downcheck;
        public TextView tv_zixunname,tv_zixuntime;
        public LinearLayout linear_down;
        public Holder(View view, OperaCallback callback) {

            super(view);
            // 获取控件实例
            linear_down = (LinearLayout) view.findViewById(R.id.linear_down);
            cb_downcheck = (CheckBox) view.findViewById(R.id.cb_downcheck);
            tv_zixunname =(TextView) view.findViewById(R.id.tv_zixunname);
            tv_zixuntime =(TextView) view.findViewById(R.id.tv_zixuntime);

            // The row and the checkbox report the same position, so the callback cannot tell which
            // of the two was tapped.
            linear_down.setOnClickListener(this);
            cb_downcheck.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the outer adapter's callBack field; when it is null, taps are ignored.
            if (callBack != null) {
                callBack.opera(getAdapterPosition());
            }
        }


    }
}

/*
 * Shows withdrawal records in RecyclerView rows with amount, method, time and status text. The
 * holder registers no listeners. On each bind the adapter maps two integer codes from the record
 * to fixed labels.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.MyWithDrawBean;

import java.util.List;

public class TixianAdapter extends RecyclerView.Adapter<TixianAdapter.Holder> {
    private Context context;
    private List<MyWithDrawBean.ResultBean> list;
    public MyOnItemClick click;

    public TixianAdapter(Context context, List<MyWithDrawBean.ResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public TixianAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tixian, parent, false);
        TixianAdapter.Holder homeArticleHolder = new TixianAdapter.Holder(view);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(TixianAdapter.Holder holder, int position) {
        MyWithDrawBean.ResultBean resultBean = list.get(position);
        // A null price or time becomes empty text.
        String money=resultBean.getPrice()==null?"":resultBean.getPrice();
        int paytype=resultBean.getType();
        int status=resultBean.getStatus();
        String addtime=resultBean.getAddTime()==null?"":resultBean.getAddTime();
        String type="";
        String tixianstatus="";
        // Type 1 gets the first method label; any other type, 0 and unknown codes included, gets
        // the bank-card label.
        if(paytype==1){
            type="支付宝提现";
        }else {
            type="银行卡提现";
        }
        // Status 1 shows the pending label; every other status value shows the success label.
        if(status==1){
            tixianstatus="申请中";
        }else {
            tixianstatus="提现成功";
        }
        holder.tv_paymoney.setText(money);
        holder.tv_paytype.setText(type);
        holder.tv_paytime.setText(addtime);
        holder.tv_status.setText(tixianstatus);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the four text views, found once per inflated row; no click handling is attached.
     */
    public class Holder extends RecyclerView.ViewHolder  {
        public TextView tv_paymoney;
        public TextView tv_paytype;
        public TextView tv_paytime;
        public TextView tv_status;

        public Holder(View view) {
            super(view);
            tv_status=(TextView)view.findViewById(R.id.tv_status);
            tv_paymoney=(TextView)view.findViewById(R.id.tv_paymoney);
            tv_paytime=(TextView)view.findViewById(R.id.tv_paytime);
            tv_paytype=(TextView)view.findViewById(R.id.tv_paytype);
        }
    }
}

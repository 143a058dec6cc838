/*
 * Lists the user's recharge records as rows of R.layout.item_recharge, showing the amount, payment
 * type and time from GetRechargeBean, with null turned into empty text. Holder registers itself on
 * the whole row and forwards any tap, with the row's position, to the MyOnItemClick if one was
 * given.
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
import com.rallelix.dushu.bean.GetRechargeBean;

import java.util.List;

/**
 * 我的充值记录Adapter
 */
public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.Holder> {
    private Context context;
    private List<GetRechargeBean.ResultBean> list;
    public MyOnItemClick click;


    public RechargeAdapter(Context context, List<GetRechargeBean.ResultBean> list, MyOnItemClick listener) {
        this.context = context;
        this.list = list;
        this.click = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recharge, parent, false);
        Holder homeArticleHolder = new Holder(view, click);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GetRechargeBean.ResultBean bean = list.get(position);
        // Values are shown as the strings supplied, with no currency or date formatting here.
        String money = bean.getPayPrice() == null ? "" : bean.getPayPrice();
        String time = bean.getPayTime() == null ? "" : bean.getPayTime();
        String type = bean.getPayType() == null ? "" : bean.getPayType();
        holder.tv_paymoney.setText(money);
        holder.tv_paytype.setText(type);
        holder.tv_paytime.setText(time);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_paymoney;
        public TextView tv_paytime;
        public TextView tv_paytype;
        public MyOnItemClick click;

        public Holder(View view, MyOnItemClick listener) {
            super(view);
            tv_paymoney = (TextView) view.findViewById(R.id.tv_paymoney);
            tv_paytime = (TextView) view.findViewById(R.id.tv_paytime);
            tv_paytype= (TextView) view.findViewById(R.id.tv_paytype);
            this.click = listener;
            // Because the listener is on the root view, a tap anywhere in the row reaches onClick.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A null listener leaves the rows inert instead of failing on tap.
            if (click != null) {
                click.OnItemClick(v, getPosition());
            }
        }
    }
}

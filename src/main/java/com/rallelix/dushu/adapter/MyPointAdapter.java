/*
 * Shows the points ledger, one row per PointsListBean, in the item_recharge layout. In this
 * adapter the layout's money, time and type fields hold the points amount, the time and the points
 * type name. Null strings become empty text, and the amount's colour and size are set in code on
 * every bind. Row taps go to MyOnItemClick with the tapped view and position.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.MyPointBean;

import java.util.List;

//积分账单
public class MyPointAdapter extends RecyclerView.Adapter<MyPointAdapter.Holder> {
    private Context context;
    private List<MyPointBean.ResultBean.PointsListBean> list;
    public MyOnItemClick click;

    public MyPointAdapter(Context context, List<MyPointBean.ResultBean.PointsListBean> list, MyOnItemClick click) {
        this.context = context;
        this.list = list;
        this.click = click;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recharge, parent, false);
        Holder homeArticleHolder = new Holder(view, click);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
      MyPointBean.ResultBean.PointsListBean bean=list.get(position);

        String integral;//积分
        String time;//时间
        String integralType;//积分类型


        // Each bean string is normalised to "" when null before it reaches a TextView.
        if (bean.getIntegral() == null) {
            integral = "";
        } else {
            integral = bean.getIntegral();
        }

        if (bean.getAddTime() == null) {
            time = "";
        } else {
            time = bean.getAddTime();
        }

        if (bean.getIntegralTypeName() == null) {
            integralType = "";
        } else {
            integralType = bean.getIntegralTypeName();
        }

        holder.tv_paytime.setText(time);
        // The colour rgb 214,144,1 and the size 14, in sp units, are set on each bind, so they
        // replace whatever the layout declares for tv_paymoney.
        holder.tv_paymoney.setTextColor(Color.rgb(214,144,1));
        holder.tv_paytype.setText(integralType);
        holder.tv_paymoney.setText(integral);
        holder.tv_paymoney.setTextSize(14);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The field names follow the layout's payment wording, but in this adapter they carry points
     * data.
     */
    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_paymoney;//支付金额
        public TextView tv_paytime;//支付时间
        public TextView tv_paytype;//支付类型
        public MyOnItemClick click;

        /**
         * The listener is attached to the row root, so a tap anywhere on the row reaches onClick.
         */
        public Holder(View view, MyOnItemClick click) {
            super(view);
            tv_paymoney = (TextView) view.findViewById(R.id.tv_paymoney);
            tv_paytime = (TextView) view.findViewById(R.id.tv_paytime);
            tv_paytype = (TextView) view.findViewById(R.id.tv_paytype);
            this.click = click;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (click != null) {
                click.OnItemClick(view, getPosition());
            }
        }
    }
}

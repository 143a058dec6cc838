/*
 * Lists CarListBean.ResultBean entries as rows from item_car_list with a checkbox, cover, name,
 * summary and a price in 元. Each Holder wires two click areas, linear_check and linear_book, and
 * routes them to the OnCarClick callback as left and right clicks with the adapter position. The
 * checkbox reflects only each item's type flag at bind time, so a changed selection appears only
 * after that flag is updated and the row is rebound.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.CarListBean;
import com.rallelix.dushu.utils.ImageUtils;

import java.util.List;

/**
 * 购物车适配器
 */

public class CarListAdapter extends RecyclerView.Adapter<CarListAdapter.Holder> {

    /**
     * Shared by every Holder through the outer-class reference.
     */
    public OnCarClick callback;

    public interface OnCarClick {
        /**
         * Receives the tapped linear_check view as its second argument, not the CheckBox itself.
         */
        void onleftClick(int position, View checkBox);

        void onRightClick(int position);

    }

    private Context context;
    private List<CarListBean.ResultBean> list;


    public CarListAdapter(Context context, List<CarListBean.ResultBean> list, OnCarClick callback) {
        super();
        this.context = context;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_car_list, parent, false);
        Holder homeArticleHolder = new Holder(view);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The type flag sets the check state on every bind, so a reused holder never keeps another
        // item's check state.
        boolean type = list.get(position).getType();
        holder.checkbox.setChecked(type);
        // The item's image path is appended to the fixed host prefix and loaded through the
        // cropping variant of ImageUtils, with pic_nopic as placeholder.
        ImageUtils.GlideShowImageCrop(context, "http://www.bookshelf.example/" + list.get(position).getEbookImg(), holder.iv_bookpic, R.drawable.pic_nopic);
        String ebookName = list.get(position).getEbookName() == null ? "" : list.get(position).getEbookName();
        holder.tv_bookname.setText(ebookName);
        String summary = list.get(position).getSummary() == null ? "" : list.get(position).getSummary();
        holder.tv_bookdes.setText(summary);
        // The price text is the buy money's string form plus 元; e.g. a value that prints as 12.5
        // becomes "12.5元".
        String price = list.get(position).getBuyMoney() + "元";
        holder.tv_price.setText(price);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView iv_bookpic;
        public TextView tv_bookname;
        public TextView tv_bookdes;
        public TextView tv_price;
        public CheckBox checkbox;
        public LinearLayout linear_check;
        public LinearLayout linear_book;
        public MyOnItemClick click;

        /**
         * Only the two LinearLayout wrappers get listeners here; the CheckBox gets no listener of
         * its own.
         */
        public Holder(View view) {
            super(view);
            this.iv_bookpic = (ImageView) view.findViewById(R.id.iv_bookpic);
            this.tv_bookname = (TextView) view.findViewById(R.id.tv_bookname);
            this.tv_bookdes = (TextView) view.findViewById(R.id.tv_bookdes);
            this.tv_price = (TextView) view.findViewById(R.id.tv_price);
            this.linear_check = (LinearLayout) view.findViewById(R.id.linear_check);
            this.linear_book = (LinearLayout) view.findViewById(R.id.linear_book);
            this.checkbox = (CheckBox) view.findViewById(R.id.checkbox);
            linear_check.setOnClickListener(this);
            linear_book.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Dispatches by view id: linear_check goes to onleftClick with the tapped view, and
            // linear_book goes to onRightClick. getAdapterPosition returns
            // RecyclerView.NO_POSITION (-1) when the row's data changed and layout has not run
            // yet.
            switch (v.getId()) {
                case R.id.linear_check:
                    callback.onleftClick(getAdapterPosition(), v);
                    break;
                case R.id.linear_book:
                    callback.onRightClick(getAdapterPosition());
                    break;
            }
        }
    }

}

/*
 * Supplies ListView rows for e-books in the cart, each with a checkbox, cover, name, summary and
 * price. getView reuses a convert view through the EBookCarHolder stored in its tag, then binds
 * the item at that position. Taps on the check area go to OnCarClick.onleftClick with the position
 * and the tapped view. The checkbox only mirrors the item's type flag, so the caller changes that
 * flag and refreshes the list for a tap to show.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.CarListBean;
import com.rallelix.dushu.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子书购物车列表样式
 */

public class EBookCarListAdapter extends BaseAdapter {
    public Context context;
    /**
     * The constructor replaces this initial empty list with its argument.
     */
    public List<CarListBean.ResultBean> list = new ArrayList<>();
    private OnCarClick callback;

    public EBookCarListAdapter(Context context, List<CarListBean.ResultBean> list, OnCarClick click) {
        this.context = context;
        this.list = list;
        this.callback = click;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EBookCarHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated, its
        // views are looked up once and the holder is stored as the tag. Otherwise the stored
        // holder is reused.
        if (convertView == null) {
            holder = new EBookCarHolder();
            convertView = LayoutInflater.from(context).inflate
                    (R.layout.item_car_list, parent, false);
            holder.iv_bookpic = (ImageView) convertView.findViewById(R.id.iv_bookpic);
            holder.tv_bookname = (TextView) convertView.findViewById(R.id.tv_bookname);
            holder.tv_bookdes = (TextView) convertView.findViewById(R.id.tv_bookdes);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.linear_check = (LinearLayout) convertView.findViewById(R.id.linear_check);
            holder.linear_book = (LinearLayout) convertView.findViewById(R.id.linear_book);
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (EBookCarHolder) convertView.getTag();
        }
        // getType is the item's boolean selection flag, and it is set on every bind so a recycled
        // row does not keep the old check state.
        holder.checkbox.setChecked(list.get(position).getType());
        // The cover path is appended to the site root as is, with pic_nopic as the placeholder.
        ImageUtils.GlideShowImageCrop(context, "http://www.books-host.example/" +
                list.get(position).getEbookImg(), holder.iv_bookpic, R.drawable.pic_nopic);
        String bookName;
        if (list.get(position).getEbookName() == null) {
            bookName = "";
        } else {
            bookName = list.get(position).getEbookName();
        }
        holder.tv_bookname.setText(bookName);
        String s;
        if (list.get(position).getSummary() == null) {
            s = "";
        } else {
            s = list.get(position).getSummary();
        }
        holder.tv_bookdes.setText(s);
        String price;
        // The price is whatever getBuyMoney returns, converted to text with the yuan suffix
        // appended.
        price = list.get(position).getBuyMoney() + "元";
        holder.tv_price.setText(price);
        // A new listener is set on every bind so a reused row reports its current position.
        holder.linear_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onleftClick(position, v);
            }
        });
        return convertView;
    }

    public class EBookCarHolder {
        public LinearLayout linear_check, linear_book;
        public TextView tv_bookname, tv_bookdes, tv_price;
        public ImageView iv_bookpic;
        public CheckBox checkbox;
        public MyOnItemClick click;
    }

    /**
     * Callback for row actions; this adapter calls onleftClick with the tapped view.
     */
    public interface OnCarClick {
        void onleftClick(int position, View v);

        void onRightClick(int position);
    }
}

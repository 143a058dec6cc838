/*
 * Supplies ListView rows for e-books with a cover, name, summary, price and a buy-state area.
 * getView reuses convert views through the EBookDataHolder tag and fills the text from the item.
 * It then picks which buy-state view to show from the isBuy mode and the item's flag. Taps on the
 * buy-state icon go to onRightClick and taps on the book area to onleftClick, each with the row
 * position.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.bean.EBookListBean;
import com.rallelix.dushu.callback.OnOperaTwoClick;
import com.rallelix.dushu.holder.EBookDataHolder;
import com.rallelix.dushu.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子书列表适配器
 */

public class EBookDataAdapter extends BaseAdapter {
    public Context context;
    public List<EBookListBean.ResultBean> list = new ArrayList<>();
    private OnOperaTwoClick callback;
    /**
     * A value of 1 puts the whole list in bought mode, where each row shows the text state instead
     * of the cart icon regardless of its flag. Any other value lets each item's flag decide.
     */
    private int isBuy = 0;

    public EBookDataAdapter(Context context, List<EBookListBean.ResultBean> list, OnOperaTwoClick click) {
        this.context = context;
        this.list = list;
        callback = click;
    }
    /**
     * Only stores the mode; rows use it on their next getView call.
     */
    public void setIsBuy(int isBuy){
        this.isBuy = isBuy;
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
        EBookDataHolder holder;
        if (convertView == null) {
            holder = new EBookDataHolder();
            convertView = LayoutInflater.from(context).inflate
                    (R.layout.item_ebook, parent, false);
            holder.iv_book = (ImageView) convertView.findViewById(R.id.iv_bookpic);
            holder.iv_buystate = (ImageView) convertView.findViewById(R.id.iv_buystate);
            holder.tv_bookname = (TextView) convertView.findViewById(R.id.tv_bookname);
            holder.tvbookdes = (TextView) convertView.findViewById(R.id.tv_bookdes);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_buystate = (TextView) convertView.findViewById(R.id.tv_buystate);
            holder.linear_book = (LinearLayout) convertView.findViewById(R.id.linear_book);
            convertView.setTag(holder);
        } else {
            holder = (EBookDataHolder) convertView.getTag();
        }
        // The cover path is appended to the site root as is, with pic_nopic as the placeholder.
        ImageUtils.GlideShowImageCrop(context, "http://www.books-host.example/" +
                list.get(position).getEbookImg(), holder.iv_book, R.drawable.pic_nopic);
        String bookName;
        if (list.get(position).getEbookName() == null) {
            bookName = "";
        } else {
            bookName = list.get(position).getEbookName();
        }
        holder.tv_bookname.setText(bookName);
        String bookContent;
        // A null summary is shown as empty text so a recycled row does not keep the old summary.
        if (list.get(position).getSummary() == null) {
            bookContent = "";
        } else {
            bookContent = list.get(position).getSummary();
        }
        holder.tvbookdes.setText(bookContent);
        String price;
        price = list.get(position).getBuyMoney() + "元";
        holder.tv_price.setText(price);
        // isBuy == 1 is checked first and overrides the flag. Otherwise flag 0 shows the
        // add-to-cart icon, 1 the added icon, and 2 the text state; for example, isBuy 0 with flag
        // 1 shows icon_ebook_addcar_success. Any other flag leaves both views as the recycled row
        // had them.
        int type = list.get(position).getFlag();
        if (isBuy == 1) {
            holder.tv_buystate.setVisibility(View.VISIBLE);
            holder.iv_buystate.setVisibility(View.GONE);
        } else if (type == 0) {
            holder.tv_buystate.setVisibility(View.GONE);
            holder.iv_buystate.setVisibility(View.VISIBLE);
            holder.iv_buystate.setImageResource(R.drawable.icon_ebook_addcar);
        } else if (type == 1) {
            holder.tv_buystate.setVisibility(View.GONE);
            holder.iv_buystate.setVisibility(View.VISIBLE);
            holder.iv_buystate.setImageResource(R.drawable.icon_ebook_addcar_success);
        } else if (type == 2) {
            holder.tv_buystate.setVisibility(View.VISIBLE);
            holder.iv_buystate.setVisibility(View.GONE);
        }

        // Both listeners are set again on each bind so a recycled row reports its new position.
        holder.iv_buystate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onRightClick(position);
            }
        });

        holder.linear_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onleftClick(position);
            }
        });
        return convertView;

    }
}

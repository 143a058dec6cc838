/*
 * Binds a list of MyJieReadBean.ResultBean borrow records into RecyclerView rows inflated from
 * item_borrow, showing cover, title, a day count and status labels. onCreateViewHolder builds a
 * Holder that looks up the row views once and forwards row taps, with the row position, to the
 * MyOnItemClick given to the constructor. onBindViewHolder maps the numeric status and isOverdue
 * fields onto label text, background and visibility. The list is stored by reference, so a caller
 * that changes it must notify the adapter.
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
import com.rallelix.dushu.bean.MyJieReadBean;
import com.rallelix.dushu.utils.ImageUtils;

import java.util.List;

/**
 * 借阅界面的适配器
 */

public class BorrowAdapter extends RecyclerView.Adapter<BorrowAdapter.Holder> {

    private Context context;

    private List<MyJieReadBean.ResultBean> list;

    /**
     * Tap handler handed to each Holder; it may be null, in which case row taps do nothing.
     */
    public MyOnItemClick click;

    public BorrowAdapter(Context context, List<MyJieReadBean.ResultBean>list, MyOnItemClick click) {
        super();
        this.context = context;
        this.list = list;
        this.click=click;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_borrow, parent, false);
        Holder homeArticleHolder = new Holder(view,click);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Null fields are turned into "" below so the equals check and setText calls never receive
        // null.
        MyJieReadBean.ResultBean resultBean = list.get(position);
        String imgPath = resultBean.getBookImg() == null ? "" : resultBean.getBookImg();
        String bookName = resultBean.getBookName() == null ? "" : resultBean.getBookName();
        String day = resultBean.getDays() == null ? "" : resultBean.getDays();
        int state = resultBean.getStatus();//书籍状态
        int isOverdue = resultBean.getIsOverdue();
        // An empty image path skips loading and shows pic_nopic at once; otherwise the relative
        // path is appended to the fixed host prefix and loaded through ImageUtils with pic_nopic
        // as placeholder.
        if (!imgPath.equals("")) {
            ImageUtils.GlideShowImage(context, "http://www.bookshelf.example/"+imgPath, holder.iv_book, R.drawable.pic_nopic);
        } else {
            holder.iv_book.setImageResource(R.drawable.pic_nopic);
        }
        holder.tv_title.setText(bookName);
        // isOverdue == 0 picks the yuqi string with the my_daojishibgerror background, and any
        // other value picks lost with my_daojishibg. This runs before the status chain so that
        // states -1 and -3 can overwrite tv_timetype.
        if (isOverdue == 0) {
            //显示逾期
            holder.tv_timetype.setText(context.getResources().getString(R.string.yuqi));
            holder.tv_day.setBackgroundResource(R.drawable.my_daojishibgerror);
        } else {
            holder.tv_timetype.setText(context.getResources().getString(R.string.lost));
            holder.tv_day.setBackgroundResource(R.drawable.my_daojishibg);
        }
        // States -1 and -3 replace both labels and hide linear_time, 1 and 6 hide linear_time, and
        // 2 to 5 show it. A status outside these values, e.g. 0, leaves tv_state text and
        // linear_time visibility as this holder's previous bind set them, because RecyclerView
        // reuses holders.
        if (state==-1) {
            holder.tv_state.setText(context.getResources().getString(R.string.shixiao));
            holder.tv_timetype.setText(context.getResources().getString(R.string.shixiao));
            // tv_day is only ever made visible in this method, never hidden, so it stays visible
            // on reused rows.
            holder.tv_day.setVisibility(View.VISIBLE);
            holder.linear_time.setVisibility(View.GONE);
        } else if (state == -3) {
            holder.tv_state.setText(context.getResources().getString(R.string.alreadyclose));
            holder.tv_timetype.setText(context.getResources().getString(R.string.alreadyclose));
            holder.tv_day.setVisibility(View.VISIBLE);
            holder.linear_time.setVisibility(View.GONE);
        } else if (state == 1) {
            holder.tv_state.setText(context.getResources().getString(R.string.waitpay));
            holder.linear_time.setVisibility(View.GONE);
        } else if (state == 2) {
            holder.tv_state.setText(context.getResources().getString(R.string.waitsend));
            holder.linear_time.setVisibility(View.VISIBLE);
        } else if (state == 3) {
            holder.tv_state.setText(context.getResources().getString(R.string.waitget));
            holder.linear_time.setVisibility(View.VISIBLE);
        } else if (state == 4) {
            holder.tv_state.setText(context.getResources().getString(R.string.waitreturn));
            holder.linear_time.setVisibility(View.VISIBLE);
        } else if (state == 5) {
            holder.tv_state.setText(context.getResources().getString(R.string.returning));
            holder.linear_time.setVisibility(View.VISIBLE);
        } else if (state == 6) {
            holder.tv_state.setText(context.getResources().getString(R.string.isfinish));
            holder.linear_time.setVisibility(View.GONE);
        }
        // The day text is written last for every status, including those that hide linear_time.
        holder.tv_day.setText(day);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tv_day;
        public TextView tv_minute;
        public TextView tv_hour;
        public TextView tv_timetype;
        public TextView tv_state;
        public TextView tv_title;
        public ImageView iv_book;
        public LinearLayout linear_time;

        public MyOnItemClick click;

        /**
         * Caches the row views once per inflation so each bind avoids repeated findViewById
         * lookups, and makes the whole row view clickable.
         */
        public Holder(View view,MyOnItemClick click) {
            super(view);
            this.tv_day = (TextView) view.findViewById(R.id.tv_day);
            this.tv_minute = (TextView) view.findViewById(R.id.tv_minute);
            this.tv_hour = (TextView) view.findViewById(R.id.tv_hour);
            this.tv_timetype = (TextView) view.findViewById(R.id.tv_timetype);
            this.tv_state = (TextView) view.findViewById(R.id.tv_state);
            this.tv_title = (TextView) view.findViewById(R.id.tv_title);
            this.iv_book = (ImageView) view.findViewById(R.id.iv_book);
            this.linear_time = (LinearLayout) view.findViewById(R.id.linear_time);
            this.click=click;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (click != null) {
                click.OnItemClick(v, getPosition());
            }
        }
    }
}

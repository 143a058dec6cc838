/*
 * Lists exchanged books with cover, name and an order status line. onBindViewHolder reads the
 * entry's status code and maps six codes to string resources, then loads the cover or a
 * placeholder and sets the name. BookHolder forwards row taps with the adapter position to the
 * MyOnItemClick from the constructor and does nothing when it is null.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.BookListBean;
import com.rallelix.dushu.utils.ImageUtils;

import java.util.List;

public class BookExchangeAdapter extends RecyclerView.Adapter<BookExchangeAdapter.BookHolder> {

    private List<BookListBean.ResultBean> list;
    private Context context;
    public MyOnItemClick click;

    public BookExchangeAdapter(Context context, List<BookListBean.ResultBean> list, MyOnItemClick click) {
        this.context = context;
        this.list = list;
        this.click = click;
    }

    @Override
    public BookHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_exchangebook, parent, false);
        BookHolder homeArticleHolder = new BookHolder(view,click);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(BookHolder holder, int position) {
        // Null name and image fields become empty strings before use.
        String title = list.get(position).getBookName() == null ? "" : list.get(position).getBookName();
        String pic = list.get(position).getBookImg() == null ? "" : list.get(position).getBookImg();
        String state = list.get(position).getStatus();
        // Codes are compared as exact strings, so "1" and "-1" are different cases; a code not
        // listed here sets no text, and the row keeps the status from its previous bind or the
        // layout default.
        if(state.equals("1")){
            holder.tv_state.setText(context.getResources().getString(R.string.waitpay));
        }else if(state.equals("2")){
            holder.tv_state.setText(context.getResources().getString(R.string.waitsend));
        }else if(state.equals("3")){
            holder.tv_state.setText(context.getResources().getString(R.string.waitget));
        }else if(state.equals("6")){
            holder.tv_state.setText(context.getResources().getString(R.string.isfinish));
        }else if(state.equals("-1")){
            holder.tv_state.setText(context.getResources().getString(R.string.shixiao));
        }else if(state.equals("-3")){
            holder.tv_state.setText(context.getResources().getString(R.string.alreadyclose));
        }
        // A non-empty cover path is joined to the site prefix and loaded with the pic_nopic
        // placeholder; an empty path sets that placeholder directly so a recycled row loses its
        // old cover.
        if(!pic.equals("")){
            ImageUtils.GlideShowImage(context, "http://www.readclub.example/"+pic,holder.iv_book,R.drawable.pic_nopic);
        }else {
            holder.iv_book.setImageResource(R.drawable.pic_nopic);
        }
        holder.tv_bookname.setText(title);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class BookHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iv_book;
        public TextView tv_bookname,tv_state;
        public MyOnItemClick click;
        public BookHolder(View view, MyOnItemClick click) {
            super(view);
            iv_book = (ImageView) view.findViewById(R.id.iv_exchangebook);
            tv_bookname = (TextView) view.findViewById(R.id.tv_bookname);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
            this.click =click;

            // The whole row view receives taps.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(click!=null){
                // getAdapterPosition gives the item's current position at tap time, so the
                // listener gets the position of the entry this row now shows.
                click.OnItemClick(view,getAdapterPosition());
            }
        }

    }


}

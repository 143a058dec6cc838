/*
 * Shows CollectBean.ResultBean entries in item_collect rows with cover, title, author and the time
 * each entry was added. Holders cache their views once and pass row taps with getAdapterPosition()
 * to the MyOnItemClick given at construction, skipping the call when it is null. Binding
 * null-guards every string and sets the visibility of tv_jiang and tv_collecttime each time, so
 * every recycled row shows the same layout.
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
import com.rallelix.dushu.bean.CollectBean;
import com.rallelix.dushu.utils.ImageUtils;

import java.util.List;

/**
 * 收藏界面的适配器
 */

public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.Holder> {

    private Context context;

    private List<CollectBean.ResultBean> list;

    public MyOnItemClick click;

    public CollectAdapter(Context context, List<CollectBean.ResultBean> list, MyOnItemClick click) {
        super();
        this.context = context;
        this.list = list;
        this.click = click;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_collect, parent, false);
        Holder homeArticleHolder = new Holder(view, click);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Null strings become "" so the image check and setText calls below never receive null.
        CollectBean.ResultBean resultBean = list.get(position);
        String bookName = resultBean.getBookName() == null ? "" : resultBean.getBookName();
        String addTime = resultBean.getAddTime() == null ? "" : resultBean.getAddTime();
        String author = resultBean.getAuthor() == null ? "" : resultBean.getAuthor();
        String bookImg = resultBean.getBookImg() == null ? "" : resultBean.getBookImg();
        // An empty bookImg shows pic_nopic at once; otherwise the relative path is joined to the
        // fixed host prefix and loaded with pic_nopic as placeholder.
        if (!bookImg.equals("")) {
            ImageUtils.GlideShowImage(context, "http://www.bookshelf.example/" + bookImg, holder.iv_article, R.drawable.pic_nopic);
        } else {
            holder.iv_article.setImageResource(R.drawable.pic_nopic);
        }
        // Visibility of tv_jiang and tv_collecttime is set on every bind so the row does not
        // depend on the layout's defaults or on an earlier bind.
        holder.tv_jiang.setVisibility(View.GONE);
        // The author gets a leading dash, so an empty author shows just "-".
        holder.tv_author.setText("-" + author);
        holder.tv_articletitle.setText(bookName);
        holder.tv_collecttime.setText(addTime);
        holder.tv_collecttime.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView iv_article;
        public TextView tv_jiang;
        public TextView tv_articletitle;
        public TextView tv_author;
        public TextView tv_collecttime;
        public TextView tv_zhujiang;

        public MyOnItemClick click;

        public Holder(View view, MyOnItemClick click) {
            super(view);
            this.iv_article = (ImageView) view.findViewById(R.id.iv_article);
            this.tv_articletitle = (TextView) view.findViewById(R.id.tv_articletitle);
            this.tv_author = (TextView) view.findViewById(R.id.tv_author);
            this.tv_collecttime = (TextView) view.findViewById(R.id.tv_collecttime);
            this.tv_zhujiang = (TextView) view.findViewById(R.id.tv_zhujiang);
            this.tv_jiang = (TextView) view.findViewById(R.id.tv_jiang);
            this.click = click;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (click != null) {
                click.OnItemClick(v, getAdapterPosition());
            }
        }
    }
}

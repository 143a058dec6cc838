/*
 * Lists weekly reading entries, each row with a book cover, title, author, a second name line and
 * an optional date heading. onBindViewHolder turns null fields into empty strings, shows the
 * heading only on entries flagged as first, loads the cover or a placeholder, then fills the
 * texts. Taps on a row go through ArticleHolder to the MyOnItemClick passed to the constructor,
 * together with the row's adapter position.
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
import com.rallelix.dushu.bean.GetWeeklyListBean;
import com.rallelix.dushu.utils.ImageUtils;

import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ArticleHolder> {

    private List<GetWeeklyListBean.ResultBean.DetailBean> list;
    private Context context;
    public MyOnItemClick click;

    public ArticleAdapter(Context context, List<GetWeeklyListBean.ResultBean.DetailBean> list, MyOnItemClick click) {
        this.context = context;
        this.list = list;
        this.click = click;
    }

    @Override
    public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_weekarticle, parent, false);
        ArticleHolder homeArticleHolder = new ArticleHolder(view, click);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(ArticleHolder holder, int position) {

        GetWeeklyListBean.ResultBean.DetailBean detailBean = list.get(position);
        // The first flag decides whether this entry carries the date heading.
        boolean isFirst = detailBean.isFirst();
        String time = detailBean.getTime() == null ? "" : detailBean.getTime();
        String pic = detailBean.getBookImg() == null ? "" : detailBean.getBookImg();
        String title = detailBean.getBookName() == null ? "" : detailBean.getBookName();
        String author = detailBean.getAuthor() == null ? "" : detailBean.getAuthor();
        String zhujiang = detailBean.getAuchor() == null ? "" : detailBean.getAuchor();

        if (isFirst) {
            holder.tv_weektime.setText(time);
            holder.tv_weektime.setVisibility(View.VISIBLE);

        } else {
            // GONE removes the heading's space as well as hiding it, and clears a heading left
            // visible when a recycled holder last showed a first entry.
            holder.tv_weektime.setVisibility(View.GONE);
        }
        // A non-empty cover path is joined to the site prefix and loaded with the pic_nopic
        // placeholder; an empty path sets that placeholder directly, so no stale cover stays on a
        // recycled row.
        if(!pic.equals("")){
            ImageUtils.GlideShowImage(context, "http://www.readclub.example/"+pic, holder.iv_article, R.drawable.pic_nopic);
        }else {
            holder.iv_article.setImageResource(R.drawable.pic_nopic);
        }
        holder.tv_zhujiang.setText(zhujiang);
        holder.tv_articletitle.setText(title);
        // The author is shown after a leading dash, so an empty author still leaves the dash on
        // its own.
        holder.tv_author.setText("-"+author);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ArticleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_articletitle, tv_author, tv_weektime, tv_zhujiang;
        public ImageView iv_article;
        public MyOnItemClick click;

        public ArticleHolder(View view, MyOnItemClick click) {
            super(view);
            iv_article = (ImageView) view.findViewById(R.id.iv_article);
            tv_articletitle = (TextView) view.findViewById(R.id.tv_articletitle);
            tv_author = (TextView) view.findViewById(R.id.tv_author);
            tv_weektime = (TextView) view.findViewById(R.id.tv_weektime);
            tv_zhujiang = (TextView) view.findViewById(R.id.tv_zhujiang);
            this.click = click;
            // The whole row view receives taps.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (click != null) {
                // getAdapterPosition gives the item's current position in the adapter at tap time;
                // with a null listener the tap does nothing.
                click.OnItemClick(view, getAdapterPosition());
            }
        }


    }


}

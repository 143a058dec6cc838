/*
 * Binds GetBookDetailListBean.ResultBean books into item_speecharticle rows showing cover, title,
 * author and ISBN. Each ArticleHolder caches its views once and sends row taps, with
 * getAdapterPosition(), to the MyOnItemClick handed in when that handler is not null. Binding
 * null-guards every text field, so missing data shows as empty text instead of failing.
 */
package com.rallelix.dushu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.base.MyOnItemClick;
import com.rallelix.dushu.bean.GetBookDetailListBean;
import com.rallelix.dushu.utils.ImageUtils;

import java.util.List;

/**
 * 书籍选择适配器
 */

public class ChooseBookAdapter extends RecyclerView.Adapter<ChooseBookAdapter.ArticleHolder> {

    private Context context;

    private List<GetBookDetailListBean.ResultBean> list;

    public MyOnItemClick click;

    public ChooseBookAdapter(Context context, List<GetBookDetailListBean.ResultBean> list, MyOnItemClick click) {
        super();
        this.context = context;
        this.list = list;
        this.click = click;
    }

    @Override
    public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_speecharticle, parent, false);
        ArticleHolder homeArticleHolder = new ArticleHolder(view, click);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(ArticleHolder holder, int position) {
        // Null strings become "" so the equals check and setText calls below never receive null.
        GetBookDetailListBean.ResultBean resultBean = list.get(position);
        String img = resultBean.getBookImg() == null ? "" : resultBean.getBookImg();
        String bookName = resultBean.getBookName() == null ? "" : resultBean.getBookName();
        String author = resultBean.getAuthor() == null ? "" : resultBean.getAuthor();
        String isbn = resultBean.getIsbn() == null ? "" : resultBean.getIsbn();
        // An empty image path shows pic_nopic at once instead of requesting a URL that holds only
        // the host prefix.
        if (!img.equals("")) {
            ImageUtils.GlideShowImage(context, "http://www.bookshelf.example/" + img, holder.iv_article, R.drawable.pic_nopic);
        } else {
            holder.iv_article.setImageResource(R.drawable.pic_nopic);
        }
        // tv_left and tv_zhujiang serve here as an ISBN label and its value, and both are written
        // on every bind.
        holder.tv_left.setText("ISBN：");
        holder.tv_articletitle.setText(bookName);
        // The author gets a leading dash, e.g. "Anon" becomes "-Anon"; an empty author shows just
        // "-".
        holder.tv_author.setText("-" + author);
        holder.tv_zhujiang.setText(isbn);
        // rgb(17, 17, 17) is a near-black gray, set on each bind so the value color is the same on
        // every reused row.
        holder.tv_zhujiang.setTextColor(Color.rgb(17, 17, 17));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ArticleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView iv_article;
        public TextView tv_left;
        public TextView tv_articletitle;
        public TextView tv_author;
        public TextView tv_zhujiang;

        public MyOnItemClick click;

        public ArticleHolder(View view, MyOnItemClick click) {
            super(view);
            this.iv_article = (ImageView) view.findViewById(R.id.iv_article);
            this.tv_articletitle = (TextView) view.findViewById(R.id.tv_articletitle);
            this.tv_author = (TextView) view.findViewById(R.id.tv_author);
            this.tv_zhujiang = (TextView) view.findViewById(R.id.tv_zhujiang);
            this.tv_left = (TextView) view.findViewById(R.id.tv_left);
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

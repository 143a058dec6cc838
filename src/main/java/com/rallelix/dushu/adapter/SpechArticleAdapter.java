/*
 * Shows speech entries in RecyclerView rows with a cover image, book name, author and one more
 * name line, and reports a tap anywhere on the row to a MyOnItemClick listener with the row's
 * adapter position. The adapter inflates each row, hands the listener to the holder, and refills
 * the holder's views from the list item on every bind.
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
import com.rallelix.dushu.bean.GetGrassSpeechListBean;
import com.rallelix.dushu.utils.ImageUtils;

import java.util.List;

public class SpechArticleAdapter extends RecyclerView.Adapter<SpechArticleAdapter.ArticleHolder>{
    private Context context;
    private List<GetGrassSpeechListBean.ResultBean.GrassSpeechListBean> list;
    public MyOnItemClick click;

    public SpechArticleAdapter(Context context, List<GetGrassSpeechListBean.ResultBean.GrassSpeechListBean> list,MyOnItemClick click) {
        this.context = context;
        this.list = list;
        this.click=click;
    }

    @Override
    public SpechArticleAdapter.ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_speecharticle, parent, false);
        SpechArticleAdapter.ArticleHolder homeArticleHolder = new SpechArticleAdapter.ArticleHolder(view,click);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(SpechArticleAdapter.ArticleHolder holder, int position) {
        GetGrassSpeechListBean.ResultBean.GrassSpeechListBean bean = list.get(position);
        // Each field becomes an empty string when null, so the image check and setText calls below
        // never see null.
        String img=bean.getBookImg()==null?"":bean.getBookImg();
        String bookName=bean.getBookName()==null?"":bean.getBookName();
        String author=bean.getAuthor()==null?"":bean.getAuthor();
        // This last text line comes from getAuchor, not from getAuthor.
        String speechName=bean.getAuchor()==null?"":bean.getAuchor();
        // An empty image path sets the placeholder drawable directly; otherwise the path is
        // appended to a fixed base address and loaded through ImageUtils with the same
        // placeholder. Both branches set the image, so a recycled row never keeps an earlier
        // cover.
        if(!img.equals("")){
            ImageUtils.GlideShowImage(context,"http://www.reader.example/"+img,holder.iv_article,R.drawable.pic_nopic);
        }else {
            holder.iv_article.setImageResource(R.drawable.pic_nopic);
        }
        holder.tv_articletitle.setText(bookName);
        // The author is prefixed with a dash, so an empty author still shows a lone "-".
        holder.tv_author.setText("-"+author);
        holder.tv_zhujiang.setText(speechName);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ArticleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iv_article;
        public TextView tv_articletitle;
        public TextView tv_author;
        public TextView tv_zhujiang;
        public MyOnItemClick click;
        public ArticleHolder(View view,MyOnItemClick click) {
            super(view);
            iv_article=(ImageView)view.findViewById(R.id.iv_article);
            tv_articletitle=(TextView)view.findViewById(R.id.tv_articletitle);
            tv_author=(TextView)view.findViewById(R.id.tv_author);
            tv_zhujiang=(TextView)view.findViewById(R.id.tv_zhujiang);
            this.click=click;

            // The listener is on the row's root view, so a tap on any child that has no listener
            // of its own counts as a row tap.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(click!=null){
                click.OnItemClick(v,getAdapterPosition());
            }
        }
    }
}

/*
 * Binds one book row in an anchor's book list and opens that book's reading screen when the
 * article area is tapped. toValue stores the bean, writes the three text fields with null replaced
 * by "", and loads the cover from a relative path with a fixed host prefix, or shows the
 * placeholder when the path is empty. onClick reads the stored bean, so the row has to be bound
 * before a tap.
 */
package com.rallelix.dushu.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.activity.article.BookArticleModeActivity;
import com.rallelix.dushu.bean.GetAuchorDetailBean;
import com.rallelix.dushu.utils.ImageUtils;

public class ZhuboItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Context context;
    public ImageView iv_article;
    public TextView tv_articletitle;
    public TextView tv_author;
    private TextView tv_zhujiang;
    public LinearLayout linear_article;
    private GetAuchorDetailBean.ResultBean.BookListBean bookBean;

    public ZhuboItemHolder(View view) {
        super(view);
        // itemView is set by the super constructor to the same view passed in, so looking up views
        // through itemView or view finds the same children.
        context = itemView.getContext();
        iv_article = (ImageView) view.findViewById(R.id.iv_article);
        tv_articletitle = (TextView) view.findViewById(R.id.tv_articletitle);
        tv_author = (TextView) view.findViewById(R.id.tv_author);
        tv_zhujiang = (TextView)itemView.findViewById(R.id.tv_zhujiang);
        linear_article = (LinearLayout) view.findViewById(R.id.linear_article);
        linear_article.setOnClickListener(this);
    }


    public void toValue(GetAuchorDetailBean.ResultBean.BookListBean bookListBean) {
        this.bookBean = bookListBean;
        String bookImg = bookListBean.getBookImg() == null ? "" : bookListBean.getBookImg();
        String author = bookListBean.getAuthor() == null ? "" : bookListBean.getAuthor();
        // getAuchor and getAuthor are two separate getters: getAuchor fills tv_zhujiang and
        // getAuthor fills tv_author.
        String auchor = bookListBean.getAuchor() == null ? "" : bookListBean.getAuchor();
        String bookName = bookListBean.getBookName() == null ? "" : bookListBean.getBookName();
        // Only the empty string skips the network load; any other value is appended to the host
        // prefix as it stands.
        if (!bookImg.equals("")){
            ImageUtils.GlideShowImageCrop(context, "http://www.bookapp.example/" + bookImg, iv_article, R.drawable.pic_nopic);
        }else {
            iv_article.setImageResource(R.drawable.pic_nopic);
        }
        tv_zhujiang.setText(auchor);
        tv_articletitle.setText(bookName);
        tv_author.setText(author);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            // The book uid is joined to "" and sent as the "readId" String extra. A tap that
            // arrives before toValue has run would find bookBean still null.
            case R.id.linear_article:
                Intent intent =  new Intent(context, BookArticleModeActivity.class);
                intent.putExtra("readId", bookBean.getUid()+"");
                context.startActivity(intent);
                break;
        }
    }
}

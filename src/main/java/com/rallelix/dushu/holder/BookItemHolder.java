/*
 * Binds one free-section book to a list row: its name, its cover, a price label chosen by exchange
 * type and a stock hint, and opens the book detail page on tap. toValue keeps the bound bean so
 * that onClick can send its uid, so a row must be bound before it is clicked.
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
import com.rallelix.dushu.activity.book.BookDetailActivity;
import com.rallelix.dushu.bean.BookHomeBean;
import com.rallelix.dushu.utils.ImageUtils;

public class BookItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final Context context;
    /**
     * Bean from the last toValue call; onClick reads its uid.
     */
    private BookHomeBean.ResultBean.FreeInfoBean book;
    public ImageView iv_book;
    public TextView tv_bookname;
    public TextView tv_money;
    public TextView tv_tishi;
    public LinearLayout linear_book;

    public BookItemHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        // Both the item view and linear_book call onClick, but only a click whose view id is
        // linear_book starts the detail page.
        itemView.setOnClickListener(this);
        tv_tishi = itemView.findViewById(R.id.tv_tishi);
        iv_book = itemView.findViewById(R.id.iv_book);
        tv_bookname = itemView.findViewById(R.id.tv_bookname);
        tv_money = itemView.findViewById(R.id.tv_money);
        linear_book = itemView.findViewById(R.id.linear_book);
        linear_book.setOnClickListener(this);
    }

    public void toValue(BookHomeBean.ResultBean.FreeInfoBean freeInfoBean) {
        book = freeInfoBean;
        String bookImg = freeInfoBean.getBookImg() == null ? "" : freeInfoBean.getBookImg();
        String bookName = freeInfoBean.getBookName() == null ? "" : freeInfoBean.getBookName();
        String money = freeInfoBean.getChangeMoney() == null ? "" : freeInfoBean.getChangeMoney();
        String sorce = freeInfoBean.getChangePoint() == null ? "" : freeInfoBean.getChangePoint();
        int stock = freeInfoBean.getStock();
        int changeType = freeInfoBean.getChangeType();
        // The deposit label is set first, so a type other than 1, 2 or 3 still replaces any text
        // left from a recycled row.
        tv_money.setText("押金：" + money);
        tv_tishi.setVisibility(View.GONE);
        if (changeType == 1) {
            tv_money.setText("押金：" + money);
            // Type 1 uses the nobook text when stock runs out, while types 2 and 3 use over. The
            // hint is hidden before the type check, so a recycled holder drops any earlier hint.
            if (stock <= 0) {
                tv_tishi.setVisibility(View.VISIBLE);
                tv_tishi.setText(context.getResources().getString(R.string.nobook));
            }
        } else if (changeType == 2) {
            tv_money.setText(sorce + "积分");
            if (stock <= 0) {
                tv_tishi.setVisibility(View.VISIBLE);
                tv_tishi.setText(context.getResources().getString(R.string.over));
            }
        } else if (changeType == 3) {
            tv_money.setText(sorce + "积分+" + money + "元");
            if (stock <= 0) {
                tv_tishi.setVisibility(View.VISIBLE);
                tv_tishi.setText(context.getResources().getString(R.string.over));
            }
        }
        tv_bookname.setText(bookName);
        // Same image rule as the header row: an empty path shows the placeholder, otherwise the
        // relative path is prefixed with the image server base.
        if (!bookImg.equals("")) {
            ImageUtils.GlideShowImage(context, "http://www.img-server.example/" + bookImg, iv_book, R.drawable.pic_nopic);
        } else {
            iv_book.setImageResource(R.drawable.pic_nopic);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_book:
                //设置点击事件
                Intent intent = new Intent(context, BookDetailActivity.class);
                // The uid goes as a string extra under bookUid, the same key the header row uses.
                intent.putExtra("bookUid", book.getUid() + "");
                context.startActivity(intent);
                break;
            default:
                break;

        }
    }
}

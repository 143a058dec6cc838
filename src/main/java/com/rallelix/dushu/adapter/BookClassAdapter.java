/*
 * Shows books in a RecyclerView with cover, name, a price line and an optional notice. The price
 * line depends on the change type: 1 shows a money amount, 2 a points score, 3 both; when stock is
 * zero or below a notice appears, with one message for type 1 and another for types 2 and 3.
 * ArticleHolder forwards row taps with the row position to the MyOnItemClick given at construction
 * and ignores them when it is null.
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

public class BookClassAdapter extends RecyclerView.Adapter<BookClassAdapter.ArticleHolder> {

    private List<BookListBean.ResultBean> list;
    private Context context;
    public MyOnItemClick click;

    public BookClassAdapter(Context context, List<BookListBean.ResultBean> list, MyOnItemClick click) {
        this.context = context;
        this.list = list;
        this.click = click;
    }

    @Override
    public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_book, parent, false);
        ArticleHolder homeArticleHolder = new ArticleHolder(view,click);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(ArticleHolder holder, int position) {
        BookListBean.ResultBean resultBean =list.get(position);
        String pic = resultBean.getBookImg() == null ? "" : resultBean.getBookImg();
        String title = resultBean.getBookName() == null ? "" : resultBean.getBookName();
        // Score and money arrive as strings and are printed as given, with null turned into empty
        // text.
        String score = resultBean.getChangePoint() == null ? "" : resultBean.getChangePoint();
        String money = resultBean.getChangeMoney() == null ? "" : resultBean.getChangeMoney();
        int stock = resultBean.getStock();
        int changetype = resultBean.getChangeType();
        // The notice is hidden on every bind first, so a recycled row does not keep a notice from
        // an earlier out-of-stock item; the branches below show it again only when needed.
        holder.tv_tishi.setVisibility(View.GONE);
        // A change type outside 1, 2 and 3 sets no price text, so the row keeps whatever tv_money
        // held before.
        if(changetype==1){/*1-书币兑换*/
            holder.tv_money.setText("押金："+money);
            // Zero and negative stock both count as out of stock.
            if(stock<=0){
                holder.tv_tishi.setVisibility(View.VISIBLE);
                holder.tv_tishi.setText(context.getResources().getString(R.string.nobook));
            }
        }else if(changetype==2){/*2-积分兑换*/
            holder.tv_money.setText(score+"积分");
            if(stock<=0){
                holder.tv_tishi.setVisibility(View.VISIBLE);
                holder.tv_tishi.setText(context.getResources().getString(R.string.over));
            }
        }else if(changetype==3){/*3-积分加押金兑换*/
            // With score "200" and money "15" this builds one string: 200, the points label, "+",
            // 15, then the currency label.
            holder.tv_money.setText(score+"积分"+"+"+money+"元");
            if(stock<=0){
                holder.tv_tishi.setVisibility(View.VISIBLE);
                holder.tv_tishi.setText(context.getResources().getString(R.string.over));
            }
        }
        holder.tv_bookname.setText(title);
        // A non-empty cover path is joined to the site prefix and loaded with the pic_nopic
        // placeholder; an empty path sets that placeholder directly.
        if(!pic.equals("")){
            ImageUtils.GlideShowImage(context, "http://www.readclub.example/"+pic,holder.iv_book,R.drawable.pic_nopic);
        }else {
            holder.iv_book.setImageResource(R.drawable.pic_nopic);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ArticleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iv_book;
        public TextView tv_bookname,tv_money,tv_tishi;
        public MyOnItemClick click;
        public ArticleHolder(View view, MyOnItemClick click) {
            super(view);
            iv_book = (ImageView) view.findViewById(R.id.iv_book);
            tv_bookname = (TextView) view.findViewById(R.id.tv_bookname);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
            this.click =click;

            // The whole row view receives taps.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(click!=null){
                // The position is read from getPosition at tap time rather than stored at bind
                // time.
                click.OnItemClick(view,getPosition());
            }
        }

    }


}

/*
 * Lists the micro-classes the user has bought, one row per ResultBean. Each row shows a cover, a
 * video-or-audio icon, an update count, a description, the purchase time and a fixed purchased
 * label. Binding replaces each null string from the bean with an empty string before use, and a
 * missing cover falls back to the pic_nopic drawable. Taps anywhere on a row go to MyOnItemClick
 * with the tapped view and the adapter position.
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
import com.rallelix.dushu.bean.MyMicroClassListBean;
import com.rallelix.dushu.utils.ImageUtils;

import java.util.List;

public class MyBuyAdapter extends RecyclerView.Adapter<MyBuyAdapter.Holder> {
    /**
     * Used both to inflate rows and as the context for loading cover images.
     */
    private Context context;
    private List<MyMicroClassListBean.ResultBean> list;
    /**
     * This field is public but is read only when a holder is created, so a new value reaches only
     * holders made later.
     */
    public MyOnItemClick click;

    public MyBuyAdapter(Context context, List<MyMicroClassListBean.ResultBean> list, MyOnItemClick click) {
        this.context = context;
        this.list = list;
        this.click = click;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mybuy, parent, false);
        Holder homeHolder = new Holder(view, click);
        return homeHolder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MyMicroClassListBean.ResultBean resultBean = list.get(position);

        String title;
        String price;
        String img;
        String addTime;
        String recommend;
        int series;
        int contentType;

        // Each text field becomes "" when null, so the equals check on img below cannot throw and
        // blank fields show as empty text.
        if (resultBean.getTitle() == null) {
            title = "";
        } else {
            title = resultBean.getTitle();
        }

        if (resultBean.getPrice() == null) {
            price = "";
        } else {
            price = resultBean.getPrice();
        }

        if (resultBean.getWithMap() == null) {
            img = "";
        } else {
            img = resultBean.getWithMap();
        }
        if (resultBean.getAddTime() == null) {
            addTime = "";
        } else {
            addTime = resultBean.getAddTime();
        }

        if (resultBean.getRecommend() == null) {
            recommend = "";
        } else {
            recommend = resultBean.getRecommend();
        }
        series = resultBean.getSeries();
        contentType = resultBean.getContentType();
        // A relative image path is joined to the fixed server prefix. An empty path shows the
        // placeholder directly, so no request is made for a URL that is only the prefix.
        if (!img.equals("")) {
            ImageUtils.GlideShowImageCrop(context, "http://www.app-server.example/" + img, holder.iv_book, R.drawable.pic_nopic);
        } else {
            holder.iv_book.setImageResource(R.drawable.pic_nopic);
        }

        // Only contentType 1 gets the play icon; every other value gets the player icon.
        if (contentType==1){
            //视频
            holder.iv_type.setImageResource(R.drawable.icon_play);
        }else {
            //音频
            holder.iv_type.setImageResource(R.drawable.icon_player);
        }



        // The section count is placed inside the label, so a series of 5 reads 已更新至第5节.
        holder.tv_update.setText("已更新至第"+series+"节");
        holder.tv_bookdes.setText(recommend);
        holder.tv_buytime.setText(addTime);
        // The status text is constant because every row in this list is a purchase.
        holder.tv_buysorce.setText("已购买");
        holder.tv_bookname.setText(title);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The click listener sits on the row root, so taps on any child view without its own listener
     * end up here.
     */
    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iv_book;//书籍
        public ImageView iv_type;//类型
        public TextView tv_buysorce;//购买状态
        public TextView tv_bookname;//书籍名称
        public TextView tv_bookdes;//书籍描述
        public TextView tv_update;//更新至
        public TextView tv_buytime;//购买时间
        public MyOnItemClick click;

        public Holder(View view, MyOnItemClick click) {
            super(view);
            iv_book = (ImageView) view.findViewById(R.id.iv_book);
            tv_bookname = (TextView) view.findViewById(R.id.tv_bookname);
            tv_buysorce = (TextView) view.findViewById(R.id.tv_buysorce);
            tv_buytime= (TextView) view.findViewById(R.id.tv_buytime);
            iv_type= (ImageView) view.findViewById(R.id.iv_type);
            tv_bookdes= (TextView) view.findViewById(R.id.tv_bookdes);
            tv_update= (TextView) view.findViewById(R.id.tv_update);

            this.click = click;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (click != null) {
                click.OnItemClick(view, getAdapterPosition());
            }
        }
    }
}

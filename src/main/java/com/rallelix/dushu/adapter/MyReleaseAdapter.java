/*
 * Lists the book talks the user has published, one row per ResultBean, with cover, title, author,
 * speaker, publish time and review status. Binding blanks every null string and maps status 1, 2
 * and 3 to pending, approved and rejected labels. The rejection reason is shown only for status 3.
 * Three tap targets are routed through the holder, each with the adapter position: tv_delete goes
 * to the right-hand callback, tv_update to the left-hand one, and the linear_speech block to the
 * item click.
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
import com.rallelix.dushu.bean.MyGrassSpeechListBean;
import com.rallelix.dushu.callback.OnOperaTwoClick;
import com.rallelix.dushu.utils.ImageUtils;

import java.util.List;

//我的发布
public class MyReleaseAdapter extends RecyclerView.Adapter<MyReleaseAdapter.Holder> {
    /**
     * Used to inflate rows and as the context for loading cover images.
     */
    private Context context;
    private List<MyGrassSpeechListBean.ResultBean> list;
    public MyOnItemClick click;
    private OnOperaTwoClick commonClick;

    /**
     * Both callbacks are stored here and handed to every holder at creation, so replacing them
     * later does not reach existing holders.
     */
    public MyReleaseAdapter(Context context, List<MyGrassSpeechListBean.ResultBean> list, MyOnItemClick click, OnOperaTwoClick commonClick) {
        this.context = context;
        this.list = list;
        this.commonClick = commonClick;
        this.click = click;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_myrelase, parent, false);
        Holder homeArticleHolder = new Holder(view, click, commonClick);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MyGrassSpeechListBean.ResultBean resultBean = list.get(position);

        int status;//发布状态
        String author;//书籍作者
        String reason;//原因
        String bookImg;//书籍图片
        String addTime;//发布时间
        String bookName;//书籍名称
        String Auchor;//主讲人
        String releaseState;//发布状态


        // Status is read as a plain int and compared only against 1, 2 and 3 below.
        status = resultBean.getStatus();

        // Null strings become "", so the setText calls and the bookImg check below work on plain
        // text.
        if (resultBean.getAuthor() == null) {
            author = "";
        } else {
            author = resultBean.getAuthor();
        }
        if (resultBean.getReason() == null) {
            reason = "";
        } else {
            reason = resultBean.getReason();
        }
        if (resultBean.getBookImg() == null) {
            bookImg = "";
        } else {
            bookImg = resultBean.getBookImg();
        }
        if (resultBean.getAddTime() == null) {
            addTime = "";
        } else {
            addTime = resultBean.getAddTime();
        }
        if (resultBean.getBookName() == null) {
            bookName = "";
        } else {
            bookName = resultBean.getBookName();
        }
        if (resultBean.getAuchor() == null) {
            Auchor = "";
        } else {
            Auchor = resultBean.getAuchor();
        }

        // Starts empty, so a status outside 1 to 3 shows no state text.
        releaseState = "";//发布状态:1.待审核，2.审核通过，3.审核不通过

        // Only status 3 makes tv_error visible. The reason is written on every row but can be seen
        // only on rejected ones.
        if (status == 1) {
            holder.tv_error.setVisibility(View.GONE);
            releaseState = "待审核";
        } else if (status == 2) {
            holder.tv_error.setVisibility(View.GONE);
            releaseState = "通过";
        } else if (status == 3) {
            holder.tv_error.setVisibility(View.VISIBLE);
            releaseState = "拒绝";
        }

        holder.tv_relasestate.setText(releaseState);
        holder.tv_author.setText(author);
        // Only the time gets a fixed 发布时间： label in front of it; the other fields are shown bare.
        holder.tv_relasetime.setText("发布时间：" + addTime);
        holder.tv_zhujiang.setText(Auchor);
        holder.tv_error.setText(reason);
        holder.tv_articletitle.setText(bookName);

        // A non-empty image path is joined to the fixed server prefix, and an empty one shows the
        // pic_nopic placeholder without loading anything.
        if (!bookImg.equals("")) {
            ImageUtils.GlideShowImage(context, "http://www.app-server.example/" + bookImg, holder.iv_article, R.drawable.pic_nopic);
        } else {
            holder.iv_article.setImageResource(R.drawable.pic_nopic);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps both callbacks so that onClick can route each tap target. Only tv_update, tv_delete
     * and linear_speech get listeners; the row root does not.
     */
    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iv_article;//文章图片
        public TextView tv_articletitle;//文章标题
        public TextView tv_author;//文章作者
        public TextView tv_zhujiang;//主讲人
        public TextView tv_error;//错误信息
        public TextView tv_relasestate;//发布状态
        public TextView tv_relasetime;//发布时间
        public TextView tv_update;
        public TextView tv_delete;
        public MyOnItemClick click;
        public OnOperaTwoClick commonClick;
        public LinearLayout linear_speech;
        public LinearLayout linear_opera;


        public Holder(View view, MyOnItemClick click, OnOperaTwoClick commonClick) {
            super(view);
            this.click = click;
            this.commonClick = commonClick;
            linear_speech = (LinearLayout) view.findViewById(R.id.linear_speech);
            linear_opera = (LinearLayout) view.findViewById(R.id.linear_opera);
            iv_article = (ImageView) view.findViewById(R.id.iv_article);
            tv_articletitle = (TextView) view.findViewById(R.id.tv_articletitle);
            tv_author = (TextView) view.findViewById(R.id.tv_author);
            tv_zhujiang = (TextView) view.findViewById(R.id.tv_zhujiang);
            tv_error = (TextView) view.findViewById(R.id.tv_error);
            tv_relasestate = (TextView) view.findViewById(R.id.tv_relasestate);
            tv_relasetime = (TextView) view.findViewById(R.id.tv_relasetime);
            tv_update = (TextView) view.findViewById(R.id.tv_update);
            tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            tv_update.setOnClickListener(this);
            tv_delete.setOnClickListener(this);
            linear_speech.setOnClickListener(this);
        }

        /**
         * Dispatches by view id, and a null callback just ignores that tap. Delete maps to
         * onRightClick, update to onleftClick, and the speech block to the item click.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_delete:
                    if (commonClick != null) {
                        commonClick.onRightClick(getAdapterPosition());
                    }
                    break;
                case R.id.tv_update:
                    if (commonClick != null) {
                        commonClick.onleftClick(getAdapterPosition());
                    }
                    break;
                case R.id.linear_speech:
                    if (click != null) {
                        click.OnItemClick(view, getAdapterPosition());
                    }
                    break;
            }
        }
    }
}

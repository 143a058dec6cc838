/*
 * Fills article cards in a RecyclerView: each card shows a banner picture, title, time,
 * introduction, a like count with a liked state, and a comment count. onBindViewHolder reads one
 * ResultBean, sizes the banner to the screen width at a fixed ratio, loads its image or a
 * placeholder and sets the texts. BeautifulHolder listens only on the card's linear_beautiful
 * container and reports the adapter position to the OnItemClickListener handed down from the
 * constructor.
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

import com.draralor.utils.ScreenUtils;
import com.rallelix.dushu.R;
import com.rallelix.dushu.bean.BeautifulListBean;
import com.rallelix.dushu.callback.OnItemClickListener;
import com.rallelix.dushu.utils.ImageUtils;

import java.util.List;

/**
 * 描述：美文adapter
 */

public class BeautifulAdapter extends RecyclerView.Adapter<BeautifulAdapter.BeautifulHolder> {

    private List<BeautifulListBean.ResultBean> list;
    private Context context;
    public OnItemClickListener callback;


    public BeautifulAdapter(Context context, List<BeautifulListBean.ResultBean> list, OnItemClickListener  callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public BeautifulHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_beautifularticle, parent, false);
        BeautifulHolder homeArticleHolder = new BeautifulHolder(view,callback);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(BeautifulHolder holder, int position) {
        BeautifulListBean.ResultBean resultBean = list.get(position);
        String content = resultBean.getIntroduction() == null ? "" : resultBean.getIntroduction();
        String title = resultBean.getTitle() == null ? "" : resultBean.getTitle();
        String time = resultBean.getAddTime() == null ? "" : resultBean.getAddTime();
        String pic = resultBean.getImagePath() == null ? "" : resultBean.getImagePath();
        int zancount = resultBean.getLikeNum();
        int islike = resultBean.getIsLike();
        int messcount = resultBean.getCommentNum();
        // Plain ViewGroup.LayoutParams are enough here because only width and height are changed,
        // so no parent-specific cast is needed.
        ViewGroup.LayoutParams layoutParams = holder.iv_articlepic.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        // Multiplication comes first so the 240/684 ratio is not truncated to 0; a 1080-pixel
        // screen gives 1080 * 240 / 684 = 378 pixels of height.
        layoutParams.height = layoutParams.width*240/684;
        holder.iv_articlepic.setLayoutParams(layoutParams);
        // A non-empty path is joined to the site prefix and loaded through the cropping variant
        // with the pic_nopicheng placeholder; an empty path sets the placeholder directly so a
        // recycled card drops its old banner.
        if(!pic.equals("")){
            ImageUtils.GlideShowImageCrop(context, "http://www.readclub.example/"+pic, holder.iv_articlepic,R.drawable.pic_nopicheng);
        }else {
            holder.iv_articlepic.setImageResource(R.drawable.pic_nopicheng);
        }
        holder.tv_title.setText(title);
        holder.tv_time.setText(time);
        holder.tv_content.setText(content);
        // Any non-zero like flag selects the count and 0 deselects it, so a recycled card never
        // keeps the previous item's state.
        holder.tv_zancount.setSelected(islike==0?false:true);
        // Appending to an empty string turns the counts into text; passing an int straight to
        // setText would be read as a string resource id.
        holder.tv_zancount.setText(zancount+"");
        holder.tv_messcount.setText(messcount+"");

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class BeautifulHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iv_articlepic;
        public TextView tv_title,tv_content,tv_messcount,tv_zancount,tv_time;
        public LinearLayout linear_beautiful;
        private OnItemClickListener callback;

        public BeautifulHolder(View view,OnItemClickListener callback) {
            super(view);
            this.callback = callback;
            iv_articlepic = (ImageView) view.findViewById(R.id.iv_articlepic);
            tv_title  =(TextView) view.findViewById(R.id.tv_title);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_messcount = (TextView) view.findViewById(R.id.tv_messcount);
            tv_zancount = (TextView) view.findViewById(R.id.tv_zancount);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            linear_beautiful = (LinearLayout) view.findViewById(R.id.linear_beautiful);
            // Only this container gets the listener, so taps on parts of the card outside it are
            // not reported.
            linear_beautiful.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Only a click whose view id is linear_beautiful reaches the callback; any other id
            // falls through with no action.
            switch (view.getId()){
                case R.id.linear_beautiful:
                    callback.OnItemClickListener(getAdapterPosition());
                    break;
            }

        }
    }
}

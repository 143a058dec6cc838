/*
 * Binds weekly-list detail entries into RecyclerView rows that show only the book name, and routes
 * taps on four views in each row to two callbacks. Each holder gets both listeners when it is
 * created. The holder then picks the callback from the id of the tapped view: the three icons go
 * to OnOperaThreeClick and the row container goes to MyOnItemClick, each with the holder's current
 * adapter position.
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
import com.rallelix.dushu.bean.GetWeeklyListBean;
import com.rallelix.dushu.callback.OnOperaThreeClick;

import java.util.List;

public class SearchBookAdapter extends RecyclerView.Adapter<SearchBookAdapter.SearchBookHolder> {
    private Context context;
    /**
     * The list is held by reference, not copied; getItemCount and onBindViewHolder read it
     * directly, so a caller that changes it must notify the adapter before the next layout pass.
     */
    private List<GetWeeklyListBean.ResultBean.DetailBean> list;
    public MyOnItemClick click;
    public OnOperaThreeClick threeClick;

    /**
     * Either listener may be null; the holder checks each before calling it, so a null listener
     * just makes its taps do nothing.
     */
    public SearchBookAdapter(Context context, List<GetWeeklyListBean.ResultBean.DetailBean> list,MyOnItemClick click,OnOperaThreeClick threeClick) {
        this.context = context;
        this.list = list;
        this.threeClick = threeClick;
        this.click=click;
    }

    @Override
    public SearchBookAdapter.SearchBookHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_searchbook, parent, false);
        SearchBookAdapter.SearchBookHolder homeArticleHolder = new SearchBookAdapter.SearchBookHolder(view,click,threeClick);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(SearchBookAdapter.SearchBookHolder holder, int position) {
        GetWeeklyListBean.ResultBean.DetailBean detailBean = list.get(position);
        // A null book name is bound as an empty string, so a recycled row never keeps the title of
        // the item it showed before.
        String bookName=detailBean.getBookName()==null?"":detailBean.getBookName();
        holder.tv_articletitle.setText(bookName);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class SearchBookHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iv_article;
        public ImageView iv_video;
        public ImageView iv_media;
        public TextView tv_articletitle;
        public LinearLayout linear_search;

        public MyOnItemClick click;
        public OnOperaThreeClick threeClick;
        /**
         * Looks up the row's views once and registers this holder as the click listener on the
         * three icons and the container, so all four taps go through onClick below.
         */
        public SearchBookHolder(View view,MyOnItemClick click,OnOperaThreeClick threeClick) {
            super(view);
            this.threeClick=threeClick;
            this.click=click;
            iv_article=(ImageView)view.findViewById(R.id.iv_article);
            iv_media=(ImageView)view.findViewById(R.id.iv_yinpin);
            iv_video=(ImageView)view.findViewById(R.id.iv_shipin);
            tv_articletitle=(TextView)view.findViewById(R.id.tv_articletitle);
            linear_search=(LinearLayout)view.findViewById(R.id.linear_searchbook);

            iv_article.setOnClickListener(this);
            iv_video.setOnClickListener(this);
            iv_media.setOnClickListener(this);
            linear_search.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The switch keys on view id: iv_yinpin maps to the centre callback and iv_shipin to
            // the right one, matching the fields iv_media and iv_video. getAdapterPosition is read
            // at tap time, so it reflects inserts or removals made after binding, and it can be
            // RecyclerView.NO_POSITION (-1) while the row is being removed.
            switch (v.getId()){
                case R.id.iv_article:
                    if(threeClick!=null){
                        threeClick.onleftClick(getAdapterPosition());
                    }
                    break;
                case R.id.iv_yinpin:
                    if(threeClick!=null){
                        threeClick.oncenterClick(getAdapterPosition());
                    }
                    break;
                case R.id.iv_shipin:
                    if(threeClick!=null){
                        threeClick.onRightClick(getAdapterPosition());
                    }
                    break;
                case R.id.linear_searchbook:
                    if(click!=null){
                        click.OnItemClick(v,getAdapterPosition());
                    }
                    break;
            }
        }
    }
}

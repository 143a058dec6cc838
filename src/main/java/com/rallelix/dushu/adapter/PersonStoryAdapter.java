/*
 * Shows a list of biography entries as rows of R.layout.item_personstory. Each row has a cover
 * image, title, saying, listen count, add time and a play-state icon. onBindViewHolder replaces
 * null string fields with empty text. It loads the image through ImageUtils from a media host
 * path, or shows a placeholder. ArticleHolder sends taps on the row container to MyOnItemClick and
 * taps on the play icon to OperaCallback.opera, both with the adapter position, so the hosting
 * screen decides what to open or play.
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
import com.rallelix.dushu.bean.BiographyListBean;
import com.rallelix.dushu.callback.OperaCallback;
import com.rallelix.dushu.utils.ImageUtils;

import java.util.List;

/**
 * 人物故事的Adapter
 */
public class PersonStoryAdapter extends RecyclerView.Adapter<PersonStoryAdapter.ArticleHolder> {
    private Context context;
    private List<BiographyListBean.ResultBean> list;
    public MyOnItemClick click;
    /**
     * Receives the adapter position when the play-state icon is tapped. It may be null, in which
     * case those taps do nothing.
     */
    public OperaCallback callback;

    public PersonStoryAdapter(Context context, List<BiographyListBean.ResultBean> list, MyOnItemClick listener,OperaCallback c) {
        this.context = context;
        this.list = list;
        this.click = listener;
        this.callback=c;
    }

    @Override
    public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_personstory, parent, false);
        ArticleHolder homeArticleHolder = new ArticleHolder(view, click,callback);
        return homeArticleHolder;
    }

    @Override
    public void onBindViewHolder(ArticleHolder holder, int position) {
        BiographyListBean.ResultBean bean = list.get(position);
        String title = bean.getTitle() == null ? "" : bean.getTitle();
        String saying = bean.getSaying() == null ? "" : bean.getSaying();
        String hot = bean.getListenNum() == null ? "" : bean.getListenNum();
        String picpath = bean.getImage() == null ? "" : bean.getImage();
        String time = bean.getAddTime() == null ? "" : bean.getAddTime();
        // Only a non-empty relative path is appended to the media host URL. An empty or null path
        // shows pic_nopic directly, without building a URL.
        if (!picpath.equals("")) {
            ImageUtils.GlideShowImageCrop(context, "http://media.example/" + picpath, holder.iv_personstory, R.drawable.pic_nopic);
        } else {
            holder.iv_personstory.setImageResource(R.drawable.pic_nopic);
        }
        // The selected state is set in both branches because holders are recycled and would
        // otherwise keep another item's play state.
        if (bean.isplay()) {
            holder.iv_playstate.setSelected(true);
        } else {
            holder.iv_playstate.setSelected(false);
        }
        holder.tv_persontitle.setText(title);
        holder.tv_persondes.setText(saying);
        holder.tv_playcount.setText(hot + "");
        holder.tv_playtime.setText(time);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ArticleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_personstory;
        private TextView tv_persontitle;
        private TextView tv_persondes;
        private TextView tv_playcount;
        private LinearLayout linear_story;
        private MyOnItemClick click;
        private TextView tv_playtime;
        private OperaCallback callback;
        private ImageView iv_playstate;

        public ArticleHolder(View view, MyOnItemClick listener,OperaCallback c) {
            super(view);
            iv_personstory = (ImageView) view.findViewById(R.id.iv_personstory);
            iv_playstate= (ImageView) view.findViewById(R.id.iv_playstate);
            tv_persontitle = (TextView) view.findViewById(R.id.tv_persontitle);
            tv_persondes = (TextView) view.findViewById(R.id.tv_persondes);
            tv_playcount = (TextView) view.findViewById(R.id.tv_playcount);
            linear_story = (LinearLayout) view.findViewById(R.id.linear_story);
            tv_playtime = (TextView) view.findViewById(R.id.tv_playtime);
            // Both the play icon and the container share this listener, and onClick tells them
            // apart by view id.
            iv_playstate.setOnClickListener(this);
            linear_story.setOnClickListener(this);
            this.click = listener;
            this.callback = c;
            // The root view is registered too. Its clicks reach onClick but only act if its id is
            // one of the two handled ids.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linear_story:
                    // Each listener is checked separately, so a null one only silences its own
                    // tap.
                    if (click != null) {
                        click.OnItemClick(v, getAdapterPosition());
                    }
                    break;
                case R.id.iv_playstate:
                    if (callback != null) {
                        callback.opera(getAdapterPosition());
                    }
                    break;
            }
        }
    }
}

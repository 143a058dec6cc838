/*
 * Feeds the home page list: one header row built from a ReadHomeBean and article rows built from
 * its SelectedInfoBean items. HeaderRecyclerViewAdapter handles the split between header and items
 * and their positions. Binding is passed on to each holder's toValue. The adapter keeps the last
 * header holder it created, so the hosting screen can pause, resume and destroy the header's view
 * pager through it.
 */
package com.rallelix.dushu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallelix.dushu.R;
import com.rallelix.dushu.bean.ReadHomeBean;
import com.rallelix.dushu.holder.Footer;
import com.rallelix.dushu.holder.HomeArticleHolder;
import com.rallelix.dushu.holder.HomeHeaderHolder;
import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter;

/**
 * 首页讲堂
 */
public class HomeArticleAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, ReadHomeBean, ReadHomeBean.ResultBean.SelectedInfoBean, Footer> {

    /**
     * Passed to the header holder each time it is bound. It defaults to empty, and a new value
     * from the setter reaches the header only on its next bind.
     */
    private String access_id = "";

    private HomeHeaderHolder header_Holder;

    public HomeArticleAdapter() {
        super();
    }

    public HomeArticleAdapter(String access_id) {
        super();
        this.access_id = access_id;
    }

    public void setAccess_id(String access_id) {
        this.access_id = access_id;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup headerViewGroup, int viewType) {
        View headerView = getLayoutInflater(headerViewGroup).inflate(R.layout.item_hometop, headerViewGroup, false);
        HomeHeaderHolder holder = new HomeHeaderHolder(headerView);
        // Only the most recently created header holder is kept; the three view-pager methods below
        // act on it.
        header_Holder = holder;
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View characterView = getLayoutInflater(parent).inflate(R.layout.item_yanshuo, parent, false);
        return new HomeArticleHolder(characterView);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReadHomeBean header = getHeader();
        HomeHeaderHolder headerViewHolder = (HomeHeaderHolder) holder;
        headerViewHolder.toValue(header, access_id);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReadHomeBean.ResultBean.SelectedInfoBean freeInfoBean = getItem(position);
        HomeArticleHolder articleHolder = (HomeArticleHolder) holder;
        articleHolder.toValue(freeInfoBean);
    }

    /**
     * Before any header holder exists, this and the pause and resume methods do nothing.
     */
    public void destroyViewPager(){
        if(header_Holder!=null){
            header_Holder.destroyViewPager();
        }
    }

    public void pauseViewPaper(){
        if(header_Holder!=null){
            header_Holder.pauseViewPaper();
        }

    }

    public void resumeViewPaper(){
        if(header_Holder!=null){
            header_Holder.resumeViewPaper();
        }
    }

    private LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }
}

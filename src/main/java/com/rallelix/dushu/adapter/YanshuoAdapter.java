/*
 * Drives a RecyclerView with one header and a list of items through HeaderRecyclerViewAdapter,
 * which holds the header and item data and picks the view type. The header binds a ResultBean
 * through YanshuoHeaderHolder, and each item binds a SelectedInfoBean through YanshuoItemHolder.
 * The adapter keeps the last header holder it created, so the host can pause, resume or destroy
 * the header's view pager through it.
 */
package com.rallelix.dushu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallelix.dushu.R;
import com.rallelix.dushu.bean.SpeechFirstBean;
import com.rallelix.dushu.holder.Footer;
import com.rallelix.dushu.holder.YanshuoHeaderHolder;
import com.rallelix.dushu.holder.YanshuoItemHolder;
import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter;

public class YanshuoAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, SpeechFirstBean.ResultBean, SpeechFirstBean.ResultBean.SelectedInfoBean, Footer> {
    /**
     * Set only in onCreateHeaderViewHolder, so it stays null until the header is first created.
     */
    private YanshuoHeaderHolder headerHolder;

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View headerView = getLayoutInflater(parent).inflate(R.layout.item_yanshuotop, parent, false);
        headerHolder = new YanshuoHeaderHolder(headerView);
        return headerHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View characterView = getLayoutInflater(parent).inflate(R.layout.item_yanshuo, parent, false);
        return new YanshuoItemHolder(characterView);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getHeader returns the header data held by the base adapter, and toValue fills the header
        // views from it.
        SpeechFirstBean.ResultBean header = getHeader();
        YanshuoHeaderHolder headerViewHolder = (YanshuoHeaderHolder) holder;
        headerViewHolder.toValue(header);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItem of the base adapter looks up the item for this position.
        SpeechFirstBean.ResultBean.SelectedInfoBean freeInfoBean = getItem(position);
        YanshuoItemHolder articleHolder = (YanshuoItemHolder) holder;
        articleHolder.toValue(freeInfoBean);
    }

    @Override
    protected void onHeaderViewRecycled(RecyclerView.ViewHolder holder) {

    }


    @Override
    protected void onItemViewRecycled(RecyclerView.ViewHolder holder) {

    }

    private LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    /**
     * Each of these three methods forwards to the kept header holder, and does nothing before a
     * header has been created.
     */
    public void destroyViewPager() {
        if (headerHolder != null) headerHolder.destroyViewPager();
    }

    public void pauseViewPaper() {
        if (headerHolder != null) headerHolder.pauseViewPaper();
    }

    public void resumeViewPaper() {
        if (headerHolder != null) headerHolder.resumeViewPaper();
    }
}

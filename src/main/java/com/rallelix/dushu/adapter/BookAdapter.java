/*
 * Drives a book home list on HeaderRecyclerViewAdapter, with one header bound from a BookHomeBean
 * and item rows each bound from a FreeInfoBean. The base class decides whether a position is
 * header or item and calls the matching create and bind methods; this class inflates item_booktop
 * or item_book and hands the data to the holder's toValue. It keeps the header holder so the
 * owning screen can pause, resume and destroy the header's pager through three forwarding methods.
 */
package com.rallelix.dushu.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallelix.dushu.R;
import com.rallelix.dushu.bean.BookHomeBean;
import com.rallelix.dushu.holder.BookHeaderHolder;
import com.rallelix.dushu.holder.BookItemHolder;
import com.rallelix.dushu.holder.Footer;
import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter;

/**
 * 描述：书籍首页adapter，头部为轮播图，其余为书籍列表
 */

public class BookAdapter  extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder,BookHomeBean,BookHomeBean.ResultBean.FreeInfoBean,Footer>{

    /**
     * Last header holder created; null until the header is first inflated, which is why each
     * forwarding method checks it.
     */
    private BookHeaderHolder header_Holder;

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View characterView = getLayoutInflater(parent).inflate(R.layout.item_book, parent, false);
        return new BookItemHolder(characterView);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is installed only when the list uses a grid; other layout managers are
        // left unchanged.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager)manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // The header spans the full row and every other cell takes one span; with a
                    // span count of 3 the header returns 3 and each book returns 1, so books sit
                    // three to a row under it.
                    return getItemViewType(position) == TYPE_HEADER ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View headerView = getLayoutInflater(parent).inflate(R.layout.item_booktop, parent, false);

        BookHeaderHolder holder = new BookHeaderHolder(headerView);
        // Keeping this reference is what lets the pager methods below reach the header after
        // binding.
        header_Holder = holder;
        return holder;
    }

    /**
     * These three methods only forward to the header holder, so they take effect only once a
     * header has been created.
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



    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookHomeBean.ResultBean.FreeInfoBean  freeInfoBean = getItem(position);
        // The cast relies on onCreateItemViewHolder returning a BookItemHolder for every item
        // position.
        BookItemHolder bookholder = (BookItemHolder) holder;
        bookholder.toValue(freeInfoBean);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder,int position) {
        BookHomeBean header = getHeader();
        // The cast relies on onCreateHeaderViewHolder returning a BookHeaderHolder for the header
        // position.
        BookHeaderHolder headerViewHolder = (BookHeaderHolder) holder;
        headerViewHolder.toValue(header);
    }


    private LayoutInflater getLayoutInflater(ViewGroup parent) {
        // The adapter holds no Context of its own, so the inflater comes from the parent view's
        // context.
        return LayoutInflater.from(parent.getContext());
    }
}

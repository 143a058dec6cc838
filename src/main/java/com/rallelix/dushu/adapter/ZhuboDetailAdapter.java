/*
 * A RecyclerView adapter built on HeaderRecyclerViewAdapter with one header and a list of item
 * rows. The header is bound from the whole GetAuchorDetailBean and each row from one of its
 * BookListBean entries; Footer is the footer type parameter. Views are inflated here, but filling
 * them is handed to ZhuboHeaderHolder and ZhuboItemHolder through their toValue methods.
 */
package com.rallelix.dushu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallelix.dushu.R;
import com.rallelix.dushu.bean.GetAuchorDetailBean;
import com.rallelix.dushu.holder.Footer;
import com.rallelix.dushu.holder.ZhuboHeaderHolder;
import com.rallelix.dushu.holder.ZhuboItemHolder;
import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter;

public class ZhuboDetailAdapter
        extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, GetAuchorDetailBean, GetAuchorDetailBean.ResultBean.BookListBean, Footer> {
    /**
     * Replaced each time a header holder is created.
     */
    private ZhuboHeaderHolder header_Holder;


    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View characterView = getLayoutInflater(parent).inflate(R.layout.item_zhubotop, parent, false);
        header_Holder =new ZhuboHeaderHolder(characterView);
            return header_Holder;
        }


    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View characterView = getLayoutInflater(parent).inflate(R.layout.item_article, parent, false);
        return new ZhuboItemHolder(characterView);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        GetAuchorDetailBean bean = getHeader();
        // The cast holds because onCreateHeaderViewHolder only ever creates a ZhuboHeaderHolder.
        ZhuboHeaderHolder bookholder = (ZhuboHeaderHolder) holder;
        bookholder.toValue(bean);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        GetAuchorDetailBean.ResultBean.BookListBean listBean = getItem(position);
        // The cast holds because onCreateItemViewHolder only ever creates a ZhuboItemHolder.
        ZhuboItemHolder bookholder = (ZhuboItemHolder) holder;
        bookholder.toValue(listBean);
    }



    private LayoutInflater getLayoutInflater(ViewGroup parent) {
        // Inflating from the parent's context makes rows pick up that context's theme.
        return LayoutInflater.from(parent.getContext());
    }
}

/*
 * Shows a forum post as a header row followed by its comments, built on HeaderRecyclerViewAdapter.
 * ForumInfoBean is the header type, CommentInfoBean the item type and Footer the footer type.
 * Creation inflates item_forum for the header and item_comment for each comment. Binding passes
 * the bean from getHeader or getItem to the holder's toValue. The header holder receives both the
 * view callback and the grid item listener, while comment holders receive only the view callback.
 */
package com.rallelix.dushu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallelix.dushu.R;
import com.rallelix.dushu.bean.ForumDetailBean;
import com.rallelix.dushu.callback.OperaViewCallback;
import com.rallelix.dushu.holder.CommentItemHolder;
import com.rallelix.dushu.holder.Footer;
import com.rallelix.dushu.holder.LunTanCommentHeader;
import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter;

public class LunTanCommentAdapter extends
        HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, ForumDetailBean.ResultBean.ForumInfoBean,
                ForumDetailBean.ResultBean.CommentInfoBean, Footer> {
    /**
     * This field is public but is read only when holders are created, so assigning a new callback
     * reaches only holders made afterwards.
     */
    public OperaViewCallback callback;
    private ActivitiesGridViewAdapter.MyGridViewOnItemClickListener listener;


    public LunTanCommentAdapter(OperaViewCallback callback, ActivitiesGridViewAdapter.MyGridViewOnItemClickListener listener) {
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View characterView = getLayoutInflater(parent).inflate(R.layout.item_forum, parent, false);
        LunTanCommentHeader header_Holder = new LunTanCommentHeader(characterView,callback,listener);
        return header_Holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View characterView = getLayoutInflater(parent).inflate(R.layout.item_comment, parent, false);
        return new CommentItemHolder(characterView,callback);
    }

    @Override
    protected void onBindHeaderViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The header bean is read from the base class instead of being passed in, so each rebind
        // shows whatever header is stored there at that moment.
        ForumDetailBean.ResultBean.ForumInfoBean bean = getHeader();
        LunTanCommentHeader bookholder = (LunTanCommentHeader) holder;
        bookholder.toValue(bean);
    }

    @Override
    protected void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The holder's toValue does all field-to-view work, so the look of a comment is
            // changed in CommentItemHolder, not here.
            ForumDetailBean.ResultBean.CommentInfoBean listBean = getItem(position);
            CommentItemHolder bookholder = (CommentItemHolder) holder;
            bookholder.toValue(listBean);
    }

    /**
     * Inflating from the parent's context keeps the rows tied to the RecyclerView's own context.
     */
    private LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }
}

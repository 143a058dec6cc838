/*
 * Row holder for a RecyclerView: the constructor looks up the icon and the label, keeps the root
 * view as linear_item, and sends taps anywhere on the row to the listener.
 */
package com.rallelix.dushu.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallelix.dushu.R;
import com.rallelix.dushu.callback.OnItemClickListener;

/**
 * Row of the e-book category list (layout item_classleft); a tap reports the row position.
 */
public class EBookClassHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView iv_class;
    public TextView tv_class;
    /** The row itself, whose background marks the selected category. */
    public LinearLayout linear_item;
    /**
     * May be null, in which case onClick ignores taps.
     */
    private final OnItemClickListener listener;

    public EBookClassHolder(View itemView, OnItemClickListener listener) {
        super(itemView);
        this.listener = listener;
        iv_class = (ImageView) itemView.findViewById(R.id.iv_class);
        tv_class = (TextView) itemView.findViewById(R.id.tv_class);
        // The cast requires the item layout's root element to be a LinearLayout; otherwise
        // construction throws ClassCastException.
        linear_item = (LinearLayout) itemView;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition returns NO_POSITION while the row is being removed or rebound, so
        // such taps are dropped instead of reporting -1.
        if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            listener.OnItemClickListener(getAdapterPosition());
        }
    }
}

/*
 * A base RecyclerView adapter. It copies rows in through setList, leaves creating and binding rows
 * to subclasses, counts rows from its own copy and wires the item click callback while binding.
 */
package com.zenmevex.powerrecycle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter holding its own copy of the data (given by setList). Subclasses build and
 * bind their rows in onViewHolderCreate / onViewHolderBind. The item click listener is put on a
 * row only when the row's view has no click listener of its own.
 */
public abstract class PowerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdapterLoader<T> {
    /**
     * Owned by the adapter: setList copies the elements in, so later changes to the caller's list
     * do not reach it.
     */
    protected final List<T> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public abstract RecyclerView.ViewHolder onViewHolderCreate(ViewGroup parent, int viewType);

    public abstract void onViewHolderBind(RecyclerView.ViewHolder holder, int position);

    @Override
    public void setList(List<T> data) {
        list.clear();
        // Passing null leaves the adapter with no rows.
        if (data != null) {
            list.addAll(data);
        }
        // Every row is rebound, with no item animations.
        notifyDataSetChanged();
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onViewHolderCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Subclass binding runs first, so a click listener it sets on itemView is seen and left in
        // place.
        onViewHolderBind(holder, position);
        // A recycled holder keeps the listener from its first bind, so the listener is set once
        // per row view. A row first bound while no item listener existed gets one on its next bind
        // after setOnItemClickListener.
        if (onItemClickListener != null && !holder.itemView.hasOnClickListeners()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a row moved by later changes reports
                    // where it is now. NO_POSITION, for a row being removed or not yet laid out,
                    // is ignored.
                    int pos = holder.getAdapterPosition();
                    // The field is read again here, so replacing the listener takes effect on rows
                    // wired earlier, and setting it to null stops their clicks.
                    if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(v, pos);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}

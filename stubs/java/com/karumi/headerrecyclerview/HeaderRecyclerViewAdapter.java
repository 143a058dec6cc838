/* Stand-in for the HeaderRecyclerView library (not served by any registry): a RecyclerView
 * adapter with an optional header row (shown while a header object is set) followed by the
 * items. Positions passed to the bind hooks and to getItem are adapter positions. */
package com.karumi.headerrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * F is declared but never used, because this stub has no footer row, unlike Karumi's adapter,
 * which can also show a footer after the items.
 */
public abstract class HeaderRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, H, T, F>
        extends RecyclerView.Adapter<VH> {

    protected static final int TYPE_HEADER = -2;
    protected static final int TYPE_ITEM = -1;

    private H header;
    private List<T> items = Collections.emptyList();

    protected abstract VH onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHeaderViewHolder(VH holder, int position);

    protected abstract void onBindItemViewHolder(VH holder, int position);

    protected void onHeaderViewRecycled(VH holder) {
    }

    protected void onItemViewRecycled(VH holder) {
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ? onCreateHeaderViewHolder(parent, viewType)
                : onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        if (isHeaderPosition(position)) {
            onBindHeaderViewHolder(holder, position);
        } else {
            onBindItemViewHolder(holder, position);
        }
    }

    @Override
    public void onViewRecycled(VH holder) {
        if (holder.getItemViewType() == TYPE_HEADER) {
            onHeaderViewRecycled(holder);
        } else {
            onItemViewRecycled(holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isHeaderPosition(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return items.size() + (hasHeader() ? 1 : 0);
    }

    public H getHeader() {
        return header;
    }

    public void setHeader(H header) {
        this.header = header;
    }

    /** Item at an adapter position (the header row, if any, is skipped). */
    public T getItem(int position) {
        return items.get(hasHeader() ? position - 1 : position);
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    private boolean hasHeader() {
        return header != null;
    }

    private boolean isHeaderPosition(int position) {
        return hasHeader() && position == 0;
    }
}

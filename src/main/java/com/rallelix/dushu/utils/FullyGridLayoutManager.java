/*
 * A GridLayoutManager subclass that adds nothing of its own and is meant for grids placed inside a
 * scrolling page.
 */
package com.rallelix.dushu.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid layout for a RecyclerView inside a scrolling page. GridLayoutManager already measures
 * all its rows when the RecyclerView's height is wrap_content, so the list shows in full.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        // The arguments are passed straight on to GridLayoutManager unchanged.
        super(context, spanCount, orientation, reverseLayout);
    }
}

/* Stand-in for the RecyclerViewCardGallery library module (never published): snaps a horizontal
 * card gallery to the centred card, starts on a given card and shrinks the cards beside it. */
package com.view.jameson.library;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CardScaleHelper {
    private static final float SIDE_SCALE = 0.9f;
    private int currentItemPos;
    private boolean positioned;

    public void setCurrentItemPos(int currentItemPos) {
        this.currentItemPos = currentItemPos;
    }

    public void attachToRecyclerView(final RecyclerView recyclerView) {
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                scaleCards(rv);
            }
        });
        final Runnable position = new Runnable() {
            @Override
            public void run() {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (!positioned && adapter != null && adapter.getItemCount() > currentItemPos
                        && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    positioned = true;
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(currentItemPos,
                            CardAdapterHelper.dp(recyclerView, CardAdapterHelper.SHOW_SIDE_DP + CardAdapterHelper.PAGE_MARGIN_DP));
                }
            }
        };
        if (recyclerView.getAdapter() != null) {
            // The cards usually arrive later, so the start card is chosen once there are enough.
            recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    recyclerView.post(position);
                }
            });
        }
        recyclerView.post(position);
    }

    private void scaleCards(RecyclerView rv) {
        float center = rv.getWidth() / 2f;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View card = rv.getChildAt(i);
            float distance = Math.abs((card.getLeft() + card.getRight()) / 2f - center);
            float fraction = card.getWidth() == 0 ? 1f : Math.min(1f, distance / card.getWidth());
            card.setScaleY(1f - (1f - SIDE_SCALE) * fraction);
        }
    }
}

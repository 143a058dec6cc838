/*
 * Makes a horizontal RecyclerView that snaps cards to the centre, reshapes cards by their distance
 * from the middle, and reports the centred card. The constructor installs the layout manager, the
 * snap helper and a scroll listener. Scaling and fading run on every scroll and on every layout;
 * the selection is reported only when scrolling stops.
 */
package com.rallelix.dushu.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal card gallery: one card snaps to the centre; with scaling / alpha turned on, cards
 * shrink and fade towards baseScale / baseAlpha the further they are from the centre. When a
 * scroll settles the centred card is reported.
 */
public class GalleryRecyclerView extends RecyclerView {

    public interface OnViewSelectedListener {
        void onSelected(View view, int index);
    }

    /**
     * Both effects are off by default, so cards stay full size and fully opaque until a caller
     * turns them on.
     */
    private boolean canScale;
    private boolean canAlpha;
    /**
     * Scale and alpha that cards reach once they are a whole card width or more from the centre; 1
     * means no change.
     */
    private float baseScale = 1f;
    private float baseAlpha = 1f;
    private OnViewSelectedListener onViewSelectedListener;

    public GalleryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout manager is set here, so a manager set from outside would replace this
        // horizontal one.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The snap helper ends each fling with a card centred, which is why the idle callback can
        // report the nearest card.
        new LinearSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateChildren();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The callback fires only when the scroll becomes idle, so a fling reports once,
                // after it settles.
                if (newState == SCROLL_STATE_IDLE && onViewSelectedListener != null) {
                    View centre = centreChild();
                    if (centre != null) {
                        onViewSelectedListener.onSelected(centre, getChildAdapterPosition(centre));
                    }
                }
            }
        });
    }

    /**
     * The setters only store values; cards change at the next scroll or layout.
     */
    public void setCanScale(boolean canScale) {
        this.canScale = canScale;
    }

    public void setCanAlpha(boolean canAlpha) {
        this.canAlpha = canAlpha;
    }

    public void setBaseScale(float baseScale) {
        this.baseScale = baseScale;
    }

    public void setBaseAlpha(float baseAlpha) {
        this.baseAlpha = baseAlpha;
    }

    public void setOnViewSelectedListener(OnViewSelectedListener listener) {
        onViewSelectedListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Running the effect after layout gives the first frame correct sizes before the user has
        // scrolled.
        updateChildren();
    }

    /**
     * Returns the laid-out child whose horizontal centre is closest to the view's centre, or null
     * when there are no children.
     */
    private View centreChild() {
        View best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs((child.getLeft() + child.getRight()) / 2f - getWidth() / 2f);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }

    private void updateChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children not yet measured are skipped, which also avoids dividing by a zero width.
            if (child.getWidth() == 0) {
                continue;
            }
            float distance = Math.abs((child.getLeft() + child.getRight()) / 2f - getWidth() / 2f);
            // The distance is measured in card widths and capped at 1: a 200 px card 100 px off
            // centre gives 0.5.
            float fraction = Math.min(1f, distance / child.getWidth());
            if (canScale) {
                // With baseScale 0.8 and fraction 0.5 the scale is 1 - 0.2 * 0.5 = 0.9; a centred
                // card is always 1.
                float scale = 1f - (1f - baseScale) * fraction;
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
            if (canAlpha) {
                // Alpha follows the same line: fraction 0 is fully opaque and fraction 1 is
                // baseAlpha.
                child.setAlpha(1f - (1f - baseAlpha) * fraction);
            }
        }
    }
}

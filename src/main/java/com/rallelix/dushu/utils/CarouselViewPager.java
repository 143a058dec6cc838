/*
 * Advances a pager on a timer and pauses while it is touched, paused or detached. Every state
 * change goes through schedule(), which cancels the pending turn and posts a new one only when the
 * pager is resumed, untouched and has more than one page.
 */
package com.rallelix.dushu.utils;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that turns to the next page every few seconds while resumed and not touched. With a
 * CarouselPagerAdapter it starts in the middle of the looped pages, on real page 0.
 */
public class CarouselViewPager extends ViewPager {
    private static final long INTERVAL = 4000;
    /**
     * Starts true, so the pager begins turning before setLifeCycle has ever been called.
     */
    private boolean resumed = true;
    private boolean touching;

    /**
     * The runnable posts itself again through schedule(), so one post keeps the carousel going
     * until something cancels it.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // The modulo wraps from the last virtual position back to 0 instead of running off
                // the end.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
            }
            schedule();
        }
    };

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof CarouselPagerAdapter) {
            int real = ((CarouselPagerAdapter) adapter).getCountOfVisual();
            if (real > 1) {
                // Integer division lands on a multiple of the real count: with 3 real pages, 3000
                // / 2 = 1500, / 3 = 500, * 3 = 1500, which the adapter shows as real page 0.
                setCurrentItem(adapter.getCount() / 2 / real * real, false);
            }
        }
        schedule();
    }

    /**
     * 0 = resume (turning on), 1 = pause, 2 = destroy (turning off).
     */
    public void setLifeCycle(int state) {
        // Pause (1) and destroy (2) both stop the turning; any value other than 0 counts as
        // stopped.
        resumed = state == 0;
        schedule();
    }

    private void schedule() {
        // Cancelling first means at most one turn is ever pending, so repeated calls do not speed
        // up the carousel.
        removeCallbacks(turn);
        PagerAdapter adapter = getAdapter();
        if (resumed && !touching && adapter != null && adapter.getCount() > 1) {
            postDelayed(turn, INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A finger down stops the timer; lifting it or a cancel restarts a full interval, so the
        // page never jumps right after a swipe.
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            schedule();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending turn is cancelled so it does not run against a detached view;
        // onAttachedToWindow posts it again.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}

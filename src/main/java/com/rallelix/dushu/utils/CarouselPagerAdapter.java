/*
 * Pretends a short list of pages is very long so a pager can keep moving forwards, and maps each
 * virtual position back onto a real page. Subclasses supply the real count and the real page
 * views; this class handles the repetition and the view removal.
 */
package com.rallelix.dushu.utils;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter for a CarouselViewPager: with more than one real page it reports the pages many times
 * over so the carousel can keep turning forwards; page p shows real item p % getCountOfVisual().
 * instantiateRealItem adds its view to the container and returns it.
 */
public abstract class CarouselPagerAdapter<V extends CarouselViewPager> extends PagerAdapter {
    /**
     * The real pages are repeated this many times; with 3 real pages getCount reports 3000
     * positions.
     */
    private static final int LOOPS = 1000;

    public CarouselPagerAdapter(V viewPager) {
    }

    /** Number of real pages. */
    public abstract int getCountOfVisual();

    public abstract Object instantiateRealItem(ViewGroup container, int position);

    @Override
    public int getCount() {
        int count = getCountOfVisual();
        // A count of 0 or 1 is returned unchanged, so a single page never loops and
        // instantiateItem is never asked to divide by zero.
        return count > 1 ? count * LOOPS : count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position 1501 with 3 real pages gives 1501 % 3 = 1, the second real page.
        return instantiateRealItem(container, position % getCountOfVisual());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view returned by instantiateRealItem is also the key object, which is why it can be
        // cast back and removed here.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

/*
 * Base pager adapter in which each page's View is also its key: instantiateItem adds the view from
 * newView and returns it, destroyItem removes it, and isViewFromObject compares identities.
 */
package com.rallelix.dushu.utils;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * PagerAdapter over a list: one page per item, built by newView(position).
 */
public abstract class AbstractViewPagerAdapter<T> extends PagerAdapter {
    /**
     * Not copied; after the list changes, the caller must call notifyDataSetChanged so that
     * getCount is read again.
     */
    protected List<T> mData;

    public AbstractViewPagerAdapter(List<T> data) {
        mData = data;
    }

    /**
     * Must return a fresh view without a parent, because instantiateItem adds it to the container.
     */
    public abstract View newView(int position);

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = newView(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

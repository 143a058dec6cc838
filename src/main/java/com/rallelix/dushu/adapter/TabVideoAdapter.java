/*
 * Supplies one TabVideoFragment per class type to a ViewPager, takes the page count and tab titles
 * from the same list, and passes each type's uid to its fragment as a string argument.
 */
package com.rallelix.dushu.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.rallelix.dushu.bean.MicroClassTypeBean;
import com.rallelix.dushu.fragment.TabVideoFragment;

import java.util.ArrayList;
import java.util.List;

public class TabVideoAdapter extends FragmentStatePagerAdapter {
    /**
     * The empty initial list is replaced in the constructor by the caller's list, which is held by
     * reference.
     */
    private List<MicroClassTypeBean.ResultBean> texts=new ArrayList<>();
    public TabVideoAdapter(FragmentManager fm,List<MicroClassTypeBean.ResultBean> texts) {
        super(fm);
        this.texts=texts;
    }

    @Override
    public Fragment getItem(int position) {
        TabVideoFragment fragment=new TabVideoFragment();
        Bundle args=new Bundle();
        // The uid is turned into a String by concatenation with an empty string and stored under
        // the key classType, which the fragment must read under that name.
        args.putString("classType",""+texts.get(position).getUid());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return texts.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return texts.get(position).getName();
    }
}

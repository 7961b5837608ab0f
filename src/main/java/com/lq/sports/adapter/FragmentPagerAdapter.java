/*
 * Feeds a ViewPager from a list of fragments. The page count is the list size, and page n is the
 * fragment at index n, handed over through the given FragmentManager.
 */
package com.lq.sports.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lq.sports.base.BaseFragment;

import java.util.List;

/**
 * One page per fragment of the given list, in list order.
 */
public class FragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    public FragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        // The list is kept by reference, so later changes the caller makes to it show through
        // getCount and getItem.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

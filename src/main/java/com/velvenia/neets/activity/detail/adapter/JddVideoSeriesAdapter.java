/*
 * Pages a list of fragments in a ViewPager and lets the whole set be swapped for a new list.
 * refresh removes the old fragments from the FragmentManager before switching lists.
 * getItemPosition returns POSITION_NONE, so after notifyDataSetChanged the pager drops every page
 * and asks getItem again.
 */
package com.velvenia.neets.activity.detail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class JddVideoSeriesAdapter extends FragmentPagerAdapter {
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;

    public JddVideoSeriesAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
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

    /**
     * FragmentPagerAdapter reuses a fragment it finds in the manager under a tag built from the
     * item position, so the old fragments must be removed first or the new list would not appear.
     * executePendingTransactions applies the removal at once, before the pager rebuilds.
     */
    public void refresh(ArrayList<Fragment> fragments) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment f : this.fragments) {
            ft.remove(f);
        }
        ft.commit();

        fragmentManager.executePendingTransactions();
        this.fragments = fragments;
        notifyDataSetChanged();
    }


    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

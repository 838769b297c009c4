package com.velvenia.jdd.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velvenia.jdd.bean.CategoryBean;

import java.util.List;

/**
 * One page per short-video category; page i is titled with category i's name (the tab strip reads
 * the titles).
 */
public class CategoryPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<CategoryBean> categories;

    public CategoryPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<CategoryBean> categories) {
        super(fm);
        this.fragments = fragments;
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }
}

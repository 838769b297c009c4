package com.velvenia.jdd.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.velvenia.jdd.bean.CategoryBean;
import com.velvenia.neets.adapter.ViewPagerAdapter;

import java.util.List;

/**
 * One page per short-video category; page i is titled with category i's name (the tab strip reads
 * the titles).
 */
public class CategoryPagerAdapter extends ViewPagerAdapter {

    private List<CategoryBean> categories;

    public CategoryPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<CategoryBean> categories) {
        super(fm, fragments);
        this.categories = categories;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getName();
    }
}

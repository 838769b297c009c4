/*
 * Feeds a ViewPager from a fixed list of ready-made views. instantiateItem adds the view at a
 * position to the container and returns it as the page key, and destroyItem removes that same view
 * again.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the onboarding guide: the views GuideActivity inflated, in order.
 */
public class GuideViewPagerAdapter extends PagerAdapter {

    private List<View> views;
    private Context context;

    public GuideViewPagerAdapter(List<View> views, Context context) {
        this.views = views;
        this.context = context;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

package com.velvenia.neets.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The pages of a series screen (recommended, all), one fragment each.
 */
public class SeriesPagerAdapter extends ViewPagerAdapter {

    public SeriesPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}

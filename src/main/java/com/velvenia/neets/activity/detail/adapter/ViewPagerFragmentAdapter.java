/*
 * FragmentPagerAdapter for a video's detail tabs, with one page per title. The first three
 * positions are built lazily from the video data passed to the constructor and cached in an array,
 * so each position creates its fragment once.
 */
package com.velvenia.neets.activity.detail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velvenia.neets.activity.detail.ItemSeriesListFragment;
import com.velvenia.neets.activity.detail.ItemSourceCommentFragment;
import com.velvenia.neets.activity.detail.ItemWebSourceFragment;

import java.util.List;

public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

    private Fragment[] fragments;
    private List<String> titles;
    private String videoId;
    private String videoName;
    private double updatedTo;
    private String coverImage;
    private boolean isAudit;

    public ViewPagerFragmentAdapter(FragmentManager fm, List<String> titles, String videoId, String videoName, double updatedTo, String coverImage, boolean isAudit) {
        super(fm);

        this.titles = titles;
        this.videoId = videoId;
        this.videoName = videoName;
        this.updatedTo = updatedTo;
        this.coverImage = coverImage;
        this.isAudit = isAudit;
        initFragments();
    }

    private void initFragments() {
        // The array length follows the titles list, so getCount and the cache stay the same size.
        fragments = new Fragment[titles.size()];
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments[position] == null) {
            // Only positions 0, 1 and 2 have a fragment. With more than three titles, later
            // positions stay null and getItem returns null for them.
            switch (position) {
                case 0:
                    fragments[position] = ItemSeriesListFragment.newInstance(videoId, videoName, updatedTo, coverImage, isAudit);
                    break;
                case 1:
                    fragments[position] = ItemWebSourceFragment.newInstance(videoId, videoName, coverImage);
                    break;
                case 2:
                    fragments[position] = ItemSourceCommentFragment.newInstance(videoId, videoName);
                    break;
            }
        }
        // Returns the cached instance on later calls for the same position.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

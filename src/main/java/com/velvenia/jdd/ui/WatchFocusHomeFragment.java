/*
 * Hosts the short-video category pager: the first time the fragment is shown, it asks the
 * presenter once for the category list, and the success callback builds one WatchFocusListFragment
 * per category. It then feeds them with the categories to a CategoryPagerAdapter on the ViewPager
 * and links the SlidingTabLayout to that pager. Selection from a tab tap or a page swipe resizes
 * every tab title, 18 for the selected one and 14 for the rest. Resume, pause and hidden-state
 * changes report page entry and exit to SendMessageService, skipping resume and pause while
 * hidden.
 */
package com.velvenia.jdd.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velvenia.jdd.adapter.CategoryPagerAdapter;
import com.velvenia.jdd.bean.CategoryBean;
import com.velvenia.jdd.contract.WatchFocusHomeContract;
import com.velvenia.jdd.model.WatchFocusHomeModel;
import com.velvenia.jdd.presenter.WatchFocusHomePresenter;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.mvp.BaseMvpFragment2;
import com.velvenia.neets.util.Logger;
import com.velvenia.neets.util.ToastUitl;

import java.util.ArrayList;
import java.util.List;

public class WatchFocusHomeFragment extends BaseMvpFragment2<WatchFocusHomePresenter, WatchFocusHomeModel> implements WatchFocusHomeContract.View {
    @BindView(R.id.watch_slide)
    SlidingTabLayout mWatchSlide;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    //是否已加载频道
    private boolean tabsLoaded ;

    /**
     * Holds one child fragment per category, in category order. Its size bounds the title-resizing
     * loops, which index tab titles by the same positions.
     */
    private List<Fragment> pageFragments = new ArrayList<>();

    @Override
    public void initPresenter() {
        // Connects this view and the model to the presenter, so that the presenter's results
        // arrive in onTabListSuccess and returnFail.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }


    /**
     * Called only from onHiddenChanged when the fragment becomes visible and no load has been
     * started yet.
     */
    private void loadTabs() {
        tabsLoaded = true ;
        if (mPresenter != null) {
            mPresenter.getShortVideoTabs();
        }
    }

    @Override
    public void onTabListSuccess(List<CategoryBean> datas) {
        Logger.d("t", ""+(datas != null ? datas.size() : null));
        // A null or empty list leaves the pager without an adapter and the tab strip unbound.
        if (datas != null) {
            if (datas.size() > 0) {
                for (int i = 0; i < datas.size(); i++) {
                    // The numeric id becomes a String through concatenation, and the name becomes
                    // the child's "name" argument.
                    WatchFocusListFragment fragment = WatchFocusListFragment.newInstance(""+datas.get(i).getId(), datas.get(i).getName());
                    pageFragments.add(fragment);
                }
                CategoryPagerAdapter mAdapter = new CategoryPagerAdapter(getChildFragmentManager(), pageFragments, datas);
                mViewPager.setAdapter(mAdapter);
                // The offscreen limit equals the category count, so every page stays attached once
                // created. For example, with 6 categories none of the 6 list fragments is
                // destroyed while swiping.
                mViewPager.setOffscreenPageLimit(datas.size());
                mWatchSlide.setViewPager(mViewPager);

                // Tab taps and page swipes report selection through different callbacks, so both
                // listeners apply the same 18/14 title sizing.
                mWatchSlide.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        for (int i=0;i<pageFragments.size();i++){
                            mWatchSlide.getTitleView(i).setTextSize(position == i ? 18 : 14);
                        }
                    }

                    @Override
                    public void onTabReselect(int position) {

                    }
                });

                mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        for (int i=0;i<pageFragments.size();i++){
                            mWatchSlide.getTitleView(i).setTextSize(position == i ? 18 : 14);
                        }
                    }
                });
                // The first tab is selected and enlarged directly, so the initial state follows
                // the sizing rule before any selection event.
                mWatchSlide.setCurrentTab(0);
                mWatchSlide.getTitleView(0).setTextSize(18);
            }
        }

    }


    @Override
    public void returnFail(String result) {
        ToastUitl.showShort(result);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_watch_focus_home;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reporting only when not hidden leaves show and hide transitions to onHiddenChanged, so
        // neither path reports a page the user cannot see.
        if(!isHidden()){
            SendMessageService.EnterPager(TAG);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(!isHidden()){
            SendMessageService.ExitPager();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            SendMessageService.ExitPager();
        }else{
            SendMessageService.EnterPager(TAG);
            System.out.println(System.currentTimeMillis());
            // The first time the fragment becomes visible triggers the category request.
            if(!tabsLoaded){
                loadTabs();
            }
        }
    }
}

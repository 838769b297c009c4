// Stand-in for FlycoTabLayout (com.flyco.tablayout): not served on Maven Central; only the members this app calls.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A scrollable row of title tabs over a ViewPager, with a line under the current one. Tapping a
 * tab turns the pager to it; turning the pager moves the selection.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Fixed colours, padding, text size and a 20dp by 2dp line. This stub never reads the tl_
     * attributes from layout XML, whereas the library styles its tabs and indicator from them.
     */
    private static final int SELECT_COLOR = Color.parseColor("#333333");
    private static final int UNSELECT_COLOR = Color.parseColor("#999999");

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint();
    private ViewPager mViewPager;
    private String[] mTitles;
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(SELECT_COLOR);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Tabs titled by the pager adapter's page titles. */
    public void setViewPager(ViewPager vp) {
        setViewPager(vp, null);
    }

    /** Tabs with these titles (one per page). */
    public void setViewPager(ViewPager vp, String[] titles) {
        // The library throws IllegalStateException here when the pager has no adapter, or the
        // titles are empty or not one per page. This stub checks none of these, and null titles
        // fall back to the adapter's page titles.
        mViewPager = vp;
        mTitles = titles;
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** Gives the pager an adapter over these fragments, then tabs with these titles. */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        vp.setAdapter(new InnerPagerAdapter(fa.getSupportFragmentManager(), fragments, titles));
        setViewPager(vp, titles);
    }

    private void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = mTitles != null ? mTitles.length : adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            final int position = i;
            CharSequence title = mTitles != null ? mTitles[i] : adapter.getPageTitle(i);
            FrameLayout tab = new FrameLayout(getContext());
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            titleView.setGravity(Gravity.CENTER);
            tab.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            tab.setPadding(dp(15), 0, dp(15), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            // Weight 1 with setFillViewport(true) shares spare width among the tabs. The library
            // does this only with tl_tab_space_equal and otherwise keeps tabs at their content
            // width.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        mCurrentTab = mViewPager.getCurrentItem();
        updateTabSelection();
    }

    private void updateTabSelection() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView title = getTitleView(i);
            title.setTextColor(i == mCurrentTab ? SELECT_COLOR : UNSELECT_COLOR);
        }
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current != null) {
            smoothScrollTo(Math.max(0, current.getLeft() - (getWidth() - current.getWidth()) / 2), 0);
        }
        invalidate();
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        mViewPager.setCurrentItem(currentTab);
        updateTabSelection();
    }

    public TextView getTitleView(int tab) {
        return (TextView) ((FrameLayout) mTabsContainer.getChildAt(tab)).getChildAt(0);
    }

    /** Shows a red number by the tab's title. */
    public void showMsg(int position, int num) {
        FrameLayout tab = (FrameLayout) mTabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        TextView msg = tab.getChildCount() > 1 ? (TextView) tab.getChildAt(1) : null;
        if (msg == null) {
            msg = new TextView(getContext());
            msg.setTextColor(Color.WHITE);
            msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            msg.setGravity(Gravity.CENTER);
            msg.setPadding(dp(4), 0, dp(4), 0);
            msg.setMinWidth(dp(16));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#FF4A4A"));
            background.setCornerRadius(dp(8));
            msg.setBackground(background);
            tab.addView(msg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dp(16), Gravity.CENTER));
        }
        // Zero or a negative num is shown as that number. The library shows a small dot with no
        // text when num is 0 or less.
        msg.setText(num > 99 ? "99+" : String.valueOf(num));
        msg.setVisibility(VISIBLE);
        // Resets the offset on every call, so a later showMsg undoes an earlier setMsgMargin. The
        // library applies its default offset only the first time a tab's number is shown.
        setMsgMargin(position, 0, 0);
    }

    /** Moves the number shown by showMsg: its left edge leftPadding (dp) right of the
     * title, its top bottomPadding (dp) above the title's top. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        FrameLayout tab = (FrameLayout) mTabsContainer.getChildAt(position);
        if (tab == null || tab.getChildCount() < 2) {
            return;
        }
        final TextView title = (TextView) tab.getChildAt(0);
        final View msg = tab.getChildAt(1);
        final int left = dp(leftPadding);
        final int bottom = dp(bottomPadding);
        msg.post(new Runnable() {
            @Override
            public void run() {
                msg.setTranslationX(title.getWidth() / 2f + left + msg.getWidth() / 2f);
                msg.setTranslationY(-title.getHeight() / 2f - bottom + msg.getHeight() / 2f);
            }
        });
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /**
     * Empty in this stub: the line and the scroll jump only on onPageSelected. The library's
     * indicator follows the page while it is dragged.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabSelection();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current == null) {
            return;
        }
        int width = dp(20);
        int left = current.getLeft() + (current.getWidth() - width) / 2;
        canvas.drawRect(left, getHeight() - dp(2), left + width, getHeight(), mIndicatorPaint);
    }

    private static class InnerPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments;
        private final String[] titles;

        InnerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}

/*
 * Wraps a single NavitationLayout in a horizontal scroll view. setViewPager first switches the
 * strip to content-width titles and builds them, then registers its own page listener on the
 * pager. That listener centres the newly selected title and forwards every page event to the
 * optional OnNaPageChangeListener. The line setters pass straight through to the strip.
 */
package com.velvenia.neets.views.CustomView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * A NavitationLayout tab strip that scrolls sideways when its titles don't fit, keeping the current
 * title in view; the pager's page events are passed on to the OnNaPageChangeListener.
 */
public class NavitationFollowScrollLayout extends HorizontalScrollView {
    private final NavitationLayout strip;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener followListener;
    private OnNaPageChangeListener naPageChangeListener;

    public interface OnNaPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public NavitationFollowScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the strip to at least this view's width, so its base line spans
        // the whole bar even when the titles are short.
        setFillViewport(true);
        strip = new NavitationLayout(context, null);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * lineOffset (dp) shortens the indicator at each end; a divider of dividerWidth dp (none at 0)
     * separates titles; each title has the given side padding (dp) and minimum width (dp).
     */
    public void setViewPager(Context context, String[] titles, ViewPager viewPager, int unselectColorRes, int selectColorRes,
                             int unselectSize, int selectSize, int lineOffset, boolean selectBold, int dividerColorRes,
                             float dividerWidth, float tabPaddingLeft, float tabPaddingRight, int tabMinWidth) {
        // setTabStyle has to run before setup, because setup reads the content-width flag, the
        // padding and the minimum width while it creates the titles.
        strip.setTabStyle(context, tabPaddingLeft, tabPaddingRight, tabMinWidth, dividerColorRes, dividerWidth);
        strip.setup(context, titles, viewPager, unselectColorRes, selectColorRes, unselectSize, selectSize, lineOffset, selectBold);
        // The listener from a previous call is removed from the old pager, so repeated calls don't
        // leave stale listeners scrolling this bar.
        if (this.viewPager != null && followListener != null) {
            this.viewPager.removeOnPageChangeListener(followListener);
        }
        this.viewPager = viewPager;
        followListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (naPageChangeListener != null) {
                    naPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                scrollToTitle(position);
                if (naPageChangeListener != null) {
                    naPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (naPageChangeListener != null) {
                    naPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        };
        viewPager.addOnPageChangeListener(followListener);
    }

    public void setBgLine(Context context, int heightDp, int colorRes) {
        strip.setBgLine(context, heightDp, colorRes);
    }

    public void setNavLine(Context context, int heightDp, int colorRes) {
        // Before setViewPager has run there is no pager, so the indicator starts under the first
        // title.
        strip.setNavLine(context, heightDp, colorRes, viewPager != null ? viewPager.getCurrentItem() : 0);
    }

    public void removetitle() {
        strip.removetitle();
    }

    public void setOnNaPageChangeListener(OnNaPageChangeListener listener) {
        naPageChangeListener = listener;
    }

    private void scrollToTitle(int position) {
        if (position < 0 || position >= strip.getChildCount()) {
            return;
        }
        View title = strip.getChildAt(position);
        // Scrolls so the title's centre lines up with this view's centre. For example, a 100 px
        // title at left 600 in a 400 px wide bar gives a scroll of 450. HorizontalScrollView keeps
        // the target inside its scroll range, so titles near either end just bring that end into
        // view.
        smoothScrollTo(title.getLeft() - (getWidth() - title.getWidth()) / 2, 0);
    }
}

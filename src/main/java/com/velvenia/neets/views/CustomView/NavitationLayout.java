/*
 * Keeps one TextView per title as its children and stores the style values given to setup. A page
 * listener on the pager records the scroll position for drawing and restyles the titles when a
 * page is selected. select sets the colours, sizes and typefaces and moves the indicator, and
 * dispatchDraw paints the base line, dividers and indicator over the titles. By default the titles
 * share the width by weight; setTabStyle switches to content-width titles and must come before
 * setup.
 */
package com.velvenia.neets.views.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvenia.neets.views.CopyText.TextLayoutUtil;

/**
 * A tab strip over a ViewPager: one title per page (tap to switch), the current title in the
 * selected colour and size, a base line along the bottom and an indicator line under the current
 * title that follows the pages as they slide. Titles share the width equally.
 */
public class NavitationLayout extends LinearLayout {
    private final Paint paint = new Paint();
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageListener;
    private int unselectColor;
    private int selectColor;
    private int unselectSize;
    private int selectSize;
    private int lineOffset;
    private boolean selectBold;
    private boolean fillWidth = true;
    private int tabPaddingLeft;
    private int tabPaddingRight;
    private int tabMinWidth;
    private int dividerColor;
    private int dividerWidth;
    private int bgLineHeight;
    private int bgLineColor;
    private int navLineHeight;
    private int navLineColor;
    /**
     * These hold the index of the page the indicator sits under and the fraction (0 to just under
     * 1) it has slid toward the next page. Both come from the pager's scroll callbacks.
     */
    private int linePosition;
    private float linePositionOffset;

    public NavitationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    /**
     * lineOffset (dp) shortens the indicator at each end; selectBold makes the current title bold.
     */
    public void setViewPager(Context context, String[] titles, ViewPager viewPager, int unselectColorRes, int selectColorRes,
                             int unselectSize, int selectSize, int currentIndex, int lineOffset, boolean selectBold) {
        setup(context, titles, viewPager, unselectColorRes, selectColorRes, unselectSize, selectSize, lineOffset, selectBold);
        // The pager is moved first, then the titles are styled directly. This marks the right
        // title even when the item was already current and the pager reports no selection.
        viewPager.setCurrentItem(currentIndex);
        select(currentIndex);
    }

    public void setBgLine(Context context, int heightDp, int colorRes) {
        bgLineHeight = TextLayoutUtil.dp2px(context, heightDp);
        bgLineColor = ContextCompat.getColor(context, colorRes);
        invalidate();
    }

    public void setNavLine(Context context, int heightDp, int colorRes, int currentIndex) {
        navLineHeight = TextLayoutUtil.dp2px(context, heightDp);
        navLineColor = ContextCompat.getColor(context, colorRes);
        // Resetting the slide fraction draws the indicator exactly under the given title until the
        // next scroll.
        linePosition = currentIndex;
        linePositionOffset = 0;
        invalidate();
    }

    public void setCurrentViewpager(int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    /** Titles take their own width (with padding and a minimum width) instead of an equal share. */
    void setTabStyle(Context context, float paddingLeftDp, float paddingRightDp, int minWidthDp, int dividerColorRes, float dividerWidthDp) {
        fillWidth = false;
        tabPaddingLeft = TextLayoutUtil.dp2px(context, paddingLeftDp);
        tabPaddingRight = TextLayoutUtil.dp2px(context, paddingRightDp);
        tabMinWidth = TextLayoutUtil.dp2px(context, minWidthDp);
        dividerColor = ContextCompat.getColor(context, dividerColorRes);
        // A positive width in dp never rounds down to nothing, because at least 1 px is drawn.
        // Zero or less means no dividers.
        dividerWidth = dividerWidthDp > 0 ? Math.max(1, TextLayoutUtil.dp2px(context, dividerWidthDp)) : 0;
    }

    void setup(Context context, String[] titles, final ViewPager viewPager, int unselectColorRes, int selectColorRes,
               int unselectSize, int selectSize, int lineOffsetDp, boolean selectBold) {
        this.unselectColor = ContextCompat.getColor(context, unselectColorRes);
        this.selectColor = ContextCompat.getColor(context, selectColorRes);
        this.unselectSize = unselectSize;
        this.selectSize = selectSize;
        this.lineOffset = TextLayoutUtil.dp2px(context, lineOffsetDp);
        this.selectBold = selectBold;
        // Rebuilding from scratch means a second call to setup replaces the titles instead of
        // appending to them.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView title = new TextView(context);
            title.setText(titles[i]);
            title.setGravity(Gravity.CENTER);
            title.setSingleLine();
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each title's click uses the pager passed to this call, captured per title.
                    viewPager.setCurrentItem(index);
                }
            });
            if (fillWidth) {
                addView(title, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            } else {
                title.setPadding(tabPaddingLeft, 0, tabPaddingRight, 0);
                title.setMinWidth(tabMinWidth);
                addView(title, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        // Detaches the listener from any earlier pager, so a stale pager can't keep moving this
        // strip's indicator.
        if (this.viewPager != null && pageListener != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This is called continuously while swiping, so the indicator slides smoothly
                // between titles.
                linePosition = position;
                linePositionOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        };
        viewPager.addOnPageChangeListener(pageListener);
        // Styles the titles for the pager's current page straight away, without waiting for a page
        // event.
        select(viewPager.getCurrentItem());
    }

    void removetitle() {
        removeAllViews();
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is a TextView created by setup, which is what makes this cast hold.
            TextView title = (TextView) getChildAt(i);
            boolean selected = i == position;
            title.setTextColor(selected ? selectColor : unselectColor);
            // Sizes are applied in sp; for example, 14 and 16 give 14 sp for the other titles and
            // 16 sp for the current one.
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectSize : unselectSize);
            title.setTypeface(selected && selectBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        linePosition = position;
        linePositionOffset = 0;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children puts the lines on top of the titles.
        super.dispatchDraw(canvas);
        int h = getHeight();
        if (bgLineHeight > 0) {
            paint.setColor(bgLineColor);
            canvas.drawRect(0, h - bgLineHeight, getWidth(), h, paint);
        }
        if (dividerWidth > 0) {
            paint.setColor(dividerColor);
            for (int i = 1; i < getChildCount(); i++) {
                int x = getChildAt(i).getLeft();
                // Each divider is centred on the left edge of every title after the first and
                // covers the middle half of the height, from h/4 to 3h/4.
                canvas.drawRect(x - dividerWidth / 2f, h / 4f, x + dividerWidth / 2f, h * 3 / 4f, paint);
            }
        }
        if (navLineHeight > 0 && linePosition >= 0 && linePosition < getChildCount()) {
            View current = getChildAt(linePosition);
            float left = current.getLeft();
            float right = current.getRight();
            if (linePositionOffset > 0 && linePosition + 1 < getChildCount()) {
                View next = getChildAt(linePosition + 1);
                // Both ends move toward the next title. For example, with the current title at 0
                // to 100, the next at 100 to 250 and an offset of 0.5, the line runs from 50 to
                // 175.
                left += (next.getLeft() - left) * linePositionOffset;
                right += (next.getRight() - right) * linePositionOffset;
            }
            // lineOffset trims each end only when the line is wider than twice the trim, so a
            // narrow title never gets an empty or reversed line.
            if (right - left > 2 * lineOffset) {
                left += lineOffset;
                right -= lineOffset;
            }
            paint.setColor(navLineColor);
            canvas.drawRect(left, h - navLineHeight, right, h, paint);
        }
    }
}

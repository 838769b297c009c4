/*
 * Measuring and layout walk the children with the same wrapping rule, so the two loops must stay
 * in step. A row fills left to right with 8 dp between items and 8 dp between rows, and GONE
 * children take no space.
 */
package com.velvenia.neets.views.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvenia.neets.views.CopyText.TextLayoutUtil;

/**
 * Lays its children (tags) out left to right and starts a new row when the next one doesn't fit.
 * Tag text views without padding get a little.
 */
public class WordWrapView extends ViewGroup {
    private final int spacingH;
    private final int spacingV;

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacingH = TextLayoutUtil.dp2px(context, 8);
        spacingV = TextLayoutUtil.dp2px(context, 8);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only a text view with zero left and top padding gets the extra 8 dp sideways and 3 dp
        // vertical padding, applied once when it is added.
        if (child instanceof TextView && child.getPaddingLeft() == 0 && child.getPaddingTop() == 0) {
            int h = TextLayoutUtil.dp2px(getContext(), 8);
            int v = TextLayoutUtil.dp2px(getContext(), 3);
            child.setPadding(h, v, h, v);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without layout params wrap their content.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An unspecified width never wraps, so every child stays on one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int available = maxWidth - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A child wider than the row is cut to the row's width and so sits alone on its row.
            int w = Math.min(child.getMeasuredWidth(), available);
            // x > 0 keeps the first child of a row from wrapping. Example: available 300 px,
            // spacing 20 px, widths 120, 120, 50: x goes 0 to 140, then 140+120=260 fits and x
            // becomes 280, then 280+50=330 > 300 starts a new row.
            if (x > 0 && x + w > available) {
                x = 0;
                y += rowHeight + spacingV;
                rowHeight = 0;
            }
            x += w + spacingH;
            // The trailing spacing after the last child is taken off, so it doesn't count toward
            // the widest row.
            widest = Math.max(widest, x - spacingH);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // An exact width is kept; otherwise the view wraps its widest row plus padding.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? maxWidth : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually given in layout, which can differ from the spec seen while
        // measuring.
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = Math.min(child.getMeasuredWidth(), available);
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > available) {
                x = 0;
                y += rowHeight + spacingV;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + w, top + h);
            x += w + spacingH;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}

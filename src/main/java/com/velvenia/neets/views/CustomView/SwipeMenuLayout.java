/*
 * Lays the first child out at the row's full width and the other children in a strip to its right,
 * then opens and closes the row by scrolling horizontally between 0 and the strip's width.
 * onInterceptTouchEvent watches a gesture and takes it over once the finger has moved sideways
 * past the touch slop. onTouchEvent then drags the scroll and, on release, snaps the row fully
 * open or shut. The static viewCache is shared by every instance and records the open row. A touch
 * down on any other row closes it, which is how only one row stays open.
 */
package com.velvenia.neets.views.CustomView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child is the content and whose other children are menu buttons hidden to
 * its right; a leftward swipe reveals them. Only one row is open at a time: getViewCache() is it.
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * Static, so one value serves all rows: smoothExpand sets it, while smoothClose and detaching
     * clear it when they belong to this row.
     */
    private static SwipeMenuLayout viewCache;
    private final int touchSlop;
    /**
     * Sum of the menu widths, recomputed on every layout; it is the largest scroll the row allows.
     */
    private int menuWidth;
    /**
     * downX is where the gesture began, for the slop test; lastX is the previous move's x, so each
     * move scrolls only by its own step.
     */
    private float downX;
    private float lastX;
    private boolean dragging;
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static SwipeMenuLayout getViewCache() {
        return viewCache;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            int w = menu.getLayoutParams().width;
            // A menu with a fixed width in its layout params gets exactly that width; wrap_content
            // or match_parent is measured unbounded so the menu takes its own width. Height is
            // forced to the content's, so buttons fill the row.
            menu.measure(w > 0 ? MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The content takes the row's whole measured width, so menus start just past the right
            // edge, off screen until scrolled. Example: row 1080 px and two 200 px menus give
            // menus at 1080–1280 and 1280–1480, with menuWidth 400.
            int w = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(x, 0, x + w, child.getMeasuredHeight());
            x += w;
            if (i > 0) {
                menuWidth += w;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                // A down on a different row shuts the open one; this row still goes on to handle
                // the gesture.
                if (viewCache != null && viewCache != this) {
                    viewCache.smoothClose();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Stops the parent list from intercepting, so a later vertical drift can't
                    // hand the gesture to the list. Returning true sends the rest of the gesture
                    // to onTouchEvent.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Claiming the down is needed to receive the move and up events when no child
                // consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // The scroll grows as the finger moves left. Example: scroll 100, lastX 500,
                    // new x 480 gives 120; the result is clamped to 0..menuWidth.
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Halfway rule: with menuWidth 400, a release at scroll 250 opens the row and one
                // at 150 closes it. A row with no menus has scroll 0 and closes.
                if (getScrollX() > menuWidth / 2) {
                    smoothExpand();
                } else {
                    smoothClose();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A row attached while still scrolled open becomes the recorded open row if none is
        // recorded yet.
        if (viewCache == null && getScrollX() > 0) {
            viewCache = this;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing here keeps the static field from holding a row that is off the window.
        if (viewCache == this) {
            viewCache = null;
        }
        super.onDetachedFromWindow();
    }

    private void smoothExpand() {
        viewCache = this;
        animateTo(menuWidth);
    }

    public void smoothClose() {
        if (viewCache == this) {
            viewCache = null;
        }
        animateTo(0);
    }

    private void animateTo(int scrollX) {
        // Cancelling first stops an earlier animation from fighting this one over scrollX.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(getScrollX(), scrollX);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }
}

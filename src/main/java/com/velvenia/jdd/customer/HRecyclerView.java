/*
 * Records where each touch begins. On every later event it updates the parent's disallow-intercept
 * request before RecyclerView handles the event as usual. The start point is the only state kept
 * between events.
 */
package com.velvenia.jdd.customer;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Horizontal list inside a vertically scrolling or swiping parent: once a drag is mostly
 * sideways, the parent is kept from taking the gesture.
 */
public class HRecyclerView extends RecyclerView {

    /**
     * Start of the current gesture in view coordinates, reset on each ACTION_DOWN.
     */
    private float downX;
    private float downY;

    public HRecyclerView(Context context) {
        super(context);
    }

    public HRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Claimed at once on down, before any direction is known, so the parent cannot
                // take the gesture during its first moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A tie counts as sideways: a move of dx 10, dy 10 keeps the parent out, while dx
                // 5, dy 12 lets it intercept.
                boolean sideways = Math.abs(ev.getX() - downX) >= Math.abs(ev.getY() - downY);
                getParent().requestDisallowInterceptTouchEvent(sideways);
                break;
            default:
                // Up, cancel and any other action value return interception to the parent.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}

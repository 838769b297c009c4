/*
 * A horizontally scrolling RecyclerView for use inside other scrolling containers. When a drag
 * runs mostly sideways, it tells each ancestor from its parent upward, stopping at the nearest
 * ViewPager, not to intercept the gesture. This keeps a vertical parent from taking the sideways
 * swipe, while the ViewPager keeps its own interception.
 */
package com.velvenia.neets.activity.detail.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

public class HorizontalRecyclerView extends RecyclerView {
    /**
     * The touch-down point. Moves are not written back here, so each delta is measured from the
     * down point, not from the previous move.
     */
    private float lastX;
    private float lastY;

    public HorizontalRecyclerView(Context context) {
        super(context);

    }


    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();

        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.lastX = x;
            this.lastY = y;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float detaX = x - this.lastX;
            float detaY = y - this.lastY;
            // The horizontal delta must exceed 8 px and dominate the vertical one. dx 20, dy 9
            // triggers; dx 20, dy 3 triggers too.
            if (Math.abs(detaX) > 8.0F && Math.abs(detaX) > Math.abs(detaY)) {
                // 横向滑动时，阻止 ViewPager 以下的各级父布局拦截事件
                ViewParent parent = getParent();
                // The ViewPager itself is never sent the request. If no ViewPager exists, the walk
                // goes up to the root.
                while (parent != null && !(parent instanceof ViewPager)) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    parent = parent.getParent();
                }
            }
        }

        // The event always goes on to normal handling. This method only changes the ancestors'
        // interception flags.
        return super.dispatchTouchEvent(ev);
    }

}

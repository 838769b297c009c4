package com.velvenia.neets.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Calls back when the view is touched twice within 300 ms; single touches pass on untouched.
 */
public class OnDoubleClickListener implements View.OnTouchListener {
    private static final long DOUBLE_TAP_MILLIS = 300;
    private final DoubleClickCallback callback;
    private long lastDownTime;

    public interface DoubleClickCallback {
        void onDoubleClick();
    }

    public OnDoubleClickListener(DoubleClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long now = event.getEventTime();
            if (lastDownTime != 0 && now - lastDownTime <= DOUBLE_TAP_MILLIS) {
                lastDownTime = 0;
                if (callback != null) {
                    callback.onDoubleClick();
                }
            } else {
                lastDownTime = now;
            }
        }
        return false;
    }
}

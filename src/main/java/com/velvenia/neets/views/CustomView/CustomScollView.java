/*
 * Passes every scroll position change to an optional listener. Separately, it calls a bottom
 * listener when a downward scroll brings the view's lower edge to or past the end of its first
 * child. Either listener may be null.
 */
package com.velvenia.neets.views.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A scroll view that reports each scroll, and tells when its content's end has been reached.
 */
public class CustomScollView extends ScrollView {
    private OnScollChangeListener scollChangeListener;
    private OnScollToBottomListener scollToBottomListener;

    public interface OnScollChangeListener {
        void onScrollChanged(CustomScollView scrollView, int x, int y, int oldx, int oldy);
    }

    public interface OnScollToBottomListener {
        void scrollBottom();
    }

    public CustomScollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScollChangedListener(OnScollChangeListener listener) {
        scollChangeListener = listener;
    }

    public void setOnScollToBottomListener(OnScollToBottomListener listener) {
        scollToBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scollChangeListener != null) {
            scollChangeListener.onScrollChanged(this, x, y, oldx, oldy);
        }
        View content = getChildAt(0);
        // Only downward moves count. For example, with a 2000 px child in an 800 px view, reaching
        // y = 1200 fires scrollBottom, and scrolling back up never does.
        if (scollToBottomListener != null && content != null && y > oldy && y + getHeight() >= content.getHeight()) {
            scollToBottomListener.scrollBottom();
        }
    }
}

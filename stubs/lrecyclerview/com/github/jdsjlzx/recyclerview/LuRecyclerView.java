// Stand-in for LRecyclerView (com.github.jdsjlzx): not served on Maven Central; only the members this app calls.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * LRecyclerView without pull-to-refresh (the app puts it in a SwipeRefreshLayout); takes a
 * LuRecyclerViewAdapter and keeps load-more, the footer and the empty view.
 */
public class LuRecyclerView extends LRecyclerView {

    public LuRecyclerView(Context context) {
        super(context);
    }

    public LuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    boolean isPullRefreshSupported() {
        return false;
    }
}

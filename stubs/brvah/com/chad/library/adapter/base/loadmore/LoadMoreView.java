// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): not served on Maven Central; only the members this app calls.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

/**
 * The load-more row of a BaseQuickAdapter: a layout holding a "loading", a "load failed" and an
 * "end" view; only the one for the current state shows.
 */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    /** Shows the child for this status (STATUS_DEFAULT shows the loading view, as it is about to load). */
    public void convert(View row, int status) {
        show(row, getLoadingViewId(), status == STATUS_LOADING || status == STATUS_DEFAULT);
        show(row, getLoadFailViewId(), status == STATUS_FAIL);
        show(row, getLoadEndViewId(), status == STATUS_END);
    }

    private static void show(View row, int id, boolean visible) {
        View view = id != 0 ? row.findViewById(id) : null;
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}

// Stand-in for LRecyclerView (com.github.jdsjlzx): not served on Maven Central; only the members this app calls.
package com.github.jdsjlzx.interfaces;

import android.view.View;

/**
 * The pull-to-refresh header LRecyclerView puts above the list (the app's GifRefreshHeader is one).
 */
public interface IRefreshHeader {
    /** The view shown as the list's first row. */
    View getHeaderView();

    /** Height currently shown, 0 when the header is closed. */
    int getVisibleHeight();

    /** The finger moved by offSet px (already damped) while pulling; sumOffSet is the whole pull. */
    void onMove(float offSet, float sumOffSet);

    /** The finger left the screen: true when pulled far enough to refresh. */
    boolean onRelease();

    /** Shows the refreshing state (also used when a refresh is started by code). */
    void onRefreshing();

    /** The refresh ended: the header closes. */
    void refreshComplete();
}

// Stand-in for LRecyclerView (com.github.jdsjlzx): not served on Maven Central; only the members this app calls.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}

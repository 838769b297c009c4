// Stand-in for LRecyclerView (com.github.jdsjlzx): not served on Maven Central; only the members this app calls.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    /** position counts the wrapped adapter's items only (headers are not counted). */
    void onItemClick(View view, int position);
}

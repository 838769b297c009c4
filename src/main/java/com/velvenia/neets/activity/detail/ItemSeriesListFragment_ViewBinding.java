/*
 * Binds the lrecyclerview and nestedScrollView fields of an ItemSeriesListFragment to views looked
 * up by id in a given root view, and sets them back to null on unbind. The constructor fails if
 * either view is absent or has another type.
 */
package com.velvenia.neets.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.velvenia.neets.R;

public class ItemSeriesListFragment_ViewBinding implements Unbinder {
    private ItemSeriesListFragment target;

    @UiThread
    public ItemSeriesListFragment_ViewBinding(ItemSeriesListFragment target, View source) {
        this.target = target;

        target.lrecyclerview = Utils.findRequiredViewAsType(source, R.id.lrecyclerview, "field 'lrecyclerview'", LRecyclerView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView_no_resource, "field 'nestedScrollView'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemSeriesListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second unbind hits the check above and throws.
        this.target = null;

        target.lrecyclerview = null;
        target.nestedScrollView = null;
    }
}

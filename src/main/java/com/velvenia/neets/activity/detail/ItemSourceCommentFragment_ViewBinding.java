/*
 * Binds the recyclerView and nestedScrollView fields of an ItemSourceCommentFragment to views
 * found by id in its layout, and nulls them on unbind. The fragment relies on those nulls: its
 * presenter callback returns early once recyclerView is null after onDestroyView.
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

public class ItemSourceCommentFragment_ViewBinding implements Unbinder {
    private ItemSourceCommentFragment target;

    @UiThread
    public ItemSourceCommentFragment_ViewBinding(ItemSourceCommentFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", LRecyclerView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView_no_resource, "field 'nestedScrollView'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemSourceCommentFragment target = this.target;
        // Only one unbind per binding is allowed; target is dropped first so a repeat throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.nestedScrollView = null;
    }
}

/*
 * Binds ItemWebSourceFragment's list and empty-state scroll view from the inflated view, failing
 * with the field's name if either id is missing or of the wrong type. unbind clears both fields
 * once; a second call throws IllegalStateException.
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

public class ItemWebSourceFragment_ViewBinding implements Unbinder {
    private ItemWebSourceFragment target;

    @UiThread
    public ItemWebSourceFragment_ViewBinding(ItemWebSourceFragment target, View source) {
        this.target = target;

        target.lrecyclerview = Utils.findRequiredViewAsType(source, R.id.lrecyclerview, "field 'lrecyclerview'", LRecyclerView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView_no_resource, "field 'nestedScrollView'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemWebSourceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so any repeat call fails at the check above.
        this.target = null;

        target.lrecyclerview = null;
        target.nestedScrollView = null;
    }
}

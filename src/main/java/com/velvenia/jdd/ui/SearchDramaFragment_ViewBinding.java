/*
 * Connects a SearchDramaFragment to its layout. The constructor finds four views by id in the
 * source view and assigns them to the fragment's fields, and unbind nulls those fields again.
 */
package com.velvenia.jdd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.velvenia.neets.R;

public class SearchDramaFragment_ViewBinding implements Unbinder {
  private SearchDramaFragment target;

  @UiThread
  public SearchDramaFragment_ViewBinding(SearchDramaFragment target, View source) {
    this.target = target;

    // Each lookup throws, with a message naming the field, if the id is missing or the view is of
    // another type, so the layout must provide all four views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", LRecyclerView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'mTotal'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", LinearLayout.class);
    target.mNullTitle = Utils.findRequiredViewAsType(source, R.id.null_title, "field 'mNullTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDramaFragment target = this.target;
    // Calling unbind twice throws on the second call, because target was already cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTotal = null;
    target.mEmptyView = null;
    target.mNullTitle = null;
  }
}

/*
 * Binds RecommentFragment's recycler view and no-data layout by resource id, and sets both fields
 * back to null on unbind. unbind may run only once; a second call throws IllegalStateException.
 */
package com.velvenia.neets.activity.detail.series.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvenia.neets.R;

public class RecommentFragment_ViewBinding implements Unbinder {
  private RecommentFragment target;

  @UiThread
  public RecommentFragment_ViewBinding(RecommentFragment target, View source) {
    this.target = target;

    // The view with id seriesRecyclerView is stored in the field named recyclerview and must be a
    // RecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.seriesRecyclerView, "field 'recyclerview'", RecyclerView.class);
    target.nodataLayout = Utils.findRequiredViewAsType(source, R.id.nodataLayout, "field 'nodataLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.nodataLayout = null;
  }
}

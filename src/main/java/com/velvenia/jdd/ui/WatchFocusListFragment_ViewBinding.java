/*
 * Butter Knife binding for WatchFocusListFragment. The constructor finds the refresh layout, the
 * recycler view and the placeholder layout by id in the given root and assigns them to the
 * fragment's fields. unbind clears them along with the stored target, and a repeated unbind throws
 * IllegalStateException. The fragment itself calls ButterKnife.bind in initView, which creates
 * this binding.
 */
package com.velvenia.jdd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvenia.neets.R;

public class WatchFocusListFragment_ViewBinding implements Unbinder {
  private WatchFocusListFragment target;

  @UiThread
  public WatchFocusListFragment_ViewBinding(WatchFocusListFragment target, View source) {
    this.target = target;

    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.short_video_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.defaultBg = Utils.findRequiredViewAsType(source, R.id.default_bg, "field 'defaultBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchFocusListFragment target = this.target;
    // A cleared target means bindings were already released, so a second call fails loudly instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSrl = null;
    target.mRecyclerView = null;
    target.defaultBg = null;
  }
}

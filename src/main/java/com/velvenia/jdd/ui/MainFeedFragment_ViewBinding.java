/*
 * Binds the feed fragment's list, refresh layout and default background from the fragment's root
 * view, and clears them on `unbind`.
 */
package com.velvenia.jdd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.velvenia.neets.R;

public class MainFeedFragment_ViewBinding implements Unbinder {
  private MainFeedFragment target;

  @UiThread
  public MainFeedFragment_ViewBinding(MainFeedFragment target, View source) {
    this.target = target;

    // Required lookups throw immediately if the layout lacks one of these ids or it has another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", LuRecyclerView.class);
    target.swiprefresh = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", SwipeRefreshLayout.class);
    target.defaultBg = Utils.findRequiredViewAsType(source, R.id.default_bg, "field 'defaultBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFeedFragment target = this.target;
    // Throws on a repeated `unbind`, since `target` is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swiprefresh = null;
    target.defaultBg = null;
  }
}

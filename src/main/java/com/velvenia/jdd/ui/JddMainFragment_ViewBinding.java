/*
 * Butter Knife binding for JddMainFragment. The constructor finds the three annotated views in the
 * inflated layout and assigns them to the fragment's fields, and unbind sets those fields back to
 * null.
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

public class JddMainFragment_ViewBinding implements Unbinder {
  private JddMainFragment target;

  @UiThread
  public JddMainFragment_ViewBinding(JddMainFragment target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, when the id is missing or the view has another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", LuRecyclerView.class);
    target.swiprefresh = Utils.findRequiredViewAsType(source, R.id.swiprefresh, "field 'swiprefresh'", SwipeRefreshLayout.class);
    target.defaultBg = Utils.findRequiredViewAsType(source, R.id.default_bg, "field 'defaultBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JddMainFragment target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swiprefresh = null;
    target.defaultBg = null;
  }
}

/*
 * Binds DownLoadFragment's six views from an explicit root and sends clicks on select_all and
 * delete to onViewClicked. There is no decor-view constructor, so the root view must be supplied.
 * unbind nulls the fields, detaches both listeners and throws if it is called twice.
 */
package com.velvenia.jdd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.velvenia.neets.R;
import com.youth.banner.Banner;

public class DownLoadFragment_ViewBinding implements Unbinder {
  private DownLoadFragment target;

  /**
   * Kept, like deleteView, so unbind can detach the click listener later.
   */
  private View selectAllView;

  private View deleteView;

  @UiThread
  public DownLoadFragment_ViewBinding(final DownLoadFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", LRecyclerView.class);
    target.positionRecyclerView = Utils.findRequiredViewAsType(source, R.id.position_recyclerView, "field 'positionRecyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click listener; the description names both for the
    // error if the id is missing.
    view = Utils.findRequiredView(source, R.id.select_all, "field 'selectAll' and method 'onViewClicked'");
    // castView throws, naming this id and field, if the found view is not a TextView.
    target.selectAll = Utils.castView(view, R.id.select_all, "field 'selectAll'", TextView.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.delete, "field 'tvDelete'", TextView.class);
    deleteView = view;
    // Delete clicks are debounced in the same way as select-all clicks and go to the same method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutDelete = Utils.findRequiredViewAsType(source, R.id.layout_delete, "field 'layoutDelete'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownLoadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.positionRecyclerView = null;
    target.selectAll = null;
    target.tvDelete = null;
    target.layoutDelete = null;
    target.banner = null;

    // Listeners are detached so the views no longer hold the anonymous listeners, which reference
    // the fragment.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}

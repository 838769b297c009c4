/*
 * Binds the drama sheet screen's LRecyclerView into mRecycler. When only the activity is given,
 * the view is looked up from the activity's window decor view. A missing or wrongly typed view
 * throws at bind time.
 */
package com.velvenia.jdd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.velvenia.neets.R;

public class DramaSheetPageActivity_ViewBinding implements Unbinder {
  private DramaSheetPageActivity target;

  @UiThread
  public DramaSheetPageActivity_ViewBinding(DramaSheetPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DramaSheetPageActivity_ViewBinding(DramaSheetPageActivity target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycler'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DramaSheetPageActivity target = this.target;
    // Throws on a repeated unbind, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}

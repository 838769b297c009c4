/*
 * Binds the activity's annotated views and its back-button click, then releases them on unbind.
 * The constructors look up each view by id in the given root, or in the window's decor view, and
 * fail if a required view is missing. unbind nulls the fields and detaches the click listener.
 */
package com.velvenia.neets.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.velvenia.neets.R;

public class JddVideoAllSourceActivity_ViewBinding implements Unbinder {
  private JddVideoAllSourceActivity target;

  /**
   * Kept only so unbind can remove the click listener from the back button.
   */
  private View backView;

  @UiThread
  public JddVideoAllSourceActivity_ViewBinding(JddVideoAllSourceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JddVideoAllSourceActivity_ViewBinding(final JddVideoAllSourceActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.rightBtn, "field 'rightBtn'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", LRecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    backView = view;
    // Clicks go through a debouncing listener that forwards the clicked view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JddVideoAllSourceActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rightBtn = null;
    target.mRecyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}

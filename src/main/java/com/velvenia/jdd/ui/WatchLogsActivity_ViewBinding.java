/*
 * Butter Knife binding for WatchLogsActivity. The constructor looks up the title, clear button,
 * list and empty layout by id and assigns them to the activity's fields. It also attaches
 * debounced click listeners to the clear and back buttons that forward to onViewClicked. unbind
 * nulls the fields and the target, detaches both listeners, and throws if called a second time.
 */
package com.velvenia.jdd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.velvenia.neets.R;

public class WatchLogsActivity_ViewBinding implements Unbinder {
  private WatchLogsActivity target;

  /**
   * The view references for the two click targets are kept so that unbind can remove their
   * listeners, since the back button has no field on the activity.
   */
  private View rightBtnView;

  private View backBtnView;

  @UiThread
  public WatchLogsActivity_ViewBinding(WatchLogsActivity target) {
    // With no explicit root, the activity's window decor view is used as the source for view
    // lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WatchLogsActivity_ViewBinding(final WatchLogsActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    // The clear button is both a field and a click target. It is therefore found as a plain View
    // first, attached to a listener, and also cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.rightBtn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = Utils.castView(view, R.id.rightBtn, "field 'rightBtn'", TextView.class);
    rightBtnView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to onViewClicked
    // with the clicked view, which onViewClicked then switches on by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", LRecyclerView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    // img_back is bound only for its click method, so it is looked up without a type cast or a
    // field assignment.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchLogsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rightBtn = null;
    target.recyclerView = null;
    target.layoutEmpty = null;

    // The listeners are removed so the buttons no longer hold callbacks into the released
    // activity.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}

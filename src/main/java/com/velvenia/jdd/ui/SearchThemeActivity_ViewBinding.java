/*
 * Binds the theme screen's title, right button, divider line, name text and list into the
 * activity's fields, and sends clicks on the right button and the back image to onViewClicked. The
 * back image has no field on the activity, so this binding keeps the only reference to it, which
 * unbind needs to remove its listener. unbind nulls the fields, detaches both listeners and throws
 * if it is called a second time.
 */
package com.velvenia.jdd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.velvenia.neets.R;

public class SearchThemeActivity_ViewBinding implements Unbinder {
  private SearchThemeActivity target;

  private View rightBtnView;

  private View imgBackView;

  @UiThread
  public SearchThemeActivity_ViewBinding(SearchThemeActivity target) {
    // Looks views up in the window's decor view, so the content view must already be set. A
    // missing id throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchThemeActivity_ViewBinding(final SearchThemeActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightBtn, "field 'mRightBtn' and method 'onViewClicked'");
    target.mRightBtn = Utils.castView(view, R.id.rightBtn, "field 'mRightBtn'", TextView.class);
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLine = Utils.findRequiredViewAsType(source, R.id.line, "field 'mLine'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", LRecyclerView.class);
    // The back image is looked up only to attach the click listener. It is never assigned to the
    // activity.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchThemeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRightBtn = null;
    target.mLine = null;
    target.mName = null;
    target.mRecyclerView = null;

    // Removes both listeners, which hold the activity, before the references are cleared.
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}

/*
 * Binds MoreVideoSeriesActivity's annotated fields with ButterKnife. The constructor finds each
 * view under a root view, casts it to the field's type and assigns it, and wires the back button's
 * click to onViewClicked. unbind reverses that work and may be called only once.
 */
package com.velvenia.neets.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvenia.neets.R;

public class MoreVideoSeriesActivity_ViewBinding implements Unbinder {
  private MoreVideoSeriesActivity target;

  private View imageBackView;

  @UiThread
  public MoreVideoSeriesActivity_ViewBinding(MoreVideoSeriesActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreVideoSeriesActivity_ViewBinding(final MoreVideoSeriesActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife fails with this description if no view with this id exists under source.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", LinearLayout.class);
    // Kept so unbind can detach the click listener.
    imageBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive just after one has been handled, so a
    // quick double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.detailTitle = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'detailTitle'", TextView.class);
    target.navigationTab = Utils.findRequiredViewAsType(source, R.id.navigation_tab, "field 'navigationTab'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreVideoSeriesActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.detailTitle = null;
    target.navigationTab = null;
    target.viewpager = null;

    // Removing the listener drops its reference to the activity.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}

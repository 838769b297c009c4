/*
 * Butter Knife binding for WatchFocusHomeFragment. The constructor looks up the two required views
 * by id in the given root and assigns them to the fragment's fields. unbind nulls those fields and
 * the stored target, so a second unbind call throws.
 */
package com.velvenia.jdd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvenia.neets.R;

public class WatchFocusHomeFragment_ViewBinding implements Unbinder {
  private WatchFocusHomeFragment target;

  @UiThread
  public WatchFocusHomeFragment_ViewBinding(WatchFocusHomeFragment target, View source) {
    this.target = target;

    target.mWatchSlide = Utils.findRequiredViewAsType(source, R.id.watch_slide, "field 'mWatchSlide'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchFocusHomeFragment target = this.target;
    // A null target means unbind already ran, and that case is reported as an error rather than
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWatchSlide = null;
    target.mViewPager = null;
  }
}

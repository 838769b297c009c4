/*
 * ButterKnife view binding for MainFrameActivity2. The one-argument constructor uses the window's
 * decor view as the search root, and the two-argument one finds R.id.tabLayout under the given
 * view and stores it in the activity's field. unbind clears that field and the stored target.
 */
package com.velvenia.neets.activity.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.velvenia.neets.R;

public class MainFrameActivity2_ViewBinding implements Unbinder {
  private MainFrameActivity2 target;

  @UiThread
  public MainFrameActivity2_ViewBinding(MainFrameActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainFrameActivity2_ViewBinding(MainFrameActivity2 target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a CommonTabLayout, so a layout without it fails at
    // bind time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFrameActivity2 target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
  }
}

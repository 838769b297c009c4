/*
 * Looks up eight views in an AllFragment's layout by resource id and stores them in that
 * fragment's fields, then sets the same fields back to null on unbind. The description string
 * passed with each lookup names the field, for the error raised when the view is missing or has
 * the wrong type.
 */
package com.velvenia.neets.activity.detail.series.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvenia.neets.R;

public class AllFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards is how a cleared binding is recognised.
   */
  private AllFragment target;

  @UiThread
  public AllFragment_ViewBinding(AllFragment target, View source) {
    this.target = target;

    // The required lookups fail instead of leaving a field null, and the AsType form also casts
    // the found view to the given class.
    target.allContainerLayout = Utils.findRequiredViewAsType(source, R.id.allContainerLayout, "field 'allContainerLayout'", LinearLayout.class);
    target.seriesLayout = Utils.findRequiredViewAsType(source, R.id.seriesLayout, "field 'seriesLayout'", LinearLayout.class);
    target.linkLayout = Utils.findRequiredViewAsType(source, R.id.linkLayout, "field 'linkLayout'", LinearLayout.class);
    target.grabLayout = Utils.findRequiredViewAsType(source, R.id.grabLayout, "field 'grabLayout'", LinearLayout.class);
    // The two line views are stored as plain View, so no class check is made for them.
    target.lineView1 = Utils.findRequiredView(source, R.id.lineView1, "field 'lineView1'");
    target.lineView2 = Utils.findRequiredView(source, R.id.lineView2, "field 'lineView2'");
    target.allScrollView = Utils.findRequiredViewAsType(source, R.id.allScrollView, "field 'allScrollView'", ScrollView.class);
    target.nodataLayout = Utils.findRequiredViewAsType(source, R.id.nodataLayout, "field 'nodataLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllFragment target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allContainerLayout = null;
    target.seriesLayout = null;
    target.linkLayout = null;
    target.grabLayout = null;
    target.lineView1 = null;
    target.lineView2 = null;
    target.allScrollView = null;
    target.nodataLayout = null;
  }
}

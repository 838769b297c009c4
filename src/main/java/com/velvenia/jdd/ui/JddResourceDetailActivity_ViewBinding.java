/*
 * Binds the detail activity's view fields to views found under a given root, failing when a
 * required view is missing or has the wrong type, and sends clicks on pic and back to
 * onViewClicked through debouncing listeners. unbind clears those fields and listeners, and it can
 * run only once: a second call throws IllegalStateException.
 */
package com.velvenia.jdd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.velvenia.neets.R;

public class JddResourceDetailActivity_ViewBinding implements Unbinder {
  private JddResourceDetailActivity target;

  private View picView;
  private View backView;

  @UiThread
  public JddResourceDetailActivity_ViewBinding(JddResourceDetailActivity target) {
    // Without a root view, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JddResourceDetailActivity_ViewBinding(final JddResourceDetailActivity target, View source) {
    this.target = target;

    View view;
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.layoutBar = Utils.findRequiredViewAsType(source, R.id.layout_bar, "field 'layoutBar'", RelativeLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TextView.class);
    // pic is both a field and a click target, so it is found once and then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.pic, "field 'pic' and method 'onViewClicked'");
    target.pic = Utils.castView(view, R.id.pic, "field 'pic'", ImageView.class);
    // The clickable views are kept so unbind can remove their listeners.
    picView= view;
    // The debouncing listener drops clicks that arrive right after another click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleSmall = Utils.findRequiredViewAsType(source, R.id.title_small, "field 'titleSmall'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.site = Utils.findRequiredViewAsType(source, R.id.site, "field 'site'", TextView.class);
    target.from = Utils.findRequiredViewAsType(source, R.id.from, "field 'from'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", LRecyclerView.class);
    // back is only a click target and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView= view;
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
    JddResourceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that a repeated unbind fails instead of nulling the fields again.
    this.target = null;

    target.coordinatorLayout = null;
    target.appBar = null;
    target.layoutBar = null;
    target.titleBar = null;
    target.pic = null;
    target.title = null;
    target.titleSmall = null;
    target.count = null;
    target.site = null;
    target.from = null;
    target.recyclerView = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    picView.setOnClickListener(null);
   picView = null;

    backView.setOnClickListener(null);
   backView = null;
  }
}

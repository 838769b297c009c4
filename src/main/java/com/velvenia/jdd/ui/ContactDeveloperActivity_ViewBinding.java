/*
 * Binds the title, line and recyclerView fields of ContactDeveloperActivity and sends clicks on
 * the back view to onViewClicked. The decor-view constructor delegates to the one with an explicit
 * root. unbind clears the fields, detaches the click listener and throws if it is called a second
 * time.
 */
package com.velvenia.jdd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvenia.neets.R;

public class ContactDeveloperActivity_ViewBinding implements Unbinder {
  private ContactDeveloperActivity target;

  /**
   * Keeps the back view so unbind can remove its listener; the activity has no field for this
   * view.
   */
  private View imgBackView;

  @UiThread
  public ContactDeveloperActivity_ViewBinding(ContactDeveloperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactDeveloperActivity_ViewBinding(final ContactDeveloperActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Only checks that the view exists, without a cast, because it only receives a click listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactDeveloperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.line = null;
    target.recyclerView = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // target activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}

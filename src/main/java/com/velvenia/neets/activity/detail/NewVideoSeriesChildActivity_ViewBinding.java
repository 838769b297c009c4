/*
 * Binds the six views of NewVideoSeriesChildActivity into its fields by id, and sets them back to
 * null on unbind. The one-argument constructor searches from the window's decor view. Each lookup
 * is required and typed, so a view that is missing or has the wrong class makes building the
 * binding throw, naming the field in the message. No click listeners are attached here; the
 * activity sets its own.
 */
package com.velvenia.neets.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvenia.neets.R;

public class NewVideoSeriesChildActivity_ViewBinding implements Unbinder {
  private NewVideoSeriesChildActivity target;

  @UiThread
  public NewVideoSeriesChildActivity_ViewBinding(NewVideoSeriesChildActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewVideoSeriesChildActivity_ViewBinding(NewVideoSeriesChildActivity target, View source) {
    this.target = target;

    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.imageState = Utils.findRequiredViewAsType(source, R.id.image_state, "field 'imageState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewVideoSeriesChildActivity target = this.target;
    // unbind may run only once per binding. Clearing target makes any second call throw instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.tvTitle = null;
    target.subTitle = null;
    target.tvState = null;
    target.recyclerview = null;
    target.imageState = null;
  }
}

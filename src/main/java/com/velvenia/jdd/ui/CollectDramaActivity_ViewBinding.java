/*
 * Assigns CollectDramaActivity's five @BindView fields from views looked up by id under a root
 * view, and nulls them again on unbind. The one-argument constructor uses the activity window's
 * decor view as that root. Utils.findRequiredViewAsType fails when a view is missing or has the
 * wrong type, and its message names the field.
 */
package com.velvenia.jdd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvenia.neets.R;

public class CollectDramaActivity_ViewBinding implements Unbinder {
  private CollectDramaActivity target;

  @UiThread
  public CollectDramaActivity_ViewBinding(CollectDramaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectDramaActivity_ViewBinding(CollectDramaActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mBack'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.rightBtn, "field 'rightBtn'", TextView.class);
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSrl'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectDramaActivity target = this.target;
    // unbind may succeed only once; target is nulled below, so a second call finds it null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.title = null;
    target.rightBtn = null;
    target.mSrl = null;
    target.mRecyclerView = null;
  }
}

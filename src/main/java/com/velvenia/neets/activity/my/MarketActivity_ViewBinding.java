/*
 * Connects MarketActivity to its layout. The constructor looks up each bound view in the source
 * view and stores it in the activity's field, and it routes clicks on btn_reload to onViewClicked
 * through a debouncing listener. unbind clears those fields and the click listener, and it may run
 * only once. The one-argument constructor uses the window's decor view as its source.
 */
package com.velvenia.neets.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvenia.neets.R;

/**
 * View binding for MarketActivity.
 */
public class MarketActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as already cleared.
   */
  private MarketActivity target;

  /**
   * Kept only so unbind can remove the click listener from the reload button.
   */
  private View btnReloadView;

  @UiThread
  public MarketActivity_ViewBinding(MarketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketActivity_ViewBinding(final MarketActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in the layout or the view has a different
    // type. The string argument names the field in that error.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.record = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'record'", TextView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topbar'", RelativeLayout.class);
    target.imageViewbg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'imageViewbg'", ImageView.class);
    // The raw view is looked up first, then cast, because the listener below needs the uncast
    // View.
    view = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'onViewClicked'");
    target.btnReload = Utils.castView(view, R.id.btn_reload, "field 'btnReload'", Button.class);
    btnReloadView = view;
    // The debouncing listener drops extra clicks that follow closely on a previous one, so a quick
    // double tap triggers a single reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.netError = Utils.findRequiredViewAsType(source, R.id.net_error, "field 'netError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketActivity target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.back = null;
    target.tvTitle = null;
    target.record = null;
    target.topbar = null;
    target.imageViewbg = null;
    target.btnReload = null;
    target.netError = null;

    btnReloadView.setOnClickListener(null);
    btnReloadView = null;
  }
}

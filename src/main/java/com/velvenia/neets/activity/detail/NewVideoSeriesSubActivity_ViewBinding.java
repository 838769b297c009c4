/*
 * Binds NewVideoSeriesSubActivity's seven views into its fields and routes clicks on four of them
 * to its handler methods. Each clickable view is also kept in a field of this binding so that
 * unbind can detach its listener. Every listener is a DebouncingOnClickListener, which drops rapid
 * repeat clicks before calling the handler. As with the other bindings, every lookup is required
 * and typed, and unbind may run only once.
 */
package com.velvenia.neets.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvenia.neets.R;

public class NewVideoSeriesSubActivity_ViewBinding implements Unbinder {
  private NewVideoSeriesSubActivity target;

  /**
   * Raw references to the clickable views, kept only so unbind can clear their listeners.
   */
  private View imageBackView;

  private View imageStateView;

  private View recomentTextViewView;

  private View allTextViewView;

  @UiThread
  public NewVideoSeriesSubActivity_ViewBinding(NewVideoSeriesSubActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can call it. The handlers are called directly, so
   * they must stay visible to this package.
   */
  @UiThread
  public NewVideoSeriesSubActivity_ViewBinding(final NewVideoSeriesSubActivity target,
      View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps so the untyped view can be kept and given a
    // listener. A type mismatch throws and names the field.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backImageClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_state, "field 'imageState'");
    target.imageState = Utils.castView(view, R.id.image_state, "field 'imageState'", ImageView.class);
    imageStateView = view;
    // Routes clicks on the state icon to watchStateImageClick, which checks login and then calls
    // the presenter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.watchStateImageClick();
      }
    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recomentTextView, "field 'recomentTextView'");
    target.recomentTextView = Utils.castView(view, R.id.recomentTextView, "field 'recomentTextView'", TextView.class);
    recomentTextViewView = view;
    // The two tab labels call handlers that switch the pager to page 0 or page 1.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recommendTextViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.allTextView, "field 'allTextView'");
    target.allTextView = Utils.castView(view, R.id.allTextView, "field 'allTextView'", TextView.class);
    allTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allTextViewClick();
      }
    });
    target.seriesViewPager = Utils.findRequiredViewAsType(source, R.id.seriesViewPager, "field 'seriesViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewVideoSeriesSubActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBack = null;
    target.tvTitle = null;
    target.imageState = null;
    target.tvState = null;
    target.recomentTextView = null;
    target.allTextView = null;
    target.seriesViewPager = null;

    // Listeners are removed so the views no longer hold lambdas that reach the activity after
    // unbinding. Each field is then nulled.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    imageStateView.setOnClickListener(null);
    imageStateView = null;
    recomentTextViewView.setOnClickListener(null);
    recomentTextViewView = null;
    allTextViewView.setOnClickListener(null);
    allTextViewView = null;
  }
}

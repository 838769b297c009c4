/*
 * Wires the play activity's views and click handling, and clears them again. The constructor looks
 * up 17 view fields by id and attaches click listeners to 9 views. Each listener forwards to the
 * single `onViewClicked`, which must tell them apart by view id. Six clickable views are also
 * stored in fields; `layout_bottom`, `close_youlike` and `refresh_youlike` are bound for clicks
 * only. `unbind` nulls every field and detaches all 9 listeners, and may run only once.
 */
package com.velvenia.neets.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvenia.neets.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class JddVideoPlayActivity_ViewBinding implements Unbinder {
  private JddVideoPlayActivity target;

  /**
   * One reference per clickable view, kept only so that `unbind` can remove its listener.
   */
  private View viewPrev;

  private View viewNext;

  private View viewFeedback1;

  private View viewFeedback2;

  private View viewLastLine;

  private View viewChangeLine;

  private View viewCloseYoulike;

  private View viewLayoutBottom;

  private View viewRefreshYoulike;

  @UiThread
  public JddVideoPlayActivity_ViewBinding(JddVideoPlayActivity target) {
    // Uses the window's decor view as the root, so any view in the activity can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JddVideoPlayActivity_ViewBinding(final JddVideoPlayActivity target, View source) {
    this.target = target;

    View view;
    // A lookup fails with the given description if the id is missing from the layout or the view
    // is not of the requested type.
    target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", FrameLayout.class);
    // For views that are both fields and click sources, the view is found once, cast for the
    // field, stored for unbinding and then given its listener.
    view = Utils.findRequiredView(source, R.id.prev, "field 'ivPrev' and method 'onViewClicked'");
    target.ivPrev = Utils.castView(view, R.id.prev, "field 'ivPrev'", ImageView.class);
    viewPrev = view;
    // Debounced clicks drop rapid repeat taps before they reach `onViewClicked`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.next, "field 'ivNext'", ImageView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are stored in fields but get no click handling here.
    target.tvNowNum = Utils.findRequiredViewAsType(source, R.id.tv_now_num, "field 'tvNowNum'", TextView.class);
    target.layoutNum = Utils.findRequiredViewAsType(source, R.id.layout_num, "field 'layoutNum'", LinearLayout.class);
    target.ivFd1 = Utils.findRequiredViewAsType(source, R.id.iv_fd1, "field 'ivFd1'", RoundedImageView.class);
    target.ivFd2 = Utils.findRequiredViewAsType(source, R.id.iv_fd2, "field 'ivFd2'", RoundedImageView.class);
    target.tvFd1 = Utils.findRequiredViewAsType(source, R.id.tv_fd1, "field 'tvFd1'", TextView.class);
    target.tvFd2 = Utils.findRequiredViewAsType(source, R.id.tv_fd2, "field 'tvFd2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feedback1, "field 'feedback1' and method 'onViewClicked'");
    target.feedback1 = Utils.castView(view, R.id.feedback1, "field 'feedback1'", LinearLayout.class);
    viewFeedback1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback2, "field 'feedback2' and method 'onViewClicked'");
    target.feedback2 = Utils.castView(view, R.id.feedback2, "field 'feedback2'", LinearLayout.class);
    viewFeedback2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.layoutYoulike = Utils.findRequiredViewAsType(source, R.id.layout_youlike, "field 'layoutYoulike'", LinearLayout.class);
    // The field is a plain `RecyclerView`, so a different subclass in the layout would fail the
    // type check.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutChangeline = Utils.findRequiredViewAsType(source, R.id.layout_changeline, "field 'layoutChangeline'", LinearLayout.class);
    // The two line buttons follow the same find, cast, store and listen order as `prev` and
    // `next`.
    view = Utils.findRequiredView(source, R.id.last_line, "field 'lastLine' and method 'onViewClicked'");
    target.lastLine = Utils.castView(view, R.id.last_line, "field 'lastLine'", TextView.class);
    viewLastLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_line, "field 'changeLine' and method 'onViewClicked'");
    target.changeLine = Utils.castView(view, R.id.change_line, "field 'changeLine'", TextView.class);
    viewChangeLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Click-only view: the description names just the method, because no field receives it.
    view = Utils.findRequiredView(source, R.id.layout_bottom, "method 'onViewClicked'");
    viewLayoutBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_youlike, "method 'onViewClicked'");
    viewCloseYoulike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last of the 9 listeners; `unbind` removes each one stored above.
    view = Utils.findRequiredView(source, R.id.refresh_youlike, "method 'onViewClicked'");
    viewRefreshYoulike = view;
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
    JddVideoPlayActivity target = this.target;
    // A second `unbind` throws, since the first one sets `target` to `null`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity once the bindings are cleared.
    target.layoutAd = null;
    target.ivPrev = null;
    target.ivNext = null;
    target.tvNowNum = null;
    target.layoutNum = null;
    target.ivFd1 = null;
    target.ivFd2 = null;
    target.tvFd1 = null;
    target.tvFd2 = null;
    target.feedback1 = null;
    target.feedback2 = null;
    target.tvFeedback = null;
    target.layoutYoulike = null;
    target.recyclerView = null;
    target.layoutChangeline = null;
    target.lastLine = null;
    target.changeLine = null;

    // Each stored clickable view loses its listener and is then dropped, so the listeners no
    // longer reach the activity.
    viewPrev.setOnClickListener(null);
    viewPrev = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewFeedback1.setOnClickListener(null);
    viewFeedback1 = null;
    viewFeedback2.setOnClickListener(null);
    viewFeedback2 = null;
    viewLastLine.setOnClickListener(null);
    viewLastLine = null;
    viewChangeLine.setOnClickListener(null);
    viewChangeLine = null;
    viewLayoutBottom.setOnClickListener(null);
    viewLayoutBottom = null;
    viewCloseYoulike.setOnClickListener(null);
    viewCloseYoulike = null;
    viewRefreshYoulike.setOnClickListener(null);
    viewRefreshYoulike = null;
  }
}

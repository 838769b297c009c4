/*
 * Connects the search screen's views to fields of a SearchVideoActivity and routes clicks on four
 * of them (back, clear input, cancel and delete history) into its single onViewClicked method. The
 * constructor looks up each id under a root view and casts it to the field's type. For each
 * clickable view it also keeps the view in a field of this binding. unbind reverses this: it nulls
 * the activity's fields and detaches the listeners through those kept views. Construction must
 * come first, and unbind may run only once, because a second call finds the target cleared and
 * throws.
 */
package com.velvenia.jdd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvenia.neets.R;

public class SearchVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is what marks the bindings as already
   * cleared.
   */
  private SearchVideoActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view object it was attached
   * to, after the activity's own field has been nulled.
   */
  private View backBtnView;
  private View publicImageDeleteView;
  private View publicCancelBtnView;
  private View btnDeleteView;

  @UiThread
  public SearchVideoActivity_ViewBinding(SearchVideoActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchVideoActivity_ViewBinding(final SearchVideoActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception message if no view with this id exists
    // under the root; the lookup is required, not optional.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.backBtn, "field 'mBackBtn'", ImageView.class);
    backBtnView = view;
    // All four clickable views share onViewClicked, which must tell them apart by the view passed
    // in; the debouncing base class swallows rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and type-checked in one step and need no extra field
    // in this binding.
    target.mPublicSearchEditText = Utils.findRequiredViewAsType(source, R.id.public_searchEditText, "field 'mPublicSearchEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.public_image_delete, "field 'mPublicImageDelete' and method 'onViewClicked'");
    target.mPublicImageDelete = Utils.castView(view, R.id.public_image_delete, "field 'mPublicImageDelete'", ImageView.class);
    publicImageDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.public_cancelBtn, "field 'mPublicCancelBtn' and method 'onViewClicked'");
    target.mPublicCancelBtn = Utils.castView(view, R.id.public_cancelBtn, "field 'mPublicCancelBtn'", TextView.class);
    publicCancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleHistory = Utils.findRequiredViewAsType(source, R.id.title_history, "field 'mTitleHistory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
    target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", ImageView.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.recyclerView_history, "field 'mRecyclerViewHistory'", RecyclerView.class);
    target.mLayoutHistory = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'mLayoutHistory'", RelativeLayout.class);
    target.mTitleHot = Utils.findRequiredViewAsType(source, R.id.title_hot, "field 'mTitleHot'", TextView.class);
    target.mRecyclerViewHot = Utils.findRequiredViewAsType(source, R.id.recyclerView_hot, "field 'mRecyclerViewHot'", RecyclerView.class);
    target.mLayoutHot = Utils.findRequiredViewAsType(source, R.id.layout_hot, "field 'mLayoutHot'", RelativeLayout.class);
    target.mRecyclerViewKeyword = Utils.findRequiredViewAsType(source, R.id.recyclerView_keyword, "field 'mRecyclerViewKeyword'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchVideoActivity target = this.target;
    // Guards against a second unbind; the target is read into a local first so the field can be
    // cleared before the views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mPublicSearchEditText = null;
    target.mPublicImageDelete = null;
    target.mPublicCancelBtn = null;
    target.mTitleHistory = null;
    target.mBtnDelete = null;
    target.mRecyclerViewHistory = null;
    target.mLayoutHistory = null;
    target.mTitleHot = null;
    target.mRecyclerViewHot = null;
    target.mLayoutHot = null;
    target.mRecyclerViewKeyword = null;

    // Listeners are removed as well as references dropped, so a late click cannot call back into
    // an activity whose views are gone.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    publicImageDeleteView.setOnClickListener(null);
    publicImageDeleteView = null;
    publicCancelBtnView.setOnClickListener(null);
    publicCancelBtnView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}

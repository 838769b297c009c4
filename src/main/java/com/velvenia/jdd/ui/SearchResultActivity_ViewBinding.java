/*
 * Binds the search result screen's views into the activity's fields and sends clicks on the back,
 * clear and cancel views to the activity's one onViewClicked handler. The constructor looks up
 * each id in a source view, casts it to the field's type and stores it on the target. The three
 * clickable views are also kept here so that unbind can detach their listeners. unbind nulls every
 * field it set and the kept views, and a second call throws.
 */
package com.velvenia.jdd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvenia.neets.R;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  private View backBtnView;

  private View publicImageDeleteView;

  private View publicCancelBtnView;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // Searches the whole window through its decor view, so the activity's layout must already be
    // set: findRequiredView throws when an id is not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    // The description string only goes into the exception message if the view is missing.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'mBackBtn' and method 'onViewClicked'");
    target.mBackBtn = Utils.castView(view, R.id.backBtn, "field 'mBackBtn'", ImageView.class);
    backBtnView = view;
    // DebouncingOnClickListener stops a burst of rapid taps from each reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.target;
    // The target is cleared first, so any later unbind call hits this guard instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mPublicSearchEditText = null;
    target.mPublicImageDelete = null;
    target.mPublicCancelBtn = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Detaches the anonymous listeners, which hold the target, before the view references are
    // dropped.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    publicImageDeleteView.setOnClickListener(null);
    publicImageDeleteView = null;
    publicCancelBtnView.setOnClickListener(null);
    publicCancelBtnView = null;
  }
}

/*
 * Looks up NewVideoDetailActivity's views by id, assigns them to the activity's fields, and routes
 * clicks on six of them to the activity's onViewClicked; unbind reverses all of it. Every lookup
 * is required, so a missing id or a wrong view type fails during construction. The binding must be
 * created after the activity's layout is set, and unbind may run only once.
 */
package com.velvenia.neets.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvenia.neets.R;
import com.velvenia.neets.views.CustomView.ExpandTextView;
import com.velvenia.neets.views.CustomView.ExpandableTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public class NewVideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks this to detect a second call.
   */
  private NewVideoDetailActivity target;

  /**
   * These six views are kept only so unbind can remove their click listeners.
   */
  private View viewImageBack;

  private View viewImageShare;

  private View viewTvTopic;

  private View viewDescribe;

  private View viewWatch;

  private View viewCollect;

  @UiThread
  public NewVideoDetailActivity_ViewBinding(NewVideoDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewVideoDetailActivity_ViewBinding(final NewVideoDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not of the given class; the quoted description
    // names the field in the error message.
    target.arcIamge = Utils.findRequiredViewAsType(source, R.id.arc_iamge, "field 'arcIamge'", ImageView.class);
    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tvItemTitle'", TextView.class);
    target.tvItemDeacribe = Utils.findRequiredViewAsType(source, R.id.tv_item_deacribe, "field 'tvItemDeacribe'", TextView.class);
    target.gradeOne = Utils.findRequiredViewAsType(source, R.id.grade_one, "field 'gradeOne'", ImageView.class);
    target.gradeTwo = Utils.findRequiredViewAsType(source, R.id.grade_two, "field 'gradeTwo'", ImageView.class);
    target.gradeThree = Utils.findRequiredViewAsType(source, R.id.grade_three, "field 'gradeThree'", ImageView.class);
    target.gradeFour = Utils.findRequiredViewAsType(source, R.id.grade_four, "field 'gradeFour'", ImageView.class);
    target.gradeFive = Utils.findRequiredViewAsType(source, R.id.grade_five, "field 'gradeFive'", ImageView.class);
    target.tvHotPoint = Utils.findRequiredViewAsType(source, R.id.tv_hot_point, "field 'tvHotPoint'", TextView.class);
    target.lineGrade = Utils.findRequiredViewAsType(source, R.id.line_grade, "field 'lineGrade'", LinearLayout.class);
    target.itemActor = Utils.findRequiredViewAsType(source, R.id.item_actor, "field 'itemActor'", LinearLayout.class);
    // Views with a click handler are found first as plain views and then cast, so the same view
    // can both fill the field and receive the listener.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onViewClicked'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    viewImageBack = view;
    // The debouncing listener lets one click through and drops further clicks until its posted
    // reset runs, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six clickable views share this one handler, so onViewClicked must tell them apart by
        // the view it receives.
        target.onViewClicked(clicked);
      }
    });
    // Bound as a field only; no listener is attached.
    target.imageContinue = Utils.findRequiredViewAsType(source, R.id.image_continue, "field 'imageContinue'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_share, "field 'imageShare' and method 'onViewClicked'");
    target.imageShare = Utils.castView(view, R.id.image_share, "field 'imageShare'", ImageView.class);
    viewImageShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.iamgeItem = Utils.findRequiredViewAsType(source, R.id.iamge_item, "field 'iamgeItem'", RoundedImageView.class);
    target.imageItemLable = Utils.findRequiredViewAsType(source, R.id.image_item_lable, "field 'imageItemLable'", ImageView.class);
    target.tvItemLable = Utils.findRequiredViewAsType(source, R.id.tv_item_lable, "field 'tvItemLable'", TextView.class);
    // The field name differs from the layout id, so renames must update both this line and the
    // layout.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.stl_tabs, "field 'tablayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_topic, "field 'tvTopic' and method 'onViewClicked'");
    target.tvTopic = Utils.castView(view, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    viewTvTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.describe, "field 'describe' and method 'onViewClicked'");
    target.describe = Utils.castView(view, R.id.describe, "field 'describe'", LinearLayout.class);
    viewDescribe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imageWatch = Utils.findRequiredViewAsType(source, R.id.image_watch, "field 'imageWatch'", ImageView.class);
    target.tvWatch = Utils.findRequiredViewAsType(source, R.id.tv_watch, "field 'tvWatch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.watch, "field 'watch' and method 'onViewClicked'");
    target.watch = Utils.castView(view, R.id.watch, "field 'watch'", LinearLayout.class);
    viewWatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.imageCollect = Utils.findRequiredViewAsType(source, R.id.image_collect, "field 'imageCollect'", ImageView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collect, "field 'collect' and method 'onViewClicked'");
    target.collect = Utils.castView(view, R.id.collect, "field 'collect'", LinearLayout.class);
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.expandView = Utils.findRequiredViewAsType(source, R.id.tv_expandview, "field 'expandView'", ExpandTextView.class);
    target.tvActor = Utils.findRequiredViewAsType(source, R.id.tv_actor, "field 'tvActor'", ExpandableTextView.class);
    target.recently = Utils.findRequiredViewAsType(source, R.id.recentlyWatch, "field 'recently'", RelativeLayout.class);
    target.tvRcently = Utils.findRequiredViewAsType(source, R.id.recently_title, "field 'tvRcently'", TextView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.tvRat = Utils.findRequiredViewAsType(source, R.id.tv_rat, "field 'tvRat'", TextView.class);
    // The last field is bound; the activity can use its view fields only after the constructor
    // returns.
    target.imageSub = Utils.findRequiredViewAsType(source, R.id.image_subscribe, "field 'imageSub'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the fields can still be
    // reached below.
    NewVideoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to these views.
    target.arcIamge = null;
    target.tvItemTitle = null;
    target.tvItemDeacribe = null;
    target.gradeOne = null;
    target.gradeTwo = null;
    target.gradeThree = null;
    target.gradeFour = null;
    target.gradeFive = null;
    target.tvHotPoint = null;
    target.lineGrade = null;
    target.itemActor = null;
    target.imageBack = null;
    target.imageContinue = null;
    target.imageShare = null;
    target.iamgeItem = null;
    target.imageItemLable = null;
    target.tvItemLable = null;
    target.tablayout = null;
    target.viewpager = null;
    target.tvTopic = null;
    target.tvDescribe = null;
    target.describe = null;
    target.imageWatch = null;
    target.tvWatch = null;
    target.watch = null;
    target.imageCollect = null;
    target.tvCollect = null;
    target.collect = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.toolbarLayout = null;
    target.expandView = null;
    target.tvActor = null;
    target.recently = null;
    target.tvRcently = null;
    target.itemTitle = null;
    target.tvRat = null;
    target.imageSub = null;

    // Each listener is removed before the reference is dropped, so a view still held elsewhere no
    // longer calls into the activity.
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
    viewImageShare.setOnClickListener(null);
    viewImageShare = null;
    viewTvTopic.setOnClickListener(null);
    viewTvTopic = null;
    viewDescribe.setOnClickListener(null);
    viewDescribe = null;
    viewWatch.setOnClickListener(null);
    viewWatch = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
  }
}

/*
 * Binds the views of the video detail screen's layout to fields of a JddVideoDetailActivity and
 * wires click handling for thirteen of them, using ButterKnife's runtime helpers. The constructor
 * looks up every required view by resource id, casts it to the field's declared type and assigns
 * it to the activity. All thirteen clickable views get a debounced listener that forwards to the
 * single target.onViewClicked(View), so that method must tell the sources apart by the clicked
 * view. unbind() reverses the work once: it nulls every bound field on the activity, then detaches
 * each listener through the separately kept view references.
 */
package com.velvenia.neets.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.velvenia.neets.R;
import com.velvenia.neets.views.CustomView.JddWordWrapView;
import com.velvenia.neets.views.ExpandableTextView2;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Holds the activity and the clickable views between construction and unbind(); an instance is
 * single-use, because after unbind() the target is gone and a second unbind() throws.
 */
public class JddVideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses a null value here to detect that
   * bindings were already cleared.
   */
  private JddVideoDetailActivity target;

  /**
   * Each of the thirteen view fields keeps one clickable view so unbind() can remove its listener
   * even after the matching activity field has been set to null.
   */
  private View viewLineGrade;

  private View viewLayoutCollect;

  private View viewLayoutSubscribe;

  private View viewLayoutShare;

  private View viewPic1;

  private View viewPic2;

  private View viewPic3;

  private View viewSortNew;

  private View viewSortOrder;

  private View viewMoreWebsources;

  private View viewSearchWebsources;

  private View viewCommit;

  private View viewIvCollectEntry;

  /**
   * Convenience entry point that searches the activity's whole window, so it only succeeds after
   * the activity's content view has been set; otherwise the first required lookup fails.
   */
  @UiThread
  public JddVideoDetailActivity_ViewBinding(JddVideoDetailActivity target) {
    // The decor view is the root of the window hierarchy, so every id below is searched across the
    // full inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Performs all lookups in a fixed order; the first missing or wrongly typed view throws, leaving
   * later fields unassigned and no listeners attached after that point.
   */
  @UiThread
  public JddVideoDetailActivity_ViewBinding(final JddVideoDetailActivity target, View source) {
    this.target = target;

    // Reused scratch variable for each clickable view, holding the raw lookup result until it is
    // cast, saved and given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent under source,
    // using the quoted description in the message, and also fails if the found view is not of the
    // given class.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", RelativeLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", CoordinatorLayout.class);
    target.arcIamge = Utils.findRequiredViewAsType(source, R.id.arc_iamge, "field 'arcIamge'", ImageView.class);
    target.arcIamge2 = Utils.findRequiredViewAsType(source, R.id.arc_iamge2, "field 'arcIamge2'", ImageView.class);
    target.iamgeItem = Utils.findRequiredViewAsType(source, R.id.iamge_item, "field 'iamgeItem'", RoundedImageView.class);
    target.tvItemLable = Utils.findRequiredViewAsType(source, R.id.tv_item_lable, "field 'tvItemLable'", TextView.class);
    target.playTime = Utils.findRequiredViewAsType(source, R.id.play_time, "field 'playTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tvTitle'", TextView.class);
    target.gradeOne = Utils.findRequiredViewAsType(source, R.id.grade_one, "field 'gradeOne'", ImageView.class);
    target.gradeTwo = Utils.findRequiredViewAsType(source, R.id.grade_two, "field 'gradeTwo'", ImageView.class);
    target.gradeThree = Utils.findRequiredViewAsType(source, R.id.grade_three, "field 'gradeThree'", ImageView.class);
    target.gradeFour = Utils.findRequiredViewAsType(source, R.id.grade_four, "field 'gradeFour'", ImageView.class);
    target.gradeFive = Utils.findRequiredViewAsType(source, R.id.grade_five, "field 'gradeFive'", ImageView.class);
    target.tvRat = Utils.findRequiredViewAsType(source, R.id.tv_rat, "field 'tvRat'", TextView.class);
    // Clickable views are looked up untyped first so the same View object can be both cast into
    // the activity field and kept here for listener removal; the description names the field and
    // the handler so a failure points at both.
    view = Utils.findRequiredView(source, R.id.line_grade, "field 'lineGrade' and method 'onViewClicked'");
    target.lineGrade = Utils.castView(view, R.id.line_grade, "field 'lineGrade'", LinearLayout.class);
    // Without this saved reference unbind() could not reach the view to clear its listener, since
    // target.lineGrade is nulled before listeners are removed.
    viewLineGrade = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables itself on
    // the main thread, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures target, so the view keeps the activity reachable until
        // unbind() clears this listener.
        target.onViewClicked(v);
      }
    });
    target.itemTags = Utils.findRequiredViewAsType(source, R.id.item_tags, "field 'itemTags'", JddWordWrapView.class);
    target.tvDirector = Utils.findRequiredViewAsType(source, R.id.tv_director, "field 'tvDirector'", TextView.class);
    target.itemDirector = Utils.findRequiredViewAsType(source, R.id.item_director, "field 'itemDirector'", LinearLayout.class);
    target.tvActor = Utils.findRequiredViewAsType(source, R.id.tv_actor, "field 'tvActor'", TextView.class);
    target.itemActor = Utils.findRequiredViewAsType(source, R.id.item_actor, "field 'itemActor'", LinearLayout.class);
    // Same pattern as the grade row: lookup, cast into the activity field, saved reference, then a
    // debounced listener routed to the shared handler.
    view = Utils.findRequiredView(source, R.id.layout_collect, "field 'layoutCollect' and method 'onViewClicked'");
    target.layoutCollect = Utils.castView(view, R.id.layout_collect, "field 'layoutCollect'", LinearLayout.class);
    viewLayoutCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_subscribe, "field 'layoutSubscribe' and method 'onViewClicked'");
    target.layoutSubscribe = Utils.castView(view, R.id.layout_subscribe, "field 'layoutSubscribe'", LinearLayout.class);
    viewLayoutSubscribe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSubscribe = Utils.findRequiredViewAsType(source, R.id.iv_subscribe, "field 'ivSubscribe'", ImageView.class);
    target.tvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'tvSubscribe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_share, "field 'layoutShare' and method 'onViewClicked'");
    target.layoutShare = Utils.castView(view, R.id.layout_share, "field 'layoutShare'", LinearLayout.class);
    viewLayoutShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The text, the toggle image and the ExpandableTextView2 container are bound as three
    // independent fields; nothing here links them to each other.
    target.expandableText = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'expandableText'", TextView.class);
    target.expandCollapse = Utils.findRequiredViewAsType(source, R.id.expand_collapse, "field 'expandCollapse'", ImageView.class);
    target.expandTextView = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expandTextView'", ExpandableTextView2.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.headContext = Utils.findRequiredViewAsType(source, R.id.head_context, "field 'headContext'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // The three pictures share one handler, so onViewClicked must branch on the clicked view (for
    // example its id) to know which of pic1, pic2 or pic3 was tapped.
    view = Utils.findRequiredView(source, R.id.pic1, "field 'pic1' and method 'onViewClicked'");
    target.pic1 = Utils.castView(view, R.id.pic1, "field 'pic1'", RoundedImageView.class);
    viewPic1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic2, "field 'pic2' and method 'onViewClicked'");
    target.pic2 = Utils.castView(view, R.id.pic2, "field 'pic2'", RoundedImageView.class);
    viewPic2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic3, "field 'pic3' and method 'onViewClicked'");
    target.pic3 = Utils.castView(view, R.id.pic3, "field 'pic3'", RoundedImageView.class);
    viewPic3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutPics = Utils.findRequiredViewAsType(source, R.id.layout_pics, "field 'layoutPics'", LinearLayout.class);
    target.layoutM3u8 = Utils.findRequiredViewAsType(source, R.id.layout_m3u8, "field 'layoutM3u8'", LinearLayout.class);
    target.m3u8RecyclerView = Utils.findRequiredViewAsType(source, R.id.m3u8_recyclerView, "field 'm3u8RecyclerView'", RecyclerView.class);
    target.layoutSeries = Utils.findRequiredViewAsType(source, R.id.layout_series, "field 'layoutSeries'", LinearLayout.class);
    target.itemTitle1 = Utils.findRequiredViewAsType(source, R.id.item_title1, "field 'itemTitle1'", TextView.class);
    // Both sort controls also go to onViewClicked; choosing between them depends on the handler
    // inspecting the clicked view, not on separate methods.
    view = Utils.findRequiredView(source, R.id.sort_new, "field 'sortNew' and method 'onViewClicked'");
    target.sortNew = Utils.castView(view, R.id.sort_new, "field 'sortNew'", TextView.class);
    viewSortNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_order, "field 'sortOrder' and method 'onViewClicked'");
    target.sortOrder = Utils.castView(view, R.id.sort_order, "field 'sortOrder'", TextView.class);
    viewSortOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The tab layout and the ViewPager are only assigned here; attaching the tabs to the pager is
    // left to the activity.
    target.navigationTab = Utils.findRequiredViewAsType(source, R.id.navigation_tab, "field 'navigationTab'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.itemTitle2 = Utils.findRequiredViewAsType(source, R.id.item_title2, "field 'itemTitle2'", TextView.class);
    target.layoutWebsource = Utils.findRequiredViewAsType(source, R.id.layout_websource, "field 'layoutWebsource'", LinearLayout.class);
    // Bound as a plain RecyclerView, unlike recyclerViewNote below, which is required to be an
    // LRecyclerView.
    target.groupWebsource = Utils.findRequiredViewAsType(source, R.id.group_websource, "field 'groupWebsource'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.more_websources, "field 'moreWebsources' and method 'onViewClicked'");
    target.moreWebsources = Utils.castView(view, R.id.more_websources, "field 'moreWebsources'", TextView.class);
    viewMoreWebsources = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_websources, "field 'searchWebsources' and method 'onViewClicked'");
    target.searchWebsources = Utils.castView(view, R.id.search_websources, "field 'searchWebsources'", TextView.class);
    viewSearchWebsources = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutNoassets = Utils.findRequiredViewAsType(source, R.id.layout_noassets, "field 'layoutNoassets'", LinearLayout.class);
    target.layoutNote = Utils.findRequiredViewAsType(source, R.id.layout_note, "field 'layoutNote'", LinearLayout.class);
    target.itemTitle3 = Utils.findRequiredViewAsType(source, R.id.item_title3, "field 'itemTitle3'", TextView.class);
    target.recyclerViewNote = Utils.findRequiredViewAsType(source, R.id.recyclerView_note, "field 'recyclerViewNote'", LRecyclerView.class);
    target.layoutNocomment = Utils.findRequiredViewAsType(source, R.id.layout_nocomment, "field 'layoutNocomment'", LinearLayout.class);
    // The text field gets no listener; only the commit view next to it is clickable through
    // onViewClicked.
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", TextView.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field keeps its underscore name, and the description string quotes it the same way so a
    // lookup failure names the exact field.
    view = Utils.findRequiredView(source, R.id.iv_collect_entry, "field 'iv_collect_entry' and method 'onViewClicked'");
    target.iv_collect_entry = Utils.castView(view, R.id.iv_collect_entry, "field 'iv_collect_entry'", ImageView.class);
    viewIvCollectEntry = view;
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
    // Copies the target to a local so the field can be cleared before the activity's view fields
    // are reset.
    JddVideoDetailActivity target = this.target;
    // Calling unbind() a second time fails fast instead of calling setOnClickListener on the
    // already nulled view fields and throwing a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks this binding as used, so a repeated call is rejected by the
    // check above even if the rest of this method throws.
    this.target = null;

    // Drops the activity's references to every bound view; any activity code that touches these
    // fields afterwards sees null.
    target.rootView = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.mainView = null;
    target.arcIamge = null;
    target.arcIamge2 = null;
    target.iamgeItem = null;
    target.tvItemLable = null;
    target.playTime = null;
    target.tvTitle = null;
    target.gradeOne = null;
    target.gradeTwo = null;
    target.gradeThree = null;
    target.gradeFour = null;
    target.gradeFive = null;
    target.tvRat = null;
    target.lineGrade = null;
    target.itemTags = null;
    target.tvDirector = null;
    target.itemDirector = null;
    target.tvActor = null;
    target.itemActor = null;
    target.layoutCollect = null;
    target.tvCollect = null;
    target.layoutSubscribe = null;
    target.ivSubscribe = null;
    target.tvSubscribe = null;
    target.layoutShare = null;
    target.expandableText = null;
    target.expandCollapse = null;
    target.expandTextView = null;
    target.toolbar = null;
    target.headContext = null;
    target.scrollView = null;
    target.pic1 = null;
    target.pic2 = null;
    target.pic3 = null;
    target.layoutPics = null;
    target.layoutM3u8 = null;
    target.m3u8RecyclerView = null;
    target.layoutSeries = null;
    target.itemTitle1 = null;
    target.sortNew = null;
    target.sortOrder = null;
    target.navigationTab = null;
    target.viewpager = null;
    target.itemTitle2 = null;
    target.layoutWebsource = null;
    target.groupWebsource = null;
    target.moreWebsources = null;
    target.searchWebsources = null;
    target.layoutNoassets = null;
    target.layoutNote = null;
    target.itemTitle3 = null;
    target.recyclerViewNote = null;
    target.layoutNocomment = null;
    target.et = null;
    target.commit = null;
    target.iv_collect_entry = null;

    // Detaching each listener breaks the path from the view back to the activity held by the
    // anonymous listener; this relies on the saved view fields because the activity fields were
    // just nulled.
    viewLineGrade.setOnClickListener(null);
    viewLineGrade = null;
    viewLayoutCollect.setOnClickListener(null);
    viewLayoutCollect = null;
    viewLayoutSubscribe.setOnClickListener(null);
    viewLayoutSubscribe = null;
    viewLayoutShare.setOnClickListener(null);
    viewLayoutShare = null;
    viewPic1.setOnClickListener(null);
    viewPic1 = null;
    viewPic2.setOnClickListener(null);
    viewPic2 = null;
    viewPic3.setOnClickListener(null);
    viewPic3 = null;
    viewSortNew.setOnClickListener(null);
    viewSortNew = null;
    viewSortOrder.setOnClickListener(null);
    viewSortOrder = null;
    viewMoreWebsources.setOnClickListener(null);
    viewMoreWebsources = null;
    viewSearchWebsources.setOnClickListener(null);
    viewSearchWebsources = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    // Listener removal follows the same order as binding; each saved reference is nulled right
    // after its listener is cleared, so this instance holds no views once unbind() returns.
    viewIvCollectEntry.setOnClickListener(null);
    viewIvCollectEntry = null;
  }
}

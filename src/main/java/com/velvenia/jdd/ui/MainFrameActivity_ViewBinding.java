/*
 * Connects a MainFrameActivity to its inflated views. The constructor looks up each id under a
 * source view, casts it to the field's type and stores it on the activity. It also installs one
 * shared click listener on the clickable entries. Views that only take clicks are held here rather
 * than on the activity, so unbind can detach their listener later. unbind works once; a second
 * call throws because the target has already been cleared.
 */
package com.velvenia.jdd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import com.flyco.tablayout.CommonTabLayout;
import android.support.v4.widget.DrawerLayout;
import android.widget.FrameLayout;
import com.velvenia.jdd.customer.HRecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.velvenia.neets.R;

/**
 * Fills the main frame's view fields from its layout and sends the clicks of the header and
 * drawer entries to onViewClicked.
 */
public class MainFrameActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is also how a repeated unbind is
   * detected.
   */
  private MainFrameActivity target;

  /**
   * Kept only so unbind can clear each clickable view's listener; some of these views also sit in
   * an activity field, the rest only here.
   */
  private View headAvatarView;
  private View layoutUserView;
  private View layoutWatchLogsView;
  private View layoutSubscribeView;
  private View layoutCollectItemView;
  private View layoutCollectVideoView;
  private View layoutCollectDramaView;
  private View downEditView;
  private View tvLoginView;
  private View layoutMsgView;
  private View layoutSettingView;
  private View meMsgView;
  private View meSettingView;
  private View layoutPhoneView;
  private View layoutContactView;
  private View layoutHeadNormalSearchView;
  private View layoutHeadNormalCategoryView;

  @UiThread
  public MainFrameActivity_ViewBinding(MainFrameActivity target) {
    // Searches the window's decor view, so every id may live anywhere in the activity's window.
    // Call this only after the content view is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainFrameActivity_ViewBinding(final MainFrameActivity target, View source) {
    this.target = target;

    // One listener serves every clickable view, so onViewClicked must tell the entries apart by
    // the view it receives, for example by its id. The debouncing base ignores clicks that follow
    // one another too closely, so rapid repeat taps reach onViewClicked once.
    View.OnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // Reused for each clickable view: it is looked up once, cast into the activity's field when
    // there is one, remembered in a field here and given the listener.
    View view;
    // Plain fields are found and cast in one call; a missing id or a view of another type makes
    // construction fail with the quoted field name in the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CommonTabLayout.class);
    target.recyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recyclerView_recommend, "field 'recyclerViewRecommend'", HRecyclerView.class);
    target.layoutHeadDown = Utils.findRequiredViewAsType(source, R.id.layout_head_down, "field 'layoutHeadDown'", RelativeLayout.class);
    // Found first without a type, so the same view object can be cast into headAvatar and also
    // kept as headAvatarView for unbind.
    view = Utils.findRequiredView(source, R.id.head_avatar, "field 'headAvatar' and method 'onViewClicked'");
    target.headAvatar = Utils.castView(view, R.id.head_avatar, "field 'headAvatar'", ImageView.class);
    headAvatarView = view;
    view.setOnClickListener(listener);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.layoutHeadMe = Utils.findRequiredViewAsType(source, R.id.layout_head_me, "field 'layoutHeadMe'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_user, "field 'layoutUser' and method 'onViewClicked'");
    target.layoutUser = Utils.castView(view, R.id.layout_user, "field 'layoutUser'", RelativeLayout.class);
    layoutUserView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.layout_watch_logs, "field 'layoutWatchLogs' and method 'onViewClicked'");
    target.layoutWatchLogs = Utils.castView(view, R.id.layout_watch_logs, "field 'layoutWatchLogs'", LinearLayout.class);
    layoutWatchLogsView = view;
    view.setOnClickListener(listener);
    target.layoutAppRecommend = Utils.findRequiredViewAsType(source, R.id.layout_app_recommend, "field 'layoutAppRecommend'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_subscribe, "field 'layoutSubscribe' and method 'onViewClicked'");
    target.layoutSubscribe = Utils.castView(view, R.id.layout_subscribe, "field 'layoutSubscribe'", LinearLayout.class);
    layoutSubscribeView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.layout_collect_item, "field 'layoutCollectItem' and method 'onViewClicked'");
    target.layoutCollectItem = Utils.castView(view, R.id.layout_collect_item, "field 'layoutCollectItem'", LinearLayout.class);
    layoutCollectItemView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.layout_collect_video, "field 'layoutCollectVideo' and method 'onViewClicked'");
    target.layoutCollectVideo = Utils.castView(view, R.id.layout_collect_video, "field 'layoutCollectVideo'", LinearLayout.class);
    layoutCollectVideoView = view;
    view.setOnClickListener(listener);
    target.layoutLogin = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'layoutLogin'", LinearLayout.class);
    // The activity field keeps the underscore spelling; the quoted description must name it the
    // same way so a failure message points at the right field.
    view = Utils.findRequiredView(source, R.id.layout_collect_drama, "field 'layout_collect_drama' and method 'onViewClicked'");
    target.layout_collect_drama = Utils.castView(view, R.id.layout_collect_drama, "field 'layout_collect_drama'", LinearLayout.class);
    layoutCollectDramaView = view;
    view.setOnClickListener(listener);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.down_edit, "field 'downEdit' and method 'onViewClicked'");
    target.downEdit = Utils.castView(view, R.id.down_edit, "field 'downEdit'", TextView.class);
    downEditView = view;
    view.setOnClickListener(listener);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.tvGoSearch = Utils.findRequiredViewAsType(source, R.id.tv_gosearch, "field 'tvGoSearch'", TextView.class);
    target.layoutHeadNormal = Utils.findRequiredViewAsType(source, R.id.layout_head_normal, "field 'layoutHeadNormal'", LinearLayout.class);
    target.layoutHeadUser = Utils.findRequiredViewAsType(source, R.id.layout_head_user, "field 'layoutHeadUser'", FrameLayout.class);
    // From here on, views only take clicks: no activity field receives them, so this binding holds
    // the only reference to them.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    tvLoginView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.layout_msg, "method 'onViewClicked'");
    layoutMsgView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.layout_setting, "method 'onViewClicked'");
    layoutSettingView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.me_msg, "method 'onViewClicked'");
    meMsgView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.me_setting, "method 'onViewClicked'");
    meSettingView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.layout_phone, "method 'onViewClicked'");
    layoutPhoneView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.layout_contact, "method 'onViewClicked'");
    layoutContactView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.layout_head_normal_search, "method 'onViewClicked'");
    layoutHeadNormalSearchView = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.layout_head_normal_category, "method 'onViewClicked'");
    layoutHeadNormalCategoryView = view;
    view.setOnClickListener(listener);
  }

  /**
   * Clears everything the constructor set, in two passes: first the activity's view fields, then
   * each click listener and its held reference. A subclass that overrides this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainFrameActivity target = this.target;
    // The target is read into a local and the field is nulled first, so a second unbind throws
    // here before it reaches the view references, which are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these releases the activity's views; any use of them after unbind then fails with a
    // NullPointerException.
    target.tabLayout = null;
    target.recyclerViewRecommend = null;
    target.layoutHeadDown = null;
    target.headAvatar = null;
    target.avatar = null;
    target.layoutHeadMe = null;
    target.layoutUser = null;
    target.layoutWatchLogs = null;
    target.layoutAppRecommend = null;
    target.layoutSubscribe = null;
    target.layoutCollectItem = null;
    target.layoutCollectVideo = null;
    target.layoutLogin = null;
    target.layout_collect_drama = null;
    target.name = null;
    target.downEdit = null;
    target.drawerLayout = null;
    target.tvGoSearch = null;
    target.layoutHeadNormal = null;
    target.layoutHeadUser = null;

    // The anonymous listener captured target, so removing it keeps a view that outlives the
    // binding from holding the activity reachable.
    headAvatarView.setOnClickListener(null);
    headAvatarView = null;
    layoutUserView.setOnClickListener(null);
    layoutUserView = null;
    layoutWatchLogsView.setOnClickListener(null);
    layoutWatchLogsView = null;
    layoutSubscribeView.setOnClickListener(null);
    layoutSubscribeView = null;
    layoutCollectItemView.setOnClickListener(null);
    layoutCollectItemView = null;
    layoutCollectVideoView.setOnClickListener(null);
    layoutCollectVideoView = null;
    layoutCollectDramaView.setOnClickListener(null);
    layoutCollectDramaView = null;
    downEditView.setOnClickListener(null);
    downEditView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    layoutMsgView.setOnClickListener(null);
    layoutMsgView = null;
    layoutSettingView.setOnClickListener(null);
    layoutSettingView = null;
    meMsgView.setOnClickListener(null);
    meMsgView = null;
    meSettingView.setOnClickListener(null);
    meSettingView = null;
    layoutPhoneView.setOnClickListener(null);
    layoutPhoneView = null;
    layoutContactView.setOnClickListener(null);
    layoutContactView = null;
    layoutHeadNormalSearchView.setOnClickListener(null);
    layoutHeadNormalSearchView = null;
    layoutHeadNormalCategoryView.setOnClickListener(null);
    layoutHeadNormalCategoryView = null;
  }
}

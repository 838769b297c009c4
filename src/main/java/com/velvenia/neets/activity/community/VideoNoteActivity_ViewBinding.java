/*
 * Uses ButterKnife to connect the VideoNoteActivity layout to the activity's fields. The
 * constructor looks up each required view by id and stores it in the matching activity field. Each
 * clickable view also gets a debouncing listener that forwards to the activity's single
 * onViewClicked(View) handler. The eleven clickable views are kept in this object's own fields so
 * unbind() can detach their listeners later. Construction must follow the activity's
 * setContentView. unbind() runs once, nulling every field set here and removing every listener
 * added here.
 */
package com.velvenia.neets.activity.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvenia.neets.R;
import com.velvenia.neets.views.CustomView.CircleImageView;
import com.velvenia.neets.views.MyRelativeLayout;
import com.velvenia.neets.views.gsyplayer.LandLayoutVideo;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Holds the activity only between construction and unbind(). A null target marks bindings that
 * were already cleared.
 */
public class VideoNoteActivity_ViewBinding implements Unbinder {
  private VideoNoteActivity target;

  /**
   * Each viewX field keeps the clicked view apart from the activity's field. Two of them,
   * img_share and tv_release, have no activity field at all, yet unbind() still has to clear their
   * listeners.
   */
  private View viewTitleLeft;

  private View viewTitleCenter;

  private View viewRelativeUserInfo;

  private View viewMyCardview;

  private View viewImgLike;

  private View viewTvTopic;

  private View viewRelaLayout;

  private View viewImgAlbum;

  private View viewImgCamera;

  private View viewImgShare;

  private View viewTvRelease;

  @UiThread
  public VideoNoteActivity_ViewBinding(VideoNoteActivity target) {
    // Searches the whole window's decor view, so any view in the activity layout can be found. If
    // this runs before the content view is set, the ids are missing and the first required lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoNoteActivity_ViewBinding(final VideoNoteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // of the given class. The quoted description only feeds that exception message. Each lookup is
    // independent, so their order does not change the result.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", LandLayoutVideo.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", CoordinatorLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // A clickable view is first looked up untyped so the same View can be cast into the field and
    // also given the listener. The description names both the field and the method, so a missing
    // id is reported for both.
    view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
    target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", TextView.class);
    viewTitleLeft = view;
    // DebouncingOnClickListener ignores a tap on this or any other debounced view that arrives
    // before the main thread handles the re-enable post from the last accepted tap. A quick double
    // tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound click goes to this same handler with the clicked view as its argument. The
        // activity must tell the eleven sources apart from that argument alone.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_center, "field 'titleCenter' and method 'onViewClicked'");
    target.titleCenter = Utils.castView(view, R.id.title_center, "field 'titleCenter'", TextView.class);
    viewTitleCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_user_info, "field 'relativeUserInfo' and method 'onViewClicked'");
    target.relativeUserInfo = Utils.castView(view, R.id.relative_user_info, "field 'relativeUserInfo'", RelativeLayout.class);
    viewRelativeUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userImageView = Utils.findRequiredViewAsType(source, R.id.userImageView, "field 'userImageView'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_cardview, "field 'myCardview' and method 'onViewClicked'");
    target.myCardview = Utils.castView(view, R.id.my_cardview, "field 'myCardview'", LinearLayout.class);
    viewMyCardview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.videoImg = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'videoImg'", RoundedImageView.class);
    // Field and id names are tied only by this line and are used as spelled, so renaming either
    // one means editing it here.
    target.videName = Utils.findRequiredViewAsType(source, R.id.vide_name, "field 'videName'", TextView.class);
    target.hotTv = Utils.findRequiredViewAsType(source, R.id.hot_tv, "field 'hotTv'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_like, "field 'imgLike' and method 'onViewClicked'");
    target.imgLike = Utils.castView(view, R.id.img_like, "field 'imgLike'", ImageView.class);
    viewImgLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_topic, "field 'tvTopic' and method 'onViewClicked'");
    target.tvTopic = Utils.castView(view, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    viewTvTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The field editText and the id ed_pl have unrelated names; only this lookup connects them.
    target.editText = Utils.findRequiredViewAsType(source, R.id.ed_pl, "field 'editText'", EditText.class);
    target.tvLaud = Utils.findRequiredViewAsType(source, R.id.tv_laud, "field 'tvLaud'", TextView.class);
    target.myLaud = Utils.findRequiredViewAsType(source, R.id.my_laud, "field 'myLaud'", ImageView.class);
    target.tvIssue = Utils.findRequiredViewAsType(source, R.id.tv_issue, "field 'tvIssue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rela_layout, "field 'relaLayout' and method 'onViewClicked'");
    target.relaLayout = Utils.castView(view, R.id.rela_layout, "field 'relaLayout'", RelativeLayout.class);
    viewRelaLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", MyRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_album, "field 'imgAlbum' and method 'onViewClicked'");
    target.imgAlbum = Utils.castView(view, R.id.img_album, "field 'imgAlbum'", ImageView.class);
    viewImgAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_camera, "field 'imgCamera' and method 'onViewClicked'");
    target.imgCamera = Utils.castView(view, R.id.img_camera, "field 'imgCamera'", ImageView.class);
    viewImgCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", TextView.class);
    target.loding = Utils.findRequiredViewAsType(source, R.id.loding, "field 'loding'", ProgressBar.class);
    target.tvEmptyInfo = Utils.findRequiredViewAsType(source, R.id.tv_empty_info, "field 'tvEmptyInfo'", TextView.class);
    target.eEmpty = Utils.findRequiredViewAsType(source, R.id.eEmpty, "field 'eEmpty'", RelativeLayout.class);
    // img_share and tv_release get a listener but no activity field. Only viewImgShare and
    // viewTvRelease keep them reachable for unbind().
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onViewClicked'");
    viewImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_release, "method 'onViewClicked'");
    viewTvRelease = view;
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
    VideoNoteActivity target = this.target;
    // A second call throws because the first call nulled target. Reading target into a local first
    // lets the remaining lines clear its fields after the member is reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the old views be collected while the activity object
    // lives on. Activity code that reads these fields after unbind() gets null.
    target.detailPlayer = null;
    target.toolbar = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.rootLayout = null;
    target.scrollView = null;
    target.titleLeft = null;
    target.titleCenter = null;
    target.title = null;
    target.relativeUserInfo = null;
    target.userImageView = null;
    target.tvName = null;
    target.tvTime = null;
    target.myCardview = null;
    target.videoImg = null;
    target.videName = null;
    target.hotTv = null;
    target.tvShare = null;
    target.imgLike = null;
    target.tvLike = null;
    target.tvTopic = null;
    target.recyclerView = null;
    target.editText = null;
    target.tvLaud = null;
    target.myLaud = null;
    target.tvIssue = null;
    target.relaLayout = null;
    target.bottomLayout = null;
    target.imgAlbum = null;
    target.imgCamera = null;
    target.footer = null;
    target.loding = null;
    target.tvEmptyInfo = null;
    target.eEmpty = null;

    // Each anonymous listener holds the activity as target, so setting the listener to null breaks
    // the reference from the view back to the activity. The stored view is then dropped as well.
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
    viewTitleCenter.setOnClickListener(null);
    viewTitleCenter = null;
    viewRelativeUserInfo.setOnClickListener(null);
    viewRelativeUserInfo = null;
    viewMyCardview.setOnClickListener(null);
    viewMyCardview = null;
    viewImgLike.setOnClickListener(null);
    viewImgLike = null;
    viewTvTopic.setOnClickListener(null);
    viewTvTopic = null;
    viewRelaLayout.setOnClickListener(null);
    viewRelaLayout = null;
    viewImgAlbum.setOnClickListener(null);
    viewImgAlbum = null;
    viewImgCamera.setOnClickListener(null);
    viewImgCamera = null;
    viewImgShare.setOnClickListener(null);
    viewImgShare = null;
    viewTvRelease.setOnClickListener(null);
    viewTvRelease = null;
  }
}

/*
 * Binds the fragment's views by resource id and clears them again on unbind. The constructor looks
 * up each id in the source view and casts it to the field's type. Butterknife's
 * findRequiredViewAsType throws when an id is absent or has another view type, and the quoted
 * field name goes into that error. Each field stays set until unbind clears it, and unbind may run
 * only once.
 */
package com.velvenia.neets.activity.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvenia.neets.R;

public class CommunityHomeFragment_ViewBinding implements Unbinder {
  private CommunityHomeFragment target;

  @UiThread
  public CommunityHomeFragment_ViewBinding(CommunityHomeFragment target, View source) {
    this.target = target;

    target.mLLRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'mLLRecommend'", LinearLayout.class);
    target.mTVRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommand, "field 'mTVRecommend'", TextView.class);
    target.mLLMxr = Utils.findRequiredViewAsType(source, R.id.ll_maoxingren, "field 'mLLMxr'", LinearLayout.class);
    target.mTVMxr = Utils.findRequiredViewAsType(source, R.id.tv_maoxingren, "field 'mTVMxr'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mytoolbar, "field 'mToolBar'", RelativeLayout.class);
    // The field tv_num_msg is typed RelativeLayout, so the layout must hold a RelativeLayout, or a
    // subclass of it, at this id.
    target.tv_num_msg = Utils.findRequiredViewAsType(source, R.id.tv_num_msg, "field 'tv_num_msg'", RelativeLayout.class);
    target.messageBtn = Utils.findRequiredViewAsType(source, R.id.messageBtn, "field 'messageBtn'", ImageView.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.searchBtn, "field 'searchBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityHomeFragment target = this.target;
    // A second call finds target already null and throws, so one binding object cannot clear the
    // fragment twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped before the fields are nulled, so any later unbind call fails at the check
    // above.
    this.target = null;

    target.mLLRecommend = null;
    target.mTVRecommend = null;
    target.mLLMxr = null;
    target.mTVMxr = null;
    target.mViewPager = null;
    target.mToolBar = null;
    target.tv_num_msg = null;
    target.messageBtn = null;
    target.searchBtn = null;
  }
}

/*
 * Connects MeFragment's annotated view fields to the views in its inflated layout and later clears
 * them. The constructor looks up each view by ID, and each lookup requires the view to exist with
 * the given type, with the quoted field name used in the failure message. unbind must run at most
 * once per binding, after which the fragment's view fields are all null.
 */
package com.velvenia.jdd.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvenia.neets.R;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; a null value means the bindings were already cleared.
     */
    private MeFragment target;

    @UiThread
    public MeFragment_ViewBinding(MeFragment target, View source) {
        this.target = target;

        // Each assignment writes straight into the fragment's package-visible fields, which is why
        // those fields in MeFragment cannot be private.
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container,
            "field 'mSwipeLayout'", SwipeRefreshLayout.class);
        target.mLLWatchLog = Utils.findRequiredViewAsType(source, R.id.ll_watch_log, "field 'mLLWatchLog'"
            , LinearLayout.class);
        target.mLLAppRecommend = Utils.findRequiredViewAsType(source, R.id.ll_app_recommend,
            "field 'mLLAppRecommend'", LinearLayout.class);
        target.mRecyclerWatchLog = Utils.findRequiredViewAsType(source, R.id.recycler_watch_log,
            "field 'mRecyclerWatchLog'", RecyclerView.class);
        target.mRecyclerAppRecommend = Utils.findRequiredViewAsType(source, R.id.recycler_app_recommend,
            "field 'mRecyclerAppRecommend'", RecyclerView.class);
        target.mRlMore = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'mRlMore'", RelativeLayout
            .class);
        target.mRlCollectEntry = Utils.findRequiredViewAsType(source, R.id.rl_collect_entry,
            "field 'mRlCollectEntry'", RelativeLayout.class);
        target.mRlCollectVideo = Utils.findRequiredViewAsType(source, R.id.rl_collect_video,
                "field 'mRlCollectVideo'", RelativeLayout.class);
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname,
            "field 'tv_nickname'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content,
            "field 'tv_content'", TextView.class);
        target.iv_vatar = Utils.findRequiredViewAsType(source, R.id.iv_vatar,
            "field 'iv_vatar'", ImageView.class);
        target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_layout,
            "field 'rl_layout'", RelativeLayout.class);
        target.rl_developer = Utils.findRequiredViewAsType(source, R.id.rl_developer,
            "field 'rl_developer'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is read into a local and the field is nulled before the views are cleared, so
        // a second unbind call fails with IllegalStateException instead of clearing twice.
        MeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the fragment's references to the old view tree, so any later
        // access to these views gets null instead of a detached view.
        target.mSwipeLayout = null;
        target.mLLWatchLog = null;
        target.mLLAppRecommend = null;
        target.mRecyclerWatchLog = null;
        target.mRecyclerAppRecommend = null;
        target.mRlMore = null;
        target.mRlCollectEntry = null;
        target.mRlCollectVideo = null;
        target.tv_nickname = null;
        target.tv_content = null;
        target.iv_vatar = null;
        target.rl_layout = null;
        target.rl_developer = null;

    }
}

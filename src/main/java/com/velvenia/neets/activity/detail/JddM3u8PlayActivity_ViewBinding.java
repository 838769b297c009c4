/*
 * Connects JddM3u8PlayActivity's views to its fields and sends clicks on seven views to its
 * onViewClicked. The one-argument constructor binds against the activity's window decor view, so
 * every id is looked up in the whole window. Each required view must exist with the expected type,
 * or binding fails with a message naming the field. Clickable views are also kept here so unbind
 * can remove their listeners after it nulls the activity's fields; unbind works once and throws if
 * called again.
 */
package com.velvenia.neets.activity.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvenia.neets.R;
import com.velvenia.neets.views.gsyplayer.LandLayoutVideo;

public class JddM3u8PlayActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which marks the bindings as released.
     */
    private JddM3u8PlayActivity target;

    /**
     * Kept apart from the activity's fields because unbind nulls those first yet still has to
     * detach listeners; img_back has no field on the activity and is held only here.
     */
    private View rightBtnView;
    private View layoutDownloadView;
    private View prevView;
    private View nextView;
    private View feedback1View;
    private View feedback2View;
    private View imgBackView;

    @UiThread
    public JddM3u8PlayActivity_ViewBinding(JddM3u8PlayActivity activity) {
        // The decor view is the window's root, so this binds the activity's whole content.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public JddM3u8PlayActivity_ViewBinding(final JddM3u8PlayActivity target, View source) {
        this.target = target;

        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
        target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", LandLayoutVideo.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // The raw view keeps the click listener while the cast result goes to the field; a view of
        // the wrong type fails at castView with the field's name.
        View view = Utils.findRequiredView(source, R.id.rightBtn, "field 'rightBtn' and method 'onViewClicked'");
        target.rightBtn = Utils.castView(view, R.id.rightBtn, "field 'rightBtn'", TextView.class);
        rightBtnView = view;
        // The debouncing listener ignores further clicks until it re-enables itself, so rapid
        // repeated taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven click targets share onViewClicked, which must tell them apart by the
                // view passed in.
                target.onViewClicked(p0);
            }
        });
        target.noticeTitle = Utils.findRequiredViewAsType(source, R.id.notice, "field 'noticeTitle'", TextView.class);
        target.layoutOnline = Utils.findRequiredViewAsType(source, R.id.layout_online, "field 'layoutOnline'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_download, "field 'layoutDownload' and method 'onViewClicked'");
        target.layoutDownload = Utils.castView(view, R.id.layout_download, "field 'layoutDownload'", LinearLayout.class);
        layoutDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
        view = Utils.findRequiredView(source, R.id.prev, "field 'prev' and method 'onViewClicked'");
        target.prev = Utils.castView(view, R.id.prev, "field 'prev'", TextView.class);
        prevView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
        target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.feedPic1 = Utils.findRequiredViewAsType(source, R.id.feedPic1, "field 'feedPic1'", ImageView.class);
        target.feedTv1 = Utils.findRequiredViewAsType(source, R.id.feedTv1, "field 'feedTv1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.feedback1, "field 'feedback1' and method 'onViewClicked'");
        target.feedback1 = Utils.castView(view, R.id.feedback1, "field 'feedback1'", LinearLayout.class);
        feedback1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.feedPic2 = Utils.findRequiredViewAsType(source, R.id.feedPic2, "field 'feedPic2'", ImageView.class);
        target.feedTv2 = Utils.findRequiredViewAsType(source, R.id.feedTv2, "field 'feedTv2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.feedback2, "field 'feedback2' and method 'onViewClicked'");
        target.feedback2 = Utils.castView(view, R.id.feedback2, "field 'feedback2'", LinearLayout.class);
        feedback2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", FrameLayout.class);
        // img_back is bound only for its click; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        JddM3u8PlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else so a second unbind fails at the check above.
        this.target = null;

        target.root = null;
        target.detailPlayer = null;
        target.title = null;
        target.rightBtn = null;
        target.noticeTitle = null;
        target.layoutOnline = null;
        target.layoutDownload = null;
        target.tvDownload = null;
        target.prev = null;
        target.next = null;
        target.feedPic1 = null;
        target.feedTv1 = null;
        target.feedback1 = null;
        target.feedPic2 = null;
        target.feedTv2 = null;
        target.feedback2 = null;
        target.layoutAd = null;

        // Listeners are removed from the views saved here, after the activity's fields are already
        // null.
        rightBtnView.setOnClickListener(null);
        rightBtnView = null;
        layoutDownloadView.setOnClickListener(null);
        layoutDownloadView = null;
        prevView.setOnClickListener(null);
        prevView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        feedback1View.setOnClickListener(null);
        feedback1View = null;
        feedback2View.setOnClickListener(null);
        feedback2View = null;
        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}

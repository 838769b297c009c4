/*
 * Binds the views of a SeriesAdapter.mViewHolder row to its fields and releases them again. The
 * constructor looks up five views in the inflated row by id and stores them on the holder, and
 * unbind sets those fields back to null.
 */
package com.velvenia.neets.activity.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvenia.neets.R;

public class SeriesAdapter$mViewHolder_ViewBinding implements Unbinder {
    private SeriesAdapter.mViewHolder target;

    @UiThread
    public SeriesAdapter$mViewHolder_ViewBinding(SeriesAdapter.mViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class, so a
        // layout without any one of these five views fails when the holder is created.
        target.tvDomainName = Utils.findRequiredViewAsType(source, R.id.tv_domain_name, "field 'tvDomainName'", TextView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
        target.iamgeForward = Utils.findRequiredViewAsType(source, R.id.iamge_forward, "field 'iamgeForward'", ImageView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.imageTag = Utils.findRequiredViewAsType(source, R.id.image_tag, "field 'imageTag'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SeriesAdapter.mViewHolder target = this.target;
        // A second call finds target already null and throws, so unbind may run only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDomainName = null;
        target.tvTag = null;
        target.iamgeForward = null;
        target.tvNum = null;
        target.imageTag = null;
    }
}

/*
 * Wires the views of one topic row into the holder's fields and clears them again. The constructor
 * looks up each view by id in the given root and checks its type, so the row layout must contain
 * every one of these ids with a matching widget class, or construction fails with a message naming
 * the field. unbind nulls every field it set and may run only once per binding.
 */
package com.velvenia.neets.activity.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvenia.neets.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ItemTopicAdapter$ItemViewHolder_ViewBinding implements Unbinder {

    /**
     * Holder whose fields this binding filled; it becomes null once unbind has run, and that is
     * what marks the binding as cleared.
     */
    private ItemTopicAdapter.ItemViewHolder viewHolder;

    @UiThread
    public ItemTopicAdapter$ItemViewHolder_ViewBinding(ItemTopicAdapter.ItemViewHolder viewHolder, View viewBySource) {
        this.viewHolder = viewHolder;
        // The id and the field name differ here, so the avatar view is found under iv_vatar;
        // renaming either side must keep the lookup and the field in step.
        viewHolder.imaeUser = Utils.findRequiredViewAsType(viewBySource, R.id.iv_vatar, "field 'imaeUser'", RoundedImageView.class);
        viewHolder.tvUserName = Utils.findRequiredViewAsType(viewBySource, R.id.tv_name, "field 'tvUserName'", TextView.class);
        viewHolder.tvDate = Utils.findRequiredViewAsType(viewBySource, R.id.tv_date, "field 'tvDate'", TextView.class);
        viewHolder.tvTopicName = Utils.findRequiredViewAsType(viewBySource, R.id.tv_title, "field 'tvTopicName'", TextView.class);
        viewHolder.tvContent = Utils.findRequiredViewAsType(viewBySource, R.id.tv_content, "field 'tvContent'", TextView.class);
        viewHolder.imageRecyclerview = Utils.findRequiredViewAsType(viewBySource, R.id.image_recyclerview, "field 'imageRecyclerview'", RecyclerView.class);
        viewHolder.tvItemName = Utils.findRequiredViewAsType(viewBySource, R.id.tv_abstract, "field 'tvItemName'", TextView.class);
        viewHolder.likeCount = Utils.findRequiredViewAsType(viewBySource, R.id.tv_like, "field 'likeCount'", TextView.class);
        viewHolder.likeIame = Utils.findRequiredViewAsType(viewBySource, R.id.img_like, "field 'likeIame'", ImageView.class);
        viewHolder.tvNum = Utils.findRequiredViewAsType(viewBySource, R.id.tv_reply, "field 'tvNum'", TextView.class);
        viewHolder.imageNum = Utils.findRequiredViewAsType(viewBySource, R.id.img_reply, "field 'imageNum'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemTopicAdapter.ItemViewHolder viewHolder = this.viewHolder;
        // A second call lands here because the first call nulled the stored holder before clearing
        // the fields.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.viewHolder = null;
        viewHolder.imaeUser = null;
        viewHolder.tvUserName = null;
        viewHolder.tvDate = null;
        viewHolder.tvTopicName = null;
        viewHolder.tvContent = null;
        viewHolder.imageRecyclerview = null;
        viewHolder.tvItemName = null;
        viewHolder.likeCount = null;
        viewHolder.likeIame = null;
        viewHolder.tvNum = null;
        viewHolder.imageNum = null;
    }
}

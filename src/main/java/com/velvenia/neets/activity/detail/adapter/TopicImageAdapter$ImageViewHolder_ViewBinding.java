/*
 * ButterKnife binder for TopicImageAdapter.ImageViewHolder. The constructor finds the required
 * RoundedImageView with id topic_iamge in the item view and stores it in the holder, and unbind
 * clears that field again.
 */
package com.velvenia.neets.activity.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvenia.neets.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class TopicImageAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private TopicImageAdapter.ImageViewHolder target;

  @UiThread
  public TopicImageAdapter$ImageViewHolder_ViewBinding(TopicImageAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    target.topicIamge = Utils.findRequiredViewAsType(source, R.id.topic_iamge, "field 'topicIamge'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicImageAdapter.ImageViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binder can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicIamge = null;
  }
}

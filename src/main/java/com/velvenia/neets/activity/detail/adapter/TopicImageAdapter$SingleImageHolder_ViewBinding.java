/*
 * ButterKnife binder for TopicImageAdapter.SingleImageHolder that fills singleImage from the view
 * with id topic_single_image. findRequiredViewAsType fails if that view is missing, and unbind
 * sets the field back to null.
 */
package com.velvenia.neets.activity.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvenia.neets.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class TopicImageAdapter$SingleImageHolder_ViewBinding implements Unbinder {
  private TopicImageAdapter.SingleImageHolder target;

  @UiThread
  public TopicImageAdapter$SingleImageHolder_ViewBinding(TopicImageAdapter.SingleImageHolder target,
      View source) {
    this.target = target;

    target.singleImage = Utils.findRequiredViewAsType(source, R.id.topic_single_image, "field 'singleImage'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicImageAdapter.SingleImageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field means a repeated unbind hits the IllegalStateException
    // above instead of touching the holder.
    this.target = null;

    target.singleImage = null;
  }
}

// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): not served on Maven Central; only the members this app calls.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    /** The fullscreen lock button was tapped; lock: whether the controls are now locked. */
    void onClick(View view, boolean lock);
}

// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): not served on Maven Central; only the members this app calls.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    /** progress, secProgress: played and buffered percent; currentPosition, duration: ms. */
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}

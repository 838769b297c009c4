// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): not served on Maven Central; only the members this app calls.
package com.shuyu.gsyvideoplayer.player;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

/**
 * The choice of playback engine. Here every engine is the platform's android.media.MediaPlayer
 * (it plays HLS/m3u8 as well), so there is nothing to choose.
 */
public class PlayerFactory {

    public static void setPlayManager(Exo2PlayerManager playManager) {
        // Nothing to switch: there is one engine.
    }
}

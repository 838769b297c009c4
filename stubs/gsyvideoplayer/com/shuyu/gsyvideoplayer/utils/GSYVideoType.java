// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): not served on Maven Central; only the members this app calls.
package com.shuyu.gsyvideoplayer.utils;

/**
 * How every player fits the picture into its area (a process-wide setting).
 */
public class GSYVideoType {

    /** The whole picture shows, scaled to fit. */
    public static final int SCREEN_TYPE_DEFAULT = 0;
    /** The picture fills the area, cut at the edges. */
    public static final int SCREEN_TYPE_FULL = 4;

    private static int sShowType = SCREEN_TYPE_DEFAULT;

    public static int getShowType() {
        return sShowType;
    }

    public static void setShowType(int type) {
        sShowType = type;
    }
}

// Stand-in for ijkplayer (tv.danmaku.ijk.media.player): not served on Maven Central; only the members this app calls.
package tv.danmaku.ijk.media.player;

/**
 * Only the option categories used with VideoOptionModel.
 */
public class IjkMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;
}

// Stand-in for GSYVideoPlayer's Exo2 engine (tv.danmaku.ijk.media.exo2): not served on Maven Central; only the members this app calls.
package tv.danmaku.ijk.media.exo2;

/**
 * Names the ExoPlayer engine for PlayerFactory.setPlayManager.
 */
public class Exo2PlayerManager {
}

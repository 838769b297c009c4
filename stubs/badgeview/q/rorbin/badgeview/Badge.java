// Stand-in for BadgeView (q.rorbin.badgeview): not served on Maven Central; only the members this app calls.
package q.rorbin.badgeview;

/**
 * A badge drawn over a target view; the setters return the badge so calls can be chained.
 */
public interface Badge {

    Badge setBadgeNumber(int badgeNum);

    /** Where on the target: Gravity flags, e.g. END | TOP. */
    Badge setBadgeGravity(int gravity);

    Badge setBadgeTextSize(float size, boolean isDpValue);

    Badge setBadgeTextColor(int color);

    /** Moves the badge in from the chosen edges. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    /** A ring of this colour and width round the badge. */
    Badge stroke(int color, float width, boolean isDpValue);

    Badge setShowShadow(boolean showShadow);

    /** Takes the badge off its target. */
    void hide(boolean animate);
}

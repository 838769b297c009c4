// Stand-in for BadgeView (q.rorbin.badgeview): not served on Maven Central; only the members this app calls.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A red circle with a number, drawn at a corner of the target: bindTarget puts the target in a
 * frame that also holds this view.
 */
public class QBadgeView extends View implements Badge {

    private int mBadgeNumber;
    private int mGravity = Gravity.END | Gravity.TOP;
    private float mOffsetX;
    private float mOffsetY;
    private float mStrokeWidth;
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QBadgeView(Context context) {
        this(context, null);
    }

    public QBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundPaint.setColor(Color.parseColor("#E84E40"));
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(11));
        mOffsetX = dp(1);
        mOffsetY = dp(1);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float size(float value, boolean isDpValue) {
        return isDpValue ? dp(value) : value;
    }

    public Badge bindTarget(View targetView) {
        ViewGroup parent = (ViewGroup) targetView.getParent();
        BadgeContainer container;
        if (parent instanceof BadgeContainer) {
            container = (BadgeContainer) parent;
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                if (container.getChildAt(i) instanceof QBadgeView) {
                    container.removeViewAt(i);
                }
            }
        } else {
            int index = parent.indexOfChild(targetView);
            ViewGroup.LayoutParams lp = targetView.getLayoutParams();
            parent.removeView(targetView);
            container = new BadgeContainer(getContext());
            parent.addView(container, index, lp);
            container.addView(targetView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        mBadgeNumber = badgeNum;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isDpValue) {
        mTextPaint.setTextSize(size(size, isDpValue));
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = size(offsetX, isDpValue);
        mOffsetY = size(offsetY, isDpValue);
        invalidate();
        return this;
    }

    @Override
    public Badge stroke(int color, float width, boolean isDpValue) {
        mStrokePaint.setColor(color);
        mStrokeWidth = size(width, isDpValue);
        mStrokePaint.setStrokeWidth(mStrokeWidth);
        invalidate();
        return this;
    }

    /** The badge is drawn flat: there is no shadow to turn on. */
    @Override
    public Badge setShowShadow(boolean showShadow) {
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // The animate flag is ignored here: the badge is just hidden and taken out of its parent,
        // where the library can play a burst animation when animate is true.
        setVisibility(GONE);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBadgeNumber < 0) {
            return;
        }
        String text = mBadgeNumber == 0 ? "" : mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber);
        float textWidth = mTextPaint.measureText(text);
        float radius = Math.max(mTextPaint.getTextSize(), textWidth) / 2f + dp(3);
        int horizontal = Gravity.getAbsoluteGravity(mGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
        float cx = horizontal == Gravity.LEFT ? mOffsetX + radius
                : horizontal == Gravity.RIGHT ? getWidth() - mOffsetX - radius : getWidth() / 2f;
        float cy = vertical == Gravity.TOP ? mOffsetY + radius
                : vertical == Gravity.BOTTOM ? getHeight() - mOffsetY - radius : getHeight() / 2f;
        canvas.drawCircle(cx, cy, radius, mBackgroundPaint);
        if (mStrokeWidth > 0) {
            canvas.drawCircle(cx, cy, radius - mStrokeWidth / 2f, mStrokePaint);
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }

    /** The frame bindTarget puts the target in. */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}

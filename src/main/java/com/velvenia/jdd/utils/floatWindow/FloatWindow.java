/*
 * Builds overlay windows from a Builder, stores them in a static map by tag, and adds or removes
 * their view through the WindowManager. Construction converts each share given to the Builder into
 * pixels once, from the screen size at that moment. Unless the move type is 1, it also attaches a
 * drag listener that moves the window and then animates it to an edge. get returns a window only
 * after build has stored it; show and hide track whether the view is attached, so repeated calls
 * do nothing.
 */
package com.velvenia.jdd.utils.floatWindow;

import android.animation.ValueAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Floating windows over other apps, kept by tag. Sizes and positions are given as a share of the
 * screen: type 0 takes the screen width, type 1 the screen height.
 */
public class FloatWindow {

    /**
     * Shared by all windows: build and destroy are its only writers, and get its only other
     * reader.
     */
    private static final Map<String, FloatWindow> windows = new HashMap<>();

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final View view;
    private final int screenWidth;
    private final int screenHeight;
    /**
     * True while view is attached to windowManager; it guards addView, removeView and every
     * updateViewLayout.
     */
    private boolean added;

    private FloatWindow(Builder b) {
        windowManager = (WindowManager) b.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = b.context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        view = b.view;
        // From API 26, app overlays must use TYPE_APPLICATION_OVERLAY, while older releases use
        // TYPE_PHONE; either one needs the draw-over-apps permission.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input and the keyboard stay with the window beneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Top-left gravity makes x and y plain pixel offsets from the screen's top-left corner,
        // which the drag and snap arithmetic relies on.
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = size(b.widthType, b.width);
        params.height = size(b.heightType, b.height);
        params.x = size(b.xType, b.x);
        params.y = size(b.yType, b.y);
        // Move type 1 keeps the window fixed; 0, the Builder default, and any other value make it
        // draggable.
        if (b.moveType != 1) {
            view.setOnTouchListener(new Dragger(b.duration, b.interpolator));
        }
    }

    /**
     * Converts a share to pixels and truncates: on a screen 1080 pixels wide, type 0 with ratio
     * 0.3 gives 324. Any type other than 0 uses the height.
     */
    private int size(int type, float ratio) {
        return (int) ((type == 0 ? screenWidth : screenHeight) * ratio);
    }

    public static Builder with(Context context) {
        // Application context, so a window held in the static map does not keep an activity alive.
        return new Builder(context.getApplicationContext());
    }

    public static FloatWindow get(String tag) {
        return windows.get(tag);
    }

    /**
     * An unknown tag is ignored; a removed window is also taken off the screen.
     */
    public static void destroy(String tag) {
        FloatWindow window = windows.remove(tag);
        if (window != null) {
            window.hide();
        }
    }

    public void show() {
        if (!added) {
            windowManager.addView(view, params);
            added = true;
        }
    }

    public void hide() {
        if (added) {
            windowManager.removeView(view);
            added = false;
        }
    }

    public void updateHeight(float ratio) {
        // Always measured against the screen height, whatever height type was used at build. If
        // the view is not attached, the new height applies on the next show.
        params.height = size(1, ratio);
        if (added) {
            windowManager.updateViewLayout(view, params);
        }
    }

    /** Moves the window with the finger; on release it slides to the nearer side of the screen. */
    private class Dragger implements View.OnTouchListener {
        private final long duration;
        private final TimeInterpolator interpolator;
        private float lastX, lastY;

        Dragger(long duration, TimeInterpolator interpolator) {
            this.duration = duration;
            this.interpolator = interpolator;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Raw coordinates are screen-based, so each delta stays correct while the
                    // window moves under the finger. lastX and lastY advance every step, so each
                    // delta covers only the latest move.
                    params.x += (int) (event.getRawX() - lastX);
                    params.y += (int) (event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    if (added) windowManager.updateViewLayout(view, params);
                    break;
                case MotionEvent.ACTION_UP:
                    // Snaps by the view's centre. With a screen width of 1080 and a view width of
                    // 200, x 300 puts the centre at 400, left of 540, so the window slides to 0; x
                    // 500 puts it at 600, so the window slides to 880.
                    int end = params.x + v.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - v.getWidth();
                    ValueAnimator animator = ValueAnimator.ofInt(params.x, end).setDuration(duration);
                    if (interpolator != null) animator.setInterpolator(interpolator);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            params.x = (int) animation.getAnimatedValue();
                            if (added) windowManager.updateViewLayout(view, params);
                        }
                    });
                    animator.start();
                    break;
            }
            // Returning false lets the view still handle the events itself, so its own click
            // handling works alongside the drag.
            return false;
        }
    }

    public static class Builder {
        private final Context context;
        private View view;
        private int widthType, heightType, xType, yType, moveType;
        private float width, height, x, y;
        private long duration;
        private TimeInterpolator interpolator;
        private String tag;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) { this.view = view; return this; }

        public Builder setWidth(int type, float ratio) { widthType = type; width = ratio; return this; }

        public Builder setHeight(int type, float ratio) { heightType = type; height = ratio; return this; }

        public Builder setX(int type, float ratio) { xType = type; x = ratio; return this; }

        public Builder setY(int type, float ratio) { yType = type; y = ratio; return this; }

        public Builder setMoveType(int moveType) { this.moveType = moveType; return this; }

        public Builder setMoveStyle(long duration, TimeInterpolator interpolator) {
            this.duration = duration;
            this.interpolator = interpolator;
            return this;
        }

        public Builder setTag(String tag) { this.tag = tag; return this; }

        /** Registers the window under its tag; an existing one is kept unless force replaces it. */
        public void build(boolean force) {
            // Without force, an existing window under the tag is kept and this Builder's settings
            // are dropped.
            if (windows.containsKey(tag) && !force) {
                return;
            }
            // Any window under the same tag is removed and hidden before the new one is stored.
            // The new window stays off screen until show is called.
            destroy(tag);
            windows.put(tag, new FloatWindow(this));
        }
    }
}

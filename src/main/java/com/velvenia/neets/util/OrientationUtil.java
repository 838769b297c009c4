/*
 * Overrides the video player's orientation handling with its own sensor listener and state, so the
 * inherited getters and setters read and write the fields here. isLand tracks the applied
 * orientation: 0 for portrait, 1 for landscape and 2 for reverse landscape. onOrientationChanged
 * rotates the activity to follow the device. resolveByClick and backToProtVideo rotate on a tap
 * and set clicked, which makes the sensor hold off until the device is turned to match. The
 * listener starts enabled from the constructor and is stopped by releaseListener or
 * setEnable(false).
 */
package com.velvenia.neets.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtil extends OrientationUtils {

    /**
     * Starts at 1, the value of SCREEN_ORIENTATION_PORTRAIT; both landscape sides store
     * SCREEN_ORIENTATION_LANDSCAPE here.
     */
    private int screenType = 1;
    /**
     * 是否点击了切换按钮
     */
    private boolean clicked = false;

    /**
     * 是否处理点击了横屏
     */
    private boolean clickLand = false;

    private Activity activity;
    private OrientationEventListener orientationListener;
    /**
     * Mirrors the switch for isEnable; setEnable is what turns the listener itself on or off.
     */
    private boolean enabled = true;
    /**
     * 横屏还是竖屏
     */
    private int isLand;
    /**
     * 是否处理点击了竖屏
     */
    private boolean clickPort;
    private GSYBaseVideoPlayer player;


    /**
     * 是否需要跟随系统，true为跟随，false为不跟
     */
    private boolean rotateWithSystem = true;


    @Override
    public boolean isEnable() {
        return enabled;
    }

    @Override
    public void setEnable(boolean enable) {
        enabled = enable;
        if (enabled) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    @Override
    public void releaseListener() {
        // Disables without discarding the listener, so setEnable(true) can start it again.
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    public boolean isClick() {
        return clicked;
    }

    @Override
    public void setClick(boolean click) {
        clicked = click;
    }

    @Override
    public boolean isClickLand() {
        return clickLand;
    }

    @Override
    public void setClickLand(boolean clickLand) {
        this.clickLand = clickLand;
    }

    @Override
    public int getIsLand() {
        return isLand;
    }

    @Override
    public void setIsLand(int isLand) {
        this.isLand = isLand;
    }

    @Override
    public boolean isClickPort() {
        return clickPort;
    }

    @Override
    public void setClickPort(boolean clickPort) {
        this.clickPort = clickPort;
    }


    @Override
    public int getScreenType() {
        return screenType;
    }

    @Override
    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    @Override
    public boolean isRotateWithSystem() {
        return rotateWithSystem;
    }

    @Override
    public void setRotateWithSystem(boolean rotateWithSystem) {
        this.rotateWithSystem = rotateWithSystem;
    }

    public OrientationUtil(Activity activity, GSYBaseVideoPlayer videoPlayer) {
        super(activity, videoPlayer);
        this.activity = activity;
        this.player = videoPlayer;
        // The listener is created after the superclass constructor returns and starts enabled
        // immediately.
        initListener();
    }

    private void initListener() {
        orientationListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {

                // The system auto-rotate setting is read on every event, so toggling it takes
                // effect at once. With rotateWithSystem false, the sensor rotates the screen even
                // when auto-rotate is off.
                boolean autoRotateOn = (Settings.System.getInt(activity.getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
                //要是没打开自动旋转，可以按照用户意愿来
                if (!autoRotateOn&&rotateWithSystem) {
                    return;
                }

                // Videos shown full size in portrait are never rotated by the sensor.
                if (player != null && player.isVerticalFullByVideoSize()) {
                    return;
                }

                // Within 30 degrees of upright the sensor never returns the screen to portrait; it
                // only ends the lock of a tap back to portrait. Angles 95–229 and 311–329 are
                // ignored, as is -1 (device lying flat), which matches no range.
                if (((rotation >= 0) && (rotation <= 30)) || (rotation >= 330)) {
                    // Clears a portrait tap lock once the device is upright too; a landscape tap
                    // lock is left in place here.
                    if (clicked && isLand == 0) {
                        clicked = false;
                    }
                    return;
                }
                if (((rotation >= 230) && (rotation <= 310))) {
                    // Only acts when the screen is not already landscape, so repeated readings in
                    // this range cause a single setRequestedOrientation.
                    if (!clicked) {
                        if (isLand != 1) {
                            screenType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            if (player.getFullscreenButton() != null) {
                                player.getFullscreenButton().setImageResource(player.getShrinkImageRes());
                            }
                            isLand = 1;
                            clicked = false;
                        }
                    } else {
                        //判断是否已经处于横屏
                        if (isLand == 1 || clickPort) {
                            clickLand = true;
                            clicked = false;
                            isLand = 1;
                        } else {
                            return;
                        }
                    }
                } else if (rotation > 30 && rotation < 95) {
                    if (!clicked) {
                        if (isLand != 2) {
                            screenType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            if (player.getFullscreenButton() != null) {
                                player.getFullscreenButton().setImageResource(player.getShrinkImageRes());
                            }
                            isLand = 2;
                            clicked = false;
                        }
                    } else {
                        //判断是否已经处于横屏
                        if (isLand == 2 || clickPort) {
                            clickLand = true;
                            clicked = false;
                            isLand = 2;
                        } else {
                            return;
                        }
                    }
                }
            }
        };
        orientationListener.enable();
    }

    /**
     * 执行对应的点击后的旋转屏幕
     */
    @Override
    public void resolveByClick() {
        // A portrait screen showing a vertically full-size video ignores the tap.
        if (isLand == 0 && player != null && player.isVerticalFullByVideoSize()) {
            return;
        }
        // Keeps the sensor from overriding the user's choice until the device is turned to
        // match it (upright for portrait, a landscape side for landscape).
        clicked = true;
        //非全屏下，切换至全屏
        if (isLand == 0) {
            // From portrait, a tap always goes to normal landscape, never reverse, however the
            // device is held.
            screenType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (player.getFullscreenButton() != null) {
                player.getFullscreenButton().setImageResource(player.getShrinkImageRes());
            }
            isLand = 1;
            clickLand = false;
        } else {//全屏下，切换回竖屏
            screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (player.getFullscreenButton() != null) {
                // Returning to portrait keeps the shrink icon while the player is still in
                // full-screen mode and shows the enlarge icon otherwise.
                if (player.isIfCurrentIsFullscreen()) {
                    player.getFullscreenButton().setImageResource(player.getShrinkImageRes());
                } else {
                    player.getFullscreenButton().setImageResource(player.getEnlargeImageRes());
                }
            }
            isLand = 0;
            // Cleared so that a later landscape reading ends the lock only when it matches isLand.
            clickPort = false;
        }
    }

    @Override
    public int backToProtVideo() {
        // Only rotates from either landscape side. It returns 500 after requesting portrait and 0
        // when already portrait, and leaves screenType unchanged in both cases.
        if (isLand > 0) {
            // Sets the tap lock so the sensor does not swing back to landscape before the device
            // is held upright.
            clicked = true;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (player != null && player.getFullscreenButton() != null) {
                player.getFullscreenButton().setImageResource(player.getEnlargeImageRes());
            }
            isLand = 0;
            clickPort = false;
            return 500;
        }
        return 0;
    }
}

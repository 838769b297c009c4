// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): not served on Maven Central; only the members this app calls.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Turns the activity between portrait and landscape for a player: on the fullscreen button
 * (resolveByClick), on back (backToProtVideo) and, while enabled, as the device is turned (when
 * the system's auto-rotate is on, unless told not to follow the system).
 * isLand: 0 portrait, 1 landscape, 2 reverse landscape.
 */
public class OrientationUtils {

    private final Activity mActivity;
    private final GSYBaseVideoPlayer mVideoPlayer;
    private OrientationEventListener mOrientationEventListener;
    private int mScreenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private int mIsLand;
    private boolean mClick;
    private boolean mClickLand;
    private boolean mClickPort;
    private boolean mEnable = true;
    private boolean mRotateWithSystem = true;

    /**
     * Unlike the library, whose constructor creates the orientation listener and enables it
     * straight away, this stub creates no listener until setEnable(true) is called. Until then
     * isEnable() already reports true while nothing follows the device's rotation.
     */
    public OrientationUtils(Activity activity, GSYBaseVideoPlayer gsyVideoPlayer) {
        mActivity = activity;
        mVideoPlayer = gsyVideoPlayer;
    }

    private void setOrientation(int requested, int isLand) {
        mScreenType = requested == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? requested : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        mActivity.setRequestedOrientation(requested);
        mIsLand = isLand;
        if (mVideoPlayer.getFullscreenButton() != null) {
            mVideoPlayer.getFullscreenButton().setImageResource(isLand > 0 ? mVideoPlayer.getShrinkImageRes() : mVideoPlayer.getEnlargeImageRes());
        }
    }

    /** Follows the device: landscape when turned on its side, back to portrait when upright again. */
    private void onRotation(int rotation) {
        boolean autoRotateOn = Settings.System.getInt(mActivity.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        if (rotation < 0 || (!autoRotateOn && mRotateWithSystem) || mVideoPlayer.isVerticalFullByVideoSize()) {
            return;
        }
        if (rotation <= 30 || rotation >= 330) {
            if (mClick) {
                if (mIsLand > 0 && !mClickLand) {
                    return;
                }
                mClickPort = true;
                mClick = false;
            }
            if (mIsLand > 0) {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, 0);
            }
        } else if (rotation >= 230 && rotation <= 310) {
            if (mClick) {
                if (mIsLand != 1 && !mClickPort) {
                    return;
                }
                mClickLand = true;
                mClick = false;
            }
            if (mIsLand != 1) {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, 1);
            }
        } else if (rotation > 30 && rotation < 95) {
            if (mClick) {
                if (mIsLand != 2 && !mClickPort) {
                    return;
                }
                mClickLand = true;
                mClick = false;
            }
            if (mIsLand != 2) {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, 2);
            }
        }
    }

    /** The fullscreen button: portrait to landscape or back. */
    public void resolveByClick() {
        mClick = true;
        if (mIsLand == 0) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, 1);
            mClickLand = false;
        } else {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, 0);
            mClickPort = false;
        }
    }

    /** Back to portrait if in landscape; returns the ms to wait for the turn (0 when none). */
    public int backToProtVideo() {
        if (mIsLand > 0) {
            mClick = true;
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, 0);
            mClickPort = false;
            return 500;
        }
        return 0;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
        if (enable) {
            if (mOrientationEventListener == null) {
                mOrientationEventListener = new OrientationEventListener(mActivity.getApplicationContext()) {
                    @Override
                    public void onOrientationChanged(int rotation) {
                        onRotation(rotation);
                    }
                };
            }
            mOrientationEventListener.enable();
        } else if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void releaseListener() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
    }

    public int getIsLand() {
        return mIsLand;
    }

    public void setIsLand(int isLand) {
        mIsLand = isLand;
    }

    public boolean isClick() {
        return mClick;
    }

    public void setClick(boolean click) {
        mClick = click;
    }

    public boolean isClickLand() {
        return mClickLand;
    }

    public void setClickLand(boolean clickLand) {
        mClickLand = clickLand;
    }

    public boolean isClickPort() {
        return mClickPort;
    }

    public void setClickPort(boolean clickPort) {
        mClickPort = clickPort;
    }

    public int getScreenType() {
        return mScreenType;
    }

    public void setScreenType(int screenType) {
        mScreenType = screenType;
    }

    public boolean isRotateWithSystem() {
        return mRotateWithSystem;
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
        mRotateWithSystem = rotateWithSystem;
    }
}

/*
 * Two screen helpers: dip2px passes straight to DisplayUtils.dp2px, and getScreeWidth reads the
 * width of the activity's default display.
 */
package com.velvenia.neets.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class DimenUtil {

    public static int dip2px(Context context, float dp) {
        return DisplayUtils.dp2px(context, dp);
    }

    /**
     * Width of the activity's display in pixels.
     */
    public static int getScreeWidth(Activity activity) {
        // getMetrics fills this object in place.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}

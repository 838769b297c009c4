package com.velvenia.jdd.utils.floatWindow;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class Util {

    /**
     * Whether the app may draw over other apps (always so before API 23).
     */
    public static boolean hasPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }
}

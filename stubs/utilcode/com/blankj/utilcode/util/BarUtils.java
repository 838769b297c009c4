// Stand-in for AndroidUtilCode (com.blankj:utilcode): not served on Maven Central for android.support; only the members this app calls.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class BarUtils {

    /** Height of the system status bar in pixels, 0 when the system declares none. */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }

    private BarUtils() {
    }
}

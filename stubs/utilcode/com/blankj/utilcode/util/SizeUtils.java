// Stand-in for AndroidUtilCode (com.blankj:utilcode): not served on Maven Central for android.support; only the members this app calls.
package com.blankj.utilcode.util;

public final class SizeUtils {

    public static int dp2px(float dpValue) {
        float scale = Utils.getApp().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private SizeUtils() {
    }
}

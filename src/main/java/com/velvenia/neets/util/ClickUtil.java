/*
 * Throttles taps with one static timestamp shared by all callers. A call passes only if more than
 * wait ms (500 by default) have gone by.
 */
package com.velvenia.neets.util;

public class ClickUtil {
    private static long lastClickTime;

    public static boolean clickEable() {
        return clickEable(500);
    }

    public static boolean clickEable(int wait)
    {
        //无论是否可点击，都会刷新上次点击时间
        if (System.currentTimeMillis() - lastClickTime > wait) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        return false;
    }
}

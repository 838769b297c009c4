/*
 * Tells whether a click comes within intervalMillis of the previous one.
 */
package com.velvenia.neets.menu;

public class QuickClickChecker {
    private long lastClickTime = 0;
    private int intervalMillis;
    public QuickClickChecker(int intervalMillis) {
        this.intervalMillis = intervalMillis;
    }
    public boolean isQuick() {
        boolean result = System.currentTimeMillis() - lastClickTime <= intervalMillis;
        // Updated on every call, quick or not, so a steady run of clicks each under the interval
        // keeps reporting quick.
        lastClickTime = System.currentTimeMillis();
        return result;
    }
}

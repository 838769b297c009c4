package com.velvenia.neets.util;

import android.util.Log;

/**
 * Log wrapper. The analytics helpers (pointInit, pvEvent, ClickEvent) and ad logs go under fixed
 * tags so they can be followed on their own.
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Network traces: tag and message on one line.
     */
    public static void format(String tag, String msg) {
        Log.d("format", tag + " : " + msg);
    }

    public static void adlog(String msg) {
        Log.d("adlog", String.valueOf(msg));
    }

    public static void pointInit(String msg) {
        Log.d("pointInit", String.valueOf(msg));
    }

    public static void pvEvent(String msg) {
        Log.d("pvEvent", String.valueOf(msg));
    }

    public static void ClickEvent(boolean success, String page) {
        Log.d("ClickEvent", (success ? "上报成功: " : "上报失败: ") + page);
    }
}

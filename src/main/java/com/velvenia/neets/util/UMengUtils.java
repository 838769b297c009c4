/*
 * Forwards each call unchanged to UMeng's MobclickAgent. onResume and onPause report a screen's
 * session, while onPageStart and onPageEnd bracket a page identified by the name passed to both.
 */
package com.velvenia.neets.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Page and session reports to UMeng analytics.
 */
public class UMengUtils {

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }
}

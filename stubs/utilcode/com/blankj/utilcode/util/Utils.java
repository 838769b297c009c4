// Stand-in for AndroidUtilCode (com.blankj:utilcode): not served on Maven Central for android.support; only the members this app calls.
package com.blankj.utilcode.util;

import android.app.Application;

/**
 * The helpers take no Context, so they use the running Application, found through ActivityThread.
 */
final class Utils {

    private static Application app;

    static Application getApp() {
        if (app == null) {
            try {
                app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("no running Application", e);
            }
            if (app == null) {
                throw new IllegalStateException("no running Application");
            }
        }
        return app;
    }

    private Utils() {
    }
}

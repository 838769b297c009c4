// Stand-in for the QQ open SDK (com.tencent.tauth): not served on Maven Central; only the members this app calls. Nothing is sent.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Without the QQ SDK nothing can be shared: each share answers its listener with onError
 * ("QQ not installed") on the main thread, as the SDK does when QQ is missing.
 */
public class Tencent {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    /** No share ever reaches QQ, so no activity result is QQ's: always false. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** No share ever reaches QQ, so a result intent never carries QQ's answer. */
    public static void handleResultData(Intent data, IUiListener listener) {
    }

    private static void notInstalled(final IUiListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-6, "未安装QQ"));
            }
        });
    }
}

// Stand-in for the GDT / Tencent ad SDK (com.qq.e): not served on Maven Central; only the members this app calls. No ad is ever filled.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/**
 * Constructing it starts the fetch into container. Never filled: onNoAD is posted on the main
 * thread, after the constructor has returned.
 */
public class SplashAD {

    /** The SDK's "no ad" error code. */
    private static final int NO_AD = 5004;

    public SplashAD(Activity activity, ViewGroup container, String appId, String posId,
                    final SplashADListener listener, int fetchDelay) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(NO_AD, "没有广告"));
            }
        });
    }
}

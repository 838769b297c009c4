// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk): not served on Maven Central; only the members this app calls. No ad is ever filled.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManagerFactory {

    private static TTAdManager manager;

    /** The one manager of the process. */
    public static synchronized TTAdManager getInstance(Context context) {
        if (manager == null) {
            manager = new TTAdManager();
        }
        return manager;
    }
}

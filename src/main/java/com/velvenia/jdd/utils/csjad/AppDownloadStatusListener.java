package com.velvenia.jdd.utils.csjad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTGlobalAppDownloadListener;

/**
 * Handed to the ad SDK at init, which reports the downloads of advertised apps to it; their
 * notification actions are handled by AppDownloadService.
 */
public class AppDownloadStatusListener implements TTGlobalAppDownloadListener {

    public AppDownloadStatusListener(Context context) {
    }
}

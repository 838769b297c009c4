// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk): not served on Maven Central; only the members this app calls. No ad is ever filled.
package com.bytedance.sdk.openadsdk;

/**
 * Pauses, resumes and removes the SDK's downloads of advertised apps. No ad is shown, so no such
 * download ever exists and there is nothing to change.
 */
public class TTGlobalAppDownloadController {

    TTGlobalAppDownloadController() {
    }

    public void changeDownloadStatus(int internalStatusKey, long downloadId) {
    }

    public void removeDownloadTask(long downloadId) {
    }
}

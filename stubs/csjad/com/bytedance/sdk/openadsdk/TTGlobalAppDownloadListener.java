// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk): not served on Maven Central; only the members this app calls. No ad is ever filled.
package com.bytedance.sdk.openadsdk;

/**
 * Told about the SDK's downloads of advertised apps. No ad is shown, so no download ever starts
 * and nothing is reported to it.
 */
public interface TTGlobalAppDownloadListener {
}

// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk): not served on Maven Central; only the members this app calls. No ad is ever filled.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {

    /** Video orientation asked for in AdSlot.Builder.setOrientation. */
    int VERTICAL = 2;
}

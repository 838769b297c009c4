// Stand-in for the GDT / Tencent ad SDK (com.qq.e): not served on Maven Central; only the members this app calls. No ad is ever filled.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {

    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();
}

/*
 * Hands out the SDK's ad manager and configures it only once per process, on the first request.
 * That configuration sets the app settings and a global download listener. The factory lookup runs
 * on every call; only the configuration step is guarded by the flag and lock.
 */
package com.velvenia.jdd.utils.csjad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.velvenia.neets.R;

public class TTAdManagerHolder {

  /**
   * Set only after doInit returns, and checked both before and inside the class lock so that two
   * racing callers cannot both configure.
   */
  private static boolean sInit;

  public static TTAdManager getInstance(Context context) {
    TTAdManager ttAdManager = TTAdManagerFactory.getInstance(context);
    if (!sInit) {
      synchronized (TTAdManagerHolder.class) {
        if (!sInit) {
          doInit(ttAdManager, context);
          sInit = true;
        }
      }
    }
    return ttAdManager;
  }

  private static void doInit(TTAdManager ttAdManager, Context context) {
    // The display name comes from the app_name resource. The global download listener is built
    // with the context of whichever caller triggered the first configuration.
    ttAdManager
        .setAppId("YOUR_APP_ID")
        .isUseTextureView(true)
        .setName(context.getResources().getString(R.string.app_name))
        .setTitleBarTheme(-1)
        .setAllowShowNotifiFromSDK(true)//是否允许sdk展示通知栏提示
// 允许落地页在锁屏时显示
        .setAllowLandingPageShowWhenScreenLock(true)
// 开启调试模式
        .openDebugMode()
        .setGlobalAppDownloadListener(new AppDownloadStatusListener(context))
// 配置允许直接下载的网络状态
        .setDirectDownloadNetworkType(4);

  }
}

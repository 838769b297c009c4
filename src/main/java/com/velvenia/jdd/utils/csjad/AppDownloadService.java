/*
 * Receives start commands carrying an action code, a download id and a status key, and dispatches
 * them to the ad SDK's global download controller and to the system notification manager. Each
 * command is handled synchronously before the default start result is returned. Binding to the
 * service is not supported.
 */
package com.velvenia.jdd.utils.csjad;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTGlobalAppDownloadController;

/**
 * 下载Service，负责处理通知栏事件
 */
public class AppDownloadService extends Service {

  @Override
  public IBinder onBind(Intent intent) {
    throw new UnsupportedOperationException("Not yet implemented");
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    handleAction(intent);
    return super.onStartCommand(intent, flags, startId);
  }

  private void handleAction(Intent intent) {
    if (intent == null) {
      return;
    }

    // Missing extras fall back to action 0 (cancel the notification only), id -1 and status key
    // -1.
    int action = intent.getIntExtra("action", 0);
    long downloadId = intent.getLongExtra("id", -1);
    int internalStatusKey = intent.getIntExtra("internalStatusKey", -1);

    // Going through the holder runs the one-time SDK configuration if no earlier caller has
    // triggered it.
    TTAdManager ttAdManager = com.velvenia.jdd.utils.csjad.TTAdManagerHolder.getInstance(getApplicationContext());
    TTGlobalAppDownloadController controller = ttAdManager.getGlobalAppDownloadController(getApplicationContext());

    switch (action) {
      case 0:
        // 只取消通知栏
        cancelNotification(downloadId);
        break;

      // Actions 1 and 2 both pass the status key and id to the controller unchanged.
      case 1:
      case 2:
        controller.changeDownloadStatus(internalStatusKey, downloadId);
        break;

      // Action 3 cancels the notification first and then changes the status. Action 4 removes the
      // task first and then cancels the notification.
      case 3:
        cancelNotification(downloadId);
        controller.changeDownloadStatus(internalStatusKey, downloadId);
        break;

      case 4:
        // 删除下载任务并取消通知栏
        controller.removeDownloadTask(downloadId);
        cancelNotification(downloadId);
        break;

      default:
        break;
    }
  }

  private void cancelNotification(long downloadId) {
    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    if (notificationManager == null) {
      return;
    }
    // The notification id is the download id narrowed to int, so large ids wrap; for example, 2^32
    // + 5 becomes 5.
    notificationManager.cancel((int) downloadId);
  }
}

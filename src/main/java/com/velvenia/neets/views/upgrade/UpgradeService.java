/*
 * Started service that downloads an upgrade APK and then opens the system installer for it.
 * onStartCommand reads the file name and URL extras, prepares neets/<name>.apk on external
 * storage, posts a progress notification with a custom layout, then starts an xUtils HttpUtils
 * download into that file. Download callbacks change the shared remoteViews and post the same
 * notification id again. On success the notification is cancelled, the handler is told to stop the
 * service and the install intent is fired. On failure the handler cancels the notification, shows
 * a toast and stops. createNotification must run before downloadUpdateFile, since the progress
 * callback uses notificationManager, remoteViews and notification.
 */
package com.velvenia.neets.views.upgrade;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.velvenia.jdd.ui.MainFrameActivity;
import com.velvenia.neets.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 升级服务
 */
public class UpgradeService extends Service {
    //通知栏
    private NotificationManager notificationManager;
    private Notification notification;
    /**
     * One fixed id, so every progress update and every cancel hits the same notification, and a
     * later start replaces it.
     */
    private int notificationId = 101;
    /**
     * Shared by createNotification and the progress callback; edits show only after notify is
     * called again with the notification.
     */
    RemoteViews remoteViews;
    private Intent startIntent;
    private PendingIntent pendingIntent;
    private Intent mainIntent;
    /**
     * Static, so each start overwrites it for the whole class.
     */
    private static String downloadUrl;
    /**
     * apkPath is set in downloadUpdateFile and read in onSuccess to find the finished file.
     */
    private String apkPath,fileName;
    /**
     * handler类接受数据
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 0 means the download failed, 1 means it succeeded; every value ends by stopping
            // the service.
            switch (msg.what) {
                case 0:
                    notificationManager.cancel(notificationId);
                    Toast.makeText(UpgradeService.this, "下载失败", Toast.LENGTH_SHORT).show();
                    stopSelf();
                    break;
                case 1:
                    stopSelf();
                    break;
                default:
                    stopSelf();
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        /**
         * 创建文件夹及其文件
         */
        if (intent != null) {
            try {
                fileName = intent.getStringExtra("file_name");
                downloadUrl = intent.getStringExtra("downurl");

                String apkName = fileName;
                // The APK goes in a neets folder at the external storage root; mkdir creates only
                // that last folder level.
                String tmpPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/neets/";
                /* 创建目录 */
                File file = new File(tmpPath);
                if (!file.exists()) {
                    file.mkdir();
                }
                /* 创建文件 */
                File apkFile = new File(tmpPath + apkName + ".apk");
                if (!apkFile.exists()) {
                    apkFile.createNewFile();
                }
                if (!apkFile.exists()) {
                    try {
                        apkFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // The notification has to exist before the download starts, because the progress
                // callback uses it.
                createNotification();
                downloadUpdateFile(downloadUrl, apkFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                if (notificationManager != null) {
                    notificationManager.cancel(notificationId);
                }
                Toast.makeText(UpgradeService.this, "下载失败", Toast.LENGTH_SHORT).show();
                stopSelf();
            }
            // The start intent is stored even when the attempt above failed.
            startIntent = intent;
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 创建通知
     *
     */
    public void createNotification() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        /**在这里我们用自定的view来显示Notification*/
        remoteViews = new RemoteViews(getPackageName(), R.layout.dialog_notify);

        String apkName = fileName;
        // Same shortening as in NotificationUtil: names over 30 characters keep their first 15 and
        // last 15 characters.
        if (fileName.length() > 30) {
            apkName = fileName.substring(0, 15) + "..." + fileName.substring(fileName.length() - 15, fileName.length());
        }

        remoteViews.setTextViewText(R.id.tv_filename, apkName);
        remoteViews.setTextViewText(R.id.tv_percent, "0%");
        remoteViews.setProgressBar(R.id.pb, 100, 0, false);

        //点击通知跳转到主界面
        mainIntent = new Intent(this, MainFrameActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Tapping the notification opens MainFrameActivity; SINGLE_TOP reuses it when it is
        // already on top.
        pendingIntent = PendingIntent.getActivity(this, 0, mainIntent, 0);


        // From Android 8.0 a notification needs a channel; creating the same channel id again on
        // later starts doesn't add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //渠道ID 渠道名 等级
            NotificationChannel channel = new NotificationChannel("my_channel_01", "升级",
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            notification = new Notification.Builder(this)
                    .setChannelId("my_channel_01")
                    .setTicker("开始下载")
                    .setContent(remoteViews)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.app_logo)
                    .build();

        } else {
            // Older versions have no channels, so a high priority is set on the notification
            // instead.
            notification = new NotificationCompat.Builder(this)
                    .setTicker("开始下载")
                    .setSmallIcon(R.mipmap.app_logo)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContent(remoteViews)
                    .setContentIntent(pendingIntent)
                    .build();
        }
        notificationManager.notify(notificationId, notification);
        Toast.makeText(UpgradeService.this, "开始下载,请下拉通知栏查看下载进度...", Toast.LENGTH_LONG).show();
    }

    /**
     * 下载文件保存到sd卡
     *
     */
    public void downloadUpdateFile(String downloadUrl, final String filepath) throws Exception {
        apkPath = filepath;
        HttpUtils http = new HttpUtils();
        http.download(downloadUrl,
                filepath, new RequestCallBack<File>() {
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);

                        // Locale.US gives a '.' separator, which Float.parseFloat below needs;
                        // e.g. current 512 of total 2048 formats "0.25", which shows as 25%.
                        DecimalFormat df   = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                        // An unknown length (total 0 or less) shows as 0% instead of dividing by
                        // zero.
                        String percent = df.format(total > 0 ? (double)current * 1.0 / total : 0);
                        remoteViews.setTextViewText(R.id.tv_percent,(int)(Float.parseFloat(percent)*100)+"%");
                        remoteViews.setProgressBar(R.id.pb,100,(int)(Float.parseFloat(percent)*100),false);
                        // Posting again under the same id pushes the changed remoteViews to the
                        // shade.
                        notificationManager.notify(notificationId, notification);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        // The progress notification is removed before the installer is opened.
                        notificationManager.cancel(notificationId);
                        //下载完成后发消息给Handler，其收到消息后停止服务。
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        // The stop runs later on the handler's thread; the install below starts
                        // right away and doesn't wait for it.
                        handler.sendMessage(msg);
                        //安装apk文件
                        installApkFromPath(apkPath,UpgradeService.this);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Message msg1 = handler.obtainMessage();
                        msg1.what = 0;
                        handler.sendMessage(msg1);
                    }
                });
    }

    /**
     * 安装apk文件
     *
     */
    public static void installApk(File file, Context context) {
        Intent intent = getFileIntent(file);
        context.startActivity(intent);
    }

    public static Intent getFileIntent(File file) {
        Uri uri = Uri.fromFile(file);
        String type = getMIMEType(file);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, type);
        return intent;
    }

    public static String getMIMEType(File file) {
        String type = "";
        String fName = file.getName();
        /* 获取文件的后缀名 */
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length());
        if (end.equals("apk")) {

        }
        return type;
    }

    private void installApkFromPath(String apkPath, Context context) {
        File file = new File(apkPath);
        // Returns without any message if the downloaded file isn't there.
        if(!file.exists()){
            return;
        }
        Intent intent;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {//7.0以上
            // Makes the file readable for everyone, so the installer process can open it.
            file.setExecutable(true, false);
            file.setReadable(true, false);
            file.setWritable(true, false);
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Gives the installer temporary read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
            String authority = "com.velvenia.hanjdd.fileprovider";
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), authority, file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else {
            file.setExecutable(true, false);
            file.setReadable(true, false);
            file.setWritable(true, false);
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Older versions accept a plain file URI for the installer.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

}

/*
 * Chooses a storage root and configures M3U8DownloaderConfig to save into <root>/hanjdd/download
 * with five threads and debug mode on. init stores the application context, which getRootPath
 * needs for its fallback, so call init before the path helpers. External storage is used only when
 * it is mounted and its directory is writable.
 */
package com.velvenia.neets.http.m3u8;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DownloadUtil
{
    private static Context sAppContext;

    public static void init(Context context)
    {
        sAppContext = context.getApplicationContext();
        String fileDir = getDir(context);
        M3U8DownloaderConfig.build(context.getApplicationContext()).setSaveDir(fileDir).setThreadCount(5).setDebugMode(true);
    }

    private static String getDir(Context context)
    {
        return getAppPathRoot() + "download";
    }

    public static String getAppPathRoot()
    {
        return getRootPath().getAbsolutePath() + File.separator + "hanjdd" + File.separator;
    }

    public static File getRootPath()
    {
        if (sdCardIsAvailable())
        {
            return Environment.getExternalStorageDirectory();
        }
        // Falls back to the app's private files directory, or to the system data directory when
        // init has not yet set sAppContext.
        return sAppContext != null ? sAppContext.getFilesDir() : Environment.getDataDirectory();
    }

    public static boolean sdCardIsAvailable()
    {
        boolean bMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        boolean bAvailable = false;
        if (bMounted)
        {
            File storageDir = new File(Environment.getExternalStorageDirectory().getPath());
            bAvailable = storageDir.canWrite();
        }
        return bAvailable;
    }
}

package com.velvenia.neets.http.m3u8;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DownloadUtil
{
    private static Context sAppContext;

    public static void init(Context paramContext)
    {
        sAppContext = paramContext.getApplicationContext();
        String fileDir = getDir(paramContext);
        M3U8DownloaderConfig.build(paramContext.getApplicationContext()).setSaveDir(fileDir).setThreadCount(5).setDebugMode(true);
    }

    private static String getDir(Context paramContext)
    {
        return getAppPathRoot() + "download";
    }

    public static String getAppPathRoot()
    {
        return getRootPath().getAbsolutePath() + File.separator + "hanjdd" + File.separator;
    }

    public static File getRootPath()
    {
        File fileRootPath;
        if (sdCardIsAvailable())
        {
            fileRootPath = Environment.getExternalStorageDirectory();
            return fileRootPath;
        }
        fileRootPath = sAppContext != null ? sAppContext.getFilesDir() : Environment.getDataDirectory();
        return fileRootPath;
    }

    public static boolean sdCardIsAvailable()
    {
        boolean bMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        boolean bAvailable = false;
        if (bMounted)
        {
            File localFile = new File(Environment.getExternalStorageDirectory().getPath());
            bAvailable = localFile.canWrite();
        }
        return bAvailable;
    }
}

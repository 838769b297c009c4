package com.velvenia.neets.http.m3u8;

import java.io.File;
import java.util.Locale;

public class MUtils {

    /**
     * The folder of one task: &lt;save dir&gt;/&lt;local id&gt;.
     */
    public static String getSaveFileDir(String localId) {
        return M3U8DownloaderConfig.getSaveDir() + File.separator + localId;
    }

    /**
     * Deletes the folder with everything in it; true when it is gone.
     */
    public static boolean clearDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                clearDir(child);
            }
        }
        dir.delete();
        return !dir.exists();
    }

    public static String formatFileSize(long bytes) {
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024 * 1024) return String.format(Locale.US, "%.1fKB", bytes / 1024f);
        if (bytes < 1024L * 1024 * 1024) return String.format(Locale.US, "%.1fMB", bytes / 1024f / 1024f);
        return String.format(Locale.US, "%.2fGB", bytes / 1024f / 1024f / 1024f);
    }
}

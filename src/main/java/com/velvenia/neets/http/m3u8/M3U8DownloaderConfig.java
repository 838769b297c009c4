/*
 * Keeps the downloader settings in static fields, so every instance from build writes the same
 * values and the static getters read them anywhere in the package. build ignores its Context; the
 * setters return this only for chaining.
 */
package com.velvenia.neets.http.m3u8;

import android.content.Context;

/**
 * Settings of M3U8Downloader, set once at start (DownloadUtil.init):
 * M3U8DownloaderConfig.build(context).setSaveDir(dir).setThreadCount(5).setDebugMode(true).
 */
public class M3U8DownloaderConfig {
    private static String saveDir;
    private static int threadCount = 3;
    private static boolean debugMode;

    public static M3U8DownloaderConfig build(Context context) {
        return new M3U8DownloaderConfig();
    }

    public M3U8DownloaderConfig setSaveDir(String dir) {
        saveDir = dir;
        return this;
    }

    /**
     * How many segments of a task download at once.
     */
    public M3U8DownloaderConfig setThreadCount(int count) {
        // Values below one are raised to one, so setThreadCount(0) or setThreadCount(-4) leaves a
        // count of 1.
        threadCount = Math.max(1, count);
        return this;
    }

    public M3U8DownloaderConfig setDebugMode(boolean debug) {
        debugMode = debug;
        return this;
    }

    public static String getSaveDir() {
        return saveDir;
    }

    public static int getThreadCount() {
        return threadCount;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }
}

package com.velvenia.neets.http.m3u8;

/**
 * Every step of an M3U8Downloader task, called on the main thread. The task carries the new
 * state (M3U8Task.PENDING ... ENOSPC), progress, speed and size.
 */
public interface OnM3U8DownloadListener {
    void onDownloadPending(M3U8Task task);

    void onDownloadPrepare(M3U8Task task);

    void onDownloadProgress(M3U8Task task);

    /**
     * One more segment is on disk: itemFileSize bytes, curTs of totalTs done.
     */
    void onDownloadItem(M3U8Task task, long itemFileSize, int totalTs, int curTs);

    void onDownloadPause(M3U8Task task);

    void onDownloadSuccess(M3U8Task task);

    void onDownloadError(M3U8Task task, Throwable error);
}

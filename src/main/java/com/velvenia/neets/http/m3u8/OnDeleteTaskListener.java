package com.velvenia.neets.http.m3u8;

/**
 * Outcome of M3U8Downloader.cancelAndDelete, called on the deleting thread.
 */
public interface OnDeleteTaskListener extends BaseListener {
    void onSuccess();

    void onFail();
}

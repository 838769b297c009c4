/*
 * Reports download progress: bytes read so far, total length, completion flag.
 */
package com.velvenia.neets.Interface;

/**
 * 进度监听
 */
public interface ProgressResponseListener {
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}

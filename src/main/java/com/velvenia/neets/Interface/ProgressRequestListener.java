package com.velvenia.neets.Interface;

/**
 * Upload progress: bytes written so far and the total length; done marks completion.
 */
public interface ProgressRequestListener {
    void onRequestProgress(long bytesWrite, long contentLength, boolean done);
}

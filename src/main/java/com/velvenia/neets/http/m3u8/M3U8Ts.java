/*
 * Describes one playlist segment for the DownloadFile interface. Its file name comes from its URI
 * as written, and obtainFullUrl turns that URI into a fetchable URL.
 */
package com.velvenia.neets.http.m3u8;

import okhttp3.HttpUrl;

/**
 * One segment of a playlist: its URI as written there (maybe relative) and its duration.
 */
public class M3U8Ts implements DownloadFile {
    private final String url;
    private final float seconds;
    private long fileSize;

    public M3U8Ts(String url, float seconds) {
        this.url = url;
        this.seconds = seconds;
    }

    @Override
    public String obtainEncodeTsFileName() {
        // Depends only on the unresolved URI, so equal URIs always give the same 32-hex-digit name
        // plus .ts.
        return MD5Utils.encode(url) + ".ts";
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String obtainFullUrl(String parentUrl) {
        // HttpUrl.get throws IllegalArgumentException for a parent that is not http or https; if
        // resolve gives null, the raw URI is returned. A parent path /v/index.m3u8 with seg1.ts
        // gives /v/seg1.ts on the same host.
        HttpUrl resolved = HttpUrl.get(parentUrl).resolve(url);
        return resolved == null ? url : resolved.toString();
    }

    @Override
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public float getSeconds() {
        return seconds;
    }
}

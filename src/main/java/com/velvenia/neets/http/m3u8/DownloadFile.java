/*
 * Download piece contract: URL, parent-resolved full URL, encoded ts name, size.
 */
package com.velvenia.neets.http.m3u8;

public interface DownloadFile {

    String obtainEncodeTsFileName();

    String getUrl();

    String obtainFullUrl(String parentUrl);

    void setFileSize(long fileSize);
}

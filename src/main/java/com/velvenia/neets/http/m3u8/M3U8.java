package com.velvenia.neets.http.m3u8;

import java.util.List;

/**
 * A media playlist: the URL it came from (segment URIs resolve against it) and its segments.
 */
public class M3U8 {
    private final String url;
    private final List<M3U8Ts> tsList;

    public M3U8(String url, List<M3U8Ts> tsList) {
        this.url = url;
        this.tsList = tsList;
    }

    public String getUrl() {
        return url;
    }

    public List<M3U8Ts> getTsList() {
        return tsList;
    }
}

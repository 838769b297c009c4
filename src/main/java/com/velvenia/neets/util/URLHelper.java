package com.velvenia.neets.util;

import android.net.Uri;

public class URLHelper {

    private static final URLHelper instance = new URLHelper();

    public static URLHelper instance() {
        return instance;
    }

    /**
     * Host of url, e.g. "v.qq.com" for "https://v.qq.com/x/cover/1.html"; "" when there is none.
     */
    public String getDomainName(String url) {
        if (url == null) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}

package com.velvenia.neets.http;

import okhttp3.Call;
import okhttp3.Request;

/**
 * The client ResourceUtil sends its blocking requests through; it shares HttpRequest's okhttp client.
 */
public class HttpResource {

    public Call newCall(Request request) {
        return HttpRequest.getOkhttpClient().newCall(request);
    }
}

package com.velvenia.neets.http;

/**
 * Results of an HttpRequest, delivered on the main thread: onSuccess for a 2xx answer (body and
 * status code), Error for any other answer (its body), onFiled when no answer came (-1).
 */
public interface HttpRequestCallback {
    void onSuccess(String body, int code);

    void Error(String body);

    void onFiled(int code);
}

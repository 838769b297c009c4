package com.velvenia.neets.http;

/**
 * Receives the body of a successful ResourceUtil request.
 */
public interface ResourceCallBack {
    void callBack(String body);
}

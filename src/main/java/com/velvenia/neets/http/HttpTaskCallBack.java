package com.velvenia.neets.http;

import com.velvenia.neets.model.result.HttpResult;

/**
 * Called on the main thread when an HttpTask ends. code is -1 when the request failed.
 */
public interface HttpTaskCallBack {
    void callBack(HttpResult result);
}

package com.velvenia.neets.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velvenia.neets.model.result.HttpResult;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One request of the legacy API, sent through ResourceUtil on a background thread, one at a time in order:
 * new HttpTask(context).execute(url, method, callback). method is GET (params in the query),
 * POST (the body string if set, else the params as JSON), POSTOBJECT (params as a form) or
 * POSTUSERIMAGE (multipart avatar upload of the "file" param). The callback runs on the main
 * thread with code 0 and the body, or code -1 when no 2xx answer came.
 */
public class HttpTask {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final String FAIL_BODY = "{\"message\":\"网络请求失败\"}";

    private final Context context;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private String bodyStr;

    public HttpTask(Context context) {
        this.context = context;
    }

    public void addParam(String key, Object value) {
        params.put(key, value);
    }

    public void setBodyStr(String bodyStr) {
        this.bodyStr = bodyStr;
    }

    public void execute(final String url, final String method, final HttpTaskCallBack callBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final String[] body = new String[1];
                ResourceCallBack resourceCallBack = new ResourceCallBack() {
                    @Override
                    public void callBack(String result) {
                        body[0] = result;
                    }
                };
                ResourceUtil util = new ResourceUtil();
                util.setContext(context);
                try {
                    if ("GET".equals(method)) {
                        util.get(url, params, resourceCallBack);
                    } else if ("POST".equals(method)) {
                        if (bodyStr != null) {
                            util.post(url, bodyStr, resourceCallBack);
                        } else {
                            util.post(url, params, resourceCallBack);
                        }
                    } else if ("POSTOBJECT".equals(method)) {
                        util.postObject(url, params, resourceCallBack);
                    } else if ("POSTUSERIMAGE".equals(method)) {
                        util.userImage(url, params, resourceCallBack);
                    }
                } catch (RuntimeException e) {
                    body[0] = null;
                }
                final HttpResult result = new HttpResult();
                result.code = body[0] == null ? -1 : 0;
                result.result = body[0] == null ? FAIL_BODY : body[0];
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) callBack.callBack(result);
                    }
                });
            }
        });
    }
}

/*
 * Builds requests to the main API and sends them on one shared OkHttp client, handing results back
 * on the main thread. Instance creates a fresh builder object each time. Url must be set before
 * HttpGet or HttpPost. Both go through newBuilder for the URL and headers and through send for the
 * asynchronous call. Headers carry the app version and, when a stored user has an alias id, an
 * Authorization value built from it.
 */
package com.velvenia.neets.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.util.DeviceUtils;
import com.velvenia.neets.util.SPUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request of the main API, built in a chain:
 * HttpRequest.Instance(context).Url(url).addParam(k, v).HttpGet(callback). Params go into the
 * query string; HttpPost sends its string as a JSON body. Results come back on the main thread.
 */
public class HttpRequest {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created on first use by getOkhttpClient and then shared with HttpResource, NetClient and
     * M3U8Downloader.
     */
    private static OkHttpClient okHttpClient;
    /**
     * Bound to the main looper, so callbacks posted from OkHttp's worker threads run on the UI
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;
    private String url;
    /**
     * Insertion order is kept, so query parameters appear in the order added; adding a key again
     * replaces its value but keeps its first position.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();

    private HttpRequest(Context context) {
        this.context = context;
    }

    public static HttpRequest Instance(Context context) {
        return new HttpRequest(context);
    }

    /**
     * The one client the app's hand-built requests share.
     */
    public static synchronized OkHttpClient getOkhttpClient() {
        // The method is synchronized, so concurrent first calls still build only one client.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    public HttpRequest Url(String url) {
        this.url = url;
        return this;
    }

    public HttpRequest addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public void HttpGet(HttpRequestCallback callback) {
        send(newBuilder().get().build(), callback);
    }

    public void HttpPost(String body, HttpRequestCallback callback) {
        // A null body is sent as an empty JSON-typed body instead of failing.
        send(newBuilder().post(RequestBody.create(JSON_TYPE, body == null ? "" : body)).build(), callback);
    }

    private Request.Builder newBuilder() {
        // HttpUrl.get throws IllegalArgumentException for a malformed url, so such a request fails
        // inside HttpGet or HttpPost and never reaches the callback. Params are appended to any
        // query the url already has, and a null value becomes empty: page=1 and q=null give
        // ?page=1&q=.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build())
                .addHeader("Accept", "application/json")
                .addHeader("X-Neets-Realm", "neets-main")
                .addHeader("Connection", "keep-alive");
        String version = DeviceUtils.getVersionHeader(context);
        if (!TextUtils.isEmpty(version)) {
            builder.addHeader("X-Neets-Version", version);
        }
        // The user is read from stored preferences on every request, so a sign-in or sign-out
        // applies to the next request built.
        UserBean bean = SPUtils.getUserBean(context);
        if (bean != null && !TextUtils.isEmpty(bean.getAliasId())) {
            builder.addHeader("Authorization", "userId=" + bean.getAliasId());
        }
        return builder;
    }

    private void send(Request request, final HttpRequestCallback callback) {
        getOkhttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onFiled(-1);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final boolean ok = response.isSuccessful();
                final String body;
                try {
                    // The body has to be read here on the network thread; a failed read falls
                    // through to onFailure, so it reports -1 just like a lost connection.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    // Closing in finally releases the connection on both paths, after the body
                    // string has been taken.
                    response.close();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) return;
                        // Any non-2xx status goes to Error with its body; the status code itself
                        // is passed only on success.
                        if (ok) {
                            callback.onSuccess(body, code);
                        } else {
                            callback.Error(body);
                        }
                    }
                });
            }
        });
    }
}

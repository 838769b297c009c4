/*
 * Sends requests to the community API as a lazily created singleton, using the OkHttp client
 * shared through HttpRequest. Every public method builds a request body and funnels into call.
 * call fills in McHean's headers when none are given, picks the method from Mode and enqueues the
 * request. OkHttp's worker threads hand each outcome to deliver, which posts it to the main
 * thread, with 0 standing for success. Both uploadingFiles variants build their body in filesBody;
 * the second wraps it to count bytes as they are written.
 */
package com.velvenia.neets.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.velvenia.neets.Interface.ProgressRequestListener;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Requests of the community API. Without headers of its own a request carries McHean's. A 2xx
 * answer goes to onResponse with its body, any other answer to onFailure with its status code,
 * and no answer to onFailure(-1); both on the main thread.
 */
public class NetClient {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType IMAGE_TYPE = MediaType.parse("image/jpeg");
    private static NetClient netClient;
    /**
     * Posts callbacks and upload progress to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Each name is used verbatim as the HTTP method through name().
     */
    public enum Mode {
        GET, POST, DELETE
    }

    public interface MyCallBack {
        void onFailure(int code);

        void onResponse(String json);
    }

    public static synchronized NetClient getNetClient() {
        if (netClient == null) {
            netClient = new NetClient();
        }
        return netClient;
    }

    /**
     * A request without a body (an empty one for POST and DELETE); headers may be null.
     */
    public void CallFormBody(String url, Map<String, ?> headers, Mode mode, MyCallBack callBack) {
        // call drops this empty body for GET, because OkHttp refuses a body on GET.
        call(url, headers, mode, RequestBody.create(JSON_TYPE, ""), callBack);
    }

    /**
     * POSTs the params as a JSON object.
     */
    public void CallFormBodyPost(String url, Map<?, ?> params, MyCallBack callBack) {
        call(url, null, Mode.POST, RequestBody.create(JSON_TYPE, JSON.toJSONString(params)), callBack);
    }

    /**
     * Sends the list as a JSON array, e.g. the uploaded image URLs to DELETE.
     */
    public void CallFormBodyPost(String url, List<String> list, Mode mode, MyCallBack callBack) {
        call(url, null, mode, RequestBody.create(JSON_TYPE, JSON.toJSONString(list)), callBack);
    }

    /**
     * Sends a JSON string the caller built.
     */
    public void CallFormBodyPostBean(String url, String json, Mode mode, MyCallBack callBack) {
        call(url, null, mode, RequestBody.create(JSON_TYPE, json == null ? "" : json), callBack);
    }

    /**
     * POSTs the files as one multipart form, each as a "files" part.
     */
    public void uploadingFiles(String url, List<String> paths, MyCallBack callBack) {
        call(url, null, Mode.POST, filesBody(paths), callBack);
    }

    /**
     * The same, reporting the bytes sent to the listener on the main thread.
     */
    public void uploadingFiles(String url, List<String> paths, MyCallBack callBack, final ProgressRequestListener listener) {
        final RequestBody body = filesBody(paths);
        // The wrapper forwards type and length to the multipart body, so the request still carries
        // the real Content-Length.
        call(url, null, Mode.POST, new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Taken once up front; each progress event pairs the bytes sent so far with this
                // total.
                final long length = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    private long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        // Counting after the delegate's write means bytes are reported only once
                        // the real sink has accepted them.
                        super.write(source, byteCount);
                        written += byteCount;
                        // Copied to a final local because the posted Runnable runs later, when
                        // written may already have grown.
                        final long sent = written;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onRequestProgress(sent, length, sent == length);
                            }
                        });
                    }
                });
                // Flushing pushes the last buffered bytes through the counter into the real sink;
                // without it the tail would stay in the buffer and never be counted or sent.
                body.writeTo(counting);
                counting.flush();
            }
        }, callBack);
    }

    private RequestBody filesBody(List<String> paths) {
        // Every file goes under the one part name "files" with type image/jpeg, whatever its
        // contents. OkHttp's build throws IllegalStateException for an empty list, because a
        // multipart body needs at least one part.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String path : paths) {
            File file = new File(path);
            // The file is read only when the body is written, so a missing path surfaces as a
            // failed call reported as -1.
            builder.addFormDataPart("files", file.getName(), RequestBody.create(IMAGE_TYPE, file));
        }
        return builder.build();
    }

    private void call(String url, Map<?, ?> headers, Mode mode, RequestBody body, final MyCallBack callBack) {
        // A null map selects the default community headers; a supplied map replaces them entirely.
        if (headers == null) {
            headers = McHean.newInstance().initMcHean();
        }
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<?, ?> entry : headers.entrySet()) {
            // Entries with a null key or value are skipped, and header() replaces any earlier
            // value of the same name.
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.header(entry.getKey().toString(), entry.getValue().toString());
            }
        }
        // GET gets no body because OkHttp throws for a GET that has one; POST and DELETE always
        // carry the body given.
        builder.method(mode.name(), mode == Mode.GET ? null : body);
        HttpRequest.getOkhttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callBack, -1, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read even for an error status, but then only the status code
                    // reaches the caller, so a 404 becomes onFailure(404).
                    String json = response.body() == null ? "" : response.body().string();
                    deliver(callBack, response.isSuccessful() ? 0 : response.code(), json);
                } catch (IOException e) {
                    deliver(callBack, -1, null);
                } finally {
                    // Closing in finally frees the connection whether or not the read worked.
                    response.close();
                }
            }
        });
    }

    /**
     * failCode 0 marks success because real HTTP status codes are never 0, and -1 means no usable
     * answer; a null callback drops the result.
     */
    private void deliver(final MyCallBack callBack, final int failCode, final String json) {
        if (callBack == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (failCode == 0) {
                    callBack.onResponse(json);
                } else {
                    callBack.onFailure(failCode);
                }
            }
        });
    }
}

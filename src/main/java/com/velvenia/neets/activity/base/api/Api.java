/*
 * Builds and caches one networking bundle per host type. Each bundle holds an OkHttp client with a
 * header-adding interceptor and five Retrofit-backed ApiService proxies. Callers go through
 * getInstance, which creates the bundle on first use and returns the cached one afterwards, then
 * pick the service whose base URL fits the endpoint. Every request from a bundle passes through
 * its interceptor, which reads the stored user on each call, logs the URL and body, and adds
 * headers chosen by the host type the bundle was built for, whichever of its five services sent
 * the request.
 */
package com.velvenia.neets.activity.base.api;

import android.text.TextUtils;
import android.util.SparseArray;

import com.velvenia.neets.activity.base.BaseApplication;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.util.DeviceUtils;
import com.velvenia.neets.util.Logger;
import com.velvenia.neets.util.SPUtils;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {
    /**
     * Seconds; applied to the read, connect and write timeouts of the shared client.
     */
    public final static int TIME_OUT = 10;
    /**
     * Keyed by the int from HostType.getType(), with capacity set to the number of HostType
     * constants so one entry per constant fits without growing; two constants returning the same
     * int would share one instance.
     */
    private static SparseArray<Api> instancesByType= new SparseArray<>(HostType.values().length);

    /**
     * These five Retrofit fields and their services stay null if the TLS setup in the constructor
     * throws.
     */
    public  Retrofit retrofit;
    public  Retrofit retrofitMainNew;
    public  Retrofit retrofitMain;
    public  Retrofit retrofitUc;
    public Retrofit retrofitShortVideo;
    public ApiService mApiService;
    public ApiService mServiceMainNew;
    public ApiService mServiceMain;
    public ApiService mServiceUc;
    public ApiService mServiceShortVideo;
    public OkHttpClient okHttpClient;

    /**
     * The static synchronized method already holds the Api.class monitor, so lookup and insert
     * cannot interleave between threads; the inner block re-enters that same monitor. Repeated
     * calls with the same host type return the same object.
     */
    public static synchronized Api getInstance(HostType hostType) {
        Api api = instancesByType.get(hostType.getType());
        if (api == null) {
            synchronized (Api.class) {
                if(api == null) {
                    api = new Api(hostType);
                    instancesByType.put(hostType.getType(), api);
                }
            }
        }
        return api;
    }

    private Api(HostType hostType) {
        // Captures hostType from the constructor, so the set of headers this interceptor adds is
        // fixed for the lifetime of the instance.
        Interceptor httpLoggingInterceptor = new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                String data = "";
                // Read from preferences on every request rather than cached, so a login or logout
                // takes effect on the next call without rebuilding the client.
                UserBean userBean = SPUtils.getUserBean(BaseApplication.getContext());
                if (userBean != null) {
                    data = userBean.getAliasId();
                }

                Request original = chain.request();
                //输出日志
                Logger.format("url：", original.url().toString());
                // The body is written into a separate buffer only for logging; readUtf8 drains
                // that buffer, while the request sent on is rebuilt from the original below.
                Buffer buffer = new Buffer();

                if(original.body()!=null){
                    original.body().writeTo(buffer);
                    Logger.format("参数", buffer.readUtf8());
                }

                Request.Builder requestBuilder = original.newBuilder();

                // With no stored user or an empty alias the header is left out; otherwise it is
                // userId followed by the alias, e.g. alias abc gives userId=abc.
                if (!TextUtils.isEmpty(data)) {
                    requestBuilder.addHeader("Authorization","userId="+ data);
                }
                Logger.i("userId = ",data);
                // b is the negation of the stored AuditState flag, so for COMMUNITY a stored true
                // gives b false and X-Is-Audited 1, while a stored false gives 0.
                boolean b = !SPUtils.readBoolean(BaseApplication.getContext(), "AuditState");
                // addHeader appends rather than replaces, so a same-named header already on the
                // request is kept alongside. MAIN and NEWS add the identical pair, and any host
                // type without a case gets no headers beyond Authorization.
                switch (hostType){
                    case SHORTVIDEO:
                        requestBuilder
                                .addHeader("X-Neets-Realm", "jdd-matrix")
                                .addHeader("X-Neets-Authorization","mac token='' mac=''")
                                .addHeader("X-Neets-Version", DeviceUtils.getVersionHeader(BaseApplication.getContext()));
                        break;
                    case UC:
                        requestBuilder
                                .addHeader("X-Neets-Version", DeviceUtils.getVersionHeader(BaseApplication.getContext()));
                        break;
                    case MAIN:
                        requestBuilder
                                .addHeader("X-Neets-Realm", "neets-main")
                                .addHeader("X-Neets-Version", DeviceUtils.getVersionHeader(BaseApplication.getContext()));
                        break;
                    case NEWS:
                        requestBuilder
                                .addHeader("X-Neets-Realm", "neets-main")
                                .addHeader("X-Neets-Version", DeviceUtils.getVersionHeader(BaseApplication.getContext()));
                        break;
                    case COMMUNITY:
                        requestBuilder
                                .addHeader("X-Neets-Realm", "neets-community")
                                .addHeader("X-Neets-Authorization","mac token='' mac=''")
                                .addHeader("Content-Type","application/json")
                                .addHeader("X-Is-Audited", b ? "0" : "1")
                                .addHeader("X-Neets-Version", DeviceUtils.getVersionHeader(BaseApplication.getContext()));
                        break;
                    default:
                        break;
                }
                Request request = requestBuilder.build();
                // proceed sends the rebuilt request down the chain, and its response is what the
                // calling service receives.
                return chain.proceed(request);
            }
        };
        SSLContext sslContext = null;
        try {
            // trust only the system's certificate authorities
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            SSLSocketFactory factory = sslContext.getSocketFactory();
            // One client backs all five Retrofit instances, so they share its connection pool,
            // timeouts and interceptor.
            okHttpClient = new OkHttpClient.Builder()
                    .sslSocketFactory(factory)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .addInterceptor(httpLoggingInterceptor)
                    .build();
            // Four distinct base URLs are used; retrofitMainNew and retrofitShortVideo point at
            // the same one. Relative endpoint paths in ApiService resolve against the base of
            // whichever service is chosen.
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://app.streamhub.example/api/")
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            mApiService = retrofit.create(ApiService.class);

            retrofitMainNew = new Retrofit.Builder()
                    .baseUrl("https://app.streamhub.example/")
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            mServiceMainNew = retrofitMainNew.create(ApiService.class);

            retrofitMain = new Retrofit.Builder()
                    .baseUrl("https://streamhub.example/api/")
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            mServiceMain = retrofitMain.create(ApiService.class);


            retrofitUc = new Retrofit.Builder()
                    .baseUrl("https://uc.streamhub.example/")
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            mServiceUc = retrofitUc.create(ApiService.class);

            retrofitShortVideo=new Retrofit.Builder()
                    .baseUrl("https://app.streamhub.example/")
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            mServiceShortVideo=retrofitShortVideo.create(ApiService.class);
        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            e.printStackTrace();
        }

    }

    /**
     * Each getter returns its service field as built in the constructor, or null when construction
     * failed.
     */
    public ApiService getApiService() {
        return mApiService;
    }
    public ApiService getServiceMainNew(){
        return mServiceMainNew;
    }

    public ApiService getServiceMain() {
        return mServiceMain;
    }

    public ApiService getmServiceUc() {
        return mServiceUc;
    }
    public ApiService getServiceShortVideo(){
        return mServiceShortVideo;
    }
}

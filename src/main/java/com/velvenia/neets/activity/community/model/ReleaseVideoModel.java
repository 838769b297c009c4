/*
 * Wraps two independent community-service calls: one posts a video release body and one fetches
 * the upload token. Each passes through RxHelper.handleResult and then RxSchedulers.io_main, and
 * is returned as an Observable for the presenter to subscribe to.
 */
package com.velvenia.neets.activity.community.model;

import com.google.gson.JsonObject;
import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxSchedulers;
import com.velvenia.neets.activity.community.contract.ReleaseVideoContract;

import okhttp3.RequestBody;

import rx.Observable;

public class ReleaseVideoModel implements ReleaseVideoContract.Model {
    @Override
    public Observable<JsonObject> releaseVideo(RequestBody requestBody) {
        // The request body goes to the API unchanged, and the emitted JsonObject is whatever the
        // result transformer yields.
        return Api.getInstance(HostType.COMMUNITY).getApiService().releaseVideo(requestBody)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<QiniuToken> getQiniuToken() {
        return Api.getInstance(HostType.COMMUNITY).getApiService().getQiniuToken()
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}

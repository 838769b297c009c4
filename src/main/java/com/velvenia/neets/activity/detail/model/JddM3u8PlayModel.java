/*
 * Implements the feedback call of JddM3u8PlayContract.Model. It sends a request body with the
 * series id and name through the MAIN host's new service. The returned Observable passes through
 * RxHelper.handleResult and then RxSchedulers.io_main.
 */
package com.velvenia.neets.activity.detail.model;

import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxSchedulers;
import com.velvenia.neets.activity.detail.contract.JddM3u8PlayContract;
import com.velvenia.neets.model.BaseMsgBean;

import okhttp3.RequestBody;

import rx.Observable;

public class JddM3u8PlayModel implements JddM3u8PlayContract.Model {
    @Override
    public Observable<BaseMsgBean> feedback(RequestBody body, String seriesId, String seriesName) {
        return Api.getInstance(HostType.MAIN).getServiceMainNew().playFeedback(body, seriesId, seriesName)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

}

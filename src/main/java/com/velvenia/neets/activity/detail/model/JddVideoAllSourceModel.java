/*
 * Gives the all-sources screen two MAIN host calls on the new service, one paged by web source and
 * one fetching every source of a video. Both pass through RxHelper.handleResult and then
 * RxSchedulers.io_main.
 */
package com.velvenia.neets.activity.detail.model;

import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxSchedulers;
import com.velvenia.neets.activity.detail.contract.JddVideoAllSourceContract;

import java.util.List;

import rx.Observable;

public class JddVideoAllSourceModel implements JddVideoAllSourceContract.Model {
    @Override
    public Observable<WebSourceBean> getAllWebSource(String videoId, int page) {
        // Only page varies per call; the literals 10, 6 and 6 are the same for every request.
        return Api.getInstance(HostType.MAIN).getServiceMainNew().getAllWebSource(videoId, page, 10,6,6 )
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<List<AllSourceBean>> getAllSource(String videoId) {
        // The fixed string "app" is the same argument that JddVideoDetailModel.getAllSource sends.
        return Api.getInstance(HostType.MAIN).getServiceMainNew().getAllSource(videoId,"app")
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}

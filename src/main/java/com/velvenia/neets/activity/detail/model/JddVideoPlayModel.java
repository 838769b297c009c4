/*
 * Implements the play screen's model on the MAIN host's new service. It loads the play resources
 * of a video and web source or of one series, and loads a range of series between a begin and end
 * number. It also fetches a guess-you-like list. Each call passes through RxHelper.handleResult
 * and then RxSchedulers.io_main.
 */
package com.velvenia.neets.activity.detail.model;

import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxSchedulers;
import com.velvenia.neets.activity.detail.contract.JddVideoPlayContract;

import rx.Observable;

public class JddVideoPlayModel implements JddVideoPlayContract.Model {
    @Override
    public Observable<PlayResourcesBean> getAllResources(String videoId, String webSourceId, int platForm) {
        // platForm is passed through, and the fixed string "app" is added as the last argument, as
        // in every call here except guessYouLike.
        return Api.getInstance(HostType.MAIN).getServiceMainNew().getAllResources(videoId,webSourceId,platForm,"app")
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<PlayResourcesBean> getSeriesResources(String seriesId) {
        return Api.getInstance(HostType.MAIN).getServiceMainNew().getSeriesResources(seriesId,"app")
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<PlayResourcesBean> changeSeries(String videoId, String webSourceId, String beginNumber,
                                                      String endNumber, int platForm) {
        // beginNumber and endNumber are forwarded as strings without parsing or any check of their
        // order.
        return Api.getInstance(HostType.MAIN).getServiceMainNew().changeSeries(videoId,webSourceId,beginNumber,endNumber,platForm,"app")
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<YouLikeBean> guessYouLike(String videoId) {
        // Only the video id varies; 1 and 6 are sent unchanged on every request.
        return Api.getInstance(HostType.MAIN).getServiceMainNew().guessYouLike(videoId,1,6)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}

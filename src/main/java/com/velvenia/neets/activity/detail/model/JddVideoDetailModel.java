/*
 * Implements the video detail model by turning each contract method into exactly one service call.
 * The detail, related list, playable sources, subscription and collection calls go to the MAIN
 * host. Fetching and submitting notes goes to the COMMUNITY host. Every call is composed the same
 * way, first with RxHelper.handleResult and then RxSchedulers.io_main. The class has no fields, so
 * its methods share no state and need no call order.
 */
package com.velvenia.neets.activity.detail.model;

import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxSchedulers;
import com.velvenia.neets.activity.detail.contract.JddVideoDetailContract;
import com.velvenia.neets.model.BaseMsgBean;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HotListBean;
import com.velvenia.neets.model.result.VideoSriesResult;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public class JddVideoDetailModel implements JddVideoDetailContract.Model {
    @Override
    public Observable<ItemDetailBean> getVideoMessage(String videoId) {
        return Api.getInstance(HostType.MAIN).getServiceMainNew().getVideoMessage(videoId)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResult<VideoSriesResult<HotListBean>>> getVideosList(int channelId) {
        // This uses getServiceMain rather than getServiceMainNew, and the declared result keeps
        // its BaseResult wrapper. The count argument 10 is fixed.
        return Api.getInstance(HostType.MAIN).getServiceMain().getVideosList(channelId,10)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<List<PlayAbleSourcesBean>> getAllPlayable(String videoId) {
        // Only the video id varies; 11 is sent for every video.
        return Api.getInstance(HostType.MAIN).getServiceMainNew().getAllPlayable(videoId,11)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<PlayAbleSourcesBean> getPlayableResources(String videoId, String webSourceId,int seriesNum) {
        // videoId, webSourceId and seriesNum are forwarded unchanged, and 30 is appended as a
        // fixed last argument.
        return Api.getInstance(HostType.MAIN).getServiceMainNew().getPlayableResources(videoId,webSourceId,seriesNum,30)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<List<AllSourceBean>> getAllSource(String videoId) {
        return Api.getInstance(HostType.MAIN).getServiceMainNew().getAllSource(videoId,"app")
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResult<String>> subscribe(String videoId) {
        // subscribe and cancleSubscribe both use getServiceMain and return BaseResult of String,
        // unlike the collect pair below.
        return Api.getInstance(HostType.MAIN).getServiceMain().subscribe(videoId)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseResult<String>> cancleSubscribe(String videoId) {
        return Api.getInstance(HostType.MAIN).getServiceMain().cancleSubscribe(videoId)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<List<JddVideoNoteBean>> getWonderfulNote(String videoId) {
        // This uses the same COMMUNITY service as JddVideoNoteModel, and commitNote below sends
        // the same request as that model's commitNote.
        return Api.getInstance(HostType.COMMUNITY).getApiService().getWonderfulNote(videoId)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseMsgBean> commitNote(RequestBody requestBody) {
        return Api.getInstance(HostType.COMMUNITY).getApiService().commitNote(requestBody)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseMsgBean> collectEntry(String videoId) {
        // collectEntry and cancleCollectEntry use getServiceMainNew and return BaseMsgBean, so
        // they differ in service and result type from the subscribe pair.
        return Api.getInstance(HostType.MAIN).getServiceMainNew().collectEntry(videoId)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseMsgBean> cancleCollectEntry(String videoId) {
        return Api.getInstance(HostType.MAIN).getServiceMainNew().cancleCollectEntry(videoId)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}

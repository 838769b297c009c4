/*
 * Drives the short-video detail screen through the SHORTVIDEO host service. It loads the video
 * itself and its related videos, and it sends the like, collect and play-count actions. Each
 * method builds a new chain from Api.getInstance, applies RxHelper.handleResult and then
 * RxSchedulers.io_main, and holds no state. A screen therefore tracks on its own whether a video
 * is liked or collected, and picks the matching call.
 */
package com.velvenia.jdd.model;

import com.velvenia.jdd.bean.MessageBean;
import com.velvenia.jdd.bean.ShortVideoDetailBean;
import com.velvenia.jdd.contract.ShortVideoDetailContract;
import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxSchedulers;

import java.util.List;

import rx.Observable;

public class ShortVideoDetailModel implements ShortVideoDetailContract.Model {
    @Override
    public Observable<ShortVideoDetailBean> getShortVideoDetail(String videoId) {
        return Api.getInstance(HostType.SHORTVIDEO).getServiceShortVideo()
                .getShortVideoDetail(videoId)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<List<ShortVideoDetailBean.RelatedVideo>> getRelateVideoList(String videoId) {
        return Api.getInstance(HostType.SHORTVIDEO).getServiceShortVideo()
                .getRelateVideoList(videoId)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<MessageBean> like(String videoId) {
        return Api.getInstance(HostType.SHORTVIDEO).getServiceShortVideo()
                .like(videoId)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<MessageBean> cancleLike(String videoId) {
        return Api.getInstance(HostType.SHORTVIDEO).getServiceShortVideo()
                .cancleLike(videoId)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<MessageBean> collect(String videoId) {
        return Api.getInstance(HostType.SHORTVIDEO).getServiceShortVideo()
                .collect(videoId)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<MessageBean> cancleCollect(String videoId) {
        return Api.getInstance(HostType.SHORTVIDEO).getServiceShortVideo()
                .cancleCollect(videoId)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<MessageBean> playCount(String videoId) {
        return Api.getInstance(HostType.SHORTVIDEO).getServiceShortVideo()
                .playCount(videoId)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}

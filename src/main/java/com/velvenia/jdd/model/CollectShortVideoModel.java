/*
 * Backs the collected short-video screen through the SHORTVIDEO host service rather than MAIN. It
 * loads a page of collected videos, removes one video by id, or clears the whole collection. Every
 * method applies RxHelper.handleResult and then RxSchedulers.io_main. The removal calls yield
 * MessageBean, not the BaseMsgBean that the MAIN-host models return.
 */
package com.velvenia.jdd.model;

import com.velvenia.jdd.bean.CollectShortVideoBean;
import com.velvenia.jdd.bean.MessageBean;
import com.velvenia.jdd.contract.CollectShortVideoContract;
import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxSchedulers;

import rx.Observable;

public class CollectShortVideoModel implements CollectShortVideoContract.Model {
    @Override
    public Observable<CollectShortVideoBean> getCollectList(int pageNo, int pageSize) {
        return Api.getInstance(HostType.SHORTVIDEO).getServiceShortVideo()
                .getCollectShortVideo(pageNo, pageSize)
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
    public Observable<MessageBean> clearCollect() {
        return Api.getInstance(HostType.SHORTVIDEO).getServiceShortVideo()
                .clearCollect()
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}

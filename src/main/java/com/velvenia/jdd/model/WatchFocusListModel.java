/*
 * Loads one page of short videos from the SHORTVIDEO host service.
 */
package com.velvenia.jdd.model;

import com.velvenia.jdd.bean.ShortVideoBean;
import com.velvenia.jdd.contract.WatchFocusListContract;
import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxSchedulers;

import rx.Observable;

public class WatchFocusListModel implements WatchFocusListContract.Model {
    @Override
    public Observable<ShortVideoBean> getShortVideo(String type, String region, int pageNo, int pageSize, String network, String language) {
        return Api.getInstance(HostType.SHORTVIDEO).getServiceShortVideo()
                .getShortVideoList(type, region, pageNo, pageSize, network, language)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}

/*
 * Implements the series model with one MAIN host call that loads a page of a video's series,
 * passed through RxHelper.handleResult and then RxSchedulers.io_main.
 */
package com.velvenia.neets.activity.detail.model;

import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxSchedulers;
import com.velvenia.neets.activity.detail.contract.JddVideoSeriesContract;

import rx.Observable;

public class JddVideoSeriesModel implements JddVideoSeriesContract.Model {
    //获取视频相关的系列列表
    @Override
    public Observable<SeriesBean> getVideoSeriesList(String videoId, int pageIndex, int pageSize,String sort) {
        // All four arguments are forwarded unchanged, so any checks on paging or the sort value
        // are left to the service.
        return Api.getInstance(HostType.MAIN).getServiceMainNew().getVideoSeriesList(videoId,pageIndex,pageSize,sort)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}

/*
 * Fetches the short-video category tabs from the SHORTVIDEO host service as a list of
 * CategoryBean.
 */
package com.velvenia.jdd.model;

import com.velvenia.jdd.bean.CategoryBean;
import com.velvenia.jdd.contract.WatchFocusHomeContract;
import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxSchedulers;

import java.util.List;

import rx.Observable;

public class WatchFocusHomeModel implements WatchFocusHomeContract.Model {
    @Override
    public Observable<List<CategoryBean>> getShortVideoTabs() {
        return Api.getInstance(HostType.SHORTVIDEO).getServiceShortVideo()
                .getShortVideoTabs()
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}

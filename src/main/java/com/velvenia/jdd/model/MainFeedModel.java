/*
 * Fetches the feed module from the MAIN host service using a parameter map that the caller builds.
 * It then applies RxHelper.handleResult and RxSchedulers.io_main.
 */
package com.velvenia.jdd.model;

import com.velvenia.jdd.bean.MainFeedBean;
import com.velvenia.jdd.contract.MainFeedContract;
import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxSchedulers;

import java.util.HashMap;

import rx.Observable;

public class MainFeedModel implements MainFeedContract.Model {
    @Override
    public Observable<MainFeedBean> getFeedModule(HashMap<String, Object> params) {
        return Api.getInstance(HostType.MAIN).getServiceMainNew()
                .getFeedModule(params)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}

/*
 * Loads the recommend modules from the MAIN host service and swaps the items of one module. Both
 * calls take a caller-built parameter map and apply RxHelper.handleResult, then
 * RxSchedulers.io_main.
 */
package com.velvenia.jdd.model;

import com.velvenia.jdd.bean.MainRecommendBean;
import com.velvenia.jdd.contract.MainRecommendContract;
import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxSchedulers;

import java.util.HashMap;

import rx.Observable;

public class MainRecommendModel implements MainRecommendContract.Model {
    @Override
    public Observable<MainRecommendBean> getRecommendModule(HashMap<String, Object> params) {
        return Api.getInstance(HostType.MAIN).getServiceMainNew()
                .getRecommendModule(params)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<MainRecommendBean.ModulesBean.ListBean> changeItem(String id, HashMap<String, Object> params) {
        return Api.getInstance(HostType.MAIN).getServiceMainNew()
                .changeItem(id, params)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}

/*
 * Fetches one page of watch logs for the Me screen from the MAIN host service.
 */
package com.velvenia.jdd.model;

import com.velvenia.jdd.bean.WatchLogsBean;
import com.velvenia.jdd.contract.MeContract;
import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxSchedulers;

import rx.Observable;

public class MeModel implements MeContract.Model {
    @Override
    public Observable<WatchLogsBean> getWatchLogs(int pageNo, int pageSize) {
        return Api.getInstance(HostType.MAIN).getServiceMainNew()
                .getWatchLogs(pageNo, pageSize)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}

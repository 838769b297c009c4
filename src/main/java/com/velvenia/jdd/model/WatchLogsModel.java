/*
 * Backs the watch history screen from the MAIN host service: it reads one page of watch logs or
 * clears them all. Both calls apply RxHelper.handleResult, then RxSchedulers.io_main.
 */
package com.velvenia.jdd.model;

import com.velvenia.jdd.bean.WatchLogsBean;
import com.velvenia.jdd.contract.WatchLogsContract;
import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxSchedulers;
import com.velvenia.neets.model.BaseMsgBean;

import rx.Observable;

public class WatchLogsModel implements WatchLogsContract.Model {
    @Override
    public Observable<WatchLogsBean> getWatchLogs(int pageNo, int pageSize) {
        return Api.getInstance(HostType.MAIN).getServiceMainNew()
                .getWatchLogs(pageNo, pageSize)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseMsgBean> clearWatchLogs() {
        return Api.getInstance(HostType.MAIN).getServiceMainNew()
                .clearWatchLogs()
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}

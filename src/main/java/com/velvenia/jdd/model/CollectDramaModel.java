/*
 * Supplies the drama-collection data for CollectDramaContract: one call fetches a page of
 * collected dramas, and the other cancels one collection by id. Both build a new chain on the MAIN
 * host service, apply RxHelper.handleResult and then RxSchedulers.io_main, and return the
 * Observable to the caller. No state is kept between calls.
 */
package com.velvenia.jdd.model;

import com.velvenia.jdd.bean.DramaBean;
import com.velvenia.jdd.contract.CollectDramaContract;
import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxSchedulers;
import com.velvenia.neets.model.BaseMsgBean;

import rx.Observable;

public class CollectDramaModel implements CollectDramaContract.Model {
    @Override
    public Observable<DramaBean> getCollectDramaList(int pageNo, int pageSize) {
        return Api.getInstance(HostType.MAIN).getServiceMainNew()
                .getCollectDramaList(pageNo, pageSize)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseMsgBean> cancleCollectDrama(String dramaId) {
        return Api.getInstance(HostType.MAIN).getServiceMainNew()
                .cancelCollectDrama(dramaId)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}

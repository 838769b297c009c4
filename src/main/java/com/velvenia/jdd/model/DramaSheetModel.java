/*
 * Serves a drama sheet screen from the MAIN host service: a paged detail request for one sheet,
 * plus collecting and un-collecting a drama by id. Each call applies RxHelper.handleResult and
 * then RxSchedulers.io_main. The cancel path uses the same cancelCollectDrama service call as
 * CollectDramaModel, so both screens reach one request.
 */
package com.velvenia.jdd.model;

import com.velvenia.jdd.bean.DramaSheetBean;
import com.velvenia.jdd.contract.DramaSheetContract;
import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxSchedulers;
import com.velvenia.neets.model.BaseMsgBean;

import rx.Observable;

public class DramaSheetModel implements DramaSheetContract.Model {
    @Override
    public Observable<DramaSheetBean> dramaSheetDetails(String dramaSheetId, int pageNo, int pageSize) {
        return Api.getInstance(HostType.MAIN).getServiceMainNew().dramaSheetDetail(dramaSheetId, pageNo, pageSize)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main()
                );
    }

    @Override
    public Observable<BaseMsgBean> collect(String dramaId) {
        return Api.getInstance(HostType.MAIN).getServiceMainNew()
                .collectDrama(dramaId)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseMsgBean> cancleCollect(String dramaId) {
        return Api.getInstance(HostType.MAIN).getServiceMainNew()
                .cancelCollectDrama(dramaId)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}

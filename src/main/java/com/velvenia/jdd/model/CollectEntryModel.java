/*
 * Supplies entry-collection data for CollectEntryContract: a paged list of collected entries, and
 * cancellation of one entry by id. Each method builds a new chain on the MAIN host service,
 * applies RxHelper.handleResult before RxSchedulers.io_main, and returns the Observable for the
 * caller to subscribe to. No fields are kept.
 */
package com.velvenia.jdd.model;

import com.velvenia.jdd.bean.EntryBean;
import com.velvenia.jdd.contract.CollectEntryContract;
import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxSchedulers;
import com.velvenia.neets.model.BaseMsgBean;

import rx.Observable;

public class CollectEntryModel implements CollectEntryContract.Model {

    @Override
    public Observable<EntryBean> getCollectEntryList(int pageNo, int pageSize) {
        return Api.getInstance(HostType.MAIN).getServiceMainNew()
                .getCollectEntryList(pageNo, pageSize)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseMsgBean> cancleCollectEntry(String entryId) {
        return Api.getInstance(HostType.MAIN).getServiceMainNew()
                .cancleCollectEntry(entryId)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}

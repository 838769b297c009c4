/*
 * Fetches one page of topics matching a name from the community service. The API call's Observable
 * passes through RxHelper.handleResult and then RxSchedulers.io_main before it is returned to the
 * caller.
 */
package com.velvenia.neets.activity.community.model;

import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxSchedulers;
import com.velvenia.neets.activity.community.contract.MoreTopicContract;
import com.velvenia.neets.model.communitybean.SearchTopicBean;

import rx.Observable;

public class MoreTopicModel implements MoreTopicContract.Model {
    @Override
    public Observable<SearchTopicBean> searchTopic(String topicName, int page, int pageSize) {
        // The two compose steps apply in this order, so the subscriber receives what handleResult
        // emits after io_main has been applied.
        return Api.getInstance(HostType.COMMUNITY).getApiService().searchTopic(topicName, page, pageSize)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}

/*
 * Builds the two community-search requests on Api.getInstance(HostType.COMMUNITY) and returns them
 * as Observables for SearchCommunityPresenter to subscribe to.
 */
package com.velvenia.neets.activity.search.model;

import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxSchedulers;
import com.velvenia.neets.activity.search.contract.SearchCommunityContract;
import com.velvenia.neets.model.communitybean.SearchHotTopicBean;

import java.util.List;

import rx.Observable;

public class SearchCommunityModel  implements SearchCommunityContract.Model{

    @Override
    public Observable<List<SearchHotTopicBean>> getHotTopic() {
        // Every request in both search models gets the same two compose steps, handleResult first
        // and then io_main; keep that order when adding calls.
        return Api.getInstance(HostType.COMMUNITY).getApiService()
                .getHotTopic()
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<List<SearchHotTopicBean>> getTopicKeyWord(String key) {
        // The key goes to the service as given, with no trimming or empty check.
        return Api.getInstance(HostType.COMMUNITY).getApiService()
                .getTopicKeyWord(key)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}

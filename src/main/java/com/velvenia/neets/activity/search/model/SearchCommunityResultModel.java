/*
 * Issues the four community search-result requests against the COMMUNITY host: note search, topic
 * search, like and unlike. Each one is piped through RxHelper.handleResult and then
 * RxSchedulers.io_main before SearchCommunityResultPresenter subscribes.
 */
package com.velvenia.neets.activity.search.model;

import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxSchedulers;
import com.velvenia.neets.activity.search.contract.SearchCommunityResultContract;
import com.velvenia.neets.model.BaseMsgBean;
import com.velvenia.neets.model.communitybean.SearchNoteBean;
import com.velvenia.neets.model.communitybean.SearchTopicBean;

import rx.Observable;

public class SearchCommunityResultModel implements SearchCommunityResultContract.Model {

    @Override
    public Observable<SearchNoteBean> searchNote(String key,int page,int pageSize) {
        return Api.getInstance(HostType.COMMUNITY).getApiService()
                .searchNote(key,page,pageSize)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<SearchTopicBean> searchTopic(String key, int page, int pageSize) {
        return Api.getInstance(HostType.COMMUNITY).getApiService()
                .searchTopic(key,page,pageSize)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseMsgBean> likeNote(String noteId) {
        return Api.getInstance(HostType.COMMUNITY).getApiService()
                .likeNote(noteId)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseMsgBean> cancelLikeNote(String noteId) {
        return Api.getInstance(HostType.COMMUNITY).getApiService()
                .cancelLikeNote(noteId)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}

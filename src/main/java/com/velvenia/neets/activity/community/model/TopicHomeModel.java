/*
 * Requests one page of the topic home list, filtered by a topic type string, from the community
 * service. The result passes through RxHelper.handleResult and then RxSchedulers.io_main before
 * the presenter subscribes.
 */
package com.velvenia.neets.activity.community.model;

import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxSchedulers;
import com.velvenia.neets.activity.community.contract.TopicHomeContract;
import com.velvenia.neets.model.communitybean.TopicHomeBean;

import rx.Observable;

public class TopicHomeModel implements TopicHomeContract.Model {
    @Override
    public Observable<TopicHomeBean> getTopicHomeList(int page, int pageSize, String topicType) {
        // page, pageSize and topicType are passed to the API in that order, with no checks here.
        return Api.getInstance(HostType.COMMUNITY).getApiService().getTopicHomeList(page,pageSize,topicType)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}

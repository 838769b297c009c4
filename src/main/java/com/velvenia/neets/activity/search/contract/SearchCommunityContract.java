/*
 * Declares the MVP contract for community search: the View receives hot topics and keyword-matched
 * topics, the Presenter has one trigger for each, and the Model returns each result as an Rx
 * Observable of SearchHotTopicBean lists.
 */
package com.velvenia.neets.activity.search.contract;

import com.velvenia.neets.activity.base.mvp.BaseModel;
import com.velvenia.neets.activity.base.mvp.BasePresenter;
import com.velvenia.neets.activity.base.mvp.BaseView;
import com.velvenia.neets.model.communitybean.SearchHotTopicBean;

import java.util.List;

import rx.Observable;

public interface SearchCommunityContract {
    interface View extends BaseView {

        void returnHotTopic(List<SearchHotTopicBean> result);
        void returnTopicKeyWord(List<SearchHotTopicBean> result);
    }

    abstract class Presenter extends BasePresenter<SearchCommunityContract.View,SearchCommunityContract.Model> {

        public abstract void getHotTopic();
        public abstract void getTopicKeyWord(String key);
    }

    interface Model extends BaseModel {

        /**
         * Keyword matches come back in the same bean type as hot topics.
         */
        Observable<List<SearchHotTopicBean>> getHotTopic();
        Observable<List<SearchHotTopicBean>> getTopicKeyWord(String key);
    }
}

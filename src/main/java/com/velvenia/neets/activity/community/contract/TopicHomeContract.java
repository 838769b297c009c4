/*
 * Declares the MVP contract for loading a topic's home list page by page. getTopicHomeList takes a
 * page number, a page size and the topic id as a String, and the Model returns the result as an
 * RxJava Observable of TopicHomeBean. The View receives that result through returnTopicHome.
 */
package com.velvenia.neets.activity.community.contract;

import com.velvenia.neets.activity.base.mvp.BaseModel;
import com.velvenia.neets.activity.base.mvp.BasePresenter;
import com.velvenia.neets.activity.base.mvp.BaseView;
import com.velvenia.neets.model.communitybean.TopicHomeBean;

import rx.Observable;

public interface TopicHomeContract {

    interface Model extends BaseModel {
        Observable<TopicHomeBean> getTopicHomeList(int page, int pageSize, String topicId);
    }

    interface View extends BaseView {
        void returnTopicHome(TopicHomeBean topicHomeList);
    }

    abstract class Presenter extends BasePresenter<TopicHomeContract.View, TopicHomeContract.Model> {

        public abstract void getTopicHomeList(int page, int pageSize, String topicId);
    }
}

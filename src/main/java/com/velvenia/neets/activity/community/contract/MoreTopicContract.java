/*
 * Declares the MVP pieces for a paged topic search. The Model's searchTopic takes a keyword, a
 * page number and an isDelete int and returns an RxJava Observable of SearchTopicBean. The
 * Presenter takes the same three arguments, and the View receives a SearchTopicBean through
 * returnSearchTopic.
 */
package com.velvenia.neets.activity.community.contract;

import com.velvenia.neets.activity.base.mvp.BaseModel;
import com.velvenia.neets.activity.base.mvp.BasePresenter;
import com.velvenia.neets.activity.base.mvp.BaseView;
import com.velvenia.neets.model.communitybean.SearchTopicBean;

import rx.Observable;

public interface MoreTopicContract {


    interface Model extends BaseModel {
        Observable<SearchTopicBean> searchTopic(String keyword, int page, int isDelete);
    }

    interface View extends BaseView {
        void returnSearchTopic(SearchTopicBean searchTopicBean);
    }

    /**
     * BasePresenter is bound to this contract's own View and Model types, so a presenter cannot be
     * paired with another screen's interfaces.
     */
    abstract class Presenter extends BasePresenter<MoreTopicContract.View, MoreTopicContract.Model> {

        public abstract void searchTopic(String keyword, int page, int isDelete);
    }


}

/*
 * Declares the MVP contract for community search results: paged note search, paged topic search,
 * and liking or unliking a note. The Presenter starts each action, the Model returns an Observable
 * for it, and each result reaches the View through its own return method.
 */
package com.velvenia.neets.activity.search.contract;

import com.velvenia.neets.activity.base.mvp.BaseModel;
import com.velvenia.neets.activity.base.mvp.BasePresenter;
import com.velvenia.neets.activity.base.mvp.BaseView;
import com.velvenia.neets.model.BaseMsgBean;
import com.velvenia.neets.model.communitybean.SearchNoteBean;
import com.velvenia.neets.model.communitybean.SearchTopicBean;

import rx.Observable;

public interface SearchCommunityResultContract {
    interface View extends BaseView {

        void returnSearchNote(SearchNoteBean result);
        void returnSearchTopic(SearchTopicBean result);
        /**
         * Like and unlike results are both BaseMsgBean, so the View tells them apart only by which
         * method is called.
         */
        void returnLikeNote(BaseMsgBean result);
        void returnCancelLikeNote(BaseMsgBean result);
    }

    abstract class Presenter extends BasePresenter<SearchCommunityResultContract.View,SearchCommunityResultContract.Model> {

        public abstract void searchNote(String text,int page,int pageSize);
        public abstract void searchTopic(String text,int page,int pageSize);
        public abstract void likeNote(String noteId);
        public abstract void cancelLikeNote(String noteId);
    }

    interface Model extends BaseModel {

        Observable<SearchNoteBean> searchNote(String text,int page,int pageSize);
        Observable<SearchTopicBean> searchTopic(String text,int page,int pageSize);
        Observable<BaseMsgBean> likeNote(String noteId);
        Observable<BaseMsgBean> cancelLikeNote(String noteId);
    }
}

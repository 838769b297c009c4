/*
 * Defines the MVP types for collected short videos: a paged list, cancelling one collection by id,
 * and clearing all of them. Each of the three Model calls returns an rx Observable and has a
 * matching View success callback. The list callback takes CollectShortVideoBean and the other two
 * take MessageBean. The Presenter repeats the three Model methods as void abstract methods.
 */
package com.velvenia.jdd.contract;

import com.velvenia.jdd.bean.CollectShortVideoBean;
import com.velvenia.jdd.bean.MessageBean;
import com.velvenia.neets.activity.base.mvp.BaseModel;
import com.velvenia.neets.activity.base.mvp.BasePresenter;
import com.velvenia.neets.activity.base.mvp.BaseView;

import rx.Observable;

public interface CollectShortVideoContract {


    interface Model extends BaseModel {

        Observable<CollectShortVideoBean> getCollectList(int page,int pageSize);

        Observable<MessageBean> cancleCollect(String id);

        Observable<MessageBean> clearCollect();
    }

    interface View extends BaseView {

        void onCollectVideoSuccess(CollectShortVideoBean bean);

        void onCancleCollectSuccess(MessageBean bean);

        void onClearCollectSuccess(MessageBean bean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getCollectList(int page,int pageSize);

        public abstract void cancleCollect(String id);

        public abstract void clearCollect();


    }
}

/*
 * Declares the Model, View and Presenter for collected entries: fetch a page of them and cancel
 * one by id. Model calls return rx Observables of EntryBean and BaseMsgBean, the types the View's
 * two success callbacks take. Each Presenter method repeats a Model method's name and parameters
 * but returns nothing.
 */
package com.velvenia.jdd.contract;

import com.velvenia.jdd.bean.EntryBean;
import com.velvenia.neets.activity.base.mvp.BaseModel;
import com.velvenia.neets.activity.base.mvp.BasePresenter;
import com.velvenia.neets.activity.base.mvp.BaseView;
import com.velvenia.neets.model.BaseMsgBean;

import rx.Observable;

public interface CollectEntryContract {


    interface Model extends BaseModel {

        Observable<EntryBean> getCollectEntryList(int page, int pageSize);

        Observable<BaseMsgBean> cancleCollectEntry(String id);

    }

    interface View extends BaseView {

        void onGetCollectListSuccess(EntryBean bean);

        void onCancleCollectSuccess(BaseMsgBean bean);


    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getCollectEntryList(int page,int pageSize);

        public abstract void cancleCollectEntry(String id);



    }
}

/*
 * Groups the Model, View and Presenter types for a paged list of collected dramas and for
 * cancelling one collection by id. The Model returns rx Observables of DramaBean and BaseMsgBean,
 * the same types the two View callbacks take. The Presenter declares a void abstract method for
 * each Model call, with the same parameters.
 */
package com.velvenia.jdd.contract;

import com.velvenia.jdd.bean.DramaBean;
import com.velvenia.neets.activity.base.mvp.BaseModel;
import com.velvenia.neets.activity.base.mvp.BasePresenter;
import com.velvenia.neets.activity.base.mvp.BaseView;
import com.velvenia.neets.model.BaseMsgBean;

import rx.Observable;

public interface CollectDramaContract {


    interface Model extends BaseModel {

        Observable<DramaBean> getCollectDramaList(int page,int pageSize);

        Observable<BaseMsgBean> cancleCollectDrama(String id);

    }

    interface View extends BaseView {

        void onGetCollectListSuccess(DramaBean bean);

        void onCancleCollectSuccess(BaseMsgBean bean);


    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getCollectDramaList(int page,int pageSize);

        public abstract void cancleCollectDrama(String id);



    }
}

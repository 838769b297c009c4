/*
 * Lays out the MVP types for a drama sheet: a paged fetch of its details by id, plus collecting
 * that id and cancelling the collection. All three Model calls return rx Observables:
 * DramaSheetBean for the details and BaseMsgBean for both collection calls, each with a matching
 * View success callback. The Presenter repeats the three Model signatures as void methods.
 */
package com.velvenia.jdd.contract;

import com.velvenia.jdd.bean.DramaSheetBean;
import com.velvenia.neets.activity.base.mvp.BaseModel;
import com.velvenia.neets.activity.base.mvp.BasePresenter;
import com.velvenia.neets.activity.base.mvp.BaseView;
import com.velvenia.neets.model.BaseMsgBean;

import rx.Observable;

public interface DramaSheetContract {


    interface Model extends BaseModel {

        Observable<DramaSheetBean> dramaSheetDetails(String id,int page,int pageSize);

        Observable<BaseMsgBean> collect(String id);
        Observable<BaseMsgBean> cancleCollect(String id);

    }

    interface View extends BaseView {

        void returnDramaSheetDetails(DramaSheetBean bean);
        void onCollectSuccess(BaseMsgBean bean);
        void onCancleCollectSuccess(BaseMsgBean bean);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void dramaSheetDetails(String id,int page,int pageSize);
        public abstract void collect(String id);
        public abstract void cancleCollect(String id);

    }
}

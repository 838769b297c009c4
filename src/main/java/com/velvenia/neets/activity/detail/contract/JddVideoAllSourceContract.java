/*
 * MVP contract for listing a video's sources. The Presenter and Model each declare getAllSource
 * and getAllWebSource, the Model returning rx Observables, and the View receives the results
 * through returnAllSource and returnAllWebSource.
 */
package com.velvenia.neets.activity.detail.contract;

import com.velvenia.neets.activity.base.mvp.BaseModel;
import com.velvenia.neets.activity.base.mvp.BasePresenter;
import com.velvenia.neets.activity.base.mvp.BaseView;
import com.velvenia.neets.activity.detail.model.AllSourceBean;
import com.velvenia.neets.activity.detail.model.WebSourceBean;

import java.util.List;

import rx.Observable;

public interface JddVideoAllSourceContract {
    interface View extends BaseView {

        void returnAllSource(List<AllSourceBean> sourceBeans);

        void returnAllWebSource(WebSourceBean sourceBean);
    }

    interface Model extends BaseModel {
        Observable<List<AllSourceBean>> getAllSource(String videoid);

        /**
         * Web sources are fetched one page at a time, alongside the video id.
         */
        Observable<WebSourceBean> getAllWebSource(String videoid, int page);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getAllSource(String videoid);

        public abstract void getAllWebSource(String videoid, int page);
    }
}

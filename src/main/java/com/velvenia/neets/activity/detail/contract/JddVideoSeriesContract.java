/*
 * MVP contract for fetching a series list by count and descending flag, delivered as a SeriesBean
 * to the View's returnVideoSeriesList.
 */
package com.velvenia.neets.activity.detail.contract;

import com.velvenia.neets.activity.base.mvp.BaseModel;
import com.velvenia.neets.activity.base.mvp.BasePresenter;
import com.velvenia.neets.activity.base.mvp.BaseView;
import com.velvenia.neets.activity.detail.model.SeriesBean;

import rx.Observable;

public interface JddVideoSeriesContract {
    interface View extends BaseView {
        void returnVideoSeriesList(SeriesBean seriesBean);
    }

    interface Model extends BaseModel {
        Observable<SeriesBean> getVideoSeriesList(String sourceId, int count, int descending,String vid);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * The Presenter names its first String videoId and its last sourceId, while the Model
         * names them the other way round.
         */
        public abstract void getVideoSeriesList(String videoId, int size, int desc,String sourceId);
    }
}

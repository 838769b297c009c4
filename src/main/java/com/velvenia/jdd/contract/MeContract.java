/*
 * Contract for the profile screen's watch history: Model and Presenter each declare a paged
 * getWatchLogs, and the Model's rx Observable of WatchLogsBean matches the View's returnWatchLogs
 * callback.
 */
package com.velvenia.jdd.contract;

import com.velvenia.jdd.bean.WatchLogsBean;
import com.velvenia.neets.activity.base.mvp.BaseModel;
import com.velvenia.neets.activity.base.mvp.BasePresenter;
import com.velvenia.neets.activity.base.mvp.BaseView;

import rx.Observable;

public interface MeContract {


    interface Model extends BaseModel {

        Observable<WatchLogsBean> getWatchLogs(int page,int pageSize);
    }

    interface View extends BaseView {
        void returnWatchLogs(WatchLogsBean bean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

         public abstract void getWatchLogs(int page,int pageSize );
    }


}

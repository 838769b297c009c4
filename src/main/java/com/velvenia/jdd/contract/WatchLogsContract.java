/*
 * Contract for the watch history screen: fetch a page of WatchLogsBean, or clear all logs and get
 * back a BaseMsgBean. Model, Presenter and View each declare one method for each action; the
 * View's are returnWatchLogs and returnClearWatchLogs.
 */
package com.velvenia.jdd.contract;

import com.velvenia.jdd.bean.WatchLogsBean;
import com.velvenia.neets.activity.base.mvp.BaseModel;
import com.velvenia.neets.activity.base.mvp.BasePresenter;
import com.velvenia.neets.activity.base.mvp.BaseView;
import com.velvenia.neets.model.BaseMsgBean;

import rx.Observable;

public interface WatchLogsContract {


    interface Model extends BaseModel {

        Observable<WatchLogsBean> getWatchLogs(int page,int pageSize);
        Observable<BaseMsgBean> clearWatchLogs();
    }

    interface View extends BaseView {
        void returnWatchLogs(WatchLogsBean bean);

        void returnClearWatchLogs(BaseMsgBean bean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

         public abstract void getWatchLogs(int page,int pageSize );
         public abstract void clearWatchLogs();
    }


}

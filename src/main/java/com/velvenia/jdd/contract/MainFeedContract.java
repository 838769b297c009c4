/*
 * Contract for loading a feed module. The Presenter and the Model each take the request parameters
 * as a HashMap of String to Object, the Model returns an rx Observable of MainFeedBean, and the
 * View receives it in onGetFeedModule.
 */
package com.velvenia.jdd.contract;

import com.velvenia.jdd.bean.MainFeedBean;
import com.velvenia.neets.activity.base.mvp.BaseModel;
import com.velvenia.neets.activity.base.mvp.BasePresenter;
import com.velvenia.neets.activity.base.mvp.BaseView;

import java.util.HashMap;

import rx.Observable;

public interface MainFeedContract {


    interface Model extends BaseModel {

        Observable<MainFeedBean> getFeedModule(HashMap<String, Object> map);
    }

    interface View extends BaseView {

        void onGetFeedModule(MainFeedBean mainFeedBean);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getFeedModule(HashMap<String, Object> map);
    }
}

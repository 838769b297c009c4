/*
 * Contract for the short-video tab bar: getShortVideoTabs takes no arguments on Model or
 * Presenter, and the Model's rx Observable of a CategoryBean list matches the View's
 * onTabListSuccess.
 */
package com.velvenia.jdd.contract;

import com.velvenia.jdd.bean.CategoryBean;
import com.velvenia.neets.activity.base.mvp.BaseModel;
import com.velvenia.neets.activity.base.mvp.BasePresenter;
import com.velvenia.neets.activity.base.mvp.BaseView;

import java.util.List;

import rx.Observable;

public interface WatchFocusHomeContract {


    interface Model extends BaseModel {
        Observable<List<CategoryBean>> getShortVideoTabs();
    }

    interface View extends BaseView {
        void onTabListSuccess(List<CategoryBean> list);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getShortVideoTabs();

    }
}

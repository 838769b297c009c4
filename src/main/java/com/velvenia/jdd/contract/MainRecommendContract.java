/*
 * Contract for the recommend screen: fetch the recommend modules from a parameter map, and change
 * one module's items with changeItem, which takes a url as well as the map. The Model returns an
 * rx Observable of MainRecommendBean for the fetch and an rx Observable of a single
 * MainRecommendBean.ModulesBean.ListBean for the change. These reach the View through
 * onGetRecommendModule and onChangeItem.
 */
package com.velvenia.jdd.contract;

import com.velvenia.jdd.bean.MainRecommendBean;
import com.velvenia.neets.activity.base.mvp.BaseModel;
import com.velvenia.neets.activity.base.mvp.BasePresenter;
import com.velvenia.neets.activity.base.mvp.BaseView;

import java.util.HashMap;

import rx.Observable;

public interface MainRecommendContract {

    interface Model extends BaseModel {

        Observable<MainRecommendBean> getRecommendModule(HashMap<String, Object> map);


        Observable<MainRecommendBean.ModulesBean.ListBean> changeItem(String url, HashMap<String, Object> map);
    }

    interface View extends BaseView {

        void onGetRecommendModule(MainRecommendBean bean);

        void onChangeItem(MainRecommendBean.ModulesBean.ListBean listBean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getRecommendModule(HashMap<String, Object> map);


        public abstract void changeItem(String url, HashMap<String, Object> map);
    }
}

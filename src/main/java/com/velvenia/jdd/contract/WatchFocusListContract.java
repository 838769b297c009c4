/*
 * Contract for one page of short videos, filtered by country, subtype, id and h5PageType and paged
 * by page and pageSize. The Model returns an rx Observable of ShortVideoBean for the View's
 * onShortVideoSuccess. The Presenter takes the same six parameters in the same order.
 */
package com.velvenia.jdd.contract;

import com.velvenia.jdd.bean.ShortVideoBean;
import com.velvenia.neets.activity.base.mvp.BaseModel;
import com.velvenia.neets.activity.base.mvp.BasePresenter;
import com.velvenia.neets.activity.base.mvp.BaseView;

import rx.Observable;

public interface WatchFocusListContract {


    interface Model extends BaseModel {
        Observable<ShortVideoBean> getShortVideo(String country, String subtype, int page,
                                                 int pageSize ,String id,String h5PageType);

    }

    interface View extends BaseView {
        void onShortVideoSuccess(ShortVideoBean bean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getShortVideo(String country, String subtype, int page,
                                       int pageSize ,String id,String h5PageType);
    }
}

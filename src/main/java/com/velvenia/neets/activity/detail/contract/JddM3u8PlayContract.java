/*
 * MVP contract for submitting feedback on a played source. Presenter and Model each declare
 * feedback with a request body, sourceId and virtualSourceId, and the View receives the
 * BaseMsgBean result through returnFeedback.
 */
package com.velvenia.neets.activity.detail.contract;

import com.velvenia.neets.activity.base.mvp.BaseModel;
import com.velvenia.neets.activity.base.mvp.BasePresenter;
import com.velvenia.neets.activity.base.mvp.BaseView;
import com.velvenia.neets.model.BaseMsgBean;

import okhttp3.RequestBody;

import rx.Observable;

public interface JddM3u8PlayContract {
    interface View extends BaseView {
        void returnFeedback(BaseMsgBean response);
    }

    interface Model extends BaseModel {
        Observable<BaseMsgBean> feedback(RequestBody requestBody, String sourceId, String virtualSourceId);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void feedback(RequestBody requestBody, String sourceId, String virtualSourceId);
    }
}

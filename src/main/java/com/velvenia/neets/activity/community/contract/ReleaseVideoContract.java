/*
 * Declares the MVP contract for posting a video in two calls. getQiniuToken yields a QiniuToken,
 * and releaseVideo sends an okhttp RequestBody built by the caller; both return RxJava
 * Observables. The View has a success callback for each call, and a failure callback taking a
 * message string only for the release step.
 */
package com.velvenia.neets.activity.community.contract;

import com.google.gson.JsonObject;
import com.velvenia.neets.activity.base.mvp.BaseModel;
import com.velvenia.neets.activity.base.mvp.BasePresenter;
import com.velvenia.neets.activity.base.mvp.BaseView;
import com.velvenia.neets.activity.community.model.QiniuToken;

import okhttp3.RequestBody;

import rx.Observable;

public interface ReleaseVideoContract {

    interface Model extends BaseModel {
        Observable<QiniuToken> getQiniuToken();
        Observable<JsonObject> releaseVideo(RequestBody body);
    }

    interface View extends BaseView {
        void onGetQiniuTokenSuccess(QiniuToken qiniuToken);
        /**
         * The release result arrives as a raw Gson JsonObject, so the View gets no typed bean for
         * it.
         */
        void onReleaseVideoSuccess(JsonObject jsonObject);
        void onReleaseVideoFailure(String msg);
    }

    abstract class Presenter extends BasePresenter<ReleaseVideoContract.View, ReleaseVideoContract.Model>{
        public abstract void getQiniuToken();

        public abstract void releaseVideo(RequestBody body);
    }


}

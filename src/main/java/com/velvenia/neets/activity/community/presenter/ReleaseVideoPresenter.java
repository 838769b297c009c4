/*
 * Drives video publishing for the view. It fetches an upload token and posts a release body, and
 * routes each result to its own view callback. A release failure goes to onReleaseVideoFailure,
 * while a token failure goes to the shared returnFail. Both subscriptions are registered with
 * mRxManage from the base presenter.
 */
package com.velvenia.neets.activity.community.presenter;

import com.google.gson.JsonObject;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.community.contract.ReleaseVideoContract;
import com.velvenia.neets.activity.community.model.QiniuToken;

import okhttp3.RequestBody;

public class ReleaseVideoPresenter extends ReleaseVideoContract.Presenter {
    @Override
    public void releaseVideo(RequestBody requestBody) {
        mRxManage.add(mModel.releaseVideo(requestBody).subscribe(new RxSubscriber(mContext) {
            @Override
            protected void _onNext(Object o) {
                // The raw subscriber yields Object, and the cast matches the model's declared
                // Observable of JsonObject.
                handleReleaseVideo((JsonObject)o);
            }

            protected void handleReleaseVideo(JsonObject jsonObject) {
                mView.onReleaseVideoSuccess(jsonObject);
            }

            @Override
            protected void _onError(String message) {
                // Release errors use a dedicated failure callback, unlike the token request below.
                mView.onReleaseVideoFailure(message);
            }
        }));
    }
    @Override
    public void getQiniuToken() {
        mRxManage.add(mModel.getQiniuToken().subscribe(new RxSubscriber(mContext) {
            @Override
            protected void _onNext(Object o) {
                // Cast matches the model's Observable of QiniuToken, and the token is handed to
                // the view without any changes.
                handleQiniuToken((QiniuToken) o);
            }

            protected void handleQiniuToken(QiniuToken qiniuToken) {
                mView.onGetQiniuTokenSuccess(qiniuToken);
            }

            @Override
            protected void _onError(String message) {
                mView.returnFail(message);
            }
        }));
    }
}

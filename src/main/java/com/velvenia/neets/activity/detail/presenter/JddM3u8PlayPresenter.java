/*
 * Sends a feedback request body for a given series and resource through the model, registers the
 * subscription with mRxManage, and passes the server's BaseMsgBean to returnFeedback or the error
 * text to returnFail.
 */
package com.velvenia.neets.activity.detail.presenter;

import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.detail.contract.JddM3u8PlayContract;
import com.velvenia.neets.model.BaseMsgBean;

import okhttp3.RequestBody;

public class JddM3u8PlayPresenter extends JddM3u8PlayContract.Presenter {
    @Override
    public void feedback(RequestBody body, String seriesId, String resourceId) {
        // seriesId and resourceId are forwarded unchanged next to the body. Nothing here checks
        // them for null or empty values.
        mRxManage.add(mModel.feedback(body, seriesId, resourceId)
                .subscribe(new RxSubscriber<BaseMsgBean>(mContext, true) {
                    @Override
                    protected void _onNext(BaseMsgBean baseMsgBean) {
                        mView.returnFeedback(baseMsgBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        // The view gets only the message string that RxSubscriber hands to
                        // _onError, not the exception itself.
                        mView.returnFail(message);
                    }
                }));
    }
}

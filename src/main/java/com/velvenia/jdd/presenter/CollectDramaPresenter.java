/*
 * Loads the user's collected dramas page by page and removes a drama from that collection. Each
 * method asks mModel for an observable, subscribes an RxSubscriber built with mContext, and
 * registers the subscription with mRxManage. Emitted values are cast to the expected bean and
 * handed to mView, and every error message goes to mView.returnFail.
 */
package com.velvenia.jdd.presenter;

import com.velvenia.jdd.bean.DramaBean;
import com.velvenia.jdd.contract.CollectDramaContract;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.model.BaseMsgBean;

public class CollectDramaPresenter extends CollectDramaContract.Presenter {
    @Override
    public void getCollectDramaList(int page, int size) {
        // The raw RxSubscriber delivers a plain Object, so _onNext casts it to DramaBean; any
        // other emitted type would throw ClassCastException there instead of reaching the view.
        mRxManage.add(mModel.getCollectDramaList(page,size).subscribe(new RxSubscriber(mContext) {
            @Override
            protected void _onNext(Object o) {
                handleCollectList((DramaBean) o);
            }

            protected void handleCollectList(DramaBean dramaList){
                mView.onGetCollectListSuccess(dramaList);
            }

            @Override
            protected void _onError(String message) {
                mView.returnFail(message);
            }
        }));
    }

    @Override
    public void cancleCollectDrama(String id) {
        mRxManage.add(mModel.cancleCollectDrama(id).subscribe(new RxSubscriber(mContext) {
            @Override
            protected void _onNext(Object o) {
                handleCancelResult((BaseMsgBean) o);
            }

            protected void handleCancelResult(BaseMsgBean baseMsgBean){
                mView.onCancleCollectSuccess(baseMsgBean);
            }

            @Override
            protected void _onError(String message) {
                mView.returnFail(message);
            }
        }));
    }
}

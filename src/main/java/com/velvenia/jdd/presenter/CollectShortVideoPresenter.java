/*
 * Loads, removes from, and clears the user's collection of short videos. Each call subscribes to
 * an mModel observable through an RxSubscriber tied to mContext and adds the subscription to
 * mRxManage. Successes are cast and forwarded to mView. Every _onError body here is empty, so a
 * failed list, cancel or clear request produces no view callback.
 */
package com.velvenia.jdd.presenter;

import com.velvenia.jdd.bean.CollectShortVideoBean;
import com.velvenia.jdd.bean.MessageBean;
import com.velvenia.jdd.contract.CollectShortVideoContract;
import com.velvenia.neets.activity.base.api.RxSubscriber;

public class CollectShortVideoPresenter extends CollectShortVideoContract.Presenter {
    @Override
    public void getCollectList(int page, int size) {
        // The emitted Object is cast to CollectShortVideoBean before mView.onCollectVideoSuccess;
        // nothing is filtered or transformed on the way.
        mRxManage.add(mModel.getCollectList(page,size).subscribe(new RxSubscriber(mContext) {
            @Override
            protected void _onNext(Object o) {
                handleCollectList((CollectShortVideoBean) o);
            }

            protected void handleCollectList(CollectShortVideoBean shortVideoBean){
                mView.onCollectVideoSuccess(shortVideoBean);
            }
            @Override
            protected void _onError(String message) {
            }
        }));
    }

    @Override
    public void cancleCollect(String id) {
        // Cancel and clear both expect a MessageBean from the model, unlike the other collect
        // presenters, which cast to BaseMsgBean.
        mRxManage.add(mModel.cancleCollect(id).subscribe(new RxSubscriber(mContext) {
            @Override
            protected void _onNext(Object o) {
                handleCancelResult((MessageBean) o);
            }

            protected void handleCancelResult(MessageBean messageBean){
                mView.onCancleCollectSuccess(messageBean);
            }
            @Override
            protected void _onError(String message) {
            }
        }));
    }

    @Override
    public void clearCollect() {
        // clearCollect takes no id, so it covers the whole collection in one request rather than
        // one item at a time.
        mRxManage.add(mModel.clearCollect().subscribe(new RxSubscriber(mContext) {
            @Override
            protected void _onNext(Object o) {
                handleClearResult((MessageBean) o);
            }

            protected void handleClearResult(MessageBean messageBean){
                mView.onClearCollectSuccess(messageBean);
            }
            @Override
            protected void _onError(String message) {
            }
        }));
    }
}

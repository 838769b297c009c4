/*
 * Pages through the user's collected entries and cancels one by id. Both requests go through
 * mModel, are subscribed with an RxSubscriber built with mContext, and are tracked in mRxManage.
 * Successful results are cast and passed to mView. Failures on either request share
 * mView.returnFail.
 */
package com.velvenia.jdd.presenter;

import com.velvenia.jdd.bean.EntryBean;
import com.velvenia.jdd.contract.CollectEntryContract;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.model.BaseMsgBean;

public class CollectEntryPresenter extends CollectEntryContract.Presenter {
    @Override
    public void getCollectEntryList(int page, int size) {
        // page and size are forwarded unchanged. The cast to EntryBean in _onNext assumes the
        // model emits exactly that type.
        mRxManage.add(mModel.getCollectEntryList(page,size).subscribe(new RxSubscriber(mContext) {
            @Override
            protected void _onNext(Object o) {
                handleCollectList((EntryBean) o);
            }

            protected void handleCollectList(EntryBean entryList){
                mView.onGetCollectListSuccess(entryList);
            }

            @Override
            protected void _onError(String message) {
                mView.returnFail(message);
            }
        }));
    }

    @Override
    public void cancleCollectEntry(String id) {
        // The id is forwarded as is. The cancel result is cast to the shared BaseMsgBean type
        // rather than to an entry-specific bean.
        mRxManage.add(mModel.cancleCollectEntry(id).subscribe(new RxSubscriber(mContext) {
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

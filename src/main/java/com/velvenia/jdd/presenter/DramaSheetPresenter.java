/*
 * Fetches the paged detail of a drama sheet by id, and collects or un-collects that sheet. Each
 * request is subscribed through an RxSubscriber tied to mContext and kept in mRxManage. Successful
 * results are cast and forwarded to mView. Every _onError body is empty, so failures do not reach
 * the view.
 */
package com.velvenia.jdd.presenter;

import com.velvenia.jdd.bean.DramaSheetBean;
import com.velvenia.jdd.contract.DramaSheetContract;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.model.BaseMsgBean;

public class DramaSheetPresenter extends DramaSheetContract.Presenter {
    @Override
    public void dramaSheetDetails(String id, int page, int size) {
        // id, page and size are passed unchanged to the model. The emitted value must be a
        // DramaSheetBean, or the cast in _onNext throws.
        mRxManage.add(mModel.dramaSheetDetails(id,page,size).subscribe(new RxSubscriber(mContext) {
            @Override
            protected void _onNext(Object o) {
                handleDetails((DramaSheetBean) o);
            }

            protected void handleDetails(DramaSheetBean sheetBean){
                mView.returnDramaSheetDetails(sheetBean);
            }

            @Override
            protected void _onError(String message) {

            }
        }));
    }

    @Override
    public void collect(String id) {
        // collect and cancleCollect mirror each other: same id argument, same BaseMsgBean result
        // type, and different view callbacks, onCollectSuccess and onCancleCollectSuccess.
        mRxManage.add(mModel.collect(id).subscribe(new RxSubscriber(mContext) {
            @Override
            protected void _onNext(Object o) {
                handleCollectResult((BaseMsgBean) o);
            }

            protected void handleCollectResult(BaseMsgBean baseMsgBean){
                mView.onCollectSuccess(baseMsgBean);
            }
            @Override
            protected void _onError(String message) {
            }
        }));
    }

    @Override
    public void cancleCollect(String id) {
        mRxManage.add(mModel.cancleCollect(id).subscribe(new RxSubscriber(mContext) {
            @Override
            protected void _onNext(Object o) {
                handleCancelResult((BaseMsgBean) o);
            }

            protected void handleCancelResult(BaseMsgBean baseMsgBean){
                mView.onCancleCollectSuccess(baseMsgBean);
            }
            @Override
            protected void _onError(String message) {
            }
        }));
    }
}

/*
 * Requests one page of short videos filtered by tab, watch-focus value, sub-tab and title. The
 * ShortVideoBean goes to onShortVideoSuccess, or the error message goes to returnFail.
 */
package com.velvenia.jdd.presenter;

import com.velvenia.jdd.bean.ShortVideoBean;
import com.velvenia.jdd.contract.WatchFocusListContract;
import com.velvenia.neets.activity.base.api.RxSubscriber;

public class WatchFocusListPresenter extends WatchFocusListContract.Presenter{


    @Override
    public void getShortVideo(String tabid, String watchfocus, int page, int pagesize, String subtabid, String title) {
        // Arguments go to the model in the order received, so page and pagesize must stay between
        // watchfocus and subtabid in both signatures.
        mRxManage.add(mModel.getShortVideo(tabid, watchfocus,page,pagesize,subtabid,title).subscribe(new RxSubscriber(mContext) {

            @Override
            protected void _onNext(Object o) {
                showShortVideos((ShortVideoBean) o);
            }

            @Override
            protected void _onError(String message) {
                mView.returnFail(message);
            }

            protected void showShortVideos(ShortVideoBean bean) {
                mView.onShortVideoSuccess(bean);
            }
        }));
    }
}

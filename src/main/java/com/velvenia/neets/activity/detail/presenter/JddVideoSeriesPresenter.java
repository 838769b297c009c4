/*
 * Requests one page of an item's episode list using the given page number, page size and sort
 * value. It passes the resulting SeriesBean to the view, or the error text to returnFail.
 */
package com.velvenia.neets.activity.detail.presenter;

import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.detail.contract.JddVideoSeriesContract;
import com.velvenia.neets.activity.detail.model.SeriesBean;

public class JddVideoSeriesPresenter extends JddVideoSeriesContract.Presenter {

    @Override
    public void getVideoSeriesList(String itemId, int pn, int ps, String sort) {
        // All four arguments go to the model unchecked. sort is a free string, so its allowed
        // values are set by the model or the server, not here.
        mRxManage.add(mModel.getVideoSeriesList(itemId, pn, ps, sort)
                .subscribe(new RxSubscriber<SeriesBean>(mContext) {
                    @Override
                    protected void _onNext(SeriesBean seriesBean) {
                        mView.returnVideoSeriesList(seriesBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.returnFail(message);
                    }
                })
        );
    }
}

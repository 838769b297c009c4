/*
 * Loads the short-video tab list, which takes no parameters, and hands it to the view's
 * onTabListSuccess. The error handler is empty, so a failed load reaches the view through no
 * callback.
 */
package com.velvenia.jdd.presenter;

import com.velvenia.jdd.bean.CategoryBean;
import com.velvenia.jdd.contract.WatchFocusHomeContract;
import com.velvenia.neets.activity.base.api.RxSubscriber;

import java.util.List;

public class WatchFocusHomePresenter extends WatchFocusHomeContract.Presenter{

    @Override
    public void getShortVideoTabs() {
        mRxManage.add(mModel.getShortVideoTabs().subscribe(new RxSubscriber(mContext) {
            @Override
            protected void _onNext(Object o) {
                // This generic cast is unchecked, so elements are not verified as CategoryBean at
                // this point.
                showTabs((List<CategoryBean>)o);
            }

            @Override
            protected void _onError(String message) {

            }

            protected void showTabs(List<CategoryBean> result) {
                mView.onTabListSuccess(result);
            }
        }));
    }
}

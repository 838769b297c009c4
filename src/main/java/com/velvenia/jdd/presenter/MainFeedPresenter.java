/*
 * Requests the feed module from the model with the caller's parameter map. A non-null result goes
 * to the view's onGetFeedModule, and a failure message goes to returnFail. The subscription is
 * handed to mRxManage.
 */
package com.velvenia.jdd.presenter;

import com.velvenia.jdd.bean.MainFeedBean;
import com.velvenia.jdd.contract.MainFeedContract;
import com.velvenia.neets.activity.base.api.RxSubscriber;

import java.util.HashMap;

public class MainFeedPresenter extends MainFeedContract.Presenter {
    @Override
    public void getFeedModule(HashMap<String, Object> paramsMap) {
        mRxManage.add(mModel.getFeedModule(paramsMap).subscribe(new RxSubscriber(mContext) {

            @Override
            protected void _onNext(Object o) {
                showFeedModule((MainFeedBean) o);
            }

            @Override
            protected void _onError(String message) {



                mView.returnFail(message);

            }

            // 对返回数据进行处理
            protected void showFeedModule(MainFeedBean mainFeedBean) {
                // A null bean is dropped with no view callback, so in that case the view hears of
                // neither success nor failure.
                if (mainFeedBean != null) {
                    mView.onGetFeedModule(mainFeedBean);
                }
            }

        }));
    }
}

/*
 * Fetches one page of watch logs for the given page number and page size. The result goes to the
 * view's returnWatchLogs, or the error message goes to returnFail.
 */
package com.velvenia.jdd.presenter;

import com.velvenia.jdd.bean.WatchLogsBean;
import com.velvenia.jdd.contract.MeContract;
import com.velvenia.neets.activity.base.api.RxSubscriber;

public class MePresenter extends MeContract.Presenter{
    @Override
    public void getWatchLogs(int page, int pagesize) {
        mRxManage.add(mModel.getWatchLogs(page,pagesize).subscribe(new RxSubscriber(mContext) {

            /**
            *
            * RxSubscriber 对返回数据进行处理
            * */
            protected void showWatchLogs(WatchLogsBean watchLogsBean) {
                // There is no null check, so whatever the model emits, null included, reaches the
                // view.
                mView.returnWatchLogs(watchLogsBean);
            }

            @Override
            protected void _onNext(Object o) {
                showWatchLogs((WatchLogsBean) o);
            }

            @Override
            protected void _onError(String message) {
                // 异常处理
                mView.returnFail(message);
            }
        }));
    }
}

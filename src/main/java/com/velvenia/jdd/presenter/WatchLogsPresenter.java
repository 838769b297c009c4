/*
 * Backs a watch-history screen with two requests: loading a page of logs and clearing the logs.
 * Loaded logs go to returnWatchLogs, and the clear result, a BaseMsgBean, goes to
 * returnClearWatchLogs. The two handle failure differently: a load error goes to the view's
 * returnFail, while a clear error is only shown as a short toast.
 */
package com.velvenia.jdd.presenter;

import com.velvenia.jdd.bean.WatchLogsBean;
import com.velvenia.jdd.contract.WatchLogsContract;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.model.BaseMsgBean;
import com.velvenia.neets.util.ToastUitl;

public class WatchLogsPresenter extends WatchLogsContract.Presenter{
    @Override
    public void getWatchLogs(int page, int pagesize) {
        mRxManage.add(mModel.getWatchLogs(page, pagesize).subscribe(new RxSubscriber(mContext) {
            @Override
            protected void _onNext(Object o) {
                showWatchLogs((WatchLogsBean) o);
            }

            /**
             * 对返回数据进行处理
             * */
            protected void showWatchLogs(WatchLogsBean watchLogsBean) {
                mView.returnWatchLogs(watchLogsBean);
            }


            @Override
            protected void _onError(String message) {

                mView.returnFail(message);

            }
        }));
    }

    @Override
    public void clearWatchLogs() {
        mRxManage.add(mModel.clearWatchLogs().subscribe(new RxSubscriber(mContext) {
            @Override
            protected void _onNext(Object o) {
                // 响应访问成功
                showClearWatchLogs((BaseMsgBean) o);
            }

            /**
             * 对返回数据进行处理
             * */
            protected void showClearWatchLogs(BaseMsgBean msgBean) {
                mView.returnClearWatchLogs(msgBean);
            }


            @Override
            protected void _onError(String message) {
                // Because the view gets no callback when a clear fails, the message is shown
                // directly with ToastUitl.
                ToastUitl.showShort(message);
            }
        }));
    }
}

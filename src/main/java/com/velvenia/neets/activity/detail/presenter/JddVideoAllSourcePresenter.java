/*
 * Loads an item's sources in two ways: web sources for a given domain value, and the full source
 * list. Each goes through the model, is registered in mRxManage, and passes its result to its own
 * view callback. Both requests report failure through returnFail, so that callback alone does not
 * tell which request failed.
 */
package com.velvenia.neets.activity.detail.presenter;

import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.detail.contract.JddVideoAllSourceContract;
import com.velvenia.neets.activity.detail.model.AllSourceBean;
import com.velvenia.neets.activity.detail.model.WebSourceBean;

import java.util.List;

public class JddVideoAllSourcePresenter extends JddVideoAllSourceContract.Presenter {
    @Override
    public void getAllWebSource(String itemId, int domain) {
        // itemId and domain go to the model unchanged, and the whole WebSourceBean is handed to
        // the view.
        mRxManage.add(mModel.getAllWebSource(itemId, domain)
                .subscribe(new RxSubscriber<WebSourceBean>(mContext) {
                    @Override
                    protected void _onNext(WebSourceBean webSourceBean) {
                        mView.returnAllWebSource(webSourceBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.returnFail(message);
                    }
                })
        );
    }

    @Override
    public void getAllSource(String itemId) {
        // Delivers the list as received. Filtering or an empty-list check, if any, is up to the
        // view.
        mRxManage.add(mModel.getAllSource(itemId)
                .subscribe(new RxSubscriber<List<AllSourceBean>>(mContext) {
                    @Override
                    protected void _onNext(List<AllSourceBean> allSourceBeans) {
                        mView.returnAllSource(allSourceBeans);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.returnFail(message);
                    }
                })
        );
    }
}

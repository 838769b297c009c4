/*
 * Drives two requests for a recommendation screen: loading the whole recommend module, and
 * swapping one item through changeItem keyed by parentCode. Each call subscribes to the model's
 * stream and casts the emitted object to the expected bean. The bean is forwarded to the view, and
 * error messages go to returnFail. Both subscriptions are kept in mRxManage.
 */
package com.velvenia.jdd.presenter;

import com.velvenia.jdd.bean.MainRecommendBean;
import com.velvenia.jdd.contract.MainRecommendContract;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.RxSubscriber;

import java.util.HashMap;

public class MainRecommendPresenter extends MainRecommendContract.Presenter {
    @Override
    public void getRecommendModule(HashMap<String, Object> paramsMap) {
        mRxManage.add(mModel.getRecommendModule(paramsMap).subscribe(new RxSubscriber(mContext) {

            // RxSubscriber 对返回数据进行处理
            protected void showRecommendModule(MainRecommendBean mainRecommendBean) {
                if (mainRecommendBean != null) {
                    mView.onGetRecommendModule(mainRecommendBean);
                } else {
                    // Unlike changeItem, a null module becomes a failure using the net_error
                    // string resource, so a null module still reaches the view through returnFail.
                    mView.returnFail(mContext.getResources().getString(R.string.net_error));
                }
            }


            @Override
            protected void _onNext(Object o) {
                showRecommendModule((MainRecommendBean) o);
            }

            @Override
            protected void _onError(String message) {
                mView.returnFail(message);
            }
        }));
    }

    @Override
    public void changeItem(String parentCode, HashMap<String, Object> params) {
        mRxManage.add(mModel.changeItem(parentCode, params).subscribe(new RxSubscriber(mContext) {
            @Override
            protected void _onNext(Object o) {
                // The model must emit a single ListBean here, not a whole MainRecommendBean; any
                // other non-null type throws ClassCastException.
                showChangedItem((MainRecommendBean.ModulesBean.ListBean) o);
            }

            // 对返回数据进行处理
            protected void showChangedItem(MainRecommendBean.ModulesBean.ListBean listBean) {
                // A null item is ignored with no returnFail call.
                if (listBean != null) {
                    mView.onChangeItem(listBean);
                }
            }

            @Override
            protected void _onError(String message) {

                mView.returnFail(message);

            }
        }));
    }
}

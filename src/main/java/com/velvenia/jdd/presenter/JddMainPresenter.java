/*
 * Loads the home screen's banner-and-list block and a paged "guess you like" list. Each request
 * comes from mModel, is subscribed with an RxSubscriber tied to mContext, and is tracked in
 * mRxManage. Results are cast to their bean type and forwarded to mView.
 */
package com.velvenia.jdd.presenter;

import com.velvenia.jdd.bean.BannerAndListBean;
import com.velvenia.jdd.bean.MainGuessYouLikeBean;
import com.velvenia.jdd.contract.JddMainContract;
import com.velvenia.neets.activity.base.api.RxSubscriber;

public class JddMainPresenter extends JddMainContract.Presenter {
    @Override
    public void getBannerAndList(String type, String city, int page, int size, int id, String place, String source) {
        // All seven arguments reach the model in the same order. Failure goes to returnFail.
        mRxManage.add(mModel.getBannerAndList(type,city,page,size,id,place,source).subscribe(new RxSubscriber(mContext) {
            @Override
            protected void _onNext(Object o) {
                handleBannerAndList((BannerAndListBean) o);
            }

            protected void handleBannerAndList(BannerAndListBean bannerAndListBean){
                mView.returnBannerAndList(bannerAndListBean);
            }

            @Override
            protected void _onError(String message) {
                mView.returnFail(message);
            }
        }));
    }

    @Override
    public void getGuess(String category, String subCategory, int page) {
        // Failures here go to returnGuessFail rather than returnFail, so the view can tell the two
        // requests apart when one of them fails.
        mRxManage.add(mModel.getGuess(category,subCategory,page).subscribe(new RxSubscriber(mContext) {
            @Override
            protected void _onNext(Object o) {
                handleGuessList((MainGuessYouLikeBean) o);
            }

            protected void handleGuessList(MainGuessYouLikeBean mainGuessYouLikeBean){
                mView.returnGuess(mainGuessYouLikeBean);
            }

            @Override
            protected void _onError(String message) {
                mView.returnGuessFail(message);
            }
        }));
    }
}

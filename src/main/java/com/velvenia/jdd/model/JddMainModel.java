/*
 * Loads the main page data from the MAIN host service: banners with a list, and a guess-you-like
 * page. Both requests insert a fixed 6 that callers cannot override. Both then apply
 * RxHelper.handleResult and RxSchedulers.io_main.
 */
package com.velvenia.jdd.model;

import com.velvenia.jdd.bean.BannerAndListBean;
import com.velvenia.jdd.bean.MainGuessYouLikeBean;
import com.velvenia.jdd.contract.JddMainContract;
import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxSchedulers;

import rx.Observable;

public class JddMainModel implements JddMainContract.Model {
    @Override
    public Observable<BannerAndListBean> getBannerAndList(String type, String region, int pageNo, int orderBy, int status, String naetwork, String language) {
        // The fixed 6 goes into the slot between orderBy and status, and naetwork and language
        // follow as given.
        return Api.getInstance(HostType.MAIN).getServiceMainNew()
                .getBannerAndList(type, region, pageNo, orderBy, 6, status, naetwork, language)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<MainGuessYouLikeBean> getGuess(String type, String region, int page) {
        // Only type, region and page come from the caller, and 6 is appended as the last argument.
        return Api.getInstance(HostType.MAIN).getServiceMainNew()
                .getGuess(type, region, page, 6)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}

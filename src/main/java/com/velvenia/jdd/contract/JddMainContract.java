/*
 * MVP contract for the main screen's guess-you-like list and its banner-and-list data. The Model
 * returns rx Observables of MainGuessYouLikeBean and BannerAndListBean, and the View receives them
 * through returnGuess and returnBannerAndList. Only the guess request has a failure callback,
 * returnGuessFail, which takes a message.
 */
package com.velvenia.jdd.contract;

import com.velvenia.jdd.bean.BannerAndListBean;
import com.velvenia.jdd.bean.MainGuessYouLikeBean;
import com.velvenia.neets.activity.base.mvp.BaseModel;
import com.velvenia.neets.activity.base.mvp.BasePresenter;
import com.velvenia.neets.activity.base.mvp.BaseView;

import retrofit2.http.Query;

import rx.Observable;

public interface JddMainContract {


    interface Model extends BaseModel {


        Observable<MainGuessYouLikeBean> getGuess(@Query("country") String country,
                                                  @Query("subtype") String subtype, @Query("pageNo") int pageNo);


        Observable<BannerAndListBean> getBannerAndList(String country, String subtype, int pageNo, int hasModule, int version, String token, String platformToken );



    }

    interface View extends BaseView {
        void returnGuess(MainGuessYouLikeBean bannerAndListBean);


        void returnGuessFail(String errorMsg);

        void returnBannerAndList(BannerAndListBean bean);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getGuess(@Query("country") String country,
                                          @Query("subtype") String subtype, @Query("pageNo") int pageNo);
        /**
         * The fifth int is named isNew here and version in the Model's getBannerAndList; otherwise
         * the two signatures list the same types in the same order.
         */
        public abstract void getBannerAndList( String country,  String subtype,  int pageNo,  int hasModule, int isNew,  String token,String platformToken);

    }
}

/*
 * MVP contract for the play screen. The Presenter fetches all resources for a video and source by
 * page, fetches resources for a series, switches series and loads guess-you-like suggestions, each
 * through a Model Observable. The PlayResourcesBean or YouLikeBean results go to the View's return
 * callbacks.
 */
package com.velvenia.neets.activity.detail.contract;

import com.velvenia.neets.activity.base.mvp.BaseModel;
import com.velvenia.neets.activity.base.mvp.BasePresenter;
import com.velvenia.neets.activity.base.mvp.BaseView;
import com.velvenia.neets.activity.detail.model.PlayResourcesBean;
import com.velvenia.neets.activity.detail.model.WebSourceBean;
import com.velvenia.neets.activity.detail.model.YouLikeBean;

import rx.Observable;

public interface JddVideoPlayContract {
    interface View extends BaseView {
        void returnAllResources(PlayResourcesBean response);

        void returnSeriesResources(PlayResourcesBean response);

        void returnWebSource(PlayResourcesBean response);

        void returnChangeSeries(PlayResourcesBean response);

        void returnGuessYouLike(YouLikeBean response);
    }

    interface Model extends BaseModel {
        Observable<PlayResourcesBean> getAllResources(String videoId, String sourceId,
                                                      int page);

        Observable<PlayResourcesBean> getSeriesResources(String sourceId);


        Observable<PlayResourcesBean> changeSeries(String videoId, String sourceId,
                                                   String seriesId,
                                                   String platformNote, int page);

        Observable<YouLikeBean> guessYouLike(String videoid);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getAllResources(String videoId, String sourceId, int page);

        public abstract void getSeriesResources(String sourceId);

        /**
         * Unlike the other Presenter methods, getWebSource has no Model counterpart and takes a
         * series object from WebSourceBean rather than ids. The View's returnWebSource expects a
         * PlayResourcesBean.
         */
        public abstract void getWebSource(WebSourceBean.ListBean.ThemesBean.SeriesBean sourceBean);

        /**
         * Changing series identifies the target by video, source and series ids, plus a platform
         * note and page.
         */
        public abstract void changeSeries(String videoId, String sourceId, String seriesId,
                                          String platformNote, int page);

        public abstract void guessYouLike(String videoid);
    }
}

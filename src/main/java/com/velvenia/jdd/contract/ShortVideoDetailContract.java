/*
 * MVP contract for a short video's detail page, where every request is keyed by one String id:
 * load the details, like, collect, undo either one, count a play, and list related videos. The
 * Model's seven methods return rx Observables: MessageBean for the five actions,
 * ShortVideoDetailBean for the details and a list of RelatedVideo for the related videos. Each
 * Model method has a void Presenter method with the same name and parameter and a View success
 * callback that takes its result type. No failure callbacks are declared here.
 */
package com.velvenia.jdd.contract;

import com.velvenia.jdd.bean.MessageBean;
import com.velvenia.jdd.bean.ShortVideoDetailBean;
import com.velvenia.neets.activity.base.mvp.BaseModel;
import com.velvenia.neets.activity.base.mvp.BasePresenter;
import com.velvenia.neets.activity.base.mvp.BaseView;

import java.util.List;

import rx.Observable;

public interface ShortVideoDetailContract {


    interface Model extends BaseModel {
        Observable<ShortVideoDetailBean> getShortVideoDetail(String id);

        Observable<MessageBean> like(String id);

        Observable<MessageBean> collect(String id);

        Observable<MessageBean> cancleLike(String id);

        Observable<MessageBean> cancleCollect(String id);

        Observable<MessageBean> playCount(String id);

        Observable<List<ShortVideoDetailBean.RelatedVideo>> getRelateVideoList(String id);

    }

    interface View extends BaseView {

        void onShortVideoDetailSuccess(ShortVideoDetailBean bean);

        void onLikeSuccess(MessageBean bean);

        void onCollectSuccess(MessageBean bean);

        void onCancleLikeSuccess(MessageBean bean);

        void onCancleCollectSuccess(MessageBean bean);

        void onPlayCountSuccess(MessageBean bean);

        void onRelateVideoListSuccess(List<ShortVideoDetailBean.RelatedVideo> list);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getShortVideoDetail(String id);

        public abstract void like(String id);

        public abstract void collect(String id);

        public abstract void cancleLike(String id);

        public abstract void cancleCollect(String id);

        public abstract void playCount(String id);

        public abstract void getRelateVideoList(String id);

    }
}

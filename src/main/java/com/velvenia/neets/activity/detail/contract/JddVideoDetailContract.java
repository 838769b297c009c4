/*
 * MVP contract for the video detail screen. Each of the eleven Presenter methods has a Model
 * method of the same name returning an rx Observable. Each also has a View callback prefixed with
 * return that takes the same result type. Together they cover video info, sources, playable
 * resources, a paged video list, subscribing, notes, collecting and note submission.
 */
package com.velvenia.neets.activity.detail.contract;

import com.velvenia.neets.activity.base.mvp.BaseModel;
import com.velvenia.neets.activity.base.mvp.BasePresenter;
import com.velvenia.neets.activity.base.mvp.BaseView;
import com.velvenia.neets.activity.detail.model.AllSourceBean;
import com.velvenia.neets.activity.detail.model.ItemDetailBean;
import com.velvenia.neets.activity.detail.model.JddVideoNoteBean;
import com.velvenia.neets.activity.detail.model.PlayAbleSourcesBean;
import com.velvenia.neets.model.BaseMsgBean;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HotListBean;
import com.velvenia.neets.model.result.VideoSriesResult;

import java.util.List;

import okhttp3.RequestBody;

import rx.Observable;

public interface JddVideoDetailContract {
    interface View extends BaseView {
        void returnVideoMessage(ItemDetailBean response);

        void returnAllSource(List<AllSourceBean> response);

        void returnAllPlayable(List<PlayAbleSourcesBean> response);

        void returnPlayableResources(PlayAbleSourcesBean response);

        void returnVideosList(BaseResult<VideoSriesResult<HotListBean>> baseResult);

        void returnSubscribe(BaseResult<String> response);

        void returncancleSubscribe(BaseResult<String> response);

        void returnWonderfulNote(List<JddVideoNoteBean> response);

        void returnCollectEntry(BaseMsgBean response);

        void returnCancleCollectEntry(BaseMsgBean response);

        void returnCommitNote(BaseMsgBean response);
    }

    interface Model extends BaseModel {
        Observable<ItemDetailBean> getVideoMessage(String videoId);

        Observable<List<AllSourceBean>> getAllSource(String videoId);

        Observable<List<PlayAbleSourcesBean>> getAllPlayable(String videoId);

        /**
         * Playable resources are requested by source and video id, one page at a time.
         */
        Observable<PlayAbleSourcesBean> getPlayableResources(String sourceId, String videoId, int page);

        /**
         * The paged list result nests HotListBean items inside VideoSriesResult inside BaseResult.
         */
        Observable<BaseResult<VideoSriesResult<HotListBean>>> getVideosList(int page);

        /**
         * Subscribe and its cancel return a BaseResult<String>, while collect, cancel collect and
         * note submission return a plain BaseMsgBean.
         */
        Observable<BaseResult<String>> subscribe(String videoId);

        Observable<BaseResult<String>> cancleSubscribe(String videoId);

        Observable<List<JddVideoNoteBean>> getWonderfulNote(String videoId);

        Observable<BaseMsgBean> collectEntry(String videoId);

        Observable<BaseMsgBean> cancleCollectEntry(String videoId);

        /**
         * The note is sent as a ready-built okhttp RequestBody, so callers encode the payload
         * themselves.
         */
        Observable<BaseMsgBean> commitNote(RequestBody requestBody);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getVideoMessage(String videoId);

        public abstract void getAllSource(String videoId);

        public abstract void getAllPlayable(String videoId);

        public abstract void getPlayableResources(String sourceId, String videoid, int page);

        public abstract void getVideosList(int page);

        public abstract void subscribe(String videoid);

        /**
         * Takes a String named subscribeId, whereas the Model's cancleSubscribe names its argument
         * videoId.
         */
        public abstract void cancleSubscribe(String subscribeId);

        public abstract void getWonderfulNote(String videoId);

        public abstract void collectEntry(String videoId);

        public abstract void cancleCollectEntry(String videoId);

        public abstract void commitNote(RequestBody requestBody);
    }
}

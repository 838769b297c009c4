/*
 * Wraps seven short-video actions for a detail screen: loading the detail, loading related videos,
 * liking and unliking, collecting and uncollecting, and reporting a play. Each method subscribes
 * to the matching model call for one videoId and keeps the subscription in mRxManage. It then
 * casts the emitted object and forwards it to a matching success callback on the view. Every
 * _onError here is empty, so a failed request produces no view callback.
 */
package com.velvenia.jdd.presenter;

import com.velvenia.jdd.bean.MessageBean;
import com.velvenia.jdd.bean.ShortVideoDetailBean;
import com.velvenia.jdd.contract.ShortVideoDetailContract;
import com.velvenia.neets.activity.base.api.RxSubscriber;

import java.util.List;

public class ShortVideoDetailPresenter extends ShortVideoDetailContract.Presenter {

    @Override
    public void getShortVideoDetail(String videoId) {
        mRxManage.add(mModel.getShortVideoDetail(videoId).subscribe(new RxSubscriber(mContext) {
            @Override
            protected void _onNext(Object o) {
                // Casting null succeeds, so a null detail reaches onShortVideoDetailSuccess
                // unchecked; a non-null object of another type throws ClassCastException.
                showDetail((ShortVideoDetailBean) o);
            }

            @Override
            protected void _onError(String message) {
            }

            protected void showDetail(ShortVideoDetailBean result) {
                mView.onShortVideoDetailSuccess(result);
            }
        }));
    }

    @Override
    public void getRelateVideoList(String videoId) {
        mRxManage.add(mModel.getRelateVideoList(videoId).subscribe(new RxSubscriber(mContext) {

            @Override
            protected void _onNext(Object o) {
                // The cast to a generic List is unchecked: element types are not verified here, so
                // a mismatched element fails only when the view reads it as a RelatedVideo.
                showRelateVideos((List<ShortVideoDetailBean.RelatedVideo>) o);
            }

            @Override
            protected void _onError(String message) {
            }

            protected void showRelateVideos(List<ShortVideoDetailBean.RelatedVideo> resut) {
                mView.onRelateVideoListSuccess(resut);
            }
        }));
    }

    @Override
    public void like(String videoId) {
        // like and cancleLike both reply with a MessageBean; the view tells them apart only by
        // which callback fires, onLikeSuccess or onCancleLikeSuccess.
        mRxManage.add(mModel.like(videoId).subscribe(new RxSubscriber(mContext) {

            @Override
            protected void _onNext(Object o) {
                showLike((MessageBean) o);
            }

            @Override
            protected void _onError(String message) {
            }

            protected void showLike(MessageBean result) {
                mView.onLikeSuccess(result);
            }
        }));
    }

    @Override
    public void cancleLike(String videoId) {
        mRxManage.add(mModel.cancleLike(videoId).subscribe(new RxSubscriber(mContext) {

            @Override
            protected void _onNext(Object o) {
                showCancelLike((MessageBean) o);
            }

            @Override
            protected void _onError(String message) {
            }

            protected void showCancelLike(MessageBean result) {
                mView.onCancleLikeSuccess(result);
            }
        }));
    }

    @Override
    public void collect(String videoId) {
        // collect and cancleCollect follow the same pattern as the like pair: the same reply type,
        // told apart by onCollectSuccess versus onCancleCollectSuccess.
        mRxManage.add(mModel.collect(videoId).subscribe(new RxSubscriber(mContext) {

            @Override
            protected void _onNext(Object o) {
                showCollect((MessageBean) o);
            }

            @Override
            protected void _onError(String message) {
            }

            protected void showCollect(MessageBean result) {
                mView.onCollectSuccess(result);
            }
        }));
    }

    @Override
    public void cancleCollect(String videoId) {
        mRxManage.add(mModel.cancleCollect(videoId).subscribe(new RxSubscriber(mContext) {
            @Override
            protected void _onNext(Object o) {
                showCancelCollect((MessageBean) o);
            }

            @Override
            protected void _onError(String message) {
            }

            protected void showCancelCollect(MessageBean result) {
                mView.onCancleCollectSuccess(result);
            }
        }));
    }

    @Override
    public void playCount(String videoId) {
        // The play-count reply also arrives as a MessageBean and goes to onPlayCountSuccess; a
        // failed count leaves the view uninformed.
        mRxManage.add(mModel.playCount(videoId).subscribe(new RxSubscriber(mContext) {
            @Override
            protected void _onNext(Object o) {
                showPlayCount((MessageBean) o);
            }

            @Override
            protected void _onError(String message) {
            }

            protected void showPlayCount(MessageBean result) {
                mView.onPlayCountSuccess(result);
            }
        }));
    }
}

/*
 * Drives the detail screen's requests: basic item info, a page of recommended entries, playable
 * sources, resources for one series, all sources, subscribe and unsubscribe, featured notes, note
 * submission, and collect and uncollect. Each method calls the model method of the same name and
 * adds the subscription to the shared mRxManage. Success goes to a matching view callback and
 * failure goes to returnFail with the error text. The presenter keeps no state between calls, so
 * requests run on their own, their results can come back in any order, and the view has to match
 * each one to its callback.
 */
package com.velvenia.neets.activity.detail.presenter;

import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.detail.contract.JddVideoDetailContract;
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

public class JddVideoDetailPresenter extends JddVideoDetailContract.Presenter {


    /**
     * 获取视频详情基本信息
     *
     * @param itemId
     */
    @Override
    public void getVideoMessage(String itemId) {
        // The ItemDetailBean is passed to the view as received. A failure here reaches the same
        // returnFail as every other request in this presenter.
        mRxManage.add(mModel.getVideoMessage(itemId)
                .subscribe(new RxSubscriber<ItemDetailBean>(mContext) {
                    @Override
                    protected void _onNext(ItemDetailBean bean) {
                        mView.returnVideoMessage(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.returnFail(message);
                    }
                }));
    }


    /**
     * 获取推荐电视剧列表
     *
     * @param pn
     */
    @Override
    public void getVideosList(int pn) {
        // pn is passed to the model as is, with no range check. The view gets the whole BaseResult
        // wrapper, not the inner VideoSriesResult, so it has to read the result fields itself.
        mRxManage.add(mModel.getVideosList(pn)
                .subscribe(new RxSubscriber<BaseResult<VideoSriesResult<HotListBean>>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseResult<VideoSriesResult<HotListBean>> bean) {
                        mView.returnVideosList(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.returnFail(message);
                    }
                }));
    }

    /**
     * 获取资源列表
     *
     * @param itemId
     */
    @Override
    public void getAllPlayable(String itemId) {
        // Returns every playable source for the item as one list. Per-series resources come from
        // getPlayableResources instead.
        mRxManage.add(mModel.getAllPlayable(itemId)
                .subscribe(new RxSubscriber<List<PlayAbleSourcesBean>>(mContext) {
                    @Override
                    protected void _onNext(List<PlayAbleSourcesBean> playAbleSourcesBean) {
                        mView.returnAllPlayable(playAbleSourcesBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.returnFail(message);
                    }
                }));
    }

    @Override
    public void getPlayableResources(String itemId, String seriesId, int lineSite) {
        // itemId, seriesId and lineSite are forwarded unchanged, and the view gets one
        // PlayAbleSourcesBean for that combination.
        mRxManage.add(mModel.getPlayableResources(itemId, seriesId, lineSite)
                .subscribe(new RxSubscriber<PlayAbleSourcesBean>(mContext) {
                    @Override
                    protected void _onNext(PlayAbleSourcesBean bean) {
                        mView.returnPlayableResources(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.returnFail(message);
                    }
                }));
    }

    @Override
    public void getAllSource(String itemId) {
        // Uses the same callback name, returnAllSource, as JddVideoAllSourcePresenter, but goes
        // through this contract's model.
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

    @Override
    public void subscribe(String itemId) {
        // The view gets the raw BaseResult<String>, so any success or failure code inside it has
        // to be checked there. Only transport or handling errors reach returnFail.
        mRxManage.add(mModel.subscribe(itemId)
                .subscribe(new RxSubscriber<BaseResult<String>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseResult<String> stringBaseResult) {
                        mView.returnSubscribe(stringBaseResult);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.returnFail(message);
                    }
                })

        );
    }

    @Override
    public void cancleSubscribe(String itemId) {
        // Mirrors subscribe but reports through returncancleSubscribe, so the view can tell the
        // two outcomes apart.
        mRxManage.add(mModel.cancleSubscribe(itemId)
                .subscribe(new RxSubscriber<BaseResult<String>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseResult<String> stringBaseResult) {
                        mView.returncancleSubscribe(stringBaseResult);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.returnFail(message);
                    }
                })
        );
    }

    @Override
    public void getWonderfulNote(String itemId) {
        // The featured notes list goes to returnWonderfulNote as received, with no paging here,
        // unlike getVideoNotes in JddVideoNotePresenter.
        mRxManage.add(mModel.getWonderfulNote(itemId)
                .subscribe(new RxSubscriber<List<JddVideoNoteBean>>(mContext) {
                    @Override
                    protected void _onNext(List<JddVideoNoteBean> jddVideoNotesBean) {
                        mView.returnWonderfulNote(jddVideoNotesBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.returnFail(message);
                    }
                })
        );
    }

    @Override
    public void commitNote(RequestBody requestBody) {
        // The request body is built by the caller and sent unchanged. Nothing is reloaded after a
        // successful commit, so refreshing the notes is left to the view.
        mRxManage.add(mModel.commitNote(requestBody)
                .subscribe(new RxSubscriber<BaseMsgBean>(mContext, true) {
                    @Override
                    protected void _onNext(BaseMsgBean baseMsgBean) {
                        mView.returnCommitNote(baseMsgBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.returnFail(message);
                    }
                })
        );
    }

    @Override
    public void collectEntry(String itemId) {
        // The BaseMsgBean from the server goes straight to returnCollectEntry. The presenter keeps
        // no collected state of its own.
        mRxManage.add(mModel.collectEntry(itemId)
                .subscribe(new RxSubscriber<BaseMsgBean>(mContext) {
                    @Override
                    protected void _onNext(BaseMsgBean bean) {
                        mView.returnCollectEntry(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.returnFail(message);
                    }
                })
        );
    }

    @Override
    public void cancleCollectEntry(String itemId) {
        // The counterpart of collectEntry. It has its own callback, so the view can update its
        // state the right way for each result.
        mRxManage.add(mModel.cancleCollectEntry(itemId)
                .subscribe(new RxSubscriber<BaseMsgBean>(mContext) {
                    @Override
                    protected void _onNext(BaseMsgBean bean) {
                        mView.returnCancleCollectEntry(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.returnFail(message);
                    }
                })

        );
    }
}

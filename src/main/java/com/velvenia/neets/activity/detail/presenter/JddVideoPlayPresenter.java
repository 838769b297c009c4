/*
 * Supplies the player with PlayResourcesBean values. It fetches them by item, series and line, by
 * series alone, or when switching episodes. It also loads recommendations, always showing a
 * loading message while a request runs. getWebSource is the one method that makes no request: it
 * turns a web-source series entry into a one-entry PlayResourcesBean right away, so the view can
 * handle web sources with the same type as fetched resources. guessYouLike replaces the server's
 * error text with a fixed message, and the other requests pass the error text on unchanged.
 */
package com.velvenia.neets.activity.detail.presenter;

import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.detail.contract.JddVideoPlayContract;
import com.velvenia.neets.activity.detail.model.PlayResourcesBean;
import com.velvenia.neets.activity.detail.model.WebSourceBean;
import com.velvenia.neets.activity.detail.model.YouLikeBean;

import java.util.ArrayList;
import java.util.List;

public class JddVideoPlayPresenter extends JddVideoPlayContract.Presenter {
    @Override
    public void getAllResources(String itemId, String seriesId, int lineSite) {
        // The subscriber gets a loading message text as well as the flag; the same text is used
        // for every network request in this presenter.
        mRxManage.add(mModel.getAllResources(itemId, seriesId, lineSite)
                .subscribe(new RxSubscriber<PlayResourcesBean>(mContext, "正在加载\n请稍后", true) {
                    @Override
                    protected void _onNext(PlayResourcesBean playResourcesBean) {
                        mView.returnAllResources(playResourcesBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.returnFail(message);
                    }
                }));
    }

    @Override
    public void getSeriesResources(String seriesId) {
        // Only seriesId is sent here, while getAllResources also sends itemId and lineSite. The
        // result goes to a separate callback, returnSeriesResources.
        mRxManage.add(mModel.getSeriesResources(seriesId)
                .subscribe(new RxSubscriber<PlayResourcesBean>(mContext, "正在加载\n请稍后", true) {
                    @Override
                    protected void _onNext(PlayResourcesBean playResourcesBean) {
                        mView.returnSeriesResources(playResourcesBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.returnFail(message);
                    }
                }));
    }

    @Override
    public void getWebSource(WebSourceBean.ListBean.ThemesBean.SeriesBean bean) {
        // Built locally from the given entry, with no model call and no subscription added to
        // mRxManage.
        PlayResourcesBean playResourcesBean = new PlayResourcesBean();
        // Both set to false, since the list built below holds just this one entry.
        playResourcesBean.setCanPrev(false);
        playResourcesBean.setCanNext(false);
        PlayResourcesBean.ResourceListBean resourceListBean = new PlayResourcesBean.ResourceListBean();
        // The line site is taken from the entry's domain name, not from a numeric line value like
        // the lineSite used in the fetch methods.
        resourceListBean.setLineSite(bean.getDomainName());
        // Fixed at 0 for every entry built by this method.
        resourceListBean.setResourceType(0);
        resourceListBean.setResourceId(bean.getId());
        resourceListBean.setResourceUrl(bean.getSeriesUrl());
        resourceListBean.setResourceName(bean.getSeriesName());
        resourceListBean.setResourceSeriesNum(bean.getSeriesNum());
        List<PlayResourcesBean.ResourceListBean> resourcesList = new ArrayList<>();
        resourcesList.add(resourceListBean);
        playResourcesBean.setResourceList(resourcesList);
        // Called right away on the caller's thread. Unlike the other methods, this result is not
        // delivered on a scheduler.
        mView.returnWebSource(playResourcesBean);
    }

    @Override
    public void changeSeries(String itemId, String seriesId, String seriesNum, String seriesTitle, int lineSite) {
        // seriesNum and seriesTitle travel as strings next to the ids, and all are forwarded
        // unchanged.
        mRxManage.add(mModel.changeSeries(itemId, seriesId, seriesNum, seriesTitle, lineSite)
                .subscribe(new RxSubscriber<PlayResourcesBean>(mContext, "正在加载\n请稍后", true) {
                    @Override
                    protected void _onNext(PlayResourcesBean playResourcesBean) {
                        mView.returnChangeSeries(playResourcesBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.returnFail(message);
                    }
                }));
    }

    /**
     * 猜你喜欢
     *
     * @param itemId 剧集id
     */
    @Override
    public void guessYouLike(String itemId) {
        mRxManage.add(mModel.guessYouLike(itemId)
                .subscribe(new RxSubscriber<YouLikeBean>(mContext, "正在加载\n请稍后", true) {
                    @Override
                    protected void _onNext(YouLikeBean youLikeBean) {
                        mView.returnGuessYouLike(youLikeBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        // The server message is dropped and a fixed text is passed instead, so the
                        // view always gets the same failure text for this call.
                        mView.returnFail("获取猜你喜欢失败");
                    }
                }));
    }

}

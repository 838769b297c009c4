/*
 * Lazily created singleton holding the search requests against the MAIN host: videos, resources,
 * dramas, whole-web sources, themes and resource items. Every method uses the same pipeline: call
 * the service, unwrap with RxHelper.handleResult, switch schedulers with RxSchedulers.io_main,
 * subscribe the caller's RxSubscriber, and add the subscription to the caller's RxManager.
 * Cancelling therefore belongs to whoever owns that manager.
 */
package com.velvenia.jdd.presenter;

import com.velvenia.jdd.bean.BaseListBean;
import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxManager;
import com.velvenia.neets.activity.base.rx.RxSchedulers;
import com.velvenia.neets.activity.detail.model.WebSourceBean;
import com.velvenia.neets.model.ResourceItemBean;
import com.velvenia.neets.model.ResourceItemListBean;
import com.velvenia.neets.model.result.HotListBean;
import com.velvenia.neets.model.result.VideoResult;

public class JddSearchUtil {
    /**
     * volatile together with the second null check inside the lock means concurrent first callers
     * all receive one fully built instance.
     */
    private volatile static JddSearchUtil instance;

    private JddSearchUtil() {
    }

    public static JddSearchUtil getInstance() {
        if (instance == null) {
            synchronized (JddSearchUtil.class) {
                if (instance == null) {
                    instance = new JddSearchUtil();
                }
            }
        }
        return instance;
    }

    /**
     * key, pageIndex and pageSize pass straight to the service; this class does no paging
     * arithmetic or validation.
     */
    public void searchVideo(RxManager rxManager, String key, int pageIndex, int pageSize, RxSubscriber<VideoResult> subscriber) {
        rxManager.add(Api.getInstance(HostType.MAIN).getServiceMainNew()
                .searchVideo(key, pageIndex, pageSize)
                .compose(RxHelper.<VideoResult>handleResult())
                .compose(RxSchedulers.<VideoResult>io_main())
                .subscribe(subscriber));
    }


    /**
     * Same arguments as searchVideo, but the caller receives a ResourceItemListBean.
     */
    public void searchResource(RxManager rxManager, String key, int pageIndex, int pageSize, RxSubscriber<ResourceItemListBean> subscriber) {
        rxManager.add(Api.getInstance(HostType.MAIN).getServiceMainNew()
                .searchResource(key, pageIndex, pageSize)
                .compose(RxHelper.<ResourceItemListBean>handleResult())
                .compose(RxSchedulers.<ResourceItemListBean>io_main())
                .subscribe(subscriber));
    }


    /**
     * Inserts the fixed literal "hot" as the second service argument, so callers cannot choose a
     * different value. The result is a BaseListBean of HotListBean.
     */
    public void searchDrama(RxManager rxManager, String key, int pageIndex, int pageSize, RxSubscriber<BaseListBean<HotListBean>> subscriber) {
        rxManager.add(Api.getInstance(HostType.MAIN).getServiceMainNew()
                .searchDrama(key, "hot", pageIndex, pageSize)
                .compose(RxHelper.<BaseListBean<HotListBean>>handleResult())
                .compose(RxSchedulers.<BaseListBean<HotListBean>>io_main())
                .subscribe(subscriber));
    }


    /**
     * type and random are passed through untouched alongside the paging values, and the whole
     * result arrives as one WebSourceBean.
     */
    public void searchAllWeb(RxManager rxManager, String key, int pageIndex, int pageSize, int type, int random, RxSubscriber<WebSourceBean> subscriber) {
        rxManager.add(Api.getInstance(HostType.MAIN).getServiceMainNew()
                .searchAllWeb(key, pageIndex, pageSize, type, random)
                .compose(RxHelper.<WebSourceBean>handleResult())
                .compose(RxSchedulers.<WebSourceBean>io_main())
                .subscribe(subscriber));
    }


    /**
     * The subscriber receives the nested WebSourceBean.ListBean.ThemesBean type directly, not a
     * wrapping WebSourceBean.
     */
    public void searchThemes(RxManager rxManager, String key, int pageIndex, int pageSize, int type, RxSubscriber<WebSourceBean.ListBean.ThemesBean> subscriber) {
        rxManager.add(Api.getInstance(HostType.MAIN).getServiceMainNew()
                .searchThemes(key, pageIndex, pageSize, type)
                .compose(RxHelper.<WebSourceBean.ListBean.ThemesBean>handleResult())
                .compose(RxSchedulers.<WebSourceBean.ListBean.ThemesBean>io_main())
                .subscribe(subscriber));
    }



    /**
     * Same three arguments as searchVideo. The result type is a single ResourceItemBean.
     */
    public void getResourceItem(RxManager rxManager, String key, int pageIndex, int pageSize, RxSubscriber<ResourceItemBean> subscriber) {
        rxManager.add(Api.getInstance(HostType.MAIN).getServiceMainNew()
                .getResourceItem(key, pageIndex, pageSize)
                .compose(RxHelper.<ResourceItemBean>handleResult())
                .compose(RxSchedulers.<ResourceItemBean>io_main())
                .subscribe(subscriber));
    }



}

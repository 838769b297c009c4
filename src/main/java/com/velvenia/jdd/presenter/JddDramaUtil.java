/*
 * Lazily created singleton that collects or un-collects a drama by id on the MAIN host. Both
 * methods unwrap the response with RxHelper.handleResult, apply RxSchedulers.io_main, subscribe
 * the caller's RxSubscriber, and register the subscription in the caller's RxManager.
 */
package com.velvenia.jdd.presenter;

import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxManager;
import com.velvenia.neets.activity.base.rx.RxSchedulers;
import com.velvenia.neets.model.BaseMsgBean;
import com.velvenia.neets.util.GsonUtil;

public class JddDramaUtil {

    /**
     * volatile plus the double null check means only one instance is ever assigned, and other
     * threads see it fully built.
     */
    private volatile static JddDramaUtil instance;

    private JddDramaUtil() {
    }

    public static JddDramaUtil getInstance() {
        if (instance == null) {
            synchronized (GsonUtil.class) {
                if (instance == null) {
                    instance = new JddDramaUtil();
                }
            }
        }
        return instance;
    }

    /**
     * collect and cancelCollect differ only in the service method called. Both pass the id
     * unchanged and deliver a BaseMsgBean.
     */
    public void collect(RxManager rxManager, String id, RxSubscriber<BaseMsgBean> subscriber) {
        rxManager.add(Api.getInstance(HostType.MAIN).getServiceMainNew()
                .collectDrama(id)
                .compose(RxHelper.<BaseMsgBean>handleResult())
                .compose(RxSchedulers.<BaseMsgBean>io_main())
                .subscribe(subscriber));
    }

    public void cancelCollect(RxManager rxManager, String id, RxSubscriber<BaseMsgBean> subscriber) {
        rxManager.add(Api.getInstance(HostType.MAIN).getServiceMainNew()
                .cancelCollectDrama(id)
                .compose(RxHelper.<BaseMsgBean>handleResult())
                .compose(RxSchedulers.<BaseMsgBean>io_main())
                .subscribe(subscriber));
    }

}

/*
 * Lazily created singleton that fetches the list of text templates. Its two overloads read from
 * different hosts. Both build a Retrofit-style call, unwrap it with RxHelper.handleResult, switch
 * schedulers with RxSchedulers.io_main, subscribe the caller's subscriber, and register the
 * subscription in the caller's RxManager.
 */
package com.velvenia.jdd.presenter;

import com.velvenia.jdd.bean.TextTemplatesBean;
import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxManager;
import com.velvenia.neets.activity.base.rx.RxSchedulers;

import java.util.List;

public class JddCommonUtil {

    /**
     * volatile together with the second null check inside the synchronized block means concurrent
     * first calls share one instance, and no caller can see it only partly constructed.
     */
    private volatile static JddCommonUtil instance;

    private JddCommonUtil() {
    }

    public static JddCommonUtil getInstance() {
        if (instance == null) {
            synchronized (JddCommonUtil.class) {
                if (instance == null) {
                    instance = new JddCommonUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Uses the MAIN host and passes serverType through to the request.
     */
    public void getTextTemplates(RxManager rxManager, String serverType, RxSubscriber<List<TextTemplatesBean>> subscriber) {
        rxManager.add(Api.getInstance(HostType.MAIN).getServiceMainNew()
                .getTextTemplates(serverType)
                .compose(RxHelper.<List<TextTemplatesBean>>handleResult())
                .compose(RxSchedulers.<List<TextTemplatesBean>>io_main())
                .subscribe(subscriber));
    }

    /**
     * Uses the SHORTVIDEO host. Its request takes no type argument.
     */
    public void getTextTemplates(RxManager rxManager, RxSubscriber<List<TextTemplatesBean>> subscriber) {
        rxManager.add(Api.getInstance(HostType.SHORTVIDEO).getServiceShortVideo()
                .getTextTemplates()
                .compose(RxHelper.<List<TextTemplatesBean>>handleResult())
                .compose(RxSchedulers.<List<TextTemplatesBean>>io_main())
                .subscribe(subscriber));
    }


}

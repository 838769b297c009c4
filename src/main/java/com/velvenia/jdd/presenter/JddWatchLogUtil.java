/*
 * Reports a watch event to the MAIN host. watchReport builds a map of four fields, serialises it
 * to JSON with GsonUtil, and posts it as the request body. Like the other utilities, it unwraps
 * with RxHelper.handleResult, switches schedulers with RxSchedulers.io_main, and registers the
 * subscription in the caller's RxManager.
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

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JddWatchLogUtil {


    /**
     * volatile plus the double null check lets concurrent first callers share one instance.
     */
    private volatile static JddWatchLogUtil instance;

    private JddWatchLogUtil() {
    }

    public static JddWatchLogUtil getInstance() {
        if (instance == null) {
            synchronized (GsonUtil.class) {
                if (instance == null) {
                    instance = new JddWatchLogUtil();
                }
            }
        }
        return instance;
    }

    public void watchReport(RxManager rxManager, String itemId, String itemType, String resourceId, int resourceType, RxSubscriber<BaseMsgBean> subscriber) {
        // resourceType is stored as an Integer, so it serialises as a JSON number while the other
        // three values become strings. Key order in the JSON follows HashMap iteration, not
        // insertion order.
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);
        params.put("itemType", itemType);
        params.put("resourceId", resourceId);
        params.put("resourceType", resourceType);

        // The body is sent with content type application/json in UTF-8, built from Gson's string
        // output of the map.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtil.getInstance().toJson(params));
        rxManager.add(Api.getInstance(HostType.MAIN).getServiceMainNew()
                .watchReport(body)
                .compose(RxHelper.<BaseMsgBean>handleResult())
                .compose(RxSchedulers.<BaseMsgBean>io_main())
                .subscribe(subscriber));
    }
}

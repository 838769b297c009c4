/*
 * Provides one shared helper for note-related calls to the community host: like, cancel like,
 * fetch dictionary entries by a code, delete a note, and send feedback. Each method builds its
 * request from Api.getInstance(HostType.COMMUNITY), passes it through RxHelper.handleResult and
 * then RxSchedulers.io_main, subscribes the caller's subscriber, and adds the subscription to the
 * caller's RxManager. Callers supply both the manager and the subscriber, so result handling and
 * cleanup stay with them. Apart from the single instance, the helper keeps no state.
 */
package com.velvenia.neets.activity.detail.presenter;

import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxManager;
import com.velvenia.neets.activity.base.rx.RxSchedulers;
import com.velvenia.neets.model.BaseMsgBean;
import com.velvenia.neets.model.SysDictionaryBean;
import com.velvenia.neets.util.GsonUtil;

import java.util.List;

import okhttp3.RequestBody;

public class JddNoteUtil {

    /**
     * volatile is needed for the double-checked locking below, so a thread that skips the lock
     * never sees a partly built instance.
     */
    private static volatile JddNoteUtil instance;

    private JddNoteUtil() {
    }

    public static JddNoteUtil getInstance() {
        if (instance == null) {
            synchronized (GsonUtil.class) {
                // Second check inside the lock: two threads that both saw null at the first check
                // still create only one instance.
                if (instance == null) {
                    instance = new JddNoteUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 点赞笔记
     */
    public void likeNote(RxManager mRxManager, String id, RxSubscriber<BaseMsgBean> rxSubscriber) {
        // handleResult is applied to the raw response before io_main sets the threads, so the
        // subscriber gets whatever handleResult emits on the scheduler io_main selects.
        mRxManager.add(Api.getInstance(HostType.COMMUNITY).getApiService().likeNote(id)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main())
                .subscribe(rxSubscriber));
    }

    /**
     * 取消点赞笔记
     */
    public void cancleLikeNote(RxManager mRxManager, String id, RxSubscriber<BaseMsgBean> rxSubscriber) {
        // Same chain as likeNote, but it calls the cancel endpoint with the same id.
        mRxManager.add(Api.getInstance(HostType.COMMUNITY).getApiService().cancelLikeNote(id)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main())
                .subscribe(rxSubscriber));
    }

    /**
     * 获取举报类型
     */
    public void getReportType(RxManager mRxManager, String code, RxSubscriber<List<SysDictionaryBean>> rxSubscriber) {
        // The code goes straight to getSysDictionary, so the subscriber receives a list of
        // SysDictionaryBean for that code.
        mRxManager.add(Api.getInstance(HostType.COMMUNITY).getApiService().getSysDictionary(code)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main())
                .subscribe(rxSubscriber));
    }

    /**
     * 删除笔记
     */
    public void deleteNote(RxManager mRxManager, String id, RxSubscriber<BaseMsgBean> rxSubscriber) {
        mRxManager.add(Api.getInstance(HostType.COMMUNITY).getApiService().deleteNote(id)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main())
                .subscribe(rxSubscriber));
    }

    /**
     * 意见反馈
     */
    public void feedback(RxManager mRxManager, RequestBody requestBody, RxSubscriber<BaseMsgBean> rxSubscriber) {
        // Sends the request body unchanged through the same chain as the note calls above.
        mRxManager.add(Api.getInstance(HostType.COMMUNITY).getApiService().feedback(requestBody)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main())
                .subscribe(rxSubscriber));
    }
}

/*
 * Implements the note list model on the COMMUNITY host's service. It fetches a page of a video's
 * notes as JddVideoAllNoteBean and submits a new note from a request body. Both pass through
 * RxHelper.handleResult and then RxSchedulers.io_main.
 */
package com.velvenia.neets.activity.detail.model;

import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxSchedulers;
import com.velvenia.neets.activity.detail.contract.JddVideoNoteContract;
import com.velvenia.neets.model.BaseMsgBean;

import okhttp3.RequestBody;

import rx.Observable;

public class JddVideoNoteModel implements JddVideoNoteContract.Model {
    @Override
    public Observable<JddVideoAllNoteBean> getVideoNotes(String videoId, int page, int pageSize) {
        // page and pageSize are forwarded unchecked, so zero or negative values reach the service
        // as given.
        return Api.getInstance(HostType.COMMUNITY).getApiService().getVideoNotes(videoId, page, pageSize)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseMsgBean> commitNote(RequestBody requestBody) {
        return Api.getInstance(HostType.COMMUNITY).getApiService().commitNote(requestBody)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

}

/*
 * Loads a note's details and its paged comments from the community service. Both calls emit
 * NoteDetailsBean, and each passes through RxHelper.handleResult and then RxSchedulers.io_main.
 */
package com.velvenia.neets.activity.community.model;

import com.velvenia.neets.activity.base.api.Api;
import com.velvenia.neets.activity.base.api.HostType;
import com.velvenia.neets.activity.base.rx.RxHelper;
import com.velvenia.neets.activity.base.rx.RxSchedulers;
import com.velvenia.neets.activity.community.contract.VideoNoteContract;
import com.velvenia.neets.model.communitybean.NoteDetailsBean;

import rx.Observable;

public class VideoNoteModel implements VideoNoteContract.Model {
    @Override
    public Observable<NoteDetailsBean> getNoteDetail(String noteVideoId) {
        // Keyed by the note's id alone, with no paging.
        return Api.getInstance(HostType.COMMUNITY).getApiService().getNoteDetail(noteVideoId)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<NoteDetailsBean> getNoteComments(String resourceId, int page, int pageSize) {
        // Keyed by resourceId rather than the note id, and paged. It reuses NoteDetailsBean as the
        // result type, so callers read comments from the same bean class as details.
        return Api.getInstance(HostType.COMMUNITY).getApiService().getNoteComments(resourceId,page,pageSize)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}

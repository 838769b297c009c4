/*
 * MVP contract for a video's notes. It fetches notes by video id, a like value and page, and
 * submits a note as a RequestBody. The View receives the results through returnVideoNotes and
 * returnCommitNote.
 */
package com.velvenia.neets.activity.detail.contract;

import com.velvenia.neets.activity.base.mvp.BaseModel;
import com.velvenia.neets.activity.base.mvp.BasePresenter;
import com.velvenia.neets.activity.base.mvp.BaseView;
import com.velvenia.neets.activity.detail.model.JddVideoAllNoteBean;
import com.velvenia.neets.model.BaseMsgBean;

import okhttp3.RequestBody;

import rx.Observable;

public interface JddVideoNoteContract {
    interface View extends BaseView {
        void returnVideoNotes(JddVideoAllNoteBean response);

        void returnCommitNote(BaseMsgBean response);
    }

    interface Model extends BaseModel {
        Observable<JddVideoAllNoteBean> getVideoNotes(String videoId, int like, int page);

        Observable<BaseMsgBean> commitNote(RequestBody requestBody);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * The argument order differs from the Model's getVideoNotes, which takes like before page,
         * so forwarding these in order would swap the two ints.
         */
        public abstract void getVideoNotes(String videoId, int page, int like);

        public abstract void commitNote(RequestBody requestBody);
    }
}

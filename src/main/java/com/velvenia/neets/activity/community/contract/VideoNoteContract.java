/*
 * Declares the MVP contract behind the video note screen, with two requests keyed by the same
 * videoId. One fetches the note detail, and the other fetches one page of its comments, chosen by
 * page and pageSize. Both Model calls return an RxJava Observable of NoteDetailsBean, and the View
 * has a separate callback for each result.
 */
package com.velvenia.neets.activity.community.contract;

import com.velvenia.neets.activity.base.mvp.BaseModel;
import com.velvenia.neets.activity.base.mvp.BasePresenter;
import com.velvenia.neets.activity.base.mvp.BaseView;
import com.velvenia.neets.model.communitybean.NoteDetailsBean;

import rx.Observable;

public interface VideoNoteContract {

    interface Model extends BaseModel {
        Observable<NoteDetailsBean> getNoteDetail(String videoId);
        /**
         * Comments reuse NoteDetailsBean rather than a type of their own. The two results
         * therefore arrive as the same class and are told apart only by which callback receives
         * them.
         */
        Observable<NoteDetailsBean> getNoteComments(String videoId, int page, int pageSize);
    }

    interface View extends BaseView {
        void returnNoteDetail(NoteDetailsBean detailsBean);
        void returnNoteComments(NoteDetailsBean noteCommentsBean);
    }

    abstract class Presenter extends BasePresenter<VideoNoteContract.View, VideoNoteContract.Model> {
        public abstract void getNoteDetail(String videoId);

        public abstract void getNoteComments(String videoId, int page, int pageSize);
    }




}

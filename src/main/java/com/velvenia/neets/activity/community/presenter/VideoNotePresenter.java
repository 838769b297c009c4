/*
 * Loads a video note's details and its paged comments through the model and hands each to its own
 * view callback. Both requests report errors through the same returnFail, so the view cannot tell
 * which one failed from the message alone. Each subscription is registered with mRxManage from the
 * base presenter.
 */
package com.velvenia.neets.activity.community.presenter;

import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.community.contract.VideoNoteContract;
import com.velvenia.neets.model.communitybean.NoteDetailsBean;

public class VideoNotePresenter extends VideoNoteContract.Presenter {
    @Override
    public void getNoteDetail(String videoNoteId) {
        // This subscriber is built with an extra true argument, unlike the comments request below,
        // so the two requests are handled differently by RxSubscriber.
        mRxManage.add(mModel.getNoteDetail(videoNoteId).subscribe(new RxSubscriber(mContext,true) {
            @Override
            protected void _onNext(Object o) {
                handleNoteDetail((NoteDetailsBean) o);
            }
            protected void handleNoteDetail(NoteDetailsBean noteDetailsBean) {
                mView.returnNoteDetail(noteDetailsBean);
            }
            @Override
            protected void _onError(String message) {
                mView.returnFail(message);
            }
        }));
    }
    @Override
    public void getNoteComments(String resourceId, int page, int pageSize) {
        // Comments are fetched by resourceId with paging; the view receives the whole
        // NoteDetailsBean, not a list.
        mRxManage.add(mModel.getNoteComments(resourceId,page,pageSize).subscribe(new RxSubscriber(mContext) {
            @Override
            protected void _onNext(Object o) {
                handleNoteComments((NoteDetailsBean) o);
            }
            protected void handleNoteComments(NoteDetailsBean noteDetailsBean) {
                mView.returnNoteComments(noteDetailsBean);
            }
            @Override
            protected void _onError(String message) {
                mView.returnFail(message);
            }
        }));
    }
}

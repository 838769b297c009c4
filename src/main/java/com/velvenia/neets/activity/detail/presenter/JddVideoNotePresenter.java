/*
 * Loads an item's notes one page at a time and submits new notes. Each call goes through the
 * model, is registered in mRxManage, and passes its result to its view callback or the error text
 * to returnFail.
 */
package com.velvenia.neets.activity.detail.presenter;

import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.detail.contract.JddVideoNoteContract;
import com.velvenia.neets.activity.detail.model.JddVideoAllNoteBean;
import com.velvenia.neets.model.BaseMsgBean;

import okhttp3.RequestBody;

public class JddVideoNotePresenter extends JddVideoNoteContract.Presenter {
    @Override
    public void getVideoNotes(String itemId, int page, int pageSize) {
        // page and pageSize are forwarded without checks, so zero or negative values reach the
        // model as given. Each call returns one JddVideoAllNoteBean for that page.
        mRxManage.add(mModel.getVideoNotes(itemId, page, pageSize)
                .subscribe(new RxSubscriber<JddVideoAllNoteBean>(mContext) {
                    @Override
                    protected void _onNext(JddVideoAllNoteBean jddVideoNotesBean) {
                        mView.returnVideoNotes(jddVideoNotesBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.returnFail(message);
                    }
                })
        );
    }

    @Override
    public void commitNote(RequestBody requestBody) {
        // A successful commit does not trigger a reload here. The view decides whether to call
        // getVideoNotes again.
        mRxManage.add(mModel.commitNote(requestBody)
                .subscribe(new RxSubscriber<BaseMsgBean>(mContext, true) {
                    @Override
                    protected void _onNext(BaseMsgBean baseMsgBean) {
                        mView.returnCommitNote(baseMsgBean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.returnFail(message);
                    }
                })
        );
    }
}

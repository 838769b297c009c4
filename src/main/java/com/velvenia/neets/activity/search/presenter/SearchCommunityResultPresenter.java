/*
 * Runs the four search-result actions from SearchCommunityResultContract. Each method subscribes
 * an RxSubscriber to the matching Model Observable and adds the Subscription to mRxManage. A
 * success goes to the View's matching return method and an error message goes to returnFail.
 * mModel, mView, mContext and mRxManage are inherited from BasePresenter.
 */
package com.velvenia.neets.activity.search.presenter;

import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.search.contract.SearchCommunityResultContract;
import com.velvenia.neets.model.BaseMsgBean;
import com.velvenia.neets.model.communitybean.SearchNoteBean;
import com.velvenia.neets.model.communitybean.SearchTopicBean;

public class SearchCommunityResultPresenter extends SearchCommunityResultContract.Presenter {
    @Override
    public void searchNote(String key,int page,int pageSize) {
        // No page state is kept here, so the View gets each page as a separate SearchNoteBean.
        mRxManage.add(mModel.searchNote(key,page,pageSize).subscribe(new RxSubscriber<SearchNoteBean>(mContext) {
            @Override
            protected void _onNext(SearchNoteBean searchNoteBean) {
                deliverNote(searchNoteBean);
            }

            protected void deliverNote(SearchNoteBean searchNoteBean) {
                mView.returnSearchNote(searchNoteBean);
            }

            @Override
            protected void _onError(String message) {
                // returnFail comes from BaseView, because this contract's View does not declare
                // it.
                mView.returnFail(message);
            }
        }));
    }

    @Override
    public void searchTopic(String text, int page, int pageSize) {
        // Mirrors searchNote, for topics.
        mRxManage.add(mModel.searchTopic(text,page,pageSize).subscribe(new RxSubscriber<SearchTopicBean>(mContext) {
            @Override
            protected void _onNext(SearchTopicBean searchTopicBean) {
               deliverTopic(searchTopicBean);
            }

            protected void deliverTopic(SearchTopicBean searchTopicBean) {
                mView.returnSearchTopic(searchTopicBean);
            }

            @Override
            protected void _onError(String message) {
                mView.returnFail(message);
            }
        }));
    }

    @Override
    public void likeNote(String noteId) {
        // The presenter does not track like state; the View updates its own item from the returned
        // BaseMsgBean.
        mRxManage.add(mModel.likeNote(noteId).subscribe(new RxSubscriber<BaseMsgBean>(mContext) {
            @Override
            protected void _onNext(BaseMsgBean baseMsgBean) {
               deliverLike(baseMsgBean);
            }

            protected void deliverLike(BaseMsgBean baseMsgBean) {
                mView.returnLikeNote(baseMsgBean);
            }

            @Override
            protected void _onError(String message) {
                mView.returnFail(message);
            }
        }));
    }

    @Override
    public void cancelLikeNote(String noteId) {
        // Like and unlike failures both land in returnFail, so the callback alone does not tell
        // the View which action failed.
        mRxManage.add(mModel.cancelLikeNote(noteId).subscribe(new RxSubscriber<BaseMsgBean>(mContext) {
            @Override
            protected void _onNext(BaseMsgBean baseMsgBean) {
                deliverCancelLike(baseMsgBean);
            }

            protected void deliverCancelLike(BaseMsgBean baseMsgBean) {
                mView.returnCancelLikeNote(baseMsgBean);
            }

            @Override
            protected void _onError(String message) {
                mView.returnFail(message);
            }
        }));
    }
}

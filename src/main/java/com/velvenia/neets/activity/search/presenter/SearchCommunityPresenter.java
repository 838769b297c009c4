/*
 * Runs the two requests from SearchCommunityContract. Each method subscribes an RxSubscriber to
 * the Model's Observable and hands the Subscription to mRxManage. It then forwards the topic list
 * or the failure message to the View. mModel, mView, mContext and mRxManage are inherited from
 * BasePresenter and must be set before these methods run.
 */
package com.velvenia.neets.activity.search.presenter;

import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.search.contract.SearchCommunityContract;
import com.velvenia.neets.model.communitybean.SearchHotTopicBean;

import java.util.List;

public class SearchCommunityPresenter extends SearchCommunityContract.Presenter {
    @Override
    public void getHotTopic() {
        // Unlike getTopicKeyWord, this subscriber is built with a second argument of true.
        mRxManage.add(mModel.getHotTopic().subscribe(new RxSubscriber<List<SearchHotTopicBean>>(mContext,true) {
            @Override
            protected void _onNext(List<SearchHotTopicBean> topic) {
                deliverHotTopics(topic);
            }

            protected void deliverHotTopics(List<SearchHotTopicBean> topic) {
                mView.returnHotTopic(topic);
            }

            @Override
            protected void _onError(String message) {
               // returnFail is not declared in this contract's View, so it comes from BaseView.
               mView.returnFail(message);
            }
        }));
    }

    @Override
    public void getTopicKeyWord(String key) {
        mRxManage.add(mModel.getTopicKeyWord(key).subscribe(new RxSubscriber<List<SearchHotTopicBean>>(mContext) {
            @Override
            protected void _onNext(List<SearchHotTopicBean> topic) {
                deliverTopicKeyWords(topic);
            }

            protected void deliverTopicKeyWords(List<SearchHotTopicBean> topic) {
                mView.returnTopicKeyWord(topic);
            }

            @Override
            protected void _onError(String message) {
                mView.returnFail(message);
            }
        }));
    }
}

/*
 * Loads a page of the topic home list through the model and passes it to the view. A result goes
 * to returnTopicHome and an error message to returnFail. The subscription is registered with
 * mRxManage from the base presenter.
 */
package com.velvenia.neets.activity.community.presenter;

import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.community.contract.TopicHomeContract;
import com.velvenia.neets.model.communitybean.TopicHomeBean;

public class TopicHomePresenter extends TopicHomeContract.Presenter {
    @Override
    public void getTopicHomeList(int page, int pageSize, String topicType) {
        mRxManage.add(mModel.getTopicHomeList(page, pageSize, topicType).subscribe(new RxSubscriber(mContext) {
            @Override
            protected void _onNext(Object o) {
                // The raw subscriber delivers Object, so the cast relies on the model declaring an
                // Observable of TopicHomeBean.
                handleTopicHome((TopicHomeBean) o);
            }
            protected void handleTopicHome(TopicHomeBean topicHomeBean) {
                mView.returnTopicHome(topicHomeBean);
            }
            @Override
            protected void _onError(String message) {
                mView.returnFail(message);
            }
        }));
    }
}

/*
 * Runs a topic search through the model and hands the outcome to the view. A result goes to
 * returnSearchTopic and an error message to returnFail. The subscription is registered with
 * mRxManage, which comes from the base presenter.
 */
package com.velvenia.neets.activity.community.presenter;

import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.community.contract.MoreTopicContract;
import com.velvenia.neets.model.communitybean.SearchTopicBean;

public class MoreTopicPresenter extends MoreTopicContract.Presenter {
    @Override
    public void searchTopic(String topicName, int page, int pageSize) {
        mRxManage.add(mModel.searchTopic(topicName, page, pageSize).subscribe(new RxSubscriber(mContext) {
            @Override
            protected void _onNext(Object o) {
                // The subscriber is raw and delivers Object, so this cast relies on the model's
                // Observable being declared as emitting SearchTopicBean.
                handleSearchTopic((SearchTopicBean) o);
            }
            protected void handleSearchTopic(SearchTopicBean searchTopicBean) {
                mView.returnSearchTopic(searchTopicBean);
            }
            @Override
            protected void _onError(String message) {
                mView.returnFail(message);
            }
        }));
    }

}

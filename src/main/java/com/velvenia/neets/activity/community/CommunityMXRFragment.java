/*
 * Loads one page of topic-home data through the MVP presenter when the fragment first becomes
 * visible. It collects the note, topic and custom modules of the reply into one list. The
 * presenter is wired to this view and the model in initPresenter, and lazyLoad later calls it. The
 * reply comes back through returnTopicHome, and a failure only logs the message.
 */
package com.velvenia.neets.activity.community;

import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.mvp.BaseMvpFragment;
import com.velvenia.neets.activity.community.contract.TopicHomeContract;
import com.velvenia.neets.activity.community.model.TopicHomeModel;
import com.velvenia.neets.activity.community.presenter.TopicHomePresenter;
import com.velvenia.neets.model.communitybean.TopicHomeBean;
import com.velvenia.neets.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class CommunityMXRFragment extends BaseMvpFragment<TopicHomePresenter, TopicHomeModel> implements TopicHomeContract.View {

    private List<Object> items = new ArrayList<>();
    /**
     * Nothing here changes pageNo, so every request asks for page 1 with 10 items.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private static final String TAG = CommunityMXRFragment.class.getSimpleName();
    private String timeStamp;

    @Override
    protected int getContentView() {
        return R.layout.fragment_community_mxr;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // A new timestamp is taken on each lazy load and sent as the cursor with that request.
        timeStamp = DateUtil.getTimeStamp();
        requestTopicHome();

    }

    private void requestTopicHome() {
        mPresenter.getTopicHomeList(pageNo,pageSize,timeStamp);
    }


    @Override
    public void returnTopicHome(TopicHomeBean topicHomeBean) {
        Log.d(TAG, topicHomeBean.title);

        // Modules are appended in the order notes, topics, custom. items is never cleared here, so
        // each reply adds to what earlier replies left.
        items.addAll(topicHomeBean.noteModules);
        items.addAll(topicHomeBean.topicModules);
        items.addAll(topicHomeBean.customModules);

    }



    @Override
    public void returnFail(String msg) {
        Log.d(TAG,msg);
    }
}

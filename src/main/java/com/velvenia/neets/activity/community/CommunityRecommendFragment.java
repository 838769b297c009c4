/*
 * Fills a recommend list from two request paths that share the page cursor. On the presenter path,
 * lazyLoad calls getData, which calls getTopicHomeList; the reply arrives in returnTopicHome,
 * which appends notes to TopicHomeAdapter2 and ends the refresh state. Refresh and load-more
 * change pageNo or timeCursor before calling getData again. On the direct path, againReplace and
 * the two loadPosts methods call NetClient for page 1, sized to the current posts count, and
 * rewrite posts on the UI thread. initView must run before lazyLoad, because lazyLoad attaches
 * listeners to recyclerView and the presenter reply writes into adapter.
 */
package com.velvenia.neets.activity.community;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.github.clans.fab.FloatingActionButton;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.mvp.BaseMvpFragment;
import com.velvenia.neets.activity.community.contract.TopicHomeContract;
import com.velvenia.neets.activity.community.model.TopicHomeModel;
import com.velvenia.neets.activity.community.presenter.TopicHomePresenter;
import com.velvenia.neets.adapter.NoteAdapter;
import com.velvenia.neets.adapter.TopicHomeAdapter2;
import com.velvenia.neets.http.NetClient;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.communitybean.DeteleNote;
import com.velvenia.neets.model.communitybean.DoubleClickBean;
import com.velvenia.neets.model.communitybean.Like;
import com.velvenia.neets.model.communitybean.MyDeteleNote;
import com.velvenia.neets.model.communitybean.PostBean;
import com.velvenia.neets.model.communitybean.TopicHomeBean;
import com.velvenia.neets.model.communitybean.TopicRefresh;
import com.velvenia.neets.model.event.LoginOutEvent;
import com.velvenia.neets.model.event.LoginSuccessEvent;
import com.velvenia.neets.util.DateUtil;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.UMengUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Recommend tab. It lists topic-home notes through a wrapped adapter with pull-to-refresh and
 * load-more. It reports page enter and exit, reloads posts on event-bus signals and refreshes the
 * list on the activity result.
 */
public class CommunityRecommendFragment extends BaseMvpFragment<TopicHomePresenter, TopicHomeModel> implements View.OnClickListener, TopicHomeContract.View {

    private List<Object> items = new ArrayList<>();
    private int pageNo = 1;
    private int pageSize = 10;
    private static final String TAG = CommunityRecommendFragment.class.getSimpleName();
    @BindView(R.id.mRecyclerView)
    LRecyclerView recyclerView;
    @BindView(R.id.floatingActionButton)
    FloatingActionButton floatingActionButton;
    /**
     * Cursor string sent with every request in this class. Only lazyLoad and pull-to-refresh reset
     * it, so later pages and the direct fetches reuse the value from the latest reset.
     */
    private String timeCursor;
    private boolean isLoading = false;
    private TopicHomeAdapter2 adapter;
    /**
     * adapter holds the notes, but the recycler view is given wrapperAdapter, so data-change
     * notifications go to the wrapper.
     */
    private LRecyclerViewAdapter wrapperAdapter;
    private NoteAdapter noteAdapter;
    /**
     * Filled only by the direct NetClient fetches. Its size becomes their pageSize, and the Like
     * and MyDeteleNote handlers index into it by position.
     */
    private List<PostBean.ListBean> posts = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_community_recommend;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        floatingActionButton.setOnClickListener(this);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity(), VirtualLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new TopicHomeAdapter2(getActivity());
        // LRecyclerViewAdapter wraps the inner adapter so the list can add its refresh header and
        // load-more footer around the notes.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
    }

    @Override
    public void initPresenter() {

        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The first request is sent before the listeners are attached, so pull and load-more only
        // act once a first load has been started.
        timeCursor = DateUtil.getTimeStamp();
        getData();
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from page 1 with a new cursor and empties posts and the
                // shown notes.
                pageNo = 1;
                posts.clear();
                adapter.clearData();
                timeCursor = DateUtil.getTimeStamp();
                getData();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Each load-more moves to the next page and keeps the cursor, so every page is
                // requested against the same cursor as the first page.
                pageNo++;
                getData();
            }
        });
    }

    @Override
    public void returnTopicHome(TopicHomeBean topicHomeBean) {
        // Notes are copied into a new list before they reach the adapter. When the page is not
        // empty, a short toast shows the topicName of its first note.
        List<TopicHomeBean.Notes> notes = new ArrayList<>();
        notes.addAll(topicHomeBean.notes);
        if (!notes.isEmpty()) {
            Toast.makeText(mContext, notes.get(0).topicName, Toast.LENGTH_SHORT).show();
        }

        adapter.addData(notes);
        // Ends the pull-to-refresh or load-more state of the list and passes the requested page
        // size of 10.
        recyclerView.refreshComplete(pageSize);
        wrapperAdapter.notifyDataSetChanged();
    }


    /**
     * Page-start analytics run on every resume, but the enter-page report runs only while the
     * fragment is shown. This matches onHiddenChanged and onPause, so enter and exit reports pair
     * up. For example, a fragment hidden before it pauses already sent ExitPager from
     * onHiddenChanged, and onPause skips it.
     */
    @Override
    public void onResume() {
        super.onResume();
        UMengUtils.onPageStart("CommunityNewFragment");
        if (!isHidden()) {
            SendMessageService.EnterPager("CommunityNewFragment");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            SendMessageService.EnterPager("CommunityNewFragment");
        } else {
            SendMessageService.ExitPager();
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("CommunityNewFragment");

        if (!isHidden()) {
            SendMessageService.ExitPager();
        }
    }

    /**
     * Sends one presenter request built from the current pageNo, pageSize and timeCursor. Its
     * outcome comes back in returnTopicHome or returnFail.
     */
    public void getData() {
        mPresenter.getTopicHomeList(pageNo, pageSize, timeCursor);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.floatingActionButton:
                // A null user or a user who is not logged in is sent to login. Only a logged-in
                // user opens AddTopicActivity and records the publish event.
                UserBean userBean = SPUtils.getUserBean(getActivity());
                if (userBean != null) {
                    if (userBean.isLogin()) {
                        Intent intent = new Intent(getActivity(), AddTopicActivity.class);
                        // onActivityResult matches request code 100 with result 200 and
                        // refreshes the list.
                        startActivityForResult(intent, 100);
                        MakeTopicEvent();
                    } else {
                        IntentJump.goLoginActivity(getActivity());
                    }
                } else {
                    IntentJump.goLoginActivity(getActivity());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a JSON object with one src field and sends it as the publish-button event. The object
     * is assigned before put runs, so even if put throws, the event still goes out with the
     * created object.
     */
    public void MakeTopicEvent() {
        JSONObject objFrom = null;
        try {
            objFrom = new JSONObject();
            objFrom.put("src", "话题首页");
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent("话题首页", "CommunityNewFragment", "publishBtn", "count", "发布按钮", objFrom);

    }




    @Override
    public void returnFail(String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus, so the subscriber methods below stop receiving
        // events once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs only when posts is non-empty, and like.position must be a valid index into posts, since
     * posts.get reads it. It then starts a re-fetch of the posts and, if noteAdapter is set, marks
     * that position changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(Like like) {
        if (like != null) {
            if (posts.size() > 0) {
                PostBean.ListBean l = posts.get(like.position);
                loadPostsForLike();
                if (noteAdapter != null) {
                    noteAdapter.notifyItemChanged(like.position);
                }
            }
        }
    }

    /**
     * Asks for page 1 with pageSize equal to the number of posts held, and with the same cursor,
     * so one request re-reads every post loaded so far. For example, 20 held posts produce
     * pageNo=1 and pageSize=20.
     */
    private void loadPostsForLike() {
        StringBuilder url = new StringBuilder();
        url.append("http://app.example/api/community/home/notes").append("?pageNo=").append(1)
                .append("&pageSize=").append(posts.size()).append("&timeCusor=").append(timeCursor);
        Log.i(TAG, "getPostData: url===" + url);
        // Both callbacks hop to the UI thread through the activity before touching posts or
        // adapters. A detached fragment, with no activity, drops the result.
        NetClient.getNetClient().CallFormBody(url.toString(), null, NetClient.Mode.GET, new NetClient.MyCallBack() {
            @Override
            public void onFailure(final int code) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onResponse(final String response) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "onResponse: ===" + response);
                        if (response == null) {
                            return;
                        }
                        PostBean postBean = JSON.parseObject(response, new TypeReference<PostBean>() {
                        });
                        List<PostBean.ListBean> list = postBean.getList();
                        // A null or empty list leaves posts as they were. Only a non-empty list
                        // replaces them.
                        if (list != null) {
                            if (list.size() > 0) {
                                posts.clear();
                                posts.addAll(list);
                                if (noteAdapter != null) {
                                    wrapperAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                    }
                });
            }
        });
    }

    /**
     * Of the three handled pairs, 100 with 200 is the only one that reloads.
     * recyclerView.refresh() starts the list's pull-to-refresh, which runs the onRefresh listener
     * set in lazyLoad. 150 with 103 only shows a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 200) {
            recyclerView.refresh();

        } else if (requestCode == 1001 && resultCode == 0) {

        } else if (requestCode == 150 && resultCode == 103) {
            Toast.makeText(getActivity(), "A", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the same request as loadPostsForLike and keeps the same replace rule: posts change
     * only when the reply holds a non-empty list.
     */
    private void loadPostsAfterResult() {
        StringBuilder url = new StringBuilder();
        url.append("http://app.example/api/community/home/notes").append("?pageNo=").append(1)
                .append("&pageSize=").append(posts.size()).append("&timeCusor=").append(timeCursor);
        Log.i(TAG, "getPostData: url===" + url);
        NetClient.getNetClient().CallFormBody(url.toString(), null, NetClient.Mode.GET, new NetClient.MyCallBack() {
            @Override
            public void onFailure(final int code) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onResponse(final String response) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "onResponse: ===" + response);
                        if (response == null) {
                            return;
                        }
                        PostBean postBean = JSON.parseObject(response, new TypeReference<PostBean>() {
                        });
                        List<PostBean.ListBean> list = postBean.getList();
                        if (list != null) {
                            if (list.size() > 0) {
                                posts.clear();
                                posts.addAll(list);
                                if (noteAdapter != null) {
                                    wrapperAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginSuccess(LoginSuccessEvent loginSuccessEvent) {
        if (loginSuccessEvent.isLoginSuccess()) {
            againReplace();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicRefresh(TopicRefresh topicRefresh){
        if (topicRefresh!=null){
            if (topicRefresh.isTopic()){
                againReplace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginOut(LoginOutEvent loginOutEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusDeteleNote(DeteleNote deteleNote) {
        if (deteleNote != null) {
            againReplace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyDeteleNote(MyDeteleNote mdeteleNote) {
        if (mdeteleNote!=null){
            if (mdeteleNote.isIsdetele()){
                posts.remove(mdeteleNote.getPosition());
                noteAdapter.notifyDataSetChanged();


            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doubleClick(DoubleClickBean doubleClickBean) {
        if (doubleClickBean != null) {
            if (doubleClickBean.ISDOUBLE) {
                VirtualLayoutManager vlm = (VirtualLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = vlm.findLastVisibleItemPosition() - vlm.findFirstVisibleItemPosition() + 1; //可视化的个数
                int fristPager = vlm.findFirstVisibleItemPosition();  //第一个可视的Item 位置
                if (fristPager > firstVisibleItemPosition) {
                    recyclerView.scrollToPosition(firstVisibleItemPosition);
                }
                recyclerView.smoothScrollToPosition(0);

            }
        }
    }

    public void showGuideView() {
    }
    /**
     * Unlike the loadPosts methods, this clears posts on every parsed reply. A null list leaves
     * posts empty, and wrapperAdapter is notified in every case. pageSize follows the current
     * posts count, so with 0 posts the request carries pageSize=0.
     */
    public void againReplace(){
        StringBuilder url = new StringBuilder();
        url.append("http://app.example/api/community/home/notes").append("?pageNo=")
                .append(1).append("&pageSize=").append(posts != null ? posts.size() : 10)
                .append("&timeCusor=").append(timeCursor);
        Log.i(TAG, "getPostData: url===" + url);
        NetClient.getNetClient().CallFormBody(url.toString(), null, NetClient.Mode.GET, new NetClient.MyCallBack() {
            @Override
            public void onFailure(final int code) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure only logs the code, on the UI thread, and leaves posts
                        // unchanged.
                        Log.i(TAG, "onFailure: ===" + code);
                    }
                });
            }

            @Override
            public void onResponse(final String response) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Log.i(TAG, "onResponse: ===" + response);
                        if (response == null) {
                            return;
                        }
                        PostBean postBean = JSON.parseObject(response, new TypeReference<PostBean>() {
                        });
                        List<PostBean.ListBean> beans = postBean.getList();
                        posts.clear();
                        if (beans != null) {
                            posts.addAll(beans);
                        }
                        wrapperAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }
}

/*
 * Drives the discovery home screen: banners, the user's subscribed dramas and a paged list of
 * recommended drama lists, all in one LRecyclerView. The fragment registers itself as the static
 * listener of DiscoveryPresenter, of several adapters and of MyThread, so the presenter's network
 * results come back through bannerPresenter, subscribePresenter, dramaPresenter and
 * referPresenter. The fields page, dramaList, subscribeList and subscribeTotal are the shared
 * state. Pull-to-refresh and the ReferDrama and CollectionDramaEvent events reset page to 1 and
 * clear dramaList before fetching again, while load-more increments page and appends. A MyThread
 * timer calls Run, which posts to a main-thread Handler that tells the adapter to start playback;
 * onResume and onPause resume and pause that timer.
 */
package com.velvenia.neets.activity.Discovery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.neets.BurialPointStatistics.MyThread;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.Interface.CallBackUtils;
import com.velvenia.neets.Interface.LoginViewClickListener;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseFragment;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.detail.ProblemWebviewActivity;
import com.velvenia.neets.activity.inventory.AllSubscribeActivity;
import com.velvenia.neets.activity.inventory.DramaSheetActivity;
import com.velvenia.neets.activity.my.MarketActivity;
import com.velvenia.neets.activity.my.NewFootPrintActivity;
import com.velvenia.neets.adapter.BannerPagerAdapter;
import com.velvenia.neets.adapter.DiscoveryDramaItemAdapter;
import com.velvenia.neets.adapter.NewDiscoveryAdapter;
import com.velvenia.neets.model.BannerBean;
import com.velvenia.neets.model.DiscoveryDramaBean;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.event.CollectionDramaEvent;
import com.velvenia.neets.model.event.LoginOutEvent;
import com.velvenia.neets.model.event.LoginSuccessEvent;
import com.velvenia.neets.model.event.MarkWatchedEvent;
import com.velvenia.neets.model.event.ReferDrama;
import com.velvenia.neets.model.event.SubscribeEvent;
import com.velvenia.neets.model.result.SubscribeBean;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.util.UMengUtils;
import com.velvenia.neets.views.GifRefreshHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des 发现 首页
 */
@Deprecated
public class DiscoveryFragment extends BaseFragment implements MyThread.ThreadListener,
        LoginViewClickListener, DiscoveryPresenter.Presenter, BannerPagerAdapter.BannerClickListener,
        DiscoveryDramaItemAdapter.setVideoItemClick, NewDiscoveryAdapter.AllSubClickListener,
        NewDiscoveryAdapter.OnClickListener,NewDiscoveryAdapter.OnDramaTitleClickListener{
    /**
     * Inner adapter for the banner, subscription and drama rows; it is built over dramaList, so
     * appending to that list and notifying the wrapper updates it.
     */
    private NewDiscoveryAdapter adapter;
    private LRecyclerView recyclerView;
    /**
     * Wrapper that adds the refresh header and load-more footer around adapter; notifications
     * about dramaList go through it.
     */
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Created and started once in initView; its callback is Run.
     */
    private MyThread timerThread;
    private ImageView marketEntry;

    /**
     * Last non-empty subscribe list from the presenter, replaced in place by subscribePresenter
     * and shrunk locally when SubscribeEvent carries state "1".
     */
    private ArrayList<SubscribeBean.ListBean> subscribeList = new ArrayList<>();
    /**
     * Backing list handed to adapter; emptied on refresh and reload events and appended to by
     * dramaPresenter.
     */
    private ArrayList<DiscoveryDramaBean.ListBean> dramaList = new ArrayList<>();

    /**
     * 1-based page of the latest drama request; load-more increments it before asking, so after
     * the first page the next request is for page 2.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * Total reported with the last non-empty subscribe list, then lowered by one per local
     * removal.
     */
    private int subscribeTotal = 0;


    @Override
    protected int getContentView() {
        return R.layout.fragment_index_discovery;
    }

    /**
     * Click handler shared by the search layout and the footprint icon; only the footprint id has
     * a case, and any other id does nothing.
     */
    private View.OnClickListener footClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.image_foot:
                    UserBean userBean = SPUtils.getUserBean(getActivity());
                    // Opening footprints needs a logged-in user: no stored user or isLogin false
                    // both lead to the login screen.
                    if (userBean != null) {
                        Boolean isLogin = userBean.isLogin();
                        if (isLogin) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), NewFootPrintActivity.class);
                            startActivity(intent);
                        } else {
                            IntentJump.goLoginActivity(getActivity());
                        }
                    } else {
                        IntentJump.goLoginActivity(getActivity());
                    }
                    break;
            }
        }
    };

    @Override
    protected void initView(View view) {
        // Read once here for the first load; the refresh listener reads it again, and a later login
        // reaches the subscribe list through onEventLoginSuccess.
        UserBean userBean = SPUtils.getUserBean(getActivity());
        BannerPagerAdapter.setBannerClickListener(this);
        CallBackUtils.setClickListener(this);
        // The guard avoids registering twice, which EventBus rejects with an exception; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter keeps one static listener, so whichever fragment calls this last receives
        // all of its results.
        DiscoveryPresenter.setBannerPresenter(this);
        DiscoveryDramaItemAdapter.setVideoItemClickListener(this);
        NewDiscoveryAdapter.setDramaCollectListener(this);
        MyThread.setThreadListener(this);
        NewDiscoveryAdapter.setAllSubClickListener(this);
        NewDiscoveryAdapter.setDramaTitleClickListener(this);

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.edit_search);
        linearLayout.setOnClickListener(footClickListener);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_foot);
        imageView.setOnClickListener(footClickListener);

        recyclerView = (LRecyclerView) view.findViewById(R.id.discovery_recycleView);
        /*市场入口*/
        marketEntry = (ImageView) view.findViewById(R.id.market_entry);
        // Read once here and captured by the scroll listener below, which hides the market entry
        // when it is "1" and the list has scrolled past its first two positions.
        String storeState = SPUtils.readString(getActivity(), "StoreState");
        if (StringUtil.isNotEmpty(storeState)){
            if (storeState.equals("1")){

            }else if (storeState.equals("3")){

            }

        }

        marketEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MarketActivity.class);
                startActivity(intent);
            }
        });

        recyclerView.setNestedScrollingEnabled(false);
        //设置底部加载颜色
        recyclerView.setFooterViewColor(R.color.recycleview_footer_textcolor, R.color.recycleview_footer_textcolor, android.R.color.white);
        recyclerView.setHeaderViewColor(R.color.category_select_color, R.color.umeng_white, R.color.category_select_color);
        //设置底部加载文字提示
        recyclerView.setFooterViewHint("正在为您加载中...", "我也是有底线的(—v—)", "对不起，网络不给力...");
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setRefreshHeader(new GifRefreshHeader(getContext()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets dramaList itself, not a copy, so later additions to the field show
        // after a notify.
        adapter = new NewDiscoveryAdapter(getActivity(), dramaList);
        wrapperAdapter = new LRecyclerViewAdapter(adapter);

        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts paging: page returns to 1 and the list is emptied and redrawn
                // before banners, the subscribe list (for a logged-in user only) and page 1 are
                // fetched again.
                page = 1;
                /*清空数据重新下载*/
                dramaList.clear();
                wrapperAdapter.notifyDataSetChanged();
                DiscoveryPresenter.getInstance().getBannerData(getActivity());
                UserBean currentUser = SPUtils.getUserBean(getActivity());
                if (currentUser != null) {
                    Boolean isLogin = currentUser.isLogin();
                    if (isLogin) {
                        DiscoveryPresenter.getInstance().getMySubscribeList(getActivity());
                    }
                }
                // getDrama calls refreshComplete on this view when its response arrives, which
                // ends the refresh state.
                DiscoveryPresenter.getInstance().getDrama(getActivity(), page, pageSize, recyclerView);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page advances before the request; a response with no items makes dramaPresenter
                // mark the view as having no more.
                page++;
                DiscoveryPresenter.getInstance().getDrama(getActivity(), page, pageSize, recyclerView);
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because a LinearLayoutManager is set above.
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstVisibleItemPosition == 1 || firstVisibleItemPosition == 0){
                    if (StringUtil.isNotEmpty(storeState)){
                        if (storeState.equals("1")){
                        }
                    }

                }else {
                    if (StringUtil.isNotEmpty(storeState)){
                        if (storeState.equals("1")){
                            marketEntry.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        // Initial load follows the refresh path, with literal page 1 and size 10 that equal the
        // field values.
        DiscoveryPresenter.getInstance().getBannerData(getActivity());
        if (userBean != null) {
            Boolean isLogin = userBean.isLogin();
            if (isLogin) {
                DiscoveryPresenter.getInstance().getMySubscribeList(getActivity());
            }
        }
        DiscoveryPresenter.getInstance().getDrama(getActivity(), 1, 10, recyclerView);

        // Started once here; onResume resumes it and onPause pauses it.
        timerThread = new MyThread(5000);
        timerThread.start();

        bindActivity(getCurrentActivity());
    }

    private void bindActivity(Activity activity) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public void BannerClick(int type, String content, String name, int sort) {
        if (type == 0) {
            Intent intent = new Intent(getActivity(), ProblemWebviewActivity.class);
            intent.putExtra("URL", content);
            startActivity(intent);
        } else if (type == 1) {
            String id = null;
            // If content is not valid JSON or has no "id", the exception is printed, id stays null
            // and the navigation below still runs.
            try {
                JSONObject json = new JSONObject(content);
                id = json.getString("id");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            IntentJump.goVideoDetailActivity(getActivity(), id, name);
        } else if (type == 2) {
            String id = null;
            try {
                JSONObject json = new JSONObject(content);
                id = json.getString("id");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent();
            intent.putExtra("ID", id);
            intent.putExtra("FLG", "1");
            intent.setClass(getActivity(), DramaSheetActivity.class);
            startActivity(intent);
        }
        sendEvent(name,sort);
    }
    /**
     * Reports a banner click with its name and a 1-based position.
     */
    public void sendEvent(String name, int sort) {
        JSONObject properties = null;
        try {
            properties = new JSONObject();
            properties.put("name", name);
            // sort arrives 0-based, so the banner at index 0 is reported as 1.
            properties.put("sort", sort + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent("首页", "DiscoveryFragment", "banner", "count", "banner", properties);
    }
    @Override
    public void VideoItemClick(DiscoveryDramaBean.ListBean.SeriesVosBean link, int position, int sort) {

    }

    @Override
    public void ClickListener() {
        UserBean userBean = SPUtils.getUserBean(getActivity());
        if (userBean != null) {
            Boolean isLogin = userBean.isLogin();
            if (isLogin) {
                if (subscribeList != null) {
                    int size = subscribeList.size();
                    if (size == 0) {

                    } else if (size >= 1) {

                    }
                }
            } else {
                IntentJump.goLoginActivity(getActivity());
            }
        } else {
            IntentJump.goLoginActivity(getActivity());
        }
    }

    /*登录成功通知*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginSuccess(LoginSuccessEvent success) {
        // After login only the subscribe list is fetched again; banners and dramas stay as loaded.
        if (success.isLoginSuccess()) {
            DiscoveryPresenter.getInstance().getMySubscribeList(getActivity());
        }
    }

    /*登出成功通知*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginOut(LoginOutEvent event) {
        if (event.isLoginOut()) {
            adapter.notifyItemChanged(1);
        }
    }


    /*我的收藏剧*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SubscribeEvent(SubscribeEvent event) {
        // An empty state or "0" refetches the subscribe list from the server, "1" removes the
        // matching entry locally with no request, and any other state does nothing.
        String state = event.getState();
        if (StringUtil.isNotEmpty(state)) {
            if (event.getState().equals("0")) {
                DiscoveryPresenter.getInstance().getMySubscribeList(getActivity());
            } else if (event.getState().equals("1")) {
                // The break right after remove stops the for-each before its iterator advances
                // again, so removing inside the loop does not throw
                // ConcurrentModificationException.
                for (SubscribeBean.ListBean bean : subscribeList) {
                    String id = bean.getId();
                    if (id.equals(event.getVideoid())) {
                        subscribeList.remove(bean);/*仅删除所点击的收藏剧*/
                        break;
                    }
                }
                // Lowers the last server total by one for each removal and shows it.
                subscribeTotal--;
                adapter.addsubscribelist(subscribeList, subscribeTotal);
            }
        } else {
            DiscoveryPresenter.getInstance().getMySubscribeList(getActivity());
        }
    }

    /*看过更新*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MarkWatchedEvent(MarkWatchedEvent event) {
        // A watched mark refetches the subscribe list so its row reflects the change.
        if (event.isWhatched()) {
            DiscoveryPresenter.getInstance().getMySubscribeList(getActivity());
        }
    }

    @Override
    public void bannerPresenter(List<BannerBean> banner) {
        // The presenter calls this only for a non-empty response body.
        adapter.addbanerlist(banner);
    }

    @Override
    public void subscribePresenter(List<SubscribeBean.ListBean> listBeans, int total) {
        // A null or empty list keeps subscribeList and subscribeTotal unchanged and switches the
        // adapter to its empty subscription view.
        if (listBeans != null && listBeans.size() > 0) {
            // Clear plus addAll refills the same list object instead of swapping in the
            // presenter's list.
            subscribeList.clear();
            subscribeList.addAll(listBeans);
            subscribeTotal = total;
            adapter.addsubscribelist(subscribeList, subscribeTotal);
        } else {
            adapter.subScribeEpty();
        }
    }

    @Override
    public void dramaPresenter(DiscoveryDramaBean dramaBeans) {
        // getList may be null; a null or empty page ends paging through setNoMore, while a
        // non-empty one is appended after earlier pages.
        List<DiscoveryDramaBean.ListBean> dramaBeanList = dramaBeans.getList();
        if (dramaBeanList != null && dramaBeanList.size() > 0) {
            dramaList.addAll(dramaBeanList);
            wrapperAdapter.notifyDataSetChanged();
        } else {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void referPresenter(int position, int state) {
        // position is the value the collect request was started with. Example: position 5 sets the
        // state on dramaList.get(2) and notifies wrapper item 6.
        int pos = position - 3;
        dramaList.get(pos).setState(state);
        wrapperAdapter.notifyItemChanged(position + 1);
    }

    @Override
    public void videoMore(String videoId) {
        /*打开剧单详情*/
        Intent intent = new Intent();
        intent.putExtra("ID", videoId);
        intent.putExtra("FLG", "1");
        intent.setClass(getActivity(), DramaSheetActivity.class);
        startActivity(intent);

    }

    @Override
    public void OnClickListener(DiscoveryDramaBean.ListBean listBean, int position) {
        UserBean userBean = SPUtils.getUserBean(getActivity());
        if (userBean != null) {
            Boolean isLogin = userBean.isLogin();
            if (isLogin) {
                int state = listBean.getState();
                if (state == 0) {
                    DiscoveryPresenter.getInstance().CollectDrama(getActivity(), listBean.getId(), position);
                    // The collect tracking event is sent when the request starts, before its
                    // result is known.
                    CollectEvent();
                } else if (state == 1) {
                    DiscoveryPresenter.getInstance().CancleCollectDrama(getActivity(), listBean.getId(), position);
                }
            } else {
                IntentJump.goLoginActivity(getActivity());
            }
        } else {
            IntentJump.goLoginActivity(getActivity());
        }
    }

    public void CollectEvent () {
        JSONObject properties = null;
        try {
            properties = new JSONObject();
            properties.put("src", "首页");
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent("首页", "DiscoveryFragment", "rlFavorite", "count", "推荐清单收藏", properties);
    }
    /**
     * Delivered on the main thread; when isCollection is true, the drama list reloads from
     * scratch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CollectionDramaEvent(CollectionDramaEvent event) {
        // Reloads from page 1 and resets page, so the next load-more asks for page 2.
        if (event.isCollection()) {
            page = 1;
            dramaList.clear();
            wrapperAdapter.notifyDataSetChanged();
            DiscoveryPresenter.getInstance().getDrama(getActivity(), 1, pageSize, recyclerView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with pauseThread in onPause, so the playback timer does not run while the fragment
        // is paused.
        timerThread.resumeThread();
        UMengUtils.onPageStart("DiscoveryFragment");

        // While hidden, enter and exit are reported by onHiddenChanged instead, so a hidden
        // fragment is not counted on resume or pause.
        if (!isHidden()) {
            SendMessageService.EnterPager("DiscoveryFragment");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        timerThread.pauseThread();
        UMengUtils.onPageEnd("DiscoveryFragment");

        if (!isHidden()) {
            SendMessageService.ExitPager();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView.
        EventBus.getDefault().unregister(this);
    }

    /*定时播放*/
    @SuppressLint("HandlerLeak")
    private Handler playHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            adapter.starPlay();
        }
    };


    @Override
    public void Run() {
        // handleMessage ignores the message content; only its arrival matters.
        playHandler.sendEmptyMessage(0);
    }

    @Override
    public void AllClickListener() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AllSubscribeActivity.class);
        startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reports leaving or entering the page as the fragment is hidden or shown, complementing
        // onResume and onPause.
        super.onHiddenChanged(hidden);
        if (hidden) {
            SendMessageService.ExitPager();
        } else {
            SendMessageService.EnterPager("DiscoveryFragment");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReferDrama(ReferDrama referDrama) {
        page = 1;
        dramaList.clear();
        wrapperAdapter.notifyDataSetChanged();
        DiscoveryPresenter.getInstance().getDrama(getActivity(), 1, pageSize, recyclerView);
    }

    @Override
    public void dramaTitleClick(DiscoveryDramaBean.ListBean bean, int position) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), DramaSheetActivity.class);
        intent.putExtra("ID", bean.getId());
        intent.putExtra("FLG", "1");
        startActivity(intent);
    }
}

/*
 * Shows one category's short videos in a two-column grid, with pull-to-refresh and load-more
 * paging. Both paths set loadMode and page and then call loadVideos. loadVideos sends the category
 * id, a fresh timestamp, the page and page size, and the orderBy/sortType values echoed from the
 * last response. onShortVideoSuccess clears the list only in "latest" mode and otherwise appends,
 * while returnFail rolls the page back only in "more" mode. Item taps open the video detail screen
 * and send a click event, and lifecycle callbacks report page entry and exit the same way the home
 * fragment does.
 */
package com.velvenia.jdd.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvenia.jdd.adapter.ShortVideoAapter;
import com.velvenia.jdd.bean.ShortVideoBean;
import com.velvenia.jdd.contract.WatchFocusListContract;
import com.velvenia.jdd.model.WatchFocusListModel;
import com.velvenia.jdd.presenter.WatchFocusListPresenter;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.mvp.BaseMvpFragment;
import com.velvenia.neets.util.ColumnDecoration;
import com.velvenia.neets.util.DateUtil;
import com.velvenia.neets.util.LineDecoration;
import com.velvenia.neets.util.Logger;
import com.velvenia.neets.util.ToastUitl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WatchFocusListFragment extends BaseMvpFragment<WatchFocusListPresenter, WatchFocusListModel> implements WatchFocusListContract.View {
    @BindView(R.id.short_video_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSrl;
    @BindView(R.id.default_bg)
    LinearLayout defaultBg;

    private ShortVideoAapter adapter;
    /**
     * categoryId and tabName are read in initView from the arguments written by newInstance.
     */
    private String categoryId;
    private String tabName;


    private Handler handler = new Handler();
    private List<ShortVideoBean.ListBean> videos = new ArrayList<>();

    /**
     * Page numbers start at 1. A pull-to-refresh resets the page to 1, and each load-more adds
     * one.
     */
    private int page = 1;
    private int pageSize = 30;

    /**
     * Decides whether a successful response replaces or extends the list, and whether a failure
     * rolls the page back.
     */
    private String loadMode = "more"; //more 加载更多，latest 刷新

    //请求orderBy、sortType，由后台返回
    private String orderBy = "";
    private String sortType ="";

    //请求时间戳
    private String requestTimestamp ;

    /**
     * The id and name go into the fragment arguments under "id" and "name", which the system keeps
     * when it recreates the fragment. initView reads them back under the same keys.
     */
    public static WatchFocusListFragment newInstance(String id, String category) {
        WatchFocusListFragment fragment = new WatchFocusListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("name", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Views must be bound before the adapter and listeners below are attached to them.
        ButterKnife.bind(this, rootView);

        categoryId = getArguments().getString("id");
        tabName = getArguments().getString("name");
        // The adapter shares the videos list, so appending to or clearing videos shows up after
        // notifyDataSetChanged without handing over a new list.
        adapter = new ShortVideoAapter(getActivity(), videos);
        adapter.setEnableLoadMore(true);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Both decorations are given 2, which matches the grid's span count.
        mRecyclerView.addItemDecoration(new LineDecoration(getActivity(), 2,adapter));
        mRecyclerView.addItemDecoration(new ColumnDecoration(getActivity(), 2, 16, false));

        mSrl.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
        mSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // "latest" with page 1 makes the next success clear the old items before adding
                // the new ones.
                loadMode = "latest";
                page = 1;
                loadVideos();
                mRecyclerView.scrollToPosition(0);
            }
        });
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number goes up before the request and goes back if the request fails.
                loadMode = "more";
                page++;
                loadVideos();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(position > videos.size())return;
                // The position indexes videos directly because the adapter is backed by the same
                // list. The analytics position is 1-based, so the third tile is reported as 3.
                IntentJump.goShortVideoDetailActivity(getActivity(), videos.get(position).getId());
                pointVideoItemFeedClick(tabName, videos.get(position).getId(),position+1);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadVideos();
            }
        }, 200);

    }

    private void loadVideos() {
        // Each request gets a new timestamp, including repeats of the same page.
        requestTimestamp = DateUtil.getTimeStamp()+"";
        if (mPresenter != null) {
            // If the presenter is not yet available, no request is sent, and page keeps whatever
            // value the caller set.
            mPresenter.getShortVideo(categoryId, ""+requestTimestamp, page, pageSize,orderBy,sortType);
        }
    }


    @Override
    public void onShortVideoSuccess(ShortVideoBean data) {
        Logger.d(TAG, ""+(data == null ? null : data.getTotal()));
        // The placeholder background is hidden on any success callback, even one whose data is
        // null.
        if(defaultBg.getVisibility()==View.VISIBLE){
            defaultBg.setVisibility(View.GONE);
        }
        if (data != null) {
            orderBy = data.getOrderBy(); //后台返回的参数，
            sortType = data.getSortType(); //后台返回的参数，

            // On refresh, old items are dropped only when new data has arrived, so a failed
            // refresh keeps the current list on screen.
            if ("latest".equals(loadMode)) {
                videos.clear();
                mSrl.setRefreshing(false);
            }
            for (ShortVideoBean.ListBean video : data.getList()) {
                videos.add(video);
            }
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();

            // loadMoreComplete runs first. A response whose isMore is false then switches the
            // footer to the end state, so no further load-more is requested.
            if (!data.isMore()) {
                adapter.loadMoreEnd();
            }
        }
    }


    @Override
    public void returnFail(String result) {
        ToastUitl.showShort(result);
        // The refresh spinner stops in both modes. The page rollback applies to load-more only.
        // For example, a failed request for page 3 sets the page back to 2, so the next load-more
        // asks for 3 again, while a failed refresh leaves the page at 1.
        mSrl.setRefreshing(false);
        if ("more".equals(loadMode)) {
            if (page > 1) {
                page--;
            }
            adapter.loadMoreFail();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_watch_focus_list;
    }

    /**
     * Builds the click payload with the tab name, video id and 1-based position as a string. An
     * exception while building is printed, and the event is still sent with whatever obj holds.
     */
    public void pointVideoItemFeedClick(String tab,String videoId,int list) {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("tab", tab);
            obj.put("videoId", videoId);
            obj.put("list", list+"");//列表第几个视频被点击（从1开始）

        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent(getString(R.string.main_tab_watch_focus), TAG, "shortVideoTabFeedClick ", "", "短视频选项卡feed流点击 ", obj);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is reported only when the fragment is not hidden, and hidden transitions are
        // reported in onHiddenChanged.
        if(!isHidden()){
            SendMessageService.EnterPager(TAG);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(!isHidden()){
            SendMessageService.ExitPager();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            SendMessageService.ExitPager();
        }else{
            SendMessageService.EnterPager(TAG);
        }
    }
}

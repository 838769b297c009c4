/*
 * Shows a paged three-column grid of feed items filtered by country and subtype, with
 * pull-to-refresh and load-more. `initView` builds the list and its listeners. `lazyLoad` triggers
 * the first fetch after 200 ms. `loadFeed` sends the current page to the presenter. The results
 * arrive in `onGetFeedModule`, which replaces or appends items, or in `returnFail`, which rolls
 * the page back. `pageNo` and `hasMore` are the state shared between the listeners and these
 * callbacks.
 */
package com.velvenia.jdd.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.velvenia.jdd.adapter.MainFeedAdapter;
import com.velvenia.jdd.bean.MainFeedBean;
import com.velvenia.jdd.contract.MainFeedContract;
import com.velvenia.jdd.model.MainFeedModel;
import com.velvenia.jdd.presenter.MainFeedPresenter;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.mvp.BaseMvpFragment;
import com.velvenia.neets.util.ToastUitl;

import java.util.HashMap;
import java.util.List;

public class MainFeedFragment extends BaseMvpFragment<MainFeedPresenter, MainFeedModel> implements MainFeedContract.View{

    @BindView(R.id.recyclerView)
    LuRecyclerView recyclerView;
    @BindView(R.id.swiprefresh)
    SwipeRefreshLayout swiprefresh;
    @BindView(R.id.default_bg)
    LinearLayout defaultBg;

    private MainFeedAdapter feedAdapter;
    /**
     * One-based: refresh resets it to 1, load-more increments it before requesting, and a failure
     * decrements it again.
     */
    private int pageNo = 1;
    private int pageSize = 30;
    /**
     * Reused for every request; `loadFeed` overwrites all four keys each time.
     */
    private HashMap<String,Object> params = new HashMap<>();

    private String country;
    private String subtype;
    private boolean hasMore;

    /**
     * The filters go both into fields and into the arguments bundle, and `initView` re-reads the
     * bundle, so they are restored when the system recreates the fragment without this factory.
     */
    public static MainFeedFragment getInstance(String country, String subtype) {
        MainFeedFragment fragment = new MainFeedFragment();
        fragment.country = country;
        fragment.subtype = subtype;
        Bundle args = new Bundle();
        args.putString("country", country);
        args.putString("subtype", subtype);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_main_feed;
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            country = getArguments().getString("country");
            subtype = getArguments().getString("subtype");
        }
        //设置加载提示文字的颜色
        recyclerView.setFooterViewColor(R.color.recycleview_footer_textcolor, R.color.recycleview_footer_textcolor , R.color.white);
        //设置加载提示文字
        recyclerView.setFooterViewHint("正在为您加载中...", "我也是有底线的(—v—)", "对不起，网络不给力...");
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        feedAdapter = new MainFeedAdapter(getContext());
        // The library's wrapper adapter supplies the footer used by the load-more hints and
        // `setNoMore`.
        LuRecyclerViewAdapter luRecyclerViewAdapter = new LuRecyclerViewAdapter(feedAdapter);
        recyclerView.setAdapter(luRecyclerViewAdapter);
        recyclerView.setHasFixedSize(true);

        swiprefresh.setColorSchemeResources(R.color.colorPrimary);
        swiprefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts again at page 1, and `setNoMore(false)` lets load-more work again after
                // an earlier end of list.
                pageNo = 1;
                loadFeed();
                recyclerView.setNoMore(false);
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // `hasMore` comes from the last response and starts false, so a load-more before
                // any data has arrived just shows the end footer.
                if(hasMore){
                    pageNo++;
                    loadFeed();
                }else{
                    recyclerView.setNoMore(true);
                }
            }
        });

        feedAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int pos) {
                openDetail((MainFeedBean.ListBean) data,pos);
            }



            public void openDetail(MainFeedBean.ListBean data, int pos) {
                IntentJump.goVideoDetailActivity(getContext(),data.getId(),data.getTitle());
            }
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Skipped when the views are not bound; otherwise the first page is loaded after a 200 ms
        // delay.
        if(recyclerView != null){
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadFeed();
                }
            },200);
        }

    }

    private void loadFeed() {
        params.put("pageNo",pageNo);
        params.put("pageSize",pageSize);
        params.put("country",country);
        params.put("subtype",subtype);
        mPresenter.getFeedModule(params);
    }

    @Override
    public void onGetFeedModule(MainFeedBean mainFeedBean) {
        // Ends the footer's loading state and the refresh spinner before the data is applied.
        recyclerView.refreshComplete(pageSize);
        swiprefresh.setRefreshing(false);
        defaultBg.setVisibility(View.GONE);
        hasMore = mainFeedBean.isMore();
        List<MainFeedBean.ListBean> list = mainFeedBean.getList();
        // Page 1 replaces the list and later pages append; an empty later page, e.g. page 3 with
        // no items, marks the end instead.
        if(pageNo == 1){
            feedAdapter.refresh(list);
        }else{
            if(list == null || list.size() == 0){
               recyclerView.setNoMore(true);
            }else{
                feedAdapter.add(list);
            }
        }
        // A response with `isMore` false ends paging whatever page it was.
        if(!hasMore)
            recyclerView.setNoMore(true);
    }

    @Override
    public void returnFail(String message) {
        // Undoes the load-more increment so the same page is requested again; e.g. a failed page 3
        // sets `pageNo` back to 2, and the next load-more asks for 3 again. Page 1 is never
        // lowered.
        if (pageNo > 1) {
            pageNo--;
        }
        recyclerView.refreshComplete(pageSize);
        swiprefresh.setRefreshing(false);
        defaultBg.setVisibility(View.GONE);
        ToastUitl.showShort(message);
    }
}

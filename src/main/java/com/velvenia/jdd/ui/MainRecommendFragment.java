/*
 * Shows a paged feed of recommendation modules under an auto-playing banner header, filtered by
 * country and subtype. Requests go through the presenter, which answers with onGetRecommendModule
 * or returnFail. Swipe-to-refresh resets paging to page 1, and scrolling to the end asks for the
 * next page. The fields pageNo, hasMore and loadingMore carry paging state between a request and
 * its answer. Item clicks open a video detail screen and send a tracking event, while "change"
 * requests swap the items of a single module.
 */
package com.velvenia.jdd.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.velvenia.jdd.adapter.MainRecomendAdapter;
import com.velvenia.jdd.bean.BannerAndListBean;
import com.velvenia.jdd.bean.MainRecommendBean;
import com.velvenia.jdd.contract.MainRecommendContract;
import com.velvenia.jdd.customer.BanerImageLoader;
import com.velvenia.jdd.customer.NoSnapItemAnimator;
import com.velvenia.jdd.model.MainRecommendModel;
import com.velvenia.jdd.presenter.MainRecommendPresenter;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.mvp.BaseMvpFragment;
import com.velvenia.neets.util.ToastUitl;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页分类推荐页
 */

public class MainRecommendFragment extends BaseMvpFragment<MainRecommendPresenter,MainRecommendModel> implements MainRecommendContract.View {
    @BindView(R.id.recyclerView)
    LuRecyclerView recyclerView;
    @BindView(R.id.swiprefresh)
    SwipeRefreshLayout swiprefresh;
    @BindView(R.id.default_bg)
    LinearLayout defaultBg;
    private MainRecomendAdapter adapter;
    /**
     * Page 1 replaces the list and higher pages append to it. It is raised before a load-more
     * request and lowered again in returnFail if that request fails.
     */
    private int pageNo=1;
    private int pageSize=10;
    private int itemSize=4;
    private Banner banner;
    private List<BannerAndListBean.BannerListBean> bannerList;
    /**
     * Set from the server's modules.isMore() and checked by the load-more listener before it asks
     * for another page.
     */
    private boolean hasMore;//是否还有更多
    /**
     * True only while a next-page request is in flight, so that returnFail knows to roll pageNo
     * back.
     */
    private boolean loadingMore;//是否正在加载下一页
    /**
     * One map reused for every feed request, with each key overwritten on each call.
     */
    private HashMap<String, Object> requestParams=new HashMap<>();//请求参数封装map
    private String country;
    private String subtype;

    /**
     * The values are stored both in fields and in the arguments Bundle, because a fragment
     * recreated by the framework keeps only its arguments, and initView reads them back from
     * there.
     */
    public static MainRecommendFragment getInstance(String country, String subtype){
        MainRecommendFragment instance=new MainRecommendFragment();
        instance.country=country;
        instance.subtype=subtype;
        Bundle args=new Bundle();
        args.putString("country",country);
        args.putString("subtype",subtype);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_main_recommend;
    }

    @Override
    protected void initView(View view) {
        if(getArguments()!=null){
            country=getArguments().getString("country");
            subtype=getArguments().getString("subtype");
        }
        recyclerView.setFooterViewColor(R.color.recycleview_footer_textcolor,R.color.recycleview_footer_textcolor,android.R.color.white);
        recyclerView.setFooterViewHint("正在为您加载中...","我也是有底线的(—v—)","对不起，网络不给力...");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter=new MainRecomendAdapter(getContext());
        // The wrapper adds header and footer support, so the banner header must be added to it and
        // not to the inner adapter.
        LuRecyclerViewAdapter luRecyclerViewAdapter = new LuRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(luRecyclerViewAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new NoSnapItemAnimator());

        initBanner(luRecyclerViewAdapter);

        swiprefresh.setColorSchemeResources(R.color.colorPrimary);
        swiprefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both are reset before the request, so a failed refresh does not roll pageNo back
                // as if it were a load-more.
                pageNo=1;
                loadingMore=false;
                requestRecommend();
                // Re-enables the load-more footer after an earlier end-of-list state.
                recyclerView.setNoMore(false);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if(hasMore){
                    // For example, pageNo 2 becomes 3 here, and returnFail sets it back to 2 if
                    // the request fails.
                    pageNo++;
                    loadingMore=true;
                    requestRecommend();
                }else{
                    recyclerView.setNoMore(true);
                }
            }
        });

        adapter.setMainRecommendClickListener(new MainRecomendAdapter.MainRecommendClickListener() {
            @Override
            public void clickItem(String moduleId, String moduleName, int listIndex, MainRecommendBean.ModulesBean.ListBean.ItemsBean itemsBean, int itemIndex, int line) {
                String videoId = itemsBean.getId();
                String title = itemsBean.getTitle();
                IntentJump.goVideoDetailActivity(getContext(),videoId,title);
                pointItemModuleFeedClick(moduleId,moduleName,listIndex,videoId,title,itemIndex,line);
            }

            @Override
            public void onChange(String moduleId, int listIndex,int itemIndex) {
                // listIndex is the module's current batch index; changeItemPage asks for the batch
                // after it.
                changeItemPage(moduleId,listIndex);
            }
        });

    }
    private void initBanner(LuRecyclerViewAdapter luRecyclerViewAdapter) {
        View viewBanner = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_recommend_head, recyclerView, false);
        luRecyclerViewAdapter.addHeaderView(viewBanner);
        banner = viewBanner.findViewById(R.id.banner);
        //设置banner样式
        banner.setBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置图片加载器
        banner.setImageLoader(new BanerImageLoader());
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(4000);
        //设置轮播动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播点击响应
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes bannerList, which is the same list and order used to build the
                // image URLs on the last page-1 response.
                BannerAndListBean.BannerListBean bannerListBean = bannerList.get(position);
                int redirectType = bannerListBean.getRedirectType();
                // Types 1, 2 and 3 each open a different screen with the redirect target, and any
                // other value does nothing.
                if(redirectType==1){
                    IntentJump.goProblemWebviewActivity(getContext(),bannerListBean.getRedirectTarget(),bannerListBean.getTitle());
                }
                if(redirectType==2){
                    IntentJump.goVideoDetailActivity(getContext(),bannerListBean.getRedirectTarget(),bannerListBean.getTitle());
                }
                if(redirectType==3){
                    IntentJump.goDramaSheetPage1Activity(getContext(),bannerListBean.getRedirectTarget());
                }

            }
        });
    }
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The view may not be bound yet when lazyLoad runs; in that case no request is made.
        if(recyclerView!=null){
            // Posted with a 200 ms delay, so the request runs later on the UI thread and not
            // within lazyLoad itself.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestRecommend();
                }
            },200);
        }
    }
    /**
     * 请求推荐数据
     */
    private void requestRecommend() {
        requestParams.put("pageNo",pageNo);
        requestParams.put("pageSize",pageSize);
        requestParams.put("itemSize",itemSize);
        requestParams.put("country",country);
        requestParams.put("subtype",subtype);
        mPresenter.getRecommendModule(requestParams);
    }

    /**
     * 换一批
     */
    private void changeItemPage(String moduleId, int listIndex) {
        HashMap<String, Object> map = new HashMap<>();
        // The page sent is one past listIndex, so listIndex 0 asks for page 1 with 4 items
        // (itemSize).
        map.put("pageNo",listIndex+1);
        map.put("pageSize",itemSize);
        mPresenter.changeItem(moduleId,map);
    }

    @Override
    public void onGetRecommendModule(MainRecommendBean mainRecommendBean) {
        // Load-more and refresh indicators are cleared first, whether or not the response has
        // content.
        loadingMore=false;
        recyclerView.refreshComplete(pageSize);
        swiprefresh.setRefreshing(false);
        defaultBg.setVisibility(View.GONE);

        List<BannerAndListBean.BannerListBean> banners = mainRecommendBean.getBanners();
        MainRecommendBean.ModulesBean modules = mainRecommendBean.getModules();

        // On page 1 the banner is replaced only when the response has banners, so an empty list
        // keeps the previous images and bannerList.
        if(pageNo==1){
            if(banners!=null&&banners.size()>0){
                bannerList = banners;
                List<String> list = new ArrayList<>();
                for (BannerAndListBean.BannerListBean bannerListBean:bannerList) {
                    list.add(bannerListBean.getPosterImageUrl());
                }
                banner.setImages(list);
                banner.start();
            }
            if(modules!=null){
                hasMore = modules.isMore();
                List<MainRecommendBean.ModulesBean.ListBean> modulesBeanList = modules.getList();
                // Replaces all rows; if the list is empty the footer is switched to its no-more
                // state.
                adapter.refresh(modulesBeanList);
                if(modulesBeanList==null||modulesBeanList.size()==0){
                    recyclerView.setNoMore(true);
                }
            }
        }else{
            if(modules!=null){
                List<MainRecommendBean.ModulesBean.ListBean> modulesBeanList = modules.getList();
                if(modulesBeanList==null||modulesBeanList.size()==0){
                    recyclerView.setNoMore(true);
                }else{
                    // Later pages append, and hasMore is updated only when the page has rows,
                    // while an empty page just ends loading.
                    adapter.add(modulesBeanList);
                    hasMore = modules.isMore();
                    if(!hasMore){
                        recyclerView.setNoMore(true);
                    }
                }
            }
        }
    }

    @Override
    public void onChangeItem(MainRecommendBean.ModulesBean.ListBean listBean) {
        // Replaces the items of the single module in the answer to changeItemPage, leaving the
        // rest of the list alone.
        adapter.refreshItem(listBean);
    }

    @Override
    public void returnFail(String log) {
        // Only a failed next-page request lowers pageNo; a failed refresh keeps it at 1.
        if(loadingMore){
            pageNo--;
            loadingMore=false;
        }
        recyclerView.refreshComplete(pageSize);
        swiprefresh.setRefreshing(false);
        defaultBg.setVisibility(View.GONE);
        ToastUitl.showShort(log);
    }

    /**
     * 埋点
     */
    public void pointItemModuleFeedClick(String moduleId, String moduleName, int listIndex, String itemId, String itemTitle, int itemIndex, int line) {
        // The object is created before any put, so an exception leaves a partly filled object that
        // is still sent.
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("moduleId", moduleId);
            obj.put("moduleName", moduleName);
            obj.put("list", listIndex);
            obj.put("itemId", itemId);
            obj.put("itemTitle", itemTitle);
            // itemIndex is sent under the key "pageNo" and line under "sort".
            obj.put("pageNo", itemIndex);
            obj.put("sort", line);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent("条目模块页", TAG, "ItemModuleFeedClick", "", "条目模块流点击",obj);
    }
}

/*
 * Shows one drama category's home feed: a header with a poster banner, two entry buttons and a
 * three-column guess-you-like grid, above a paged list of collections. Requests go through the
 * presenter, and results come back through returnBannerAndList, returnGuess and their failure
 * callbacks, which fill the adapters. The paging state (total, bucketSortRule, indexStartRule,
 * hasMore) is taken from the page 1 response and sent back with each later request, so page 1 has
 * to load before load-more. Login and logout events, pull-to-refresh, load-more and first becoming
 * visible all lead to loadBannerAndList, and user actions send analytics events tagged with the
 * category's name and TAG.
 */
package com.velvenia.jdd.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.github.jdsjlzx.ItemDecoration.LuDividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.velvenia.jdd.adapter.JddMainListAdapter;
import com.velvenia.jdd.adapter.MainGuessYouLikeAdapter;
import com.velvenia.jdd.bean.BannerAndListBean;
import com.velvenia.jdd.bean.MainGuessYouLikeBean;
import com.velvenia.jdd.bean.MoviesType;
import com.velvenia.jdd.contract.JddMainContract;
import com.velvenia.jdd.customer.BanerImageLoader;
import com.velvenia.jdd.model.JddMainModel;
import com.velvenia.jdd.presenter.JddMainPresenter;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.mvp.BaseMvpFragment2;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.util.CacheManagerUtil;
import com.velvenia.neets.util.ClickUtil;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.ToastUitl;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Serves as the click listener for the three header buttons and as the contract view that the
 * presenter calls back.
 */
public class JddMainFragment extends BaseMvpFragment2<JddMainPresenter, JddMainModel> implements View.OnClickListener, JddMainContract.View {

    @BindView(R.id.recyclerView)
    LuRecyclerView recyclerView;
    /**
     * These sort cursors come back with page 1 and are passed to the presenter on every later
     * page. They stay empty until the first response arrives.
     */
    private String bucketSortRule = "";
    private String indexStartRule = "";
    /**
     * The collection list page is 1-based. Refresh, login and logout reset it to 1, and load-more
     * increments it.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * The guess grid page is tracked apart from pageNo and moves forward on each change click.
     */
    private int guessPageNo = 1;
    /**
     * The total reported by page 1 is sent back with each later page request.
     */
    private int total = 0;
    private Banner banner;
    private List<BannerAndListBean.BannerListBean> bannerList;
    /**
     * Set from the last response. Load-more requests a new page only while this is true.
     */
    private boolean hasMore;
    private String country;
    private String subtype;
    private MainGuessYouLikeAdapter guessAdapter;
    private View guessLayout;
    private ImageView headPic1;
    private ImageView headPic2;
    /**
     * Mipmap ids chosen per category in getInstance and put on the header buttons once a non-null
     * banner-and-list result arrives.
     */
    private int subscribeButtonRes;
    private int allFilmButtonRes;
    @BindView(R.id.default_bg)
    LinearLayout defaultBg;
    private JddMainListAdapter listAdapter;
    private RecyclerView guessRecyclerView;
    /**
     * Set as soon as a banner-and-list request is made, so onHiddenChanged can tell whether a
     * first load has already run.
     */
    private boolean dataLoaded;
    @BindView(R.id.swiprefresh)
    SwipeRefreshLayout swiprefresh;
    /**
     * Category name sent as the page field of every analytics event.
     */
    private String pageName;

    /**
     * Copies the category's name, country, subtype and tag straight into fields. Dongman, meiju
     * and hanju get their own button images, riju reuses the American images and taiju the Korean
     * ones, and any other type leaves both ids at 0.
     */
    public static JddMainFragment getInstance(MoviesType type) {
        JddMainFragment fragment = new JddMainFragment();
        fragment.pageName = type.getName();
        fragment.country = type.getCountry();
        fragment.subtype = type.getSubtype();
        fragment.TAG = type.getTag();
        if (type == MoviesType.dongman) {
            fragment.subscribeButtonRes = R.mipmap.cartoon_button_mysubscribe;
            fragment.allFilmButtonRes = R.mipmap.cartoon_button_allfilm;
        }
        if (type == MoviesType.meiju) {
            fragment.subscribeButtonRes = R.mipmap.american_button_mysubscribe;
            fragment.allFilmButtonRes = R.mipmap.american_button_allfilm;
        }
        if (type == MoviesType.hanju) {
            fragment.subscribeButtonRes = R.mipmap.korea_button_mysubscribe;
            fragment.allFilmButtonRes = R.mipmap.korea_button_allfilm;
        }
        if (type == MoviesType.riju) {
            fragment.subscribeButtonRes = R.mipmap.american_button_mysubscribe;
            fragment.allFilmButtonRes = R.mipmap.american_button_allfilm;
        }
        if (type == MoviesType.taiju) {
            fragment.subscribeButtonRes = R.mipmap.korea_button_mysubscribe;
            fragment.allFilmButtonRes = R.mipmap.korea_button_allfilm;
        }
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_jdd_main;
    }

    @Override
    public void initPresenter() {
        // Binds this view and the model to the presenter before any load can reach it.
        mPresenter.setVM(this, mModel);
        // On login, both the list and the guess grid restart from page 1.
        mRxManager.on("login", new Action1<Object>() {
            @Override
            public void call(Object o) {
                pageNo = 1;
                loadBannerAndList();
                guessPageNo = 1;
                loadGuess();
            }
        });
        // On logout the list reloads, but the guess grid is only hidden and not requested; the
        // login handler loads it again.
        mRxManager.on("logout", new Action1<Object>() {
            @Override
            public void call(Object o) {
                pageNo = 1;
                loadBannerAndList();
                guessLayout.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Cleared each time the view is built, so onHiddenChanged fetches data the next time the
        // fragment is shown.
        dataLoaded = false;
        recyclerView.setFooterViewColor(R.color.recycleview_footer_textcolor, R.color.recycleview_footer_textcolor, android.R.color.white);
        // Footer texts for the loading, end-of-list and network-failure states.
        recyclerView.setFooterViewHint("正在为您加载中...", "我也是有底线的(—v—)", "对不起，网络不给力...");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter = new JddMainListAdapter(getContext(), mRxManager);
        // The wrapper adapter makes room for the header view and the load-more footer around the
        // list adapter's rows.
        LuRecyclerViewAdapter lAdapter = new LuRecyclerViewAdapter(listAdapter);
        recyclerView.setAdapter(lAdapter);
        LuDividerDecoration divider = new LuDividerDecoration.Builder(getContext(), lAdapter)
                .setPadding(R.dimen.delive_height).setHeight(R.dimen.delive_height_home)
                .setColorResource(R.color.line_home)
                .build();
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(divider);

        // The header has to be added to the wrapper that was just created. It holds the banner,
        // the entry buttons and the guess grid.
        initHeadView(lAdapter);

        swiprefresh.setColorSchemeResources(R.color.colorPrimary);
        swiprefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 and clears the no-more footer so load-more can
                // work again.
                pageNo = 1;
                loadBannerAndList();
                recyclerView.setNoMore(false);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // If the last response said no more pages exist, show the end footer instead of
                // sending a request.
                if (hasMore) {
                    pageNo++;
                    loadBannerAndList();
                } else {
                    recyclerView.setNoMore(true);
                }
            }
        });
        listAdapter.setOnListClickListener(new JddMainListAdapter.OnListClickListener() {
            @Override
            public void clickAllList(String mCollectionId, String typeName,int position) {
                IntentJump.goDramaSheetPage1Activity(getContext(), mCollectionId);
                pointColItemFeedClick("more", mCollectionId, typeName,position);
            }

            // An item click opens the video detail page and logs its collection, position and
            // favorited state.
            @Override
            public void clickListItem(String mCollectionId, String typeName, String id, String infoTitle,int favorited, int list,int sort) {
                IntentJump.goVideoDetailActivity(getContext(), id, infoTitle);
                pointRecommList(mCollectionId, typeName, id, infoTitle,favorited,  list, sort);
            }

            @Override
            public void clickCollect(String mCollectionId, String typeName, String position,int list) {
                pointColItemFeedClick(mCollectionId, typeName, position,list);
            }
        });
    }

    /**
     * Inflates the list header and sets up its parts. Its image views, banner and guess grid are
     * kept in fields because the result callbacks update them later.
     */
    private void initHeadView(LuRecyclerViewAdapter lAdapter) {
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.layout_jdd_main_head, recyclerView, false);
        lAdapter.addHeaderView(headView);


        headView.findViewById(R.id.my_subscribe).setOnClickListener(this);
        headView.findViewById(R.id.all_movies).setOnClickListener(this);
        headPic1 = headView.findViewById(R.id.head_pic1);
        headPic2 = headView.findViewById(R.id.head_pic2);


        banner = headView.findViewById(R.id.banner);
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(7);
        banner.setImageLoader(new BanerImageLoader());
        banner.isAutoPlay(true);
        banner.setDelayTime(4 * 1000);
        banner.setBannerAnimation(Transformer.Default);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position indexes bannerList, which holds the same beans whose poster URLs
                // were passed to setImages, in the same order.
                BannerAndListBean.BannerListBean back = bannerList.get(position);
                // Redirect type 1 opens a web page, 2 opens a video detail and 3 opens a
                // collection sheet. Any other value only logs the click.
                int redirectType = back.getRedirectType();
                if (redirectType == 1) {
                    IntentJump.goProblemWebviewActivity(getContext(), back.getRedirectTarget(), back.getTitle());
                }
                if (redirectType == 2) {
                    IntentJump.goVideoDetailActivity(getContext(), back.getRedirectTarget(), back.getTitle());
                }
                if (redirectType == 3) {
                    IntentJump.goDramaSheetPage1Activity(getContext(), back.getRedirectTarget());
                }
                pointBanner(back.getTitle(), back.getSort());
            }
        });
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // The banner keeps a 351:105 ratio over the screen width minus both side margins. For
        // example, a 1080 px screen with 30 px margins gives a width of 1020 and a height of 1020
        // / 351 * 105 = 305.1, which truncates to 305.
        float bannerWidth = ScreenUtils.getScreenWidth() - getResources().getDimension(R.dimen.main_margin) * 2;
        int bannerHeight = (int) (bannerWidth / 351.0 * 105);
        layoutParams.height = bannerHeight;
        banner.setLayoutParams(layoutParams);

        guessLayout = headView.findViewById(R.id.layout_guess);
        headView.findViewById(R.id.change_you_like).setOnClickListener(this);
        guessRecyclerView = headView.findViewById(R.id.recyclerView_youlike);

        // Guess items are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        guessRecyclerView.setLayoutManager(gridLayoutManager);

        guessAdapter = new MainGuessYouLikeAdapter(getContext());
        guessRecyclerView.setAdapter(guessAdapter);
        guessAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object obj, int position) {
                // The guess adapter hands back the clicked bean as an Object, so it is cast to the
                // list bean type here.
                MainGuessYouLikeBean.ListBean bean = (MainGuessYouLikeBean.ListBean) obj;
                String id = bean.getId();
                String title = bean.getTitle();
                IntentJump.goVideoDetailActivity(getContext(), id, title);
                pointGuessFavoriteClick(id, title, position, guessPageNo);
            }
        });
    }

    /**
     * Marks data as loaded before the request goes out. Every call sends the current page and the
     * paging cursors.
     */
    private void loadBannerAndList() {
        dataLoaded = true;
        mPresenter.getBannerAndList(country, subtype, pageNo, pageSize, total, bucketSortRule, indexStartRule);
    }

    /**
     * Requests the guess grid page guessPageNo for this category.
     */
    private void loadGuess() {
        mPresenter.getGuess(country, subtype, guessPageNo);
    }


    @Override
    public void returnBannerAndList(BannerAndListBean result) {
        // Ends the load-more and swipe indicators and hides the placeholder before the null check,
        // so a null response still stops the spinners.
        recyclerView.refreshComplete(pageSize);
        swiprefresh.setRefreshing(false);
        defaultBg.setVisibility(View.GONE);
        if (result == null) {
            return;
        }
        // The button images are set on each non-null response.
        headPic1.setImageResource(subscribeButtonRes);
        headPic2.setImageResource(allFilmButtonRes);
        List<BannerAndListBean.BannerListBean> banners = result.getBannerList();
        BannerAndListBean.ColItemListBean colItemListBean = result.getColItemList();
        if (pageNo == 1) {
            if (colItemListBean != null) {
                listAdapter.refresh(colItemListBean.getList());
                // Stored only from page 1 and sent back unchanged with every later page.
                total = colItemListBean.getTotal();
                hasMore = colItemListBean.isMore();
                bucketSortRule = colItemListBean.getBucketSortRule();
                indexStartRule = colItemListBean.getIndexStartRule();
            }
            // The banner is replaced only when the response has at least one entry. Otherwise the
            // earlier images and bannerList stay.
            if (banners != null && banners.size() > 0) {
                bannerList = banners;
                List<String> list = new ArrayList<>();
                for (BannerAndListBean.BannerListBean bean : bannerList) {
                    list.add(bean.getPosterImageUrl());
                }
                banner.setImages(list);
                banner.start();
            }
        } else {
            // A non-empty later page is appended. A null or empty page ends paging right away.
            if (colItemListBean != null && colItemListBean.getList() != null && colItemListBean.getList().size() != 0) {
                listAdapter.add(colItemListBean.getList());
                hasMore = colItemListBean.isMore();
                // A last page that still has items also marks the footer as no-more.
                if (!hasMore) {
                    recyclerView.setNoMore(true);
                }
            } else {
                recyclerView.setNoMore(true);
            }
        }
    }

    @Override
    public void returnGuess(MainGuessYouLikeBean result) {
        // An empty first page hides the whole section. An empty later page, reached through change
        // clicks, keeps the current items and shows a no-more toast.
        if (result == null) return;
        List<MainGuessYouLikeBean.ListBean> list = result.getList();
        if (list == null || list.size() == 0) {
            if (guessPageNo == 1) {
                guessLayout.setVisibility(View.GONE);
            } else {
                ToastUitl.showShort("没有更多了");
            }
            return;
        }
        guessLayout.setVisibility(View.VISIBLE);
        // Each page replaces the grid contents instead of adding to them.
        guessAdapter.refresh(list);
    }

    @Override
    public void returnGuessFail(String message) {
        // Failure works like the empty case: on page 1 the section is hidden, and on later pages
        // only the message is shown.
        if (guessPageNo == 1) {
            guessLayout.setVisibility(View.GONE);
        } else {
            ToastUitl.showShort(message);
        }
    }

    @Override
    public void returnFail(String message) {
        // Clears the same indicators as a successful list response and then shows the error text.
        recyclerView.refreshComplete(pageSize);
        swiprefresh.setRefreshing(false);
        defaultBg.setVisibility(View.GONE);
        ToastUitl.showShort(message);
    }

    @Override
    public void onClick(View v) {
        // Read once per click, but only the subscribe button uses it.
        UserBean userBean = SPUtils.getUserBean(getContext());
        switch (v.getId()) {
            case R.id.change_you_like:
                // ClickUtil.clickEable throttles change taps; a tap that comes too soon only shows
                // a toast.
                if (!ClickUtil.clickEable()) {
                    ToastUitl.showShort("操作过快");
                    return;
                }
                // Logs the page being left before guessPageNo advances. For example, the first tap
                // logs 1 and requests page 2.
                pointGuessFavoriteChange(guessPageNo);
                guessPageNo++;
                loadGuess();
                break;
            case R.id.my_subscribe:
                // My subscriptions needs a logged-in user, so otherwise the login page opens. The
                // event is logged either way.
                if (userBean != null && userBean.isLogin()) {
                    IntentJump.goCollectEntryActivity(getContext());
                } else {
                    IntentJump.goLoginActivity(getContext());
                }
                pointHomeMiddleBtn("收藏的剧");
                break;
            case R.id.all_movies:
                IntentJump.goCategoryActivity(getContext());
                pointHomeMiddleBtn("全部影片");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page enter and exit events are sent here only while the fragment is visible. While it is
        // hidden, onHiddenChanged sends them instead.
        if (!isHidden()) {
            SendMessageService.EnterPager(TAG);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            SendMessageService.ExitPager();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            SendMessageService.ExitPager();
        } else {
            SendMessageService.EnterPager(TAG);
            // On the first show with no load yet, fetch the list, and fetch the guess grid only
            // when logged in.
            if (!dataLoaded) {
                loadBannerAndList();
                if (CacheManagerUtil.getinstance().isLogin(getContext()))
                    loadGuess();
            }
        }
    }

    /***********************************
     * 埋点
     *******************************/
    /**
     * 0.banner点击
     */
    public void pointBanner(String name, int sort) {
        // Builds the payload. If a put throws, the object as built so far is still sent.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("name", name);
            jsonObject.put("sort", sort);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The arguments are page name, tag, event id, a type ("count" here, empty in the other
        // events), label and payload.
        SendMessageService.sendEvent(pageName, TAG, "banner", "count", "banner", jsonObject);
    }

    /**
     * 1.首页中间入口
     */
    public void pointHomeMiddleBtn(String name) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("name", name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent(pageName, TAG, "homeMiddleBtn", "", "页面中间入口", jsonObject);
    }

    /**
     * 2.猜你喜欢内容单击
     */
    public void pointGuessFavoriteClick(String itemId, String itemTitle, int sort, int pageNo) {
        // Records the grid position and the guess page number at the time of the click.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("itemId", itemId);
            jsonObject.put("itemTitle", itemTitle);
            jsonObject.put("sort", sort);
            jsonObject.put("pageNo", pageNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent(pageName, TAG, "guessFavoriteClick", "", "猜你喜欢点击", jsonObject);
    }

    /**
     * 3.猜你喜欢换一换
     */
    public void pointGuessFavoriteChange(int currPageNo) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // Carries the guess page number from before the increment, as passed in by onClick.
            jsonObject.put("currPageNo", currPageNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent(pageName, TAG, "guessFavoriteChange ", "", "猜你喜欢换一换", jsonObject);
    }

    /**
     * 4.清单流收藏/更多
     */
    public void pointColItemFeedClick(String type, String collectionId, String collectionName, int list) {
        // Callers pass "more" as type for a full-collection open.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("type", type);
            jsonObject.put("collectionId", collectionId);
            jsonObject.put("collectionName", collectionName);
            jsonObject.put("list", list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent(pageName, TAG, "colItemFeedClick", "", "清单流收藏/更多", jsonObject);
    }

    /**
     * 5.推荐清单列表
     */
    public void pointRecommList(String collectionId, String collectionName, String itemId, String name,int favorited, int list, int sort) {
        // Payload for a list item click, with its collection, the item, favorited state and both
        // position values.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("collectionId", collectionId);
            jsonObject.put("collectionName", collectionName);
            jsonObject.put("itemId", itemId);
            jsonObject.put("name", name);
            jsonObject.put("favorited", favorited);
            jsonObject.put("list", list);
            jsonObject.put("sort", sort);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent(pageName, TAG, "recommList", "", "推荐清单列表", jsonObject);
    }
}

/*
 * Drives a category browsing screen that shows videos in a three-column paged grid, with a header
 * and a top panel for picking filters. getSearchCategory fetches the filter groups and marks the
 * first item of each as selected; searchVideos sends the current filter fields and page number and
 * merges each response into videoList. Pull-to-refresh, load-more, filter taps and EventBus events
 * all change the shared paging and filter fields first and then call searchVideos. Each search
 * response that does not stop early, and each failed search, ends in dramaEvent, which reports the
 * chosen labels and an empty flag.
 */
package com.velvenia.jdd.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.velvenia.jdd.adapter.CategoryAllAdapter;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseApplication;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.mvp.BaseMvpActivity;
import com.velvenia.neets.adapter.CategoryRecycleerItemClickListener;
import com.velvenia.neets.http.HttpRequest;
import com.velvenia.neets.http.HttpRequestCallback;
import com.velvenia.neets.model.Category;
import com.velvenia.neets.model.CategoryItem;
import com.velvenia.neets.model.Video;
import com.velvenia.neets.model.event.MoreEndVideoEvent;
import com.velvenia.neets.model.event.SubscribeEvent;
import com.velvenia.neets.model.result.VideoResult;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StatusBarUtil2;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.CustomView.CustomProgressDialog;
import com.velvenia.neets.views.category.CategoryFatherView;
import com.velvenia.neets.views.category.CategoryLineView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 剧集分类页
 */
public class CategoryActivity extends BaseMvpActivity implements CategoryLineView.ItemOnClickListener {


    public static String juName = "meijdd";
    private LuRecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the full parsed category response when a country is fixed; only the state, year and
     * order groups from it are copied into filterCategories.
     */
    private List<Category> categoryList = new ArrayList<>();
    /**
     * Backing list of the grid, shared by reference with CategoryAllAdapter, so every change here
     * must be followed by a notify on recyclerViewAdapter.
     */
    private ArrayList<Video> videoList = new ArrayList<>();
    private CategoryAllAdapter categoryAdapter;
    private LuRecyclerViewAdapter recyclerViewAdapter;
    private LinearLayout emptyLayout;

    /**
     * 1-based page index sent with each search; refresh and filter taps reset it to 1 and
     * load-more increments it before the request.
     */
    private int pageNo = 1;
    /**
     * Page size sent to the server and also passed to refreshComplete after each response.
     */
    private int pageSize = 24;

    //搜索参数
    private String itemState = "";//剧状态，默认为空
    /**
     * Each of these filter fields is sent as-is as a search parameter; an empty string is what is
     * sent until a filter item sets a value.
     */
    private String subType = "";//类型
    private String country = "";//地区
    private String year = "";
    private String week = "";
    private String orderBy = "";//排序

    /**
     * Display labels that are reported by dramaEvent; they start as the same "不限" text that
     * refreshFilterTag treats as clearing a tag.
     */
    private String stateLabel = "不限";
    private String typeLabel = "不限";
    private String countryLabel = "不限";
    private String yearLabel = "不限";
    private String weekLabel = "不限";
    private String orderLabel = "不限";

    /**
     * The filter panel is created twice, once in the list header and once in the top bar, and both
     * always receive the same filterCategories list.
     */
    private CategoryFatherView headerCategoryView;
    private CategoryFatherView navigationCategoryView;

    private LinearLayout stickyBar;
    private LinearLayout textLayout;
    private TextView categoryText;
    private ImageView searchButton;

    //标签
    private ArrayList<Map<String, String>> filterTags = new ArrayList<>();
    /**
     * Set to true on every search and not cleared anywhere in this class.
     */
    private boolean searching;

    /**
     * The filter groups shown in both panels; refresh only refetches categories when this is still
     * empty.
     */
    private List<Category> filterCategories = new ArrayList<>();//分类过滤数据

    /**
     * When true, an empty search response also clears the grid; filter taps set it and refresh and
     * load-more reset it.
     */
    private boolean clearOnEmpty = false;
    /**
     * True while the top filter panel is shown in place of the text bar; the next scroll state
     * change closes it.
     */
    private boolean categoryPanelOpen = false;
    /**
     * Guards the sticky bar so visibility changes and logging happen only on a real transition
     * rather than on every scroll callback.
     */
    private boolean stickyBarCollapsed = false;
    /**
     * Ensures the two filter panels get their list only from the first successful category
     * response.
     */
    private boolean categoriesLoaded = false;
    /**
     * Reported as isEmpty in dramaEvent: 0 after a page with videos, 1 after an empty, failed or
     * errored search.
     */
    private int emptyFlag = 0;
    /**
     * "latest" makes the next successful search clear videoList before adding results; "more"
     * keeps the list and appends.
     */
    private String loadMode = "more";
    /**
     * A non-null value overrides the country filter in every search and makes getSearchCategory
     * keep only state, year and order groups.
     */
    private Country selectedCountry = Country.hanju;

    /**
     * Pairs the country code sent to the server with the display name used in labels and
     * analytics.
     */
    public enum Country {
        meiju("america", "美国"), hanju("korea", "韩国");
        private String country;
        private String countryName;

        Country(String country, String countryName) {
            this.country = country;
            this.countryName = countryName;
        }

        public String getCountry() {
            return country;
        }

        public String getCountryName() {
            return countryName;
        }
    }

    private CustomProgressDialog progressDialog;

    /**
     * Opens the search screen and records this page as the origin under the "FromPage" key.
     */
    View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            IntentJump.goSearchVideoActivity(CategoryActivity.this);
            SPUtils.saveString(CategoryActivity.this, "FromPage", "类别页");
        }
    };


    @Override
    protected int getContentView() {
        return R.layout.activity_category;
    }

    @Override
    protected void initComponent() {
        StatusBarUtil2.myStatusBar(this);
    }

    /**
     * Registers for EventBus only when not already registered, so a repeated call does not
     * register twice; onDestroy unregisters.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
    }

    /**
     * Wires views and listeners, builds the grid with the header view as position 0, then shows
     * the progress dialog and starts the first category and video requests.
     */
    public void initData() {
        recyclerView = findViewById(R.id.category_lrecycle);//视频列表

        swipeRefreshLayout = findViewById(R.id.swiprefresh);//刷新布局

        searchButton = (ImageView) findViewById(R.id.searchBtn);//搜索按钮
        stickyBar = (LinearLayout) findViewById(R.id.category_behandbar);//导航标签布局
        textLayout = (LinearLayout) findViewById(R.id.category_text_layout);//分类点击布局
        categoryText = (TextView) findViewById(R.id.category_text);//选择分类后Text文字字体设置

        //顶部分类选择布局
        navigationCategoryView = findViewById(R.id.navigation_categor_father_yview);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Tapping the summary text swaps the text bar for the full filter panel and marks the
        // panel open so scrolling can close it again.
        categoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryPanelOpen = true;
                textLayout.setVisibility(View.GONE);
                navigationCategoryView.setVisibility(View.VISIBLE);
            }
        });

        searchButton.setOnClickListener(searchClickListener);

        View lrecyclerHeaderView = getLayoutInflater().inflate(R.layout.category_list_header, null, false);//顶部分页签布局
        headerCategoryView = (CategoryFatherView) lrecyclerHeaderView.findViewById(R.id.list_categoryView);
        emptyLayout = (LinearLayout) lrecyclerHeaderView.findViewById(R.id.linear_null);//空

        // The click listener is set through a static method on CategoryLineView, so filter taps
        // from both panels arrive at itemOnClickListener.
        CategoryLineView.setItemOnClickListener(this);

        //LuRecycleView相关设置
        recyclerView.setFooterViewColor(R.color.recycleview_footer_textcolor, R.color.recycleview_footer_textcolor, android.R.color.white);
        recyclerView.setFooterViewHint("正在为您加载中...", "对不起，没有更多了...", "对不起，网络不给力...");
        recyclerView.setLoadingMoreProgressStyle(23);//加载样式
        // GridLayoutManager extends LinearLayoutManager, which lets the scroll listener below cast
        // to LinearLayoutManager to read the first visible position.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(BaseApplication.getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        categoryAdapter = new CategoryAllAdapter(this, videoList, selectedCountry);//适配器
        recyclerViewAdapter = new LuRecyclerViewAdapter(categoryAdapter);
        recyclerViewAdapter.addHeaderView(lrecyclerHeaderView);
        recyclerView.setAdapter(recyclerViewAdapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Refresh reloads page 1 in "latest" mode; categories are refetched only when none are
        // loaded yet, and the spinner is stopped right after the requests are issued, without
        // waiting for their responses.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMode = "latest";
                pageNo = 1;
                clearOnEmpty = false;
                if (filterCategories.size() > 0) {
                    searchVideos();
                } else {
                    getSearchCategory();
                    searchVideos();
                }
                recyclerView.setNoMore(false);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Load-more moves to the next page and appends, so an empty response here leaves existing
        // videos in place and only marks the list as having no more.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMode = "more";
                pageNo++;
                clearOnEmpty = false;
                searchVideos();
            }
        });

        // Retry repeats the search with the current pageNo and loadMode unchanged.
        recyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                searchVideos();
            }
        });
        //视频图片 item 点击事件
        recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Video vd = videoList.get(position);
                IntentJump.goVideoDetailActivity(CategoryActivity.this, vd.getId(), vd.getTitle());
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change in scroll state hides an open filter panel and shows the summary text
                // bar again.
                if (categoryPanelOpen) {
                    categoryPanelOpen = false;
                    navigationCategoryView.setVisibility(View.GONE);
                    textLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Positions 0 and 1 cover the header and the first grid row: while either is the
                // first visible item expandStickyBar runs, otherwise collapseStickyBar runs.
                int first = lm.findFirstVisibleItemPosition();
                //处理导航栏的显示隐藏
                if (first == 1 || first == 0) {
                    expandStickyBar();
                } else {
                    collapseStickyBar();
                }
            }
        });

        // The dialog shown here is dismissed by every search response path, including the early
        // return for an empty first page.
        progressDialog = CustomProgressDialog.show(this, "", true, null);//加载视频数据等待请求状态动画
        getSearchCategory();//获取分类搜索主体
        searchVideos();//搜索视频
    }

    /**
     * Despite its name, this makes the sticky bar visible once the header has scrolled away; the
     * flag keeps it from repeating on each scroll event.
     */
    private void collapseStickyBar() {
        if (!stickyBarCollapsed) {
            stickyBarCollapsed = true;
            stickyBar.setVisibility(View.VISIBLE);
            Log.e("显示导航栏", "。。。。");
        }
    }

    /**
     * Hides the sticky bar again when the header area returns to view; it does nothing unless the
     * bar was shown by collapseStickyBar.
     */
    private void expandStickyBar() {
        if (stickyBarCollapsed) {
            stickyBarCollapsed = false;
            stickyBar.setVisibility(View.GONE);
            Log.e("隐藏导航栏", "。。。。");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /*
    * 搜索分类, get到所有分类条件
    * */
    public void getSearchCategory() {
        HttpRequest.Instance(this)
                .Url("http://app.example/items/video-categories")
                .HttpGet(new HttpRequestCallback() {
                    @Override
                    public void onSuccess(String s, int code) {
                        // With no country set the whole response becomes filterCategories; with a
                        // country set, matching groups are appended to the existing
                        // filterCategories list rather than replacing it.
                        if (!TextUtils.isEmpty(s)) {
                            if (selectedCountry == null) {
                                filterCategories = JSON.parseArray(s, Category.class);
                            } else {
                                categoryList = JSON.parseArray(s, Category.class);
                                for (Category category : categoryList) {
                                    if (TextUtils.equals(category.getParam(), "state") ||
                                            TextUtils.equals(category.getParam(), "year") ||
                                            TextUtils.equals(category.getParam(), "order")) {
                                        filterCategories.add(category);
                                    }
                                }
                            }
                            // Resets selection so that in each group only the item at index 0 is
                            // marked, which is the item treated as the default choice.
                            if (filterCategories != null && filterCategories.size() != 0) {
                                for (Category category : filterCategories) {
                                    ArrayList<CategoryItem> list = category.getLists();
                                    if (list != null && list.size() > 0) {
                                        for (int i = 0; i < list.size(); i++) {
                                            CategoryItem categoryItem = list.get(i);
                                            if (i == 0) {
                                                categoryItem.setColor(true);
                                            } else {
                                                categoryItem.setColor(false);
                                            }
                                            list.set(i, categoryItem);
                                        }
                                    }
                                }
                            }
                            // Only the first successful load is pushed to the panels; later
                            // responses update filterCategories but leave the views as they were.
                            if (!categoriesLoaded) {
                                categoriesLoaded = true;
                                headerCategoryView.setList(filterCategories);
                                navigationCategoryView.setList(filterCategories);
                            }
                        }
                    }

                    @Override
                    public void onFiled(int code) {
                        Toast.makeText(CategoryActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void Error(String s) {
                    }
                });
    }

    /*
     * 搜索
     * */
    public void searchVideos() {
        // The fixed country replaces whatever country a filter tap stored, so with hanju set every
        // search sends "korea".
        if (selectedCountry != null) {
            country = selectedCountry.country;
        }
        searching = true;
        HttpRequest.Instance(this)
                .Url("http://app.example/global-items/search")
                .addParam("pageNo", pageNo)
                .addParam("pageSize", pageSize)
                .addParam("itemState", itemState)
                .addParam("subType", subType)
                .addParam("country", country)
                .addParam("year", year)
                .addParam("week", week)
                .addParam("orderBy", orderBy)
                .HttpGet(new HttpRequestCallback() {
                    @Override
                    public void onSuccess(String s, int code) {

                        // Clearing happens before the body is checked, so in "latest" mode even an
                        // empty response leaves the grid cleared.
                        if (TextUtils.equals("latest", loadMode)) {
                            videoList.clear();
                            recyclerViewAdapter.notifyDataSetChanged();
                        }
                        if (!TextUtils.isEmpty(s)) {
                            VideoResult result = JSON.parseObject(s, new TypeReference<VideoResult>() {
                            });
                            ArrayList<Video> categoryResultList = result.getList();
                            // An empty first page shows the empty layout, completes the refresh,
                            // dismisses the progress dialog and returns here, so dramaEvent does
                            // not run for this response.
                            if (pageNo == 1 && categoryResultList != null && categoryResultList.size() == 0) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                recyclerView.refreshComplete(pageSize);
                                progressDialog.dismiss();
                                return;
                            } else if (categoryResultList != null && categoryResultList.size() > 0) {
                                emptyFlag = 0;
                                emptyLayout.setVisibility(View.GONE);
                                videoList.addAll(categoryResultList);
                            } else {
                                emptyFlag = 1;
                            }
                            recyclerViewAdapter.notifyDataSetChanged();
                        } else {
                            emptyFlag = 1;
                            if (videoList != null && videoList.size() > 0) {
                                recyclerView.setNoMore(true);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);//显示没有搜索到内容
                            }
                            if (clearOnEmpty) {
                                videoList.clear();
                                recyclerViewAdapter.notifyDataSetChanged();
                            }


                        }
                        // Both branches that do not return early finish the footer state, close
                        // the dialog and send the analytics event.
                        recyclerView.refreshComplete(pageSize);
                        progressDialog.dismiss();

                        dramaEvent();


                    }

                    // A failed request still completes the footer and reports analytics with the
                    // empty flag set, keeping videoList as it was.
                    @Override
                    public void onFiled(int code) {
                        emptyFlag = 1;
                        Toast.makeText(CategoryActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                        recyclerView.refreshComplete(pageSize);
                        progressDialog.dismiss();

                        dramaEvent();

                    }

                    @Override
                    public void Error(String s) {
                        emptyFlag = 1;
                        recyclerView.refreshComplete(pageSize);
                        progressDialog.dismiss();

                        dramaEvent();

                    }
                });
    }

    /**
     * 上方多选框点击事件实现刷新
     */
    @Override
    public void itemOnClickListener(String value, String param, String categoryName) {
        // Every filter tap restarts paging at 1, lets the footer load more again and clears the
        // grid on an empty result; loadMode is left unchanged because each branch clears videoList
        // itself.
        recyclerView.setNoMore(false);
        clearOnEmpty = true;
        pageNo = 1;
        // Each branch stores the value for the request and the label for analytics, clears the
        // grid, recolors the panels, starts the search and then updates the summary text; params
        // not listed here are ignored.
        if (param.equals("state")) {
            itemState = value;
            stateLabel = categoryName;
            videoList.clear();
            recyclerViewAdapter.notifyDataSetChanged();
            updateCategoryColors(categoryName, param);
            searchVideos();
            refreshFilterTag(param, categoryName);
        } else if (param.equals("type")) {
            subType = value;
            typeLabel = categoryName;
            videoList.clear();
            recyclerViewAdapter.notifyDataSetChanged();
            updateCategoryColors(categoryName, param);
            searchVideos();
            refreshFilterTag(param, categoryName);
        } else if (param.equals("country")) {
            // With a fixed country the tapped value is ignored and the enum's code and name are
            // used, though the panel color and tag still use the tapped name.
            if (selectedCountry != null) {
                country = selectedCountry.country;
                countryLabel = selectedCountry.countryName;
            } else {
                country = value;
                countryLabel = categoryName;
            }
            videoList.clear();
            recyclerViewAdapter.notifyDataSetChanged();
            updateCategoryColors(categoryName, param);
            searchVideos();
            refreshFilterTag(param, categoryName);
        } else if (param.equals("week")) {
            week = value;
            weekLabel = categoryName;
            videoList.clear();
            recyclerViewAdapter.notifyDataSetChanged();
            updateCategoryColors(categoryName, param);
            searchVideos();
            refreshFilterTag(param, categoryName);
        } else if (param.equals("year")) {
            year = value;
            yearLabel = categoryName;
            videoList.clear();
            recyclerViewAdapter.notifyDataSetChanged();
            updateCategoryColors(categoryName, param);
            searchVideos();
            refreshFilterTag(param, categoryName);
        } else if (param.equals("order")) {
            orderBy = value;
            orderLabel = categoryName;
            videoList.clear();
            recyclerViewAdapter.notifyDataSetChanged();
            updateCategoryColors(categoryName, param);
            searchVideos();
            refreshFilterTag(param, categoryName);
        }
    }

    /**
     * Marks the item whose name equals categoryName within the group whose param matches, and
     * unmarks its siblings; both panels are then cleared and rebuilt from the shared list to show
     * the new colors.
     */
    private void updateCategoryColors(String categoryName, String param) {
        for (Category category : filterCategories) {
            ArrayList<CategoryItem> categoryItems = category.getLists();
            if (param.equals(category.getParam()) && categoryItems != null && categoryItems.size() > 0) {
                for (int i = 0; i < categoryItems.size(); i++) {
                    CategoryItem categoryItem = categoryItems.get(i);
                    if (categoryItem.getName().equals(categoryName)) {
                        categoryItem.setColor(true);
                    } else {
                        categoryItem.setColor(false);
                    }
                    categoryItems.set(i, categoryItem);
                }
            }
        }
        headerCategoryView.remove();
        navigationCategoryView.remove();
        headerCategoryView.setList(filterCategories);
        navigationCategoryView.setList(filterCategories);
    }

    /**
     * Picking the "不限" item drops that param's tag, and any other item adds or replaces it; the
     * summary text is rebuilt after either.
     */
    private void refreshFilterTag(String param, String categoryName) {
        if (categoryName.equals("不限")) {
            removeFilterTag(param);
        } else {
            putFilterTag(param, categoryName);
        }
        setText();
    }

    /**
     * Joins tag names in list order with "." between them, so tags for state then year named A and
     * B give "A.B"; with no tags it shows the default "全部分类" text.
     */
    public void setText() {
        if (filterTags.size() == 0) {
            categoryText.setText("全部分类");
        } else {
            String text = "";

            for (int i = 0; i < filterTags.size(); i++) {

                Map<String, String> map = filterTags.get(i);
                Set set = map.keySet();
                for (Object anSet : set) {
                    String param = (String) anSet;
                    String categoryName = map.get(param);
                    // The separator is left off only for the last tag, so no trailing "." appears.
                    if (i + 1 != filterTags.size()) {
                        text += categoryName + ".";
                    } else {
                        text += categoryName;
                    }
                    // The text is set on each pass, and the value left after the last tag is the
                    // full joined string.
                    categoryText.setText(text);
                }
            }
        }
    }

    /**
     * Removes the tag whose single key equals param; because putFilterTag keeps one map per param,
     * at most one entry matches.
     */
    private void removeFilterTag(String param) {
        for (int i = 0; i < filterTags.size(); i++) {
            Map<String, String> map = filterTags.get(i);
            Set set = map.keySet();
            for (Object anSet : set) {
                String key = (String) anSet;
                if (param.equals(key)) {
                    filterTags.remove(i);
                }
            }
        }
    }

    /**
     * Replaces the value in place when the param already has a tag, which keeps that tag's
     * position in the summary order; otherwise a new single-entry map goes at the end.
     */
    private void putFilterTag(String param, String value) {
        int isPut = 0;
        for (int i = 0; i < filterTags.size(); i++) {
            Map<String, String> map = filterTags.get(i);
            Set set = map.keySet();
            for (Object anSet : set) {
                String key = (String) anSet;
                if (param.equals(key)) {
                    isPut++;
                    map.clear();
                    map.put(key, value);
                    filterTags.set(i, map);
                    break;
                }
            }
        }
        // isPut stays 0 only when no existing map had this param as its key.
        if (isPut == 0) {
            Map map = new HashMap();
            map.put(param, value);
            filterTags.add(map);
        }
    }


    /**
     * 维护视频订阅状态
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SubscribeEvent(SubscribeEvent event) {
        // Copies the new subscription state onto the first video with a matching id, then redraws
        // the grid and closes the loading shown when the item was tapped.
        String videoId = event.getVideoid();
        String state = event.getState();
        for (Video video : videoList) {
            if (video.getId().equals(videoId)) {
                video.setOpState(state);
                break;
            }
        }
        recyclerViewAdapter.notifyDataSetChanged();
        //点击后关闭loading
        CategoryRecycleerItemClickListener.dismiss();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 筛选已完结剧集
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MoreEndVideoEvent(MoreEndVideoEvent event) {
        // A non-empty key applies the finished-state filter the same way a tap on the "完结" state
        // item would, resetting to page 1 and clearing the grid first; an empty key only resets
        // pageNo.
        pageNo = 1;
        if (StringUtil.isNotEmpty(event.getKey())) {
            // The state value "1" is set directly here, while the panel color and tag are matched
            // by the display name "完结".
            itemState = "1";
            videoList.clear();
            recyclerViewAdapter.notifyDataSetChanged();
            updateCategoryColors("完结", "state");
            searchVideos();
            refreshFilterTag("state", "完结");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Sends one analytics event carrying the six current filter labels and emptyFlag; the country
     * slot uses the fixed country's display name when one is set.
     */
    public void dramaEvent() {
        JSONObject extData = null;
        try {
            extData = new JSONObject();
            extData.put("cat1", stateLabel);
            extData.put("cat2", typeLabel);
            if (selectedCountry != null) {
                extData.put("cat3", selectedCountry.countryName);
            } else {
                extData.put("cat3", countryLabel);
            }
            extData.put("cat4", weekLabel);
            extData.put("cat5", yearLabel);
            extData.put("cat6", orderLabel);
            extData.put("isEmpty", emptyFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent("分类", "CategoryFragment", "videoCat", "count", "类别选择条目", extData);
    }
}

/*
 * Shows a filterable, paged list of videos. A header row of category filters, mirrored in a sticky
 * bar at the top, drives searches against a remote search endpoint, and the results are appended
 * to a list shown in a pull-to-refresh, load-more recycler. Filter taps arrive through the static
 * CategoryLineView listener in itemOnClickListener. That method stores the chosen value and label
 * for the tab, recolours the chosen item, resets paging, reissues searchVideos and rebuilds the
 * summary text from selectedFilters. The first load runs when the fragment becomes visible with
 * nothing loaded yet. That path also creates the progress dialog that every search callback
 * dismisses. Each finished search reports the current labels and an empty flag through dramaEvent.
 */
package com.velvenia.neets.activity.detail;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseFragment;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.search.SearchVideoActivity;
import com.velvenia.neets.adapter.CategoryRecycleerItemClickListener;
import com.velvenia.neets.adapter.CategoryRecyclerAdapter;
import com.velvenia.neets.http.HttpRequest;
import com.velvenia.neets.http.HttpRequestCallback;
import com.velvenia.neets.model.Category;
import com.velvenia.neets.model.CategoryItem;
import com.velvenia.neets.model.Video;
import com.velvenia.neets.model.event.MoreEndVideoEvent;
import com.velvenia.neets.model.event.SubscribeEvent;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.VideoResult;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.util.UMengUtils;
import com.velvenia.neets.views.CustomView.CustomProgressDialog;
import com.velvenia.neets.views.GifRefreshHeader;
import com.velvenia.neets.views.category.CategoryFatherView;
import com.velvenia.neets.views.category.CategoryLineView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Receives filter taps as a CategoryLineView.ItemOnClickListener through a static registration
 * that initData sets and onDestroy clears.
 */
@Deprecated
public class CategoryFragment extends BaseFragment implements CategoryLineView.ItemOnClickListener {

    private CategoryRecyclerAdapter categoryAdapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    private LRecyclerView recyclerView;
    /**
     * The same list instance is handed to CategoryRecyclerAdapter, so the display follows from
     * clearing or appending here and then calling notifyDataSetChanged; reassigning the field
     * would detach it from the adapter.
     */
    private ArrayList<Video> videos = new ArrayList<>();

    /**
     * One-based page index: refresh, filter changes and MoreEndVideoEvent reset it to 1, and
     * load-more increments it before searching.
     */
    private int pageNo = 1;//分页参数默认为1
    private int pageSize = 10;
    /**
     * Query values sent unchanged to the search endpoint; an empty string is what goes out while a
     * tab is unrestricted.
     */
    private String stateValue = "";
    private String typeValue = "";
    private String countryValue = "";
    private String yearValue = "";
    private String weekValue = "";
    private String orderValue = "";
    /**
     * Display labels paired with the values above; dramaEvent reports them, and applyFilter treats
     * the label "不限" as clearing that tab.
     */
    private String stateLabel = "不限"; //状态不限
    private String typeLabel = "不限";//类型不限
    private String countryLabel = "不限";//国家不限
    private String yearLabel = "不限";//年份不限
    private String weekLabel = "不限";//周更不限
    private String orderLabel = "不限";//排序不限

    private LinearLayout emptyLayout;
    private ImageView searchButton;
    /**
     * Each map holds a single tab-to-label entry, and list order is the order tabs were first
     * chosen, which is the order setText joins them in.
     */
    private ArrayList<Map<String, String>> selectedFilters = new ArrayList<>();//保存用户选取的条件

    private CategoryFatherView navigationCategoryView; //状态栏的栏位
    private CategoryFatherView headerCategoryView;//recycleview headerview的栏位
    private CustomProgressDialog progressDialog;//显示加载
    /**
     * Replaced wholesale by getSearchCategory, while markSelection changes its items in place
     * before handing it back to both filter views.
     */
    private ArrayList<Category> categories = new ArrayList<>();
    private LinearLayout stickyBar;
    private LinearLayout textLayout;
    private TextView categoryText;
    /**
     * Set by filter changes; when a search then returns empty data, the list is cleared again.
     */
    private boolean clearOnLoad = false;
    /**
     * True while the category panel in the sticky bar is open; any scroll-state change closes it
     * again.
     */
    private boolean categoryExpanded = false;
    /**
     * Tracks the sticky bar's visibility so showNavBar and hideNavBar only act, and log, on an
     * actual change.
     */
    private boolean navBarVisible = false;
    /**
     * Set by the first searchVideos call; onHiddenChanged checks it so the initial load runs only
     * once.
     */
    private boolean loaded;
    /**
     * Lets only the first successful category fetch fill the two filter views; later rebuilds go
     * through markSelection.
     */
    private boolean categoriesLoaded = false;
    private int resultState = 0;//埋点需要，0代表有视频资源，1代表视频资源为空


    @Override
    protected int getContentView() {
        return R.layout.fragment_index_category;
    }

    @Override
    protected void initView(View view) {
        // initView can run again when the view is recreated, and registering a subscriber that
        // EventBus already holds throws, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData(view);
    }

    public void initData(View view){
        recyclerView = view.findViewById(R.id.category_lrecycle);
        searchButton = view.findViewById(R.id.searchBtn);
        stickyBar = view. findViewById(R.id.category_behandbar);
        textLayout = view.findViewById(R.id.category_text_layout);
        categoryText = view.findViewById(R.id.category_text);
        navigationCategoryView = view.findViewById(R.id.navigation_categor_father_yview);

        categoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryExpanded = true;
                textLayout.setVisibility(View.GONE);
                navigationCategoryView.setVisibility(View.VISIBLE);
            }
        });
        searchButton.setOnClickListener(searchClickListener);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View headView = inflater.inflate(R.layout.category_list_header, null, false);
        headerCategoryView = headView.findViewById(R.id.list_categoryView);
        emptyLayout = headView.findViewById(R.id.linear_null);
        // The listener is static, so this fragment becomes the single receiver for every
        // CategoryLineView until onDestroy clears it.
        CategoryLineView.setItemOnClickListener(this);

        recyclerView.setHeaderViewColor(R.color.common_bg_color, R.color.umeng_text_color, R.color.common_bg_color);//设置下载刷新样式
        recyclerView.setFooterViewColor(R.color.recycleview_footer_textcolor, R.color.recycleview_footer_textcolor, android.R.color.white);//设置加载更多样式
        recyclerView.setFooterViewHint("正在为您加载中...", "对不起，没有更多了...", "对不起，网络不给力...");
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setRefreshHeader(new GifRefreshHeader(getContext()));
        // Overrides the default item layout params so each row fills the width and wraps its
        // height.
        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                //设置RecyclerView Item的宽与高：填满，包裹内容
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        categoryAdapter = new CategoryRecyclerAdapter(getActivity(), videos);
        lRecyclerAdapter = new LRecyclerViewAdapter(categoryAdapter);
        // The filter view and the empty-state layout live in this header, so they scroll with the
        // list; the scroll check below treats positions 0 and 1 as this top area.
        lRecyclerAdapter.addHeaderView(headView);
        recyclerView.setAdapter(lRecyclerAdapter);

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 with an empty list, and it fetches the categories
                // again when none are held yet.
                pageNo = 1;
                clearOnLoad = false;
                videos.clear();
                lRecyclerAdapter.notifyDataSetChanged();
                if (categories.size() > 0) {
                    searchVideos();
                } else {
                    getSearchCategory();
                    searchVideos();
                }
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number advances before the request, so the search asks for the next
                // page and appends what it returns.
                pageNo++;
                clearOnLoad = false;
                searchVideos();
            }
        });

        recyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                // Repeats the search with the current pageNo and filters unchanged.
                searchVideos();
            }
        });

        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The position passed by the wrapping adapter's listener is used directly as an
                // index into videos.
                Video video = videos.get(position);
                IntentJump.goVideoDetailActivity(getActivity(),video.getId(),video.getTitle());

            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change of scroll state closes an open category panel and brings back the
                // summary text row.
                if(categoryExpanded){
                    categoryExpanded = false;
                    navigationCategoryView.setVisibility(View.GONE);
                    textLayout.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The sticky bar stays hidden while position 0 or 1 is the first visible item,
                // which the header check above treats as the top area; for example, with item 3
                // first visible it is shown.
                int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (first == 1 || first == 0) {
                    hideNavBar();
                } else {
                    showNavBar();
                }
            }
        });

    }

    private void showNavBar() {
        if(!navBarVisible) {
            navBarVisible = true;
            stickyBar.setVisibility(View.VISIBLE);
            Log.e("显示导航栏", "。。。。");
        }
    }

    private void hideNavBar() {
        if(navBarVisible) {
            navBarVisible = false;
            stickyBar.setVisibility(View.GONE);
            Log.e("隐藏导航栏", "。。。。");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static listener stops CategoryLineView from calling back into this
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        CategoryLineView.setItemOnClickListener(null);
    }

    View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), SearchVideoActivity.class);
            startActivity(intent);
        }
    };

    public void getSearchCategory() {

        // Fetches the filter categories; a response code "0" is success, and its data field is
        // itself a JSON string parsed into the category list.
        HttpRequest.Instance(getActivity()).Url("http://app.videoapp.example/items/video-categories").HttpGet(new HttpRequestCallback() {
            @Override
            public void onSuccess(String response ,int StatusCode) {
                BaseResult<String> result = JSON.parseObject(response, new TypeReference<BaseResult<String>>() {
                });
                if (result == null)
                    return;
                if (StringUtil.isNotEmpty(result.getCode()) && result.getCode().equals("0")) {
                    String data = result.getData();
                    if (TextUtils.isEmpty(data))
                        return;
                    categories = JSON.parseObject(data, new TypeReference<ArrayList<Category>>() {
                    });
                    if(categories != null && categories.size() != 0) {
                        for(Category category : categories) {
                            ArrayList<CategoryItem> items = category.getLists();
                            if(items != null && items.size() > 0) {
                                for (int i = 0; i < items.size(); i++) {
                                    CategoryItem item = items.get(i);
                                    // The first item of each category's list is highlighted as the
                                    // initial selection and the rest are cleared.
                                    if (i == 0) {
                                        item.setColor(true);
                                    } else {
                                        item.setColor(false);
                                    }
                                    items.set(i, item);
                                }
                            }
                        }
                    }
                    // Only the first successful fetch pushes the list into both views; later
                    // fetches replace the field, and the views pick it up when markSelection next
                    // rebuilds them.
                    if(!categoriesLoaded){
                        categoriesLoaded = true;
                        headerCategoryView.setList(categories);
                        navigationCategoryView.setList(categories);
                    }

                }
            }

            @Override
            public void onFiled(int errorCode) {

                Toast.makeText(getActivity(), getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void Error(String error) {

            }
        });
    }

    /**
     * Sends the current page, page size and all six filter values. Code "0" with non-empty data
     * appends the returned videos; empty data either marks the end (videos already shown) or
     * reveals the empty layout (none shown).
     */
    public void searchVideos() {
        // Every outcome below ends the refresh state and dismisses the dialog; all except a null
        // parse send dramaEvent with resultState set.
        loaded = true;

        HttpRequest.Instance(getActivity()).Url("http://app.videoapp.example/global-items/search").addParam("pageNo", pageNo).addParam("pageSize", pageSize).addParam("state", stateValue).addParam("type", typeValue).addParam("country", countryValue).addParam("year", yearValue).addParam("week", weekValue).addParam("order", orderValue).HttpGet(new HttpRequestCallback() {
            @Override
            public void onSuccess(String response ,int StatusCode) {

                BaseResult<String> result = JSON.parseObject(response, new TypeReference<BaseResult<String>>() {
                });
                if (result == null) {
                    resultState = 1;
                    recyclerView.refreshComplete(pageSize);
                    progressDialog.dismiss();
                    return;
                }
                if (StringUtil.isNotEmpty(result.getCode()) && result.getCode().equals("0")) {
                    String data = result.getData();
                    if (TextUtils.isEmpty(data)) {
                        resultState = 1;
                        // After a filter change the list was already cleared, so this branch shows
                        // the empty layout rather than marking no more.
                        if (videos.size() > 0) {
                            recyclerView.setNoMore(true);
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                        if (clearOnLoad) {
                            videos.clear();
                            lRecyclerAdapter.notifyDataSetChanged();
                        }
                    } else {
                        VideoResult videoResult = JSON.parseObject(data, new TypeReference<VideoResult>() {
                        });
                        ArrayList<Video> moreVideos = videoResult.getList();
                        // Only a non-empty page hides the empty layout and counts as having
                        // results (resultState 0).
                        if (moreVideos != null && moreVideos.size() > 0) {
                            resultState = 0;
                            emptyLayout.setVisibility(View.GONE);
                            videos.addAll(moreVideos);
                        } else {
                            resultState = 1;
                        }
                        lRecyclerAdapter.notifyDataSetChanged();
                    }
                } else {
                    resultState = 1;
                    Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();

                }
                // Ends the refresh or load-more state, passing pageSize as the count for this
                // page.
                recyclerView.refreshComplete(pageSize);
                progressDialog.dismiss();
                dramaEvent();
            }

            @Override
            public void onFiled(int errorCode) {
                resultState = 1;
                Toast.makeText(getActivity(), getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                recyclerView.refreshComplete(pageSize);
                progressDialog.dismiss();
                dramaEvent();
            }

            @Override
            public void Error(String error) {
                resultState = 1;
                recyclerView.refreshComplete(pageSize);
                progressDialog.dismiss();
                dramaEvent();

            }
        });
    }

    /**
     * Tab names are matched against the category params. An unrecognised tab only resets the
     * no-more flag, clearOnLoad and pageNo, and sends no search. For a known tab, the old results
     * are cleared before the async search, and the summary text is updated without waiting for the
     * response.
     */
    @Override
    public void itemOnClickListener(String param, String tab,String label) {
        recyclerView.setNoMore(false);
        clearOnLoad = true;
        pageNo = 1;

        if (tab.equals("state")) {
            stateValue = param;
            stateLabel = label;
            videos.clear();
            lRecyclerAdapter.notifyDataSetChanged();
            markSelection(label, tab);
            searchVideos();
            applyFilter(tab, label);
        } else if (tab.equals("type")) {

            typeValue = param;
            typeLabel = label;
            videos.clear();
            lRecyclerAdapter.notifyDataSetChanged();
            markSelection(label, tab);
            searchVideos();
            applyFilter(tab, label);
        } else if (tab.equals("country")) {
            countryValue = param;
            countryLabel = label;
            videos.clear();
            lRecyclerAdapter.notifyDataSetChanged();
            markSelection(label, tab);
            searchVideos();
            applyFilter(tab, label);
        } else if (tab.equals("week")) {
            weekValue = param;
            weekLabel = label;
            videos.clear();
            lRecyclerAdapter.notifyDataSetChanged();
            markSelection(label, tab);
            searchVideos();
            applyFilter(tab, label);
        } else if (tab.equals("year")) {
            yearValue = param;
            yearLabel = label;
            videos.clear();
            lRecyclerAdapter.notifyDataSetChanged();
            markSelection(label, tab);
            searchVideos();
            applyFilter(tab, label);
        } else if (tab.equals("order")) {
            orderValue = param;
            orderLabel = label;
            videos.clear();
            lRecyclerAdapter.notifyDataSetChanged();
            markSelection(label, tab);
            searchVideos();
            applyFilter(tab, label);

        }
    }

    /**
     * 标签变颜色
     *
     * @param label
     */
    private void markSelection(String label, String tab) {
        for (Category category : categories) {
            ArrayList<CategoryItem> items = category.getLists();

            if (tab.equals(category.getParam())) {
                if (items != null && items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        CategoryItem item = items.get(i);
                        if (item.getName().equals(label)) {
                            item.setColor(true);
                        } else {
                            item.setColor(false);
                        }
                        items.set(i, item);
                    }

                }
            }
        }
        headerCategoryView.remove();
        navigationCategoryView.remove();
        headerCategoryView.setList(categories);
        navigationCategoryView.setList(categories);

    }

    /**
     * 将选取的分类标签加入集合或从集合中移除
     *
     * @param tab
     * @param label
     */
    private void applyFilter(String tab, String label) {
        // Choosing "不限" drops the tab from the summary; any other label adds it or replaces its
        // label.
        if (label.equals("不限")) {
            removeFilter(tab);
        } else {
            setFilter(tab, label);
        }
        setText();
    }

    /**
     * 设置状态栏上文字显示
     */
    public void setText() {
        // Joins the selected labels with "." in selection order, for example entries with labels A
        // and B give "A.B"; with no selections it shows "全部分类".
        if (selectedFilters.size() == 0) {
            categoryText.setText("全部分类");
        } else {
            String name = "";
            for (int i = 0; i < selectedFilters.size(); i++) {
                Map<String, String> stringStringMap = selectedFilters.get(i);
                Set<String> keySet = stringStringMap.keySet();
                for (String key : keySet) {
                    String s = stringStringMap.get(key);
                    if ((i + 1) != selectedFilters.size()) {
                        name = name + s + ".";
                    } else {
                        name = name + s;
                    }
                    categoryText.setText(name);
                }
            }

        }

    }

    /**
     * Drops the entry whose key equals tab.
     */
    private void removeFilter(String tab) {

        for(int i=0;i<selectedFilters.size();i++) {
            Map<String, String> stringStringMap = selectedFilters.get(i);
            Set<String> sets = stringStringMap.keySet();
            for (String key : sets) {
                if (tab.equals(key)) {
                    selectedFilters.remove(i);
                }
            }
        }
    }

    /**
     * An existing entry for the tab keeps its position and only gets the new label; otherwise a
     * new entry is appended. Choosing state, then year, then state again keeps state first.
     */
    private void setFilter(String tab, String label) {
        int same = 0;
        for(int i=0;i<selectedFilters.size();i++) {
            Map<String, String> stringStringMap = selectedFilters.get(i);
            Set<String> keySet = stringStringMap.keySet();
            for (String key : keySet) {
                if (tab.equals(key)) {
                    same++;
                    stringStringMap.clear();
                    stringStringMap.put(key, label);
                    selectedFilters.set(i, stringStringMap);
                    break;
                }
            }
        }
        if(same == 0){
            Map<String, String> map = new HashMap<>();
            map.put(tab,label);
            selectedFilters.add(map);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SubscribeEvent(SubscribeEvent event) {
        String videoId = event.getVideoid();
        String state = event.getState();
        for (Video video : videos) {
            if (video.getId().equals(videoId)) {
                video.setOpState(state);
                break;
            }
        }
        lRecyclerAdapter.notifyDataSetChanged();
        CategoryRecycleerItemClickListener.dismiss();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MoreEndVideoEvent(MoreEndVideoEvent event) {
        pageNo = 1;
        if (StringUtil.isNotEmpty(event.getKey())) {
            stateValue = "1";
            stateLabel = "完结";
            recyclerView.setNoMore(false);
            clearOnLoad = true;
            videos.clear();
            lRecyclerAdapter.notifyDataSetChanged();
            markSelection("完结", "state");
            searchVideos();
            applyFilter("state", "完结");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UMengUtils.onPageStart("CategoryFragment");
        if(!isHidden()){
            SendMessageService.EnterPager("CategoryFragment");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            SendMessageService.ExitPager();
        }else {
            SendMessageService.EnterPager("CategoryFragment");
            if(!loaded){
                // The progress dialog is created only here, and the search callbacks dismiss it.
                progressDialog = CustomProgressDialog.show(getActivity(), "", true, null);
                getSearchCategory();
                searchVideos();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("CategoryFragment");
        if(!isHidden()) {
            SendMessageService.ExitPager();
        }
    }

    /**
     * 用来进行分类统计的数据发送
     */
    public void dramaEvent(){
        JSONObject extra = null;
        try {
            extra = new JSONObject();
            extra.put("cat1",stateLabel);//状态
            extra.put("cat2",typeLabel);//类别
            extra.put("cat3",countryLabel);
            extra.put("cat4",weekLabel);
            extra.put("cat5",yearLabel);
            extra.put("cat6",orderLabel);
            extra.put("isEmpty",resultState);
        }catch (Exception e){
            e.printStackTrace();
        }
        SendMessageService.sendEvent("分类","CategoryFragment", "videoCat", "count", "类别选择条目",extra);
    }
}

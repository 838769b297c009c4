/*
 * Shows web-page video search results in a paged list and opens the more-results, source-detail or
 * player screen when the user taps an entry. Each new search arrives as a local broadcast with
 * action WEB_DATA_CHANGE. Its receiver resets pageNo and the shared resultList, stores the new
 * search key and fills in the first page. Scrolling to the bottom then increments pageNo and calls
 * loadData, which requests that page over HTTP and appends the entries it gets back. showTipDialog
 * pairs a dialog with a five-second CountDownTimer, both kept in fields, so either the button or
 * the timer's end opens the player through gotoPlayer.
 */
package com.velvenia.neets.activity.search;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.detail.VideoPlayActivity;
import com.velvenia.neets.activity.detail.WebSourceChildActivity;
import com.velvenia.neets.activity.detail.WebSourceMoreActivity;
import com.velvenia.neets.activity.detail.model.WebSourceBean;
import com.velvenia.neets.adapter.SingleWebSiteAdapter;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.NewWebSeachBean;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.util.ToastUitl;

import java.util.ArrayList;
import java.util.List;

/**
 * 网页视频的更多跟单个
 */

public class WholeWebSiteVideoFragment extends Fragment implements SingleWebSiteAdapter.ItemOnClickListener {

    /**
     * Bundle keys shared by newInstance and onCreate, which reads the same literal strings back.
     */
    private static final String ARG_SEARCH_KEY = "param1";
    private static final String ARG_SECOND_ARGUMENT = "param2";

    /**
     * searchKey starts as the argument value and is replaced by the Key extra of every data-change
     * broadcast, so later pages are always requested for the latest search.
     */
    private String searchKey;
    private String secondArgument;

    private View rootView;
    private TextView totalCountText;
    private LRecyclerView videoSiteList;
    private View websiteContainer;
    private TextView emptyTitleView;
    private LRecyclerViewAdapter wrapperAdapter;

    /**
     * pageNo starts at 1 because page one comes from the broadcast; the first load-more raises it
     * to 2. pageSize is both the request size and the count handed to refreshComplete.
     */
    private int pageNo = 1,pageSize =10;
    private SingleWebSiteAdapter siteAdapter;
    /**
     * Filled in place with addAll and cleared on each new search, each change followed by a notify
     * on wrapperAdapter.
     */
    private List<NewWebSeachBean.ListBean> resultList = new ArrayList<>();

    /**
     * Last total reported by the server, shown in the count label, for example 42 becomes
     * "42条网页结果".
     */
    private int total;
    private IntentFilter intentFilter;
    private Dialog tipDialog;
    private CountDownTimer countDownTimer;
    /**
     * Registered in onCreateView and unregistered in onDestroyView, so it only listens while the
     * view exists.
     */
    private BroadReceiver dataChangeReceiver;


    /**
     * Both arguments are stored in the argument Bundle and read back in onCreate.
     */
    public static WholeWebSiteVideoFragment newInstance(String searchKey, String secondArgument) {
        WholeWebSiteVideoFragment fragment = new WholeWebSiteVideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH_KEY, searchKey);
        args.putString(ARG_SECOND_ARGUMENT, secondArgument);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            searchKey = getArguments().getString("param1");
            secondArgument = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once and reused when the fragment's view is recreated;
        // the lookups below rebind the same widgets each time.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_whole_web_site_video, container, false);
        }
        // Registers this fragment through a setter called on the adapter class itself, so the
        // adapter's clicks reach OnButtonClick and OnitemClick.
        SingleWebSiteAdapter.setClick(this);
        totalCountText = rootView.findViewById(R.id.tv_total_site);
        videoSiteList = rootView.findViewById(R.id.video_site_list);
        websiteContainer = rootView.findViewById(R.id.include_website);
        emptyTitleView = rootView.findViewById(R.id.null_title);

        intentFilter = new IntentFilter();
        intentFilter.addAction("WEB_DATA_CHANGE");
        dataChangeReceiver = new BroadReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(dataChangeReceiver, intentFilter);
        initList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached root from its old parent so the next onCreateView can return it
        // again without it already having a parent.
        if (rootView!=null){
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(dataChangeReceiver);
    }

    /**
     * 初始化列表
     */
    private void initList(){
        // Overridden so that items created without explicit layout params fill the list's width
        // and wrap their height.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        videoSiteList.setLayoutManager(linearLayoutManager);
        siteAdapter = new SingleWebSiteAdapter(resultList,getActivity());
        wrapperAdapter = new LRecyclerViewAdapter(siteAdapter);
        videoSiteList.setAdapter(wrapperAdapter);
        // Pull-to-refresh is turned off; new data comes only from the broadcast and from
        // load-more.
        videoSiteList.setPullRefreshEnabled(false);
        videoSiteList.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                // Retries without touching pageNo, so the page that failed is requested again.
                loadData();
            }
        });

        videoSiteList.setFooterViewColor(R.color.category_select_color, R.color.category_select_color, R.color.umeng_white);
        videoSiteList.setFooterViewHint("正在为您加载中...", "对不起，没有更多了...", "对不起，网络不给力...");
        // 设置加载更多的进度样式
        videoSiteList.setLoadingMoreProgressStyle(23);
        videoSiteList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances the page before the request; a failed request leaves it advanced, so a
                // reload asks for the same page.
                pageNo++;
                loadData();

            }
        });
    }

    /**
     * 加载更多
     */
    private void loadData(){
        // Builds a GET request for page pageNo of the current searchKey; the callback updates the
        // list and always ends the load-more footer.
        HttpTask httpTask = new HttpTask(getActivity());
        httpTask.addParam("pageNo",pageNo);
        httpTask.addParam("pageSize",pageSize);
        httpTask.addParam("seriesSize",6);
        httpTask.addParam("key",searchKey);
        httpTask.addParam("themeSize",6);
        httpTask.execute("https://api.example/api/full-text/grab-datas", "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                // A code of -1 marks a failed request and only produces a network-error toast.
                if (result.code != -1) {
                    BaseResult<String> baseResult = JSON.parseObject(result.result,
                            new TypeReference<BaseResult<String>>() {});
                    // If the body does not parse, the footer is released at once and nothing else
                    // changes.
                    if (baseResult == null) {
                        videoSiteList.refreshComplete(pageSize);
                        return;
                    }
                    // Only a business code of "0" counts as success; any other code shows the
                    // server's message and keeps the list as it is.
                    if (StringUtil.isNotEmpty(baseResult.getCode()) && baseResult.getCode().equals("0")) {
                        String data = baseResult.getData();
                        if(!TextUtils.isEmpty(data)) {
                            NewWebSeachBean newWebSeachBean = JSON.parseObject(data,
                                    new TypeReference<NewWebSeachBean>() {});
                            total = newWebSeachBean.getTotal();
                            totalCountText.setText(total+"条网页结果");
                            List<NewWebSeachBean.ListBean> newList = newWebSeachBean.getList();
                            // A non-empty page is appended; an empty list or empty data marks the
                            // end so load-more stops firing.
                            if (newList != null && newList.size()>0){
                                resultList.addAll(newList);
                                wrapperAdapter.notifyDataSetChanged();
                            }else {
                                videoSiteList.setNoMore(true);
                            }
                        }else {
                            videoSiteList.setNoMore(true);
                        }

                    } else {
                        ToastUitl.showShort(baseResult.getMessage());
                    }
                } else {
                    ToastUitl.showShort("网络异常");
                }
                // Runs after every outcome except an unparsable body, which already did this
                // before returning.
                videoSiteList.refreshComplete(pageSize);
            }
        });
    }


    /**
     * 跟多详细的
     * @param webSiteName
     */
    @Override
    public void OnButtonClick(String webSiteName) {
        // Opens the more-results screen for one website under the current search key.
        Intent intent = new Intent();
        intent.setClass(getActivity(), WebSourceMoreActivity.class);
        intent.putExtra("Key",searchKey);
        intent.putExtra("SourceName",webSiteName);
        startActivity(intent);
    }


    /**
     * 点击进入播放或详情界面
     * @param video_name
     * @param video_website
     * @param video_episode
     * @param video_cover
     */
    @Override
    public void OnitemClick(String video_name, String video_website, String video_episode, String video_cover,
                            String accurateCategory,String specificCategory,int type,int themeCount,List<NewWebSeachBean.ListBean.ThemesBean.SeriesBean> seriesList) {
        // Type 1 plays the first episode directly; any other type opens the source-detail screen
        // with the theme count.
        if (type == 1){
            // Expects at least one series when type is 1. The five copied fields turn the search
            // model's series into the WebSourceBean series type that IntentJump takes.
            NewWebSeachBean.ListBean.ThemesBean.SeriesBean item = seriesList.get(0);
            WebSourceBean.ListBean.ThemesBean.SeriesBean seriesBean = new WebSourceBean.ListBean.ThemesBean.SeriesBean();
            seriesBean.setDomainName(item.getDomainName());
            seriesBean.setId(item.getId());
            seriesBean.setSeriesUrl(item.getSeriesUrl());
            seriesBean.setSeriesName(item.getSeriesName());
            seriesBean.setSeriesNum(item.getSeriesNum());
            IntentJump.goVideoPlayActtivity(getActivity(),video_cover,video_name,seriesBean);
        }else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), WebSourceChildActivity.class);
            intent.putExtra("VideoName",video_name);
            intent.putExtra("Source",video_website);
            // The accurate category is passed as the theme id, and the episode text as the tag.
            intent.putExtra("ThemeId",accurateCategory);
            intent.putExtra("Tag",video_episode);
            intent.putExtra("ThemeCount",themeCount);
            startActivity(intent);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }



    /**
     * 弹出框
     * @param seriesBean
     */
    public void showTipDialog(NewWebSeachBean.ListBean.ThemesBean.SeriesBean seriesBean, final String firstArgument, final String secondArgument){
        AlertDialog.Builder builder =  new AlertDialog.Builder(getActivity());
        final View view =  getLayoutInflater().inflate(R.layout.player_befor_dialog, null);
        builder.setView(view);
        TextView domainName =  view.findViewById(R.id.tv_domain_name);
        TextView seriesName= view.findViewById(R.id.tv_series_name);
        TextView seriesUrl= view.findViewById(R.id.tv_video_url);
        final TextView time = view.findViewById(R.id.tv_time);
        Button next_btn =  view.findViewById(R.id.next);

        // Captured as a final local so both the button listener and the timer callbacks can use
        // it.
        final NewWebSeachBean.ListBean.ThemesBean.SeriesBean finalSeriesBean = seriesBean;
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPlayer(finalSeriesBean,firstArgument,secondArgument);
                // The button opens the player at once, then cancels the timer and dismisses the
                // dialog so onFinish does not open it a second time.
                countDownTimer.cancel();
                tipDialog.dismiss();
            }
        });
        String domain = seriesBean.getDomainName();
        int domainSpan = domain.length();
        // The prefix "正在用浏览器为你打开" is ten characters long, so the domain starts at index 10. For
        // the domain "abc" (length 3), the red span covers indices 10 to 13.
        Spannable span  =  new  SpannableString("正在用浏览器为你打开"+domain + "网站");
        span.setSpan( new  ForegroundColorSpan(Color.RED),  10,  domainSpan+10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        domainName.setText( span );
        seriesName.setText(seriesBean.getSeriesName());
        seriesUrl.setText( seriesBean.getSeriesUrl());

        // Five seconds with a tick each second. Each tick writes the remaining whole seconds, such
        // as 4000 ms becoming "4", or cancels itself if the dialog is no longer showing.
        countDownTimer = new CountDownTimer(5*1000, 1000){
            @Override
            public void onTick(long millisUntilFinished) {
                if(tipDialog.isShowing()){
                    time.setText(String.valueOf((int)(millisUntilFinished/1000)));
                }else {
                    countDownTimer.cancel();
                }
            }
            @Override
            public void onFinish() {
                // Opens the player automatically only if the dialog is still up, so closing it
                // earlier stops the jump.
                if(tipDialog.isShowing()){
                    gotoPlayer(finalSeriesBean,firstArgument,secondArgument);
                    tipDialog.dismiss();
                }
            }
        };
        countDownTimer.start();

        tipDialog = builder.create();
        tipDialog.show();
    }


    /**
     * 跳转播放界面
     * @param item
     */
    public void gotoPlayer(NewWebSeachBean.ListBean.ThemesBean.SeriesBean item,String firstArgument,String secondArgument){
        Intent intent = new Intent();
        intent.setClass(getActivity(), VideoPlayActivity.class);
        intent.putExtra("URL",item.getSeriesUrl());
        intent.putExtra("videoId", "");
        intent.putExtra("videoName","");
        intent.putExtra("videoSeriesName", item.getSeriesName());
        intent.putExtra("urlType", "0");
        intent.putExtra("resourceId", item.getId());
        intent.putExtra("Type",2);
        // The title joins the two arguments with a slash, for example "A" and "B" become "A/B".
        intent.putExtra("Title",firstArgument+"/"+secondArgument);
        // The seriesNum extra is filled with the series name, not its number.
        intent.putExtra("seriesNum",item.getSeriesName());
        intent.putExtra("DomainName",item.getDomainName());
        startActivity(intent);
    }


    
    /**
     * A non-static inner class so it can reset the fragment's list, page counter and views
     * directly.
     */
    public   class BroadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();

            // Re-enables load-more, which the previous search may have switched off. The list is
            // cleared and redrawn before the new data is parsed.
            videoSiteList.setNoMore(false);
            pageNo = 1;
            resultList.clear();
            wrapperAdapter.notifyDataSetChanged();

            // The bundle is read without a check, so senders must attach extras. WebData holds the
            // first page as JSON and Key holds the search term used by later pages.
            String data = bundle.getString("WebData");
            searchKey= bundle.getString("Key");
            if (!TextUtils.isEmpty(data)) {
                websiteContainer.setVisibility(View.GONE);
                videoSiteList.setVisibility(View.VISIBLE);
                NewWebSeachBean newWebSeachBean = JSON.parseObject(data,
                        new TypeReference<NewWebSeachBean>() {});
                total = newWebSeachBean.getTotal();
                totalCountText.setText(total+"条网页结果");
                List<NewWebSeachBean.ListBean> newList = newWebSeachBean.getList();
                // A non-empty page shows the list. An empty page, like missing data below, hides
                // the list and shows the empty-state message with a zero count.
                if (newList != null&&newList.size()>0){
                    resultList.addAll(newList);
                    wrapperAdapter.notifyDataSetChanged();
                }else {
                    totalCountText.setText("0条网页结果");
                    videoSiteList.setVisibility(View.GONE);
                    websiteContainer.setVisibility(View.VISIBLE);
                    emptyTitleView.setText("没有找到你搜索的内容，换个关键词试试");
                }
            }else {
                totalCountText.setText("0条网页结果");
                videoSiteList.setVisibility(View.GONE);
                websiteContainer.setVisibility(View.VISIBLE);
                emptyTitleView.setText("没有找到你搜索的内容，换个关键词试试");
            }
        }
    }
}

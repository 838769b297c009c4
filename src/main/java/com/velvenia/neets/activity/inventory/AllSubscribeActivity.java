/*
 * Shows the user's followed video series as a paged pull-to-refresh list, with a horizontal strip
 * of watch-log videos in a header row above it. Both halves are filled by HTTP calls whose
 * callbacks parse a BaseResult envelope and then a VideoResult page, and these callbacks are the
 * only code that fills videoList and watchedVideoList. A row's more button opens a bottom popup,
 * and the popup's chosen action comes back through ItemClickListener to one of four server calls.
 * Those calls post SubscribeEvent and MarkWatchedEvent on EventBus, and SubscribeEvent is handled
 * here as well, so this screen and others reload each other's lists. The pageNum, hasNextPage and
 * isResumed fields are shared by all of these paths.
 */
package com.velvenia.neets.activity.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.adapter.AllSubscribeAdapter;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.Video;
import com.velvenia.neets.model.event.MarkWatchedEvent;
import com.velvenia.neets.model.event.SubscribeEvent;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.model.result.VideoResult;
import com.velvenia.neets.util.StatusBarUtil2;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.PopWindow.AllSubscribePopView;
import com.velvenia.neets.views.video.VideoScrollView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for both the adapter's more button and the popup's action rows, so both
 * callbacks arrive here on the activity instance.
 */
public class AllSubscribeActivity extends AppCompatActivity implements AllSubscribeAdapter.ImageMoreClickListener, AllSubscribePopView.popItemClickListener {
    private LRecyclerView recyclerView;
    private AllSubscribeAdapter subscribeAdapter;
    private LRecyclerViewAdapter wrapperAdapter;
    private VideoScrollView headerScrollView;
    private AllSubscribePopView popView;
    /**
     * One-based page of the series list that getlist requests next. Load-more increments it and
     * every full reload resets it to 1.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private ArrayList<Video> videoList = new ArrayList<>();
    private ImageView btnToTop;
    /**
     * Watch-log total shown in the header as "全部(n)". It is set from the server's total and then
     * lowered by one for each video that removeWatchedVideo takes out.
     */
    private int subscribeTotal = 0;
    /**
     * Page of the watch log that getdata requests. The shown code never changes it, so the header
     * always gets the first pageSize entries.
     */
    private int watchPage = 1;
    /**
     * False between onPause and onResume. SubscribeEvent reads it to decide whether an event
     * should reload the list.
     */
    private boolean isResumed = true;
    private ArrayList<Video> watchedVideoList = new ArrayList<>();
    /**
     * Set from the server after each page in getlist. Load-more reads it to decide between
     * fetching and showing the no-more footer.
     */
    private boolean hasNextPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_subscribe);
        StatusBarUtil2.myStatusBar(this);
        // EventBus throws if the same subscriber is registered twice, so registration only happens
        // when it is not already in place. onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The views and adapters must exist before the two requests, because their callbacks write
        // into recyclerView, wrapperAdapter and headerScrollView.
        initViews();
        getlist();
        getdata();
    }

    private void initViews() {
        // Both listeners are set through static methods of the popup and adapter classes.
        // onActivityResult sets the popup one again after a return with request code 0.
        AllSubscribePopView.setClickListener(this);
        AllSubscribeAdapter.setImageMoreClickListener(this);
        recyclerView = findViewById(R.id.all_subscribe_recycler);
        TextView detailTitle = findViewById(R.id.detail_title);
        detailTitle.setText("我的追剧");
        // The header is inflated without a parent and attached through the wrapping adapter below.
        // It then scrolls with the list as its first content row.
        View headerView = LayoutInflater.from(this).inflate(R.layout.all_subscribe_header, null, false);
        headerScrollView=headerView.findViewById(R.id.allsubscribe_videoScrollView);
        btnToTop = findViewById(R.id.btn_to_top);
        btnToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
            }
        });
        // Gives every row full width and content height whenever the child view has no layout
        // params of its own.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                return params;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        subscribeAdapter = new AllSubscribeAdapter(videoList,this);
        // LRecyclerViewAdapter wraps the plain adapter so that header, refresh and footer rows can
        // be added. Notifications therefore go to wrapperAdapter, which shares videoList with
        // subscribeAdapter.
        wrapperAdapter=new LRecyclerViewAdapter(subscribeAdapter);
        wrapperAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNum ++;
                if(hasNextPage) {
                    getlist();
                }else{
                    recyclerView.setNoMore(true);
                }
            }
        });
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                headerScrollView.removeview();
                videoList.clear();
                wrapperAdapter.notifyDataSetChanged();
                pageNum=1;
                recyclerView.setNoMore(false);
                getlist();
                getdata();
            }
        });
        recyclerView.setHeaderViewColor(R.color.color_gray, R.color.umeng_text_color, R.color.color_gray);
        recyclerView.setFooterViewColor(R.color.category_select_color, R.color.category_select_color, R.color.umeng_white);
        //设置加载底部文字颜色
        recyclerView.setFooterViewColor(R.color.recycleview_footer_textcolor, R.color.recycleview_footer_textcolor, android.R.color.white);
        //设置底部加载提示语
        recyclerView.setFooterViewHint("正在为您加载中...", "对不起，没有更多了...", "对不起，网络不给力...");
        recyclerView.setLoadingMoreProgressStyle(23);
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Video video=videoList.get(position);
                IntentJump.goVideoDetailActivity(AllSubscribeActivity.this, video.getId(), video.getTitle());
            }
        });
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if(lastCompletelyVisibleItemPosition == videoList.size()+2 && videoList.size() > 0){
                    btnToTop.setVisibility(View.VISIBLE);
                }else{
                    btnToTop.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads one page of the watch log into the header strip. A non-empty page replaces
     * watchedVideoList, sets the "全部(total)" label and stores the total. An empty page clears the
     * label and shows the empty state. A network failure (code -1) or a non-"0" envelope code only
     * shows a toast.
     */
    public void getdata(){
        HttpTask task = new HttpTask(this);
         task.execute("https://service.example/api/videoSeries/watchlogs/" + watchPage + "/" + pageSize, "GET", new HttpTaskCallBack() {
             @Override
             public void callBack(HttpResult result) {
                 if(result.code != -1){
                     BaseResult<String> res = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                     });
                     // An envelope that does not parse leaves the header as it was, with no
                     // message shown.
                     if(res == null){
                         return;
                     }
                     if (StringUtil.isNotEmpty(res.getCode()) && res.getCode().equals("0")) {
                         String resultstr = res.getData();
                         if(!TextUtils.isEmpty(resultstr)){
                             VideoResult jsonResult = JSON.parseObject(resultstr, new TypeReference<VideoResult>() {
                             });
                             if(jsonResult != null){
                                 ArrayList<Video> videos = jsonResult.getList();
                                 if(videos != null && videos.size() > 0){
                                     watchedVideoList.clear();
                                     watchedVideoList.addAll(videos);
                                     headerScrollView.setVideoList(videos, AllSubscribeActivity.this,1);
                                     headerScrollView.setTotal("全部(" + jsonResult.getTotal() + ")");
                                     headerScrollView.setExit();
                                     // Integer.valueOf expects the total as a decimal string, for
                                     // example "7" gives subscribeTotal 7. This value is the base
                                     // that removeWatchedVideo counts down from.
                                     subscribeTotal = Integer.valueOf(jsonResult.getTotal());
                                 }else{
                                     headerScrollView.setTotal("");
                                     headerScrollView.setEmpty();
                                 }
                             }
                         }
                     } else {
                         Toast.makeText(AllSubscribeActivity.this, res.getMessage(), Toast.LENGTH_SHORT).show();
                     }
                 }else{
                     Toast.makeText(AllSubscribeActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                 }
             }
         });
    }

    /**
     * Fetches page pageNum of pageSize series and appends it to videoList, so the previous pages
     * stay in place. Callers that want a fresh list clear videoList and reset pageNum first. Each
     * of the three outcomes (success, server error, network failure) ends by calling
     * refreshComplete.
     */
    public void getlist(){
        HttpTask task = new HttpTask(this);
        task.execute("https://service.example/api/videoSeries/recentlyUpdated/" + pageNum + "/" + pageSize, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if(result.code != -1){
                    BaseResult<String> res = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if(res == null){
                        recyclerView.refreshComplete(pageSize);
                        return;
                    }
                    if (StringUtil.isNotEmpty(res.getCode()) && res.getCode().equals("0")) {
                        String resultstr = res.getData();
                        if(!TextUtils.isEmpty(resultstr)){
                            VideoResult jsonResult = JSON.parseObject(resultstr, new TypeReference<VideoResult>() {
                            });
                            if(jsonResult != null){
                                // hasNextPage is taken from each parsed page even when its list is
                                // empty. That is what lets load-more stop after the last page.
                                hasNextPage = jsonResult.isHasNextPage();
                                ArrayList<Video> videos = jsonResult.getList();
                                if(videos != null && videos.size() > 0){
                                    videoList .addAll(videos);
                                    wrapperAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        Toast.makeText(AllSubscribeActivity.this, res.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(AllSubscribeActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
                // Stops the refresh or load-more indicator after success, a server error or a
                // network failure alike. The early return on a null envelope stops it before
                // leaving.
                recyclerView.refreshComplete(pageSize);
            }
        });
    }

    /**
     * Called from a row's more button. It opens a popup anchored to the bottom centre of the main
     * layout with the row's action label, position and pin state, and the popup reports the user's
     * choice through ItemClickListener.
     */
    @Override
    public void ClickListener(String action,String videoId,int position,String isTopping) {
        popView=new AllSubscribePopView(this,action,position,isTopping);
        popView.showAtLocation((View) findViewById(R.id.layout_all_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
    }

    @Override
    public void ItemClickListener(String action,String videoId,int position) {
        if(action.equals("已看完")){
            markWatched(videoId, position);
        }else if(action.equals("取消追剧")){
            cancelSubscribe(videoId, position);
        }else if(action.equals("置顶")){
            enableTop(videoId);
        }else if(action.equals("取消置顶")){
            cancelTop(videoId);
        }
    }

    /**
     * Unpins a video by POSTing to the cancel-top endpoint. On code "0" it posts SubscribeEvent
     * with state "0", and this activity's own handler then reloads the list from page 1, so the
     * new order comes from the server.
     */
    private void cancelTop(String videoId) {
        HttpTask task = new HttpTask(this);
        task.execute("https://service.example/api/videos/cancel-top/" + videoId, "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if(result.code != -1){
                    BaseResult<String> res = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    // A reply that does not parse, or one whose code is not "0", ends the callback
                    // silently.
                    if(res == null){
                        return;
                    }
                    if (StringUtil.isNotEmpty(res.getCode()) && res.getCode().equals("0")) {
                        EventBus.getDefault().post(new SubscribeEvent(videoId, "0"));
                        Toast.makeText(AllSubscribeActivity.this,res.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(AllSubscribeActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Pins a video in the same way as cancelTop, against the enable-top endpoint. The success
     * event again carries state "0", so the list reloads in the server's new order.
     */
    private void enableTop(String videoId) {
        HttpTask task = new HttpTask(this);
        task.execute("https://service.example/api/videos/enable-top/" + videoId, "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if(result.code != -1){
                    BaseResult<String> res = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if(res == null){
                        return;
                    }
                    if (StringUtil.isNotEmpty(res.getCode()) && res.getCode().equals("0")) {
                        EventBus.getDefault().post(new SubscribeEvent(videoId, "0"));
                        Toast.makeText(AllSubscribeActivity.this,res.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(AllSubscribeActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Marks a video as watched with reachAllSeries set to 0. On success it tells other screens
     * through two events, then updates this list and the header strip locally instead of reloading
     * both.
     */
    private void markWatched(String videoId, int position) {
        HttpTask task = new HttpTask(this);
        task.addParam("reachAllSeries", 0);
        task.execute("https://service.example/api/subscriber/reach/" + videoId, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if(result.code != -1){
                    BaseResult<String> res = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if(res == null){
                        return;
                    }
                    if(!(StringUtil.isNotEmpty(res.getCode()) && res.getCode().equals("0"))){
                        Toast.makeText(AllSubscribeActivity.this,res.getMessage(),Toast.LENGTH_SHORT).show();
                        return;
                    }
                    EventBus.getDefault().post(new MarkWatchedEvent(true));
                    EventBus.getDefault().post(new SubscribeEvent(videoId, "1"));
                    Toast.makeText(AllSubscribeActivity.this,res.getMessage(),Toast.LENGTH_SHORT).show();
                    // If the list is short and more pages exist, it is refetched from page 1 so
                    // that it fills up again. Otherwise only the row at position is removed.
                    // Example: with 2 loaded rows and hasNextPage true the list reloads, while
                    // with 8 rows the clicked row is removed in place.
                    if(videoList.size() < 3 && hasNextPage){
                        videoList.clear();
                        wrapperAdapter.notifyDataSetChanged();
                        pageNum = 1;
                        recyclerView.setNoMore(false);
                        getlist();
                    }else{
                        // position indexes videoList, so it must still refer to the row the popup
                        // was opened for. Any reload between the click and this reply would shift
                        // it.
                        videoList.remove(position);
                        wrapperAdapter.notifyItemRemoved(position);
                        wrapperAdapter.notifyDataSetChanged();
                        recyclerView.setNoMore(false);
                    }
                    // The header strip is kept in step with this removal without another watch-log
                    // request.
                    removeWatchedVideo(videoId);
                }else{
                    Toast.makeText(AllSubscribeActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Removes the first watch-log entry whose id matches, then redraws the header from the
     * shortened list and lowers the total by one. Example: a total of 5 becomes "全部(4)". When no
     * entry matches, or the entry removed was the last one, the header is left as it was.
     */
    private void removeWatchedVideo (String id){
        boolean isRemoved = false;
        for(int i = 0; i < watchedVideoList.size(); i++){
            if(watchedVideoList.get(i).getId().equals(id)){
                isRemoved = true;
                watchedVideoList.remove(i);
                break;
            }
        }
        if(watchedVideoList != null && watchedVideoList.size() > 0 && isRemoved){
            headerScrollView.setVideoList(watchedVideoList,AllSubscribeActivity.this,1);
            subscribeTotal = subscribeTotal - 1;
            headerScrollView.setTotal("全部(" + subscribeTotal + ")");
            headerScrollView.setExit();
        }
    }

    /**
     * Cancels the subscription for a video. Success is recognised by the reply message text
     * "取消订阅成功" rather than by the envelope code. After success it posts SubscribeEvent with state
     * " " and updates the list with the same rule as markWatched.
     */
    private void cancelSubscribe(String videoId, int position) {
        HttpTask subscribe = new HttpTask(this);
        subscribe.execute("https://service.example/api/subscriber/cancle/" + videoId, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult resultString) {
                if(resultString.code != -1){
                    BaseResult<String> res = JSON.parseObject(resultString.result, new TypeReference<BaseResult<String>>() {
                    });
                    if(res == null){
                        return;
                    }
                    if(res.getMessage().equals("取消订阅成功")){
                        Toast.makeText(AllSubscribeActivity.this,res.getMessage(),Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new SubscribeEvent(videoId," "));
                        // Same refill rule as in markWatched: fewer than 3 loaded rows with a next
                        // page available means a reload from page 1, and anything else means
                        // removing the row at position.
                        if(videoList.size() < 3 && hasNextPage){
                            videoList.clear();
                            wrapperAdapter.notifyDataSetChanged();
                            pageNum = 1;
                            recyclerView.setNoMore(false);
                            getlist();
                        }else{
                            videoList.remove(position);
                            wrapperAdapter.notifyItemRemoved(position);
                            wrapperAdapter.notifyDataSetChanged();
                            recyclerView.setNoMore(false);
                        }
                        removeWatchedVideo(videoId);
                    }
                }else{
                    Toast.makeText(AllSubscribeActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    /**
     * Request code 0 triggers a full rebuild of the popup listener, the header and the list, the
     * same way pull-to-refresh does.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 0){
            AllSubscribePopView.setClickListener(this);
            headerScrollView.removeview();
            videoList.clear();
            wrapperAdapter.notifyDataSetChanged();
            pageNum=1;
            recyclerView.setNoMore(false);
            getlist();
            getdata();
        }
    }
    /**
     * Delivered on the main thread, so it can touch the adapter directly. State "0" (pin changes)
     * always reloads from page 1. State "1" and empty states reload only while this activity is
     * paused, so events from other screens are picked up when the user comes back, while events
     * posted by this activity in the foreground leave the local update to its own callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SubscribeEvent(SubscribeEvent event) {
        if(StringUtil.isNotEmpty(event.getState())){
            if(event.getState().equals("0")){
                videoList.clear();
                wrapperAdapter.notifyDataSetChanged();
                pageNum=1;
                recyclerView.setNoMore(false);
                getlist();
            }else if(event.getState().equals("1")){
                if(!isResumed){
                    videoList.clear();
                    wrapperAdapter.notifyDataSetChanged();
                    pageNum=1;
                    recyclerView.setNoMore(false);
                    getlist();
                }
            }
        }else{
            if(!isResumed){
                videoList.clear();
                wrapperAdapter.notifyDataSetChanged();
                pageNum=1;
                recyclerView.setNoMore(false);
                getlist();
            }
        }
    }
}

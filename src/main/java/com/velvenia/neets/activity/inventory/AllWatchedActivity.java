/*
 * Shows one paged list of videos, and the "FLG" extra picks its source: "Watched" loads
 * /api/video/reach, and anything else loads /api/videoSeries/watchlogs, both ten rows per page
 * starting at page 1. Pull-to-refresh resets to page 1 and load-more advances the page; each
 * response appends the server's rows to the videos list that AllWatchedAdapter renders through the
 * LRecyclerViewAdapter wrapper. Tapping a row opens the detail screen for a result, and the code
 * it returns decides whether that row is dropped or the list reloaded. A row's more button opens
 * AllSubscribePopView, and the label picked there drives the mark-watched, unsubscribe and pin
 * calls; both listener hooks are static, set in onCreate and cleared in onDestroy.
 */
package com.velvenia.neets.activity.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.velvenia.neets.activity.detail.JddVideoDetailActivity;
import com.velvenia.neets.adapter.AllWatchedAdapter;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.Video;
import com.velvenia.neets.model.event.MarkWatchedEvent;
import com.velvenia.neets.model.event.SubscribeEvent;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.model.result.VideoResult;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.PopWindow.AllSubscribePopView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AllWatchedActivity extends AppCompatActivity implements AllWatchedAdapter.ImageMoreClickListener, AllSubscribePopView.popItemClickListener{
    private LRecyclerView recyclerView;
    /**
     * 1-based page number placed in the request path; reset to 1 whenever the list is rebuilt and
     * raised by one on each load-more.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Taken from the last page response's hasNextPage; load-more stops requesting once it is
     * false, and the reload after mark-watched or unsubscribe only happens while it is true.
     */
    private boolean hasNextPage = true;
    private LRecyclerViewAdapter recyclerAdapter;
    private String listType;
    /**
     * Rows shown by the adapter; every add, remove or clear here is followed by a notify call on
     * recyclerAdapter so the view catches up.
     */
    private ArrayList<Video> videos = new ArrayList<>();
    private AllWatchedAdapter adapter;
    /**
     * Result codes the detail screen may return for request code 3; onActivityResult compares
     * against them to choose the row change.
     */
    public static int SUBSCRIBE = 100, CANCLE_SUBSCRIBE = 200, SET_WATCHED = 300, CANCLE_WATCHED = 400;
    /**
     * Index of the row last tapped, kept so onActivityResult knows which row the detail screen's
     * answer is about; being static, it is one value shared by every instance of this screen.
     */
    private static int clickedPosition ;
    private AllSubscribePopView popView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_watched);
        // Both registrations are static, so the adapter's more button and the popup's menu items
        // call back into this instance until onDestroy clears them.
        AllWatchedAdapter.setImageMoreClickListener(this);
        AllSubscribePopView.setClickListener(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Clearing the static hooks keeps them from holding on to this screen after it is
        // destroyed.
        AllWatchedAdapter.setImageMoreClickListener(null);
        AllSubscribePopView.setClickListener(null);
        super.onDestroy();
    }

    private void initView() {
        // The "FLG" extra must be present, since it is dereferenced at once and again in the
        // refresh, load-more and result handlers.
        listType =getIntent().getStringExtra("FLG");
        if(listType.equals("Watched")){
            ((TextView)findViewById(R.id.detail_title)).setText("已看完");
            getWatchedList();

        }else {
            ((TextView)findViewById(R.id.detail_title)).setText("最近观看");
            getdata();
        }
        recyclerView = (LRecyclerView)findViewById(R.id.all_watched_recycler);
        //创建线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this){
            // Overridden so each row spans the full width and wraps its height.
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                //重写此方法
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AllWatchedAdapter(this, videos);
        // LRecyclerViewAdapter wraps the list adapter and adds the refresh header and load-more
        // footer, so item clicks and notifications go through recyclerAdapter.
        recyclerAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh drops every row and restarts at page 1, then refetches the same source
                // the screen was opened with.
                page = 1;
                videos.clear();
                recyclerAdapter.notifyDataSetChanged();
                if(listType.equals("Watched")){
                    getWatchedList();
                }else {
                    getdata();
                }
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is advanced before hasNextPage is checked; when the last response said
                // there is no further page, no request is sent and only the footer switches to its
                // no-more state.
                page++;
                if (hasNextPage){
                    if(listType.equals("Watched")){
                        getWatchedList();
                    }else {
                        getdata();
                    }

                }else {
                    recyclerView.setNoMore(true);
                }
            }
        });
        recyclerView.setHeaderViewColor(R.color.color_gray, R.color.umeng_text_color ,R.color.color_gray);
        recyclerView.setFooterViewColor(R.color.category_select_color, R.color.category_select_color,R.color.color_gray);
        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Saved for onActivityResult, which acts on this index once the detail screen
                // returns.
                clickedPosition = position;
                Video video = videos.get(position);
                Intent intent = new Intent();
                intent.setClass(AllWatchedActivity.this, JddVideoDetailActivity.class);
                intent.putExtra("VideoId", video.getId());
                intent.putExtra("VideoName",video.getTitle());
                // Request code 3 is the one onActivityResult matches.
                startActivityForResult(intent, 3);
            }
        });
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch acts only for one listType and otherwise ignores the code. For example,
        // CANCLE_WATCHED (400) returned to the "Watched" list removes the tapped row, while
        // SUBSCRIBE (100) there reloads the whole list from page 1; the other two codes remove a
        // row only when listType is "Subscribe".
        if(requestCode == 3 && resultCode == CANCLE_SUBSCRIBE){
            if(listType.equals("Subscribe")){
                videos.remove(clickedPosition);
                // notifyItemRemoved animates the removal, and the full notify after it rebinds the
                // remaining rows, whose positions have shifted down by one.
                recyclerAdapter.notifyItemRemoved(clickedPosition);
                recyclerAdapter.notifyDataSetChanged();
            }
        }else if(requestCode == 3 && resultCode == SUBSCRIBE){
            if(listType.equals("Watched")){
                page = 1;
                videos.clear();
                recyclerAdapter.notifyDataSetChanged();
                getWatchedList();
            }
        }else if(requestCode == 3 && resultCode == SET_WATCHED){
            if(listType.equals("Subscribe")){
                videos.remove(clickedPosition);
                recyclerAdapter.notifyItemRemoved(clickedPosition);
                recyclerAdapter.notifyDataSetChanged();
            }
        }else if(requestCode == 3 && resultCode == CANCLE_WATCHED){
            if(listType.equals("Watched")){
                videos.remove(clickedPosition);
                recyclerAdapter.notifyItemRemoved(clickedPosition);
                recyclerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Requests one page of the watched list and appends it; the path ends in page and pageSize, so
     * page 2 gives /api/video/reach/2/10.
     */
    public void getWatchedList(){
        HttpTask httpTask = new HttpTask(this);
        String getDetailUrl = "https://api.example" +
                "/api/video/reach/" + page + "/" + pageSize;
        httpTask.execute(getDetailUrl, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                // Code -1 marks a failed request and gets the generic error toast; otherwise the
                // body is an envelope whose code "0" means success and whose data is itself a JSON
                // string, parsed a second time as VideoResult.
                if (httpResult.code != -1) {
                    BaseResult<String> baseResult = JSON.parseObject(httpResult.result,
                            new TypeReference<BaseResult<String>>() {
                            });
                    if (null == baseResult) {
                        // A body that parses to null returns here, before the refreshComplete call
                        // at the end is reached.
                        return;
                    }
                    if(StringUtil.isNotEmpty(baseResult.getCode())&&baseResult.getCode().equals("0")) {
                        String result = baseResult.getData();
                        if (!TextUtils.isEmpty(result)) {
                            VideoResult resultEntity = JSON.parseObject(result, new TypeReference<VideoResult>() {
                            });
                            if (resultEntity != null) {
                                // hasNextPage is updated even when the page holds no rows.
                                hasNextPage = resultEntity.isHasNextPage();
                                ArrayList<Video> lst = resultEntity.getList();
                                if (lst != null && lst.size() > 0) {
                                    videos.addAll(lst);
                                    recyclerAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        Toast.makeText(AllWatchedActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(AllWatchedActivity.this,
                            getString(R.string.common_interface_exception),
                            Toast.LENGTH_SHORT).show();
                }
                // Ends the pull-refresh or load-more indicator after success, a server error code
                // or a failed request alike, passing pageSize.
                recyclerView.refreshComplete(pageSize);
            };
        });
    }

    /**
     * Follows the same flow as getWatchedList for the watch-log source, with two differences: when
     * rows arrive the adapter is given the list type through setFlg, and the list is re-notified
     * whenever the data string is non-empty, even if the page has no rows.
     */
    public void getdata() {
        HttpTask httpTask = new HttpTask(this);
        String getDetailUrl = "https://api.example" +
                "/api/videoSeries/watchlogs/" + page + "/" + pageSize;
        httpTask.execute(getDetailUrl, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                if (httpResult.code != -1) {
                    BaseResult<String> baseResult = JSON.parseObject(httpResult.result,
                            new TypeReference<BaseResult<String>>() {
                            });
                    if (null == baseResult) {
                        return;
                    }
                    if(StringUtil.isNotEmpty(baseResult.getCode())&&baseResult.getCode().equals("0")) {
                        String result = baseResult.getData();
                        if (!TextUtils.isEmpty(result)) {
                            VideoResult resultEntity = JSON.parseObject(result, new TypeReference<VideoResult>() {
                            });
                            if (resultEntity != null) {
                                hasNextPage = resultEntity.isHasNextPage();
                                ArrayList<Video> lst = resultEntity.getList();
                                if (lst != null && lst.size() > 0) {
                                    videos.addAll(lst);
                                    adapter.setFlg(listType);
                                }
                            }
                            recyclerAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(AllWatchedActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(AllWatchedActivity.this,
                            getString(R.string.common_interface_exception),
                            Toast.LENGTH_SHORT).show();
                }
                recyclerView.refreshComplete(pageSize);
            };
        });
    }

    @Override
    public void ClickListener(String url, String title, int position , String id) {
        popView = new AllSubscribePopView(this, url, position , id);
        popView.showAtLocation((View) findViewById(R.id.main_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void ItemClickListener(String flg, String id ,int position) {
        if(flg.equals("已看完")){
            markWatched(id, position);
        }else if(flg.equals("取消追剧")){
            cancelSubscribe(id, position);
        }else if(flg.equals("置顶")){
            enableTop(id);
        }else if(flg.equals("取消置顶")){
            cancelTop(id);
        }
    }

    /**
     * Unpins a video with a POST. On code "0" it shows the server message and rebuilds the list
     * from page 1; a failed request or any other code leaves the list unchanged and shows no
     * message.
     */
    private void cancelTop(final String id) {
        HttpTask httpTask = new HttpTask(this);
        String markWatchedUrl = "https://api.example"
                + "/api/videos/cancel-top/" + id;
        httpTask.execute(markWatchedUrl, "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                if (httpResult.code != -1) {
                    BaseResult<String> baseResult = JSON.parseObject(httpResult.result,
                            new TypeReference<BaseResult<String>>() {
                            });
                    if (null == baseResult) {
                        return;
                    }
                    if (StringUtil.isNotEmpty(baseResult.getCode())&&baseResult.getCode().equals("0")) {
                        String message = baseResult.getMessage();
                        Toast.makeText(AllWatchedActivity.this, message, Toast.LENGTH_LONG).show();
                        videos.clear();
                        recyclerAdapter.notifyDataSetChanged();
                        page = 1;
                        // The reload always uses the watch-log source, whatever listType is.
                        getdata();
                    }
                }
            }
        });
    }

    /**
     * Pins a video; it behaves like cancelTop apart from the enable-top path, including the full
     * reload through getdata on success.
     */
    private void enableTop(final String id) {
        HttpTask httpTask = new HttpTask(this);
        String markWatchedUrl = "https://api.example"
                + "/api/videos/enable-top/" + id;
        httpTask.execute(markWatchedUrl, "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                if (httpResult.code != -1) {
                    BaseResult<String> baseResult = JSON.parseObject(httpResult.result,
                            new TypeReference<BaseResult<String>>() {
                            });
                    if (null == baseResult) {
                        return;
                    }
                    if (StringUtil.isNotEmpty(baseResult.getCode())&&baseResult.getCode().equals("0")) {
                        String message = baseResult.getMessage();
                        Toast.makeText(AllWatchedActivity.this, message, Toast.LENGTH_LONG).show();
                        videos.clear();
                        recyclerAdapter.notifyDataSetChanged();
                        page = 1;
                        getdata();
                    }
                }
            }
        });
    }

    /**
     * Sends reachAllSeries=0. On code "0" it posts MarkWatchedEvent(true) and
     * SubscribeEvent(seriesId, "1"); any other code shows the server's message.
     */
    private void markWatched(final String seriesId , final int position) {
        HttpTask httpTask = new HttpTask(this);
        httpTask.addParam("reachAllSeries", 0);
        String markWatchedUrl = "https://api.example"
                + "/api/subscriber/reach/" + seriesId;
        httpTask.execute(markWatchedUrl, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                if (httpResult.code != -1) {
                    BaseResult<String> baseResult = JSON.parseObject(httpResult.result,
                            new TypeReference<BaseResult<String>>() {
                            });
                    if (null == baseResult) {
                        return;
                    }
                    if (!(StringUtil.isNotEmpty(baseResult.getCode()) && baseResult.getCode().equals("0"))) {
                        Toast.makeText(AllWatchedActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    MarkWatchedEvent markWatchedEvent = new MarkWatchedEvent(true);
                    // The events are posted only on success and before the local list is touched,
                    // so listeners on the default EventBus hear of the change even when this list
                    // is then reloaded.
                    EventBus.getDefault().post(markWatchedEvent);
                    SubscribeEvent subscribeEvent = new SubscribeEvent(seriesId, "1");
                    EventBus.getDefault().post(subscribeEvent);
                    String message = baseResult.getMessage();
                    Toast.makeText(AllWatchedActivity.this, message, Toast.LENGTH_LONG).show();
                    // With fewer than 3 rows and more pages on the server, the list is rebuilt
                    // from page 1 through getdata and load-more is re-enabled; otherwise the row
                    // is dropped only if position is still in range. For example, 2 rows with
                    // hasNextPage true reload; 5 rows at position 4 remove row 4; position 5
                    // changes nothing.
                    if(videos.size() < 3 && hasNextPage ==true){
                        videos.clear();
                        recyclerAdapter.notifyDataSetChanged();
                        page = 1;
                        recyclerView.setNoMore(false);
                        getdata();
                    }else if(position < videos.size() ){
                        videos.remove(position);
                        recyclerAdapter.notifyItemRemoved(position);
                        recyclerAdapter.notifyDataSetChanged();
                    }
                }else {
                    Toast.makeText(AllWatchedActivity.this,
                            getString(R.string.common_interface_exception),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Unsubscribes a series. Success is judged by the message text equalling "取消订阅成功", not by the
     * code; on success it posts SubscribeEvent(seriesId, " ") and applies the same
     * reload-or-remove rule as markWatched. Any other message is ignored silently, while a failed
     * request shows the generic error toast.
     */
    private void cancelSubscribe(final String seriesId  ,final int position) {
        HttpTask httpTask = new HttpTask(this);
        String cancelSubscribeUrl = "https://api.example"
                + "/api/subscriber/cancle/" + seriesId;
        httpTask.execute(cancelSubscribeUrl, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                if (httpResult.code != -1) {
                    BaseResult<String> baseResult = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (null == baseResult) {
                        return;
                    }
                    String message = baseResult.getMessage();
                    if ("取消订阅成功".equals(message)) {
                        SubscribeEvent subscribeEvent = new SubscribeEvent(seriesId, " ");
                        EventBus.getDefault().post(subscribeEvent);
                        Toast.makeText(AllWatchedActivity.this, message, Toast.LENGTH_LONG).show();
                        if(videos.size() < 3  && hasNextPage ==true){
                            videos.clear();
                            recyclerAdapter.notifyDataSetChanged();
                            page = 1;
                            recyclerView.setNoMore(false);
                            getdata();
                        }else if(position < videos.size() ){
                            videos.remove(position);
                            recyclerAdapter.notifyItemRemoved(position);
                            recyclerAdapter.notifyDataSetChanged();
                        }
                    }
                }else {
                    Toast.makeText(AllWatchedActivity.this,
                            getString(R.string.common_interface_exception),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


}

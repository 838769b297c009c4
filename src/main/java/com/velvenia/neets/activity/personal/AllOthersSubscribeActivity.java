/*
 * Shows another user's subscription records as a paged vertical list with pull-to-refresh and
 * load-more. The user id comes from the launching intent's updateUserId extra and goes into each
 * request path. The callbacks share pageNo, hasNextPage and videoList. Refresh resets pageNo and
 * empties the list, load-more advances pageNo, and getMySubscribeList fetches page pageNo, appends
 * it to videoList and hands the list to the adapter.
 */
package com.velvenia.neets.activity.personal;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.neets.R;
import com.velvenia.neets.adapter.OthersAllSubscribeAdapter;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.Video;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.model.result.VideoResult;

import java.util.ArrayList;

public class AllOthersSubscribeActivity extends AppCompatActivity {

    private  String userId ;
    private int pageNo = 1;
    private int pageSize = 10;
    private ArrayList<Video> videoBuffer = new ArrayList<>();
    /**
     * Taken from the last parsed page; once it is false, load-more stops sending requests.
     */
    private boolean hasNextPage = true;
    private boolean isLoadingMore;
    private LRecyclerView recyclerView;
    private OthersAllSubscribeAdapter adapter;
    /**
     * Accumulates every page loaded since the last refresh.
     */
    private ArrayList<Video> videoList = new ArrayList<>();
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_subscribe_others);
        userId = getIntent().getStringExtra("updateUserId");
        initViews() ;

        getMySubscribeList();
    }

    private void initViews() {

        recyclerView = (LRecyclerView) findViewById(R.id.mRecyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new OthersAllSubscribeAdapter(this);
        // Change notifications in this class go to this wrapper, not to the inner adapter.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        // Footer texts for the loading, reached-the-end and network-failure states.
        recyclerView.setFooterViewHint("正在为您加载中...", "到底了,没有更多数据了", "对不起，网络不给力...");
        recyclerView.setLoadingMoreProgressStyle(23);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying before the request leaves the list empty while page 1
                // loads, so the result is not appended to stale rows.
                pageNo = 1;
                videoList.clear();
                lRecyclerViewAdapter.notifyDataSetChanged();
                getMySubscribeList();
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageNo is advanced before hasNextPage is checked; when there is no next page,
                // setNoMore shows the end footer and no request is sent.
                pageNo++;
                isLoadingMore = true;
                if (hasNextPage)
                    getMySubscribeList();
                else
                    recyclerView.setNoMore(true);
            }
        });
    }


    public void getMySubscribeList() {
        HttpTask task = new HttpTask(this);
        // userId goes in the path, and pageNo and pageSize go in the query; with pageNo 3 it asks
        // for page 3 with 10 per page.
        String url="https://api.example/api/video/subscribe-records"+"/"+userId+"?pageNo="+pageNo+"&pageSize="+pageSize;
        Log.i("TAG", "getMySubscribeList: "+url);
        task.execute(url,"GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                Log.i("ht-----", "获取订阅列表==" + httpResult.result);
                // A code of -1 is treated as a failed request and goes to the last branch;
                // otherwise the body is parsed as BaseResult, whose code "0" means success.
                if (httpResult.code != -1) {
                    BaseResult<String> baseResult = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (baseResult.getCode().equals("0")) {
                        // data is itself a JSON string, parsed a second time into VideoResult; an
                        // empty string skips the update, but refreshComplete still runs.
                        String result = baseResult.getData();
                        Log.i("ht-----", "获取订阅列表" + result);
                        if (!TextUtils.isEmpty(result)) {
                            VideoResult videoResult = JSON.parseObject(result, new TypeReference<VideoResult>() {
                            });
                            if (videoResult != null) {
                                hasNextPage = videoResult.isHasNextPage();
                                ArrayList<Video> list = videoResult.getList();
                                // A null or empty page adds nothing, though hasNextPage has
                                // already been updated from it.
                                if (list != null && list.size() > 0) {
                                    videoList.addAll(list);
                                    adapter.addVideoList(videoList);
                                    lRecyclerViewAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        // The page was not loaded: the next load-more asks for it again.
                        if (pageNo > 1) pageNo--;
                        Toast.makeText(AllOthersSubscribeActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Same rollback for a request that failed outright: if load-more had moved
                    // pageNo from 2 to 3, it goes back to 2.
                    if (pageNo > 1) pageNo--;
                    Toast.makeText(AllOthersSubscribeActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
                // Runs on the success, empty, error-code and network-failure paths alike, so the
                // refresh or load-more indicator stops and later loads can start.
                recyclerView.refreshComplete(pageSize);
            }
        });
    }
}

/*
 * Shows a paged list of subscription messages fetched from a server, with pull-to-refresh,
 * load-more and a clear-all action. onCreate builds the views and then loads the first page.
 * Refresh resets pageNo and the accumulated subscribes list, while load-more advances pageNo. Each
 * response is parsed, appended to subscribes and pushed to the adapter. Network callbacks hop onto
 * the UI thread with runOnUiThread before touching any view, and subscribes decides both whether
 * the empty layout is shown and whether a clear request is sent.
 */
package com.velvenia.neets.activity.community;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.neets.R;
import com.velvenia.neets.adapter.SubscribesAdapter;
import com.velvenia.neets.http.McHean;
import com.velvenia.neets.http.NetClient;
import com.velvenia.neets.model.communitybean.SubscribesBean;
import com.velvenia.neets.util.StatusBarUtil2;
import com.velvenia.neets.views.IosAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubscribesActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * 1-based page index sent as pageNo. Refresh resets it to 1, load-more increments it before
     * requesting, and a failed request steps it back.
     */
    private int pageNo = 1;
    /**
     * Page size sent to the server and also passed to refreshComplete when a load ends.
     */
    private int pageSize = 10;
    private TextView clearButton;
    private LRecyclerView recyclerView;
    private SubscribesAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    private RelativeLayout emptyLayout;
    /**
     * Every item received since the last refresh, in arrival order. After each page the adapter is
     * handed a copy of the whole list.
     */
    private ArrayList<SubscribesBean.ListBean> subscribes = new ArrayList<SubscribesBean.ListBean>();
    private String logTag ="ht---";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribes);
        StatusBarUtil2.myStatusBar(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initViews();
        // initViews must run first because the load callbacks use recyclerView, adapter,
        // wrapperAdapter and emptyLayout.
        loadSubscribes();
    }

    /**
     * Sends a DELETE to the subscribes endpoint with the parameter map from McHean. The screen
     * switches to the empty layout only when the response message matches one of two accepted
     * success strings.
     */
    private void clearAll() {
        HashMap<String,String> contentMap = McHean.newInstance().initMcHean();
        String url = "http://api.example/api/mc/msgs/subscribes?platform=0";
        NetClient.getNetClient().CallFormBody(url, contentMap, NetClient.Mode.DELETE, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int code) {
                Log.i(logTag, "onFailure: ");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getBaseContext(), "清空失败", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(logTag, "run: code==" + response);
                        JSONObject jsonObject = JSON.parseObject(response);
                        // A body that does not parse to an object leaves message null, so neither
                        // success string matches and no toast is shown.
                        String message = jsonObject == null ? null : jsonObject.getString("message");
                        if ("操作成功".equals(message) || "清空成功".equals(message)) {
                            Toast.makeText(getBaseContext(), "清空成功", Toast.LENGTH_LONG).show();
                            // Starts a list refresh so the refresh listener set in initViews
                            // clears subscribes and reloads page 1. The views are then set to the
                            // empty state.
                            recyclerView.forceToRefresh();
                            emptyLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                });

            }
        });
    }

    /**
     * Requests page pageNo of size pageSize, using the parameters from McHean, and handles both
     * outcomes on the UI thread.
     */
    private void loadSubscribes() {
        String url = "http://api.example/api/mc/msgs/subscribes?platform=0&pageNo=" + pageNo + "&pageSize=" + pageSize;
        HashMap<String,String> msgMap = McHean.newInstance().initMcHean();

        NetClient.getNetClient().CallFormBody(url, msgMap, NetClient.Mode.GET, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int code) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Undoes the load-more increment so a retry asks for the same page. For
                        // example, a failed request for page 3 leaves pageNo at 2, and page 1 is
                        // never lowered.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        // Ends the refresh or load-more progress state even when the request
                        // fails.
                        recyclerView.refreshComplete(pageSize);
                        Toast.makeText(getBaseContext(), "网络不给力啊", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(String response) {
                Log.i(logTag, "onResponse: ." + response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        SubscribesBean subscribesBean = JSON.parseObject(response, SubscribesBean.class);
                        // A missing or empty list shows the empty layout only when nothing was
                        // loaded before. An empty later page therefore keeps the earlier items
                        // visible.
                        if (subscribesBean == null || subscribesBean.getList() == null || subscribesBean.getList().size() == 0) {
                            if (subscribes.size() == 0) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);

                        }
                        if (subscribesBean != null) {
                            List<SubscribesBean.ListBean> list = subscribesBean.getList();
                            if (list != null) {
                                subscribes.addAll(list);
                                // The adapter receives the whole accumulated list as a new
                                // ArrayList, not just the page that just arrived.
                                adapter.addData(new ArrayList<SubscribesBean.ListBean>(subscribes));
                            }
                            wrapperAdapter.notifyDataSetChanged();
                            recyclerView.refreshComplete(pageSize);
                        }

                    }
                });
            }
        });
    }

    /**
     * Wraps SubscribesAdapter in LRecyclerViewAdapter, which supplies the footer, and hooks up the
     * back button, the clear button, refresh and load-more.
     */
    private void initViews() {
        recyclerView = (LRecyclerView) findViewById(R.id.mRecyclerView);
        emptyLayout = (RelativeLayout) findViewById(R.id.rela_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        adapter = new SubscribesAdapter(this);
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setFooterViewColor(R.color.userinfo_edit_tip_normal, R.color.userinfo_edit_tip_normal, android.R.color.white);
        // Footer texts for the loading, no-more-data and network-error states, in that order.
        recyclerView.setFooterViewHint("拼命加载中", "到底了,没有更多数据了", "网络不给力啊，点击再试一次吧");
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setRefreshProgressStyle(23);
        RelativeLayout back = (RelativeLayout) findViewById(R.id.img_back);
        back.setOnClickListener(this);
        clearButton = (TextView) findViewById(R.id.searchBtn);
        clearButton.setOnClickListener(this);
        // Refresh empties subscribes before loading, so page 1 replaces the list instead of being
        // appended to it.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {

                subscribes.clear();
                pageNo = 1;
                loadSubscribes();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Increments pageNo before the request. The failure handler in loadSubscribes
                // reverts it.
                pageNo++;
                loadSubscribes();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.searchBtn:
                // Clearing needs confirmation in a dialog that cannot be cancelled by tapping
                // outside it. The positive button calls clearAll only when at least one item is
                // loaded, so an empty list sends no request, and the negative button just closes
                // the dialog.
                new IosAlertDialog(this).builder().setCancelable(false).setTitle("").setMsg("确认清空所有消息吗").setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (subscribes.size() > 0) {
                            clearAll();
                        }
                    }
                }).setNegativeButton("点错了", null).show();

                break;
        }
    }
}

/*
 * Builds the personal page from three lists, each fetched over HTTP and shown in its own
 * RecyclerView. Subscribed videos go in a horizontal row, the private list in the inventory
 * section and the favorite list in the house section. onResume starts all three requests every
 * time the screen comes back. Each callback parses a BaseResult envelope, then parses its data
 * string again into the list type, feeds the adapter, and shows or hides that section's views
 * depending on whether items came back. A loading dialog opened in onCreate is closed only by the
 * favorite-list callback.
 */
package com.velvenia.neets.activity.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.adapter.MyHouseAdapter;
import com.velvenia.neets.adapter.MySubscribeAdapter;
import com.velvenia.neets.adapter.SubscribeAdapter;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.MySriesResult;
import com.velvenia.neets.model.MyVideoSriesResult;
import com.velvenia.neets.model.Video;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.model.result.VideoResult;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.views.CustomView.CustomProgressDialog;
import com.velvenia.neets.views.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyPersonalActivity extends AppCompatActivity {

    /**
     * Horizontal row for subscribed videos, paired with titleView, dividerView and scButton.
     */
    private RecyclerView subscribeRecyclerView;
    /**
     * Private-list section, paired with inventoryTitle and inventoryDivider.
     */
    private RecyclerView inventoryRecyclerView;
    private SubscribeAdapter subscribeAdapter;
    private RelativeLayout backLayout;
    /**
     * Fed by loadPrivateList.
     */
    private MySubscribeAdapter inventoryAdapter;
    private TextView titleView;
    private View dividerView;
    private TextView inventoryTitle;
    private View inventoryDivider;
    /**
     * Title of the favorite-list section shown by loadFavoriteList, not of the subscribe row,
     * which uses titleView.
     */
    private TextView subscribeTitle;
    /**
     * Favorite-list section, paired with subscribeTitle.
     */
    private RecyclerView houseRecyclerView;
    /**
     * Fed by loadFavoriteList.
     */
    private MyHouseAdapter houseAdapter;
    private Button scButton;
    /**
     * Stays 1 in this class; both list requests send it with a page size of 50.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private CustomProgressDialog loadingDialog;
    private ArrayList<MyVideoSriesResult.ListBean.SeriesVosBean> seriesList = new ArrayList<>();
    /**
     * Emptied before each subscribe request and replaced by the parsed list after a successful
     * one.
     */
    private ArrayList<Video> subscribeVideos=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_pesonal_activity);
        //加载进度条
        loadingDialog = CustomProgressDialog.show(this, "数据加载中", true, null);
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each callback touches only its own section's views, so no request waits on another.
        getMySubscribeList();
        loadPrivateList();
        loadFavoriteList();
    }

    private void loadFavoriteList() {
        HttpTask httpTask = new HttpTask(this);
        httpTask.addParam("pageNo", pageNo);
        // Page size 50 is passed directly rather than taken from the pageSize field.
        httpTask.addParam("pageSize", 50);
        String url = "https://api.example/" + "api/col-videos/private-favorite-list";
        Log.i("ahahh", "getInventor: www" + url);
        httpTask.execute(url, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                // Dismissed first so the dialog closes on every path, including a null envelope or
                // a failed request.
                loadingDialog.dismiss();
                Log.i("TAG", "callBack:获取收藏列表===www " + httpResult.result);
                // A code of -1 is treated as a failed request and shows the generic
                // interface-error text.
                if (httpResult.code != -1) {
                    // The data of this envelope is a JSON string, parsed a second time below into
                    // MySriesResult.
                    BaseResult<String> baseResult = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {
                    });
                    // A body that parses to null ends the callback with no toast and no visibility
                    // change.
                    if (baseResult==null){
                        return;
                    }
                    // Only code "0" counts as success; any other code shows the server's message
                    // and leaves the section unchanged.
                    if (baseResult.getCode().equals("0")) {
                        String results = baseResult.getData();
                        // An empty data string leaves the section as it was, visible or hidden
                        // from the previous load.
                        if (!TextUtils.isEmpty(results)) {
                            Log.i("TAG", "callBack:获取收藏列表===yy " + results);
                            MySriesResult mySriesResult = JSON.parseObject(results, new TypeReference<MySriesResult>() {
                            });
                            if (mySriesResult != null) {
                                List<MySriesResult.ListBean> result = mySriesResult.getList();
                                // Example: a list of 3 shows the title and list and passes them to
                                // houseAdapter; a list of 0 or a null parse hides both, and the
                                // adapter is left untouched.
                                if (result != null && result.size() > 0) {
                                    subscribeTitle.setVisibility(View.VISIBLE);
                                    houseRecyclerView.setVisibility(View.VISIBLE);
                                    houseAdapter.addVideoList(result);
                                } else {
                                    subscribeTitle.setVisibility(View.GONE);
                                    houseRecyclerView.setVisibility(View.GONE);
                                }

                            } else {
                                subscribeTitle.setVisibility(View.GONE);
                                houseRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        Toast.makeText(MyPersonalActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(MyPersonalActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void loadPrivateList() {
        HttpTask httpTask = new HttpTask(this);
        httpTask.addParam("pageNo", pageNo);
        httpTask.addParam("pageSize", 50);
        SPUtils.getUserBean(this);
        String url = "https://api.example/" + "api/col-videos/private-list";
        Log.i("TAG", "getMylist: ");
        httpTask.execute(url, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                // Unlike the favorite callback, this one never touches the loading dialog.
                if (httpResult.code != -1) {
                    BaseResult<String> baseResult = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (baseResult==null){
                        return;
                    }
                    if (baseResult.getCode().equals("0")) {
                        String results = baseResult.getData();
                        if (!TextUtils.isEmpty(results)) {
                            Log.i("TAG", "mylist" + results);
                            MyVideoSriesResult videoSriesResult = JSON.parseObject(results, new TypeReference<MyVideoSriesResult>() {
                            });
                            // A null parse yields a null result, and the adapter receives that
                            // value before the section's visibility is set.
                            List<MyVideoSriesResult.ListBean> result = videoSriesResult != null ? videoSriesResult.getList() : null;
                            inventoryAdapter.addList(result);
                            if (result == null || result.size() == 0) {
                                inventoryTitle.setVisibility(View.GONE);
                                inventoryRecyclerView.setVisibility(View.GONE);
                                inventoryDivider.setVisibility(View.GONE);
                            } else {
                                inventoryTitle.setVisibility(View.VISIBLE);
                                inventoryRecyclerView.setVisibility(View.VISIBLE);
                                inventoryDivider.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        Toast.makeText(MyPersonalActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(MyPersonalActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    private void initViews() {

        subscribeRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        backLayout = (RelativeLayout) findViewById(R.id.img_back);
        subscribeTitle = (TextView) findViewById(R.id.tv_title3);
        scButton = (Button) findViewById(R.id.button_sc);
        inventoryDivider = findViewById(R.id.view2);
        dividerView = findViewById(R.id.view);
        titleView = (TextView) findViewById(R.id.tv_title);
        inventoryTitle = (TextView) findViewById(R.id.tv_title2);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Horizontal manager for the subscribe row; the other two lists use the vertical managers
        // built below.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyPersonalActivity.this,
                LinearLayoutManager.HORIZONTAL, false);
        subscribeRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        // Auto-measure lets the layout manager size the list from its items when the layout does
        // not fix its size.
        linearLayoutManager.setAutoMeasureEnabled(true);
        // setHasFixedSize tells RecyclerView that adapter updates do not change its own size;
        // nested scrolling is turned off for each of the three lists.
        subscribeRecyclerView.setHasFixedSize(true);
        subscribeRecyclerView.setNestedScrollingEnabled(false);


        inventoryRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView_inventory);
        houseRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView_house);
        houseRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        subscribeAdapter = new SubscribeAdapter(this);
        // layoutManager1 goes to the inventory list and layoutManager2 to the house list.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(MyPersonalActivity.this, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(MyPersonalActivity.this, LinearLayoutManager.VERTICAL, false);
        houseRecyclerView.setLayoutManager(layoutManager2);
        houseAdapter = new MyHouseAdapter(this);
        houseRecyclerView.setAdapter(houseAdapter);
        layoutManager1.setSmoothScrollbarEnabled(true);
        layoutManager1.setAutoMeasureEnabled(true);
        layoutManager2.setSmoothScrollbarEnabled(true);
        layoutManager2.setAutoMeasureEnabled(true);
        houseRecyclerView.setHasFixedSize(true);
        houseRecyclerView.setNestedScrollingEnabled(false);
        inventoryRecyclerView.setHasFixedSize(true);
        inventoryRecyclerView.setNestedScrollingEnabled(false);
        inventoryRecyclerView.setLayoutManager(layoutManager1);
        inventoryRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        inventoryAdapter = new MySubscribeAdapter(this);
        inventoryRecyclerView.setAdapter(inventoryAdapter);
        // All adapters are attached here in onCreate, before onResume starts the requests that
        // fill them.
        subscribeRecyclerView.setAdapter(subscribeAdapter);
    }



    public void getMySubscribeList() {
        // The previous list is emptied before the request is sent, whatever its outcome.
        if (subscribeVideos != null) {
            subscribeVideos.clear();
        }
        HttpTask httpTask = new HttpTask(this);
        // Page and size are fixed in the path rather than taken from pageNo and pageSize.
        String url = "https://api.example/" + "api/video/subscribe/1/10";

        httpTask.execute(url, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                Log.i("ht-----", "获取订阅列表==" + httpResult.result);
                if (httpResult.code != -1) {
                    BaseResult<String> baseResult = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (baseResult==null){
                        return;
                    }
                    if (baseResult.getCode().equals("0")) {
                        // An empty data string leaves this section's visibility as it was; only a
                        // parsed result updates it.
                        String result = baseResult.getData();
                        Log.i("ht-----", "获取订阅列表" + result);
                        if (!TextUtils.isEmpty(result)) {
                            VideoResult videoResult = JSON.parseObject(result, new TypeReference<VideoResult>() {
                            });
                            if (videoResult != null) {
                                // The field is replaced by the parsed list, which may be null, and
                                // getTotal goes to the adapter alongside it.
                                subscribeVideos = videoResult.getList();
                                subscribeAdapter.addVideoList(subscribeVideos, videoResult.getTotal());
                            }
                            // If videoResult was null, the field still holds the list emptied at
                            // the start, so its size of 0 hides the section.
                            if (subscribeVideos == null || subscribeVideos.size() == 0) {
                                titleView.setVisibility(View.GONE);
                                subscribeRecyclerView.setVisibility(View.GONE);
                                dividerView.setVisibility(View.GONE);
                                scButton.setVisibility(View.GONE);
                            } else {
                                titleView.setVisibility(View.VISIBLE);
                                subscribeRecyclerView.setVisibility(View.VISIBLE);
                                dividerView.setVisibility(View.VISIBLE);
                                // scButton stays hidden whether or not videos arrived.
                                scButton.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        Toast.makeText(MyPersonalActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(MyPersonalActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

/*
 * Shows another user's public profile as three lists: what they subscribe to, what they created,
 * and what they favorited. onCreate reads the user id, builds the three RecyclerViews and then
 * starts one GET request per list. Each request uses the same userId, pageNo and pageSize. Each
 * callback first parses the JSON envelope with fastjson. It reads the payload with fastjson or
 * Gson, then fills the list's adapter and shows or hides that section's title, list and divider.
 * The loading dialog is opened by the subscribe request and closed by the favorite callback, which
 * ties those two calls together.
 */
package com.velvenia.neets.activity.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.gson.Gson;
import com.velvenia.neets.R;
import com.velvenia.neets.adapter.OthersHouseAdapter;
import com.velvenia.neets.adapter.OthersSubscribeAdapter;
import com.velvenia.neets.adapter.SubscribeAdapter;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.MyVideoSriesResult;
import com.velvenia.neets.model.OthersSriesRessult;
import com.velvenia.neets.model.OthersVideoSriesResult;
import com.velvenia.neets.model.Video;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.model.result.VideoResult;
import com.velvenia.neets.views.CustomView.CustomProgressDialog;
import com.velvenia.neets.views.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

// 他人个人信息的Activity
public class OthersPersonalActivity extends AppCompatActivity {

    private RecyclerView subscribeRecyclerView;
    private RelativeLayout backLayout;
    private SubscribeAdapter subscribeAdapter;
    private CustomProgressDialog progressDialog;
    /**
     * Page settings shared by all three requests, so each URL ends in "?pageNo=1&pageSize=50". No
     * code here changes them, so only the first page of up to 50 items is ever asked for.
     */
    private int pageNo = 1;
    private int pageSize = 50;
    private RecyclerView inventoryRecyclerView;
    private OthersSubscribeAdapter othersSubscribeAdapter;
    private ArrayList<MyVideoSriesResult.ListBean.SeriesVosBean> seriesList=new ArrayList<>();
    /**
     * Holds the subscribe list from the last successful response. If the response has no
     * VideoResult, it keeps its earlier value, which starts as an empty list.
     */
    private ArrayList<Video> videoList=new ArrayList<>();
    private View subscribeDivider;
    private TextView inventoryTitle;
    private TextView subscribeTitle;
    private View inventoryDivider;
    private RecyclerView houseRecyclerView;
    private OthersHouseAdapter othersHouseAdapter;
    private TextView houseTitle;
    /**
     * The profile owner's id, taken from the "updateUserId" extra. It is used as a path segment in
     * every request URL and is also handed to SubscribeAdapter.
     */
    private String userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.others_pesonal_activity);
        Bundle extras = getIntent().getExtras();
        // userId must be set before initViews, because initViews passes it to the SubscribeAdapter
        // constructor.
        userId = extras.getString("updateUserId");

        // Views and adapters are created before any request starts, because every callback writes
        // to these fields.
        initViews();

        // getMySubscribeList runs before loadFavoriteList because it assigns progressDialog, and
        // the favorite callback dismisses it.
        getMySubscribeList();

        loadInventoryList();
        loadFavoriteList();

    }

    private void loadFavoriteList() {
        HttpTask httpTask = new HttpTask(this);
        // Example: userId "42" gives ".../other-favorite/42?pageNo=1&pageSize=50".
        String url = "https://video-service.example/api/col-videos-recommend/other-favorite/"+userId + "?pageNo=" + pageNo + "&pageSize=" + pageSize;
        Log.i("TAG", "getInventor: "+url);
        httpTask.execute(url, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                // This is the only place the loading dialog from getMySubscribeList is dismissed,
                // and it is dismissed whatever the favorite response turns out to be.
                progressDialog.dismiss();
                // A code of -1 means the request produced no usable response, and the else branch
                // shows the generic interface-error toast. Any other code means a body arrived and
                // is parsed as the envelope.
                if (result.code != -1) {

                    // Only the envelope fields (code, message) are used from this parse. Unlike
                    // the other two lists, the favorite payload is read by parsing the whole body
                    // again with Gson.
                    BaseResult result1 = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });

                    if (result1 == null) {
                        houseTitle.setVisibility(View.GONE);
                        houseRecyclerView.setVisibility(View.GONE);

                        return;
                    }

                    // "0" is the success code. Any other code shows the server's message in a long
                    // toast and leaves the house section as it is.
                    if (result1.getCode().equals("0")) {

                        if (TextUtils.isEmpty(result.result)) {
                            return;
                        }

                        Gson gson = new Gson();
                        OthersVideoSriesResult resultData = gson.fromJson(result.result, OthersVideoSriesResult.class);
                        // A body with no data object or no list hides the house section entirely.
                        if (resultData.getData()==null||resultData.getData().getList()==null){
                            houseTitle.setVisibility(View.GONE);
                            houseRecyclerView.setVisibility(View.GONE);
                            return;
                        }
                        List<OthersVideoSriesResult.DataBean.ListBean> list = resultData.getData().getList();
                        // If the list is empty, the visibility of the house section is left as it
                        // already was.
                        if (list!=null&&list.size()>0) {


                            // Entries with a seriesCount of 0 are removed in place. i is stepped
                            // back after each removal so the element that shifts into slot i is
                            // also checked. Example: counts [0, 0, 3]. At i=0 the first 0 is
                            // removed, leaving [0, 3], and i returns to 0. The second 0 is then
                            // removed, leaving [3]. At i=0 the 3 is kept.
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getSeriesCount()==0){
                                    list.remove(i);
                                    i--;
                                }
                            }

                            houseTitle.setVisibility(View.VISIBLE);
                            houseRecyclerView.setVisibility(View.VISIBLE);
                            // The filtered list is appended to whatever the adapter already holds.
                            othersHouseAdapter.addVideoList(list);

                        }


                    } else {
                        Toast.makeText(OthersPersonalActivity.this, result1.getMessage(), Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(OthersPersonalActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void loadInventoryList() {
        HttpTask httpTask = new HttpTask(this);
        // Same URL shape as the favorite request but under "other-create". The results fill the
        // inventory section.
        String url = "https://video-service.example/api/col-videos-recommend/other-create/"+userId + "?pageNo=" + pageNo + "&pageSize=" + pageSize;
        Log.i("HAHAH", "getMylist: "+url);
        httpTask.execute(url, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {

                    BaseResult result1 = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });

                    if (result1 == null) {
                        inventoryTitle.setVisibility(View.GONE);
                        inventoryRecyclerView.setVisibility(View.GONE);
                        inventoryDivider.setVisibility(View.GONE);
                        return;
                    }

                    if (result1.getCode().equals("0")) {

                        // Here the envelope's data field itself is the payload, read as a String
                        // and then parsed a second time with Gson into OthersSriesRessult.
                        String data = (String) result1.getData();
                        // With no data, the server message is shown and the inventory section
                        // keeps its current visibility.
                        if (TextUtils.isEmpty(data)) {
                            Toast.makeText(OthersPersonalActivity.this, result1.getMessage(), Toast.LENGTH_LONG).show();
                            return;
                        }
                        Gson gson = new Gson();
                        OthersSriesRessult resultData = gson.fromJson(data, OthersSriesRessult.class);
                        if (resultData==null){
                            return;
                        }
                        Log.i("TAG", "mylist"+data);

                        if (resultData.getList()!=null){
                            List<OthersSriesRessult.ListBean> list = resultData.getList();
                            // Same in-place removal of zero-seriesCount entries as the favorite
                            // list. The step back of i keeps adjacent zeros from being skipped.
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getSeriesCount()==0){
                                    list.remove(i);
                                    i--;
                                }
                            }
                            othersSubscribeAdapter.addList(list);

                            // Visibility follows the filtered size. If every entry had seriesCount
                            // 0, the title, list and divider are all hidden.
                            if (list==null||list.size()==0){
                                inventoryTitle.setVisibility(View.GONE);
                                inventoryRecyclerView.setVisibility(View.GONE);
                                inventoryDivider.setVisibility(View.GONE);

                            }else {
                                inventoryTitle.setVisibility(View.VISIBLE);
                                inventoryRecyclerView.setVisibility(View.VISIBLE);
                                inventoryDivider.setVisibility(View.VISIBLE);

                            }
                        }else {
                            inventoryTitle.setVisibility(View.GONE);
                            inventoryRecyclerView.setVisibility(View.GONE);
                            inventoryDivider.setVisibility(View.GONE);
                        }

                    } else {
                        Toast.makeText(OthersPersonalActivity.this, result1.getMessage(), Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(OthersPersonalActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void initViews() {
        subscribeRecyclerView = findViewById(R.id.mRecyclerView);
        // The back control only finishes this activity and returns to whatever screen opened it.
        backLayout = findViewById(R.id.img_back);
        houseTitle = findViewById(R.id.tv_title3);
        inventoryDivider = findViewById(R.id.view2);
        subscribeDivider = findViewById(R.id.view);
        subscribeTitle = findViewById(R.id.tv_title);
        inventoryTitle = findViewById(R.id.tv_title2);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The subscribe list scrolls horizontally. The inventory and house lists below use
        // vertical layout managers with divider decorations.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        subscribeRecyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        subscribeRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off on all three lists, so they do not take part in nested
        // scrolling with their parent.
        subscribeRecyclerView.setNestedScrollingEnabled(false);

        inventoryRecyclerView = findViewById(R.id.mRecyclerView_inventory);

        houseRecyclerView = findViewById(R.id.mRecyclerView_house);


        subscribeAdapter = new SubscribeAdapter(this,userId);
        LinearLayoutManager inventoryLayoutManager = new LinearLayoutManager(OthersPersonalActivity.this, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager houseLayoutManager = new LinearLayoutManager(OthersPersonalActivity.this, LinearLayoutManager.VERTICAL, false);

        houseRecyclerView.setLayoutManager(houseLayoutManager);
        othersHouseAdapter = new OthersHouseAdapter(this);
        houseRecyclerView.setAdapter(othersHouseAdapter);
        houseRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        inventoryLayoutManager.setSmoothScrollbarEnabled(true);
        inventoryLayoutManager.setAutoMeasureEnabled(true);

        houseLayoutManager.setSmoothScrollbarEnabled(true);
        houseLayoutManager.setAutoMeasureEnabled(true);

        houseRecyclerView.setHasFixedSize(true);
        houseRecyclerView.setNestedScrollingEnabled(false);
        // The cast relies on the default item animator being a SimpleItemAnimator. Turning off
        // change animations stops updated rows from cross-fading when their items change.
        SimpleItemAnimator animator = (SimpleItemAnimator) houseRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);

        inventoryRecyclerView.setHasFixedSize(true);
        inventoryRecyclerView.setNestedScrollingEnabled(false);
        SimpleItemAnimator animator2 = (SimpleItemAnimator) inventoryRecyclerView.getItemAnimator();
        animator2.setSupportsChangeAnimations(false);

        // The inventory list gets its layout manager here, after its fixed-size and animator
        // settings. Its adapter is attached only once its decoration is added.
        inventoryRecyclerView.setLayoutManager(inventoryLayoutManager);
        inventoryRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        othersSubscribeAdapter = new OthersSubscribeAdapter(this);
        inventoryRecyclerView.setAdapter(othersSubscribeAdapter);


        subscribeRecyclerView.setAdapter(subscribeAdapter);
    }

    // 获取他人订阅列表
    public void getMySubscribeList() {
        // The dialog is opened with the cancelable flag set to true and no cancel listener, and
        // nothing in this method closes it.
        progressDialog = CustomProgressDialog.show(this, "数据加载中", true, null);
        HttpTask httpTask = new HttpTask(this);
        String url = "https://video-service.example/api/video/subscribe-records/"+userId + "?pageNo=" + pageNo + "&pageSize=" + pageSize;

        Log.i("TAG", "getMySubscribeList: "+url);

        httpTask.execute(url, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {

                Log.i("ht-----","获取订阅列表=="+result.result);

                if (result.code != -1) {

                    // The raw body is logged before parsing. A body that fastjson parses to null
                    // hides the whole subscribe section.
                    BaseResult result1 = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });

                    if (result1 == null) {
                        subscribeTitle.setVisibility(View.GONE);
                        subscribeRecyclerView.setVisibility(View.GONE);
                        subscribeDivider.setVisibility(View.GONE);
                        return;
                    }

                    if (result1.getCode().equals("0")) {

                        // The data field is read as a String and parsed again with fastjson into
                        // VideoResult. An empty value returns early without changing any section.
                        String data = (String) result1.getData();
                        Log.i("ht-----","获取订阅列表"+data);
                        if (TextUtils.isEmpty(data)) {
                            return;
                        }


                        VideoResult video = JSON.parseObject(data, new TypeReference<VideoResult>() {
                        });
                        // Both the list and the server's total count are passed to the adapter.
                        // When video is null, videoList keeps its previous value for the check
                        // below.
                        if (video!=null){
                            videoList=video.getList();
                            subscribeAdapter.addVideoList(videoList, video.getTotal());
                        }
                        // A null or empty list hides the subscribe title, list and divider. Any
                        // entries make all three visible.
                        if (videoList==null||videoList.size()==0){
                            subscribeTitle.setVisibility(View.GONE);
                            subscribeRecyclerView.setVisibility(View.GONE);
                            subscribeDivider.setVisibility(View.GONE);
                        }else {
                            subscribeTitle.setVisibility(View.VISIBLE);
                            subscribeRecyclerView.setVisibility(View.VISIBLE);
                            subscribeDivider.setVisibility(View.VISIBLE);

                        }

                    } else {
                        // A non-"0" code shows the server's message and leaves the subscribe
                        // section unchanged.
                        Toast.makeText(OthersPersonalActivity.this, result1.getMessage(), Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(OthersPersonalActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}

/*
 * Shows another user's profile: name and avatar from the launching intent, a signature fetched
 * from the server, a horizontal row of video lists and a list of community notes. onCreate reads
 * the extras and builds the request headers, initViews binds views and adapters, and loadData
 * starts the requests. The created and favorites list requests both add into videoList and
 * totalCount, and a shared counter renders the row only once both have answered, using whatever
 * subscribeCount the subscription request has set by then. Notes load on their own path and reload
 * when a Like event arrives while the activity is registered on EventBus. Scrolling fades the
 * title bar in over the header's measured height.
 */
package com.velvenia.neets.activity.personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.neets.R;
import com.velvenia.neets.adapter.InventoryAdapter;
import com.velvenia.neets.adapter.MyNoteAdapter;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.http.NetClient;
import com.velvenia.neets.model.MyNoteBean;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.communitybean.Like;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HotListBean;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.model.result.VideoResult;
import com.velvenia.neets.model.result.VideoSriesResult;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StatusBarUtil;
import com.velvenia.neets.views.CustomView.CircleImageView;
import com.velvenia.neets.views.CustomView.CustomProgressDialog;
import com.velvenia.neets.views.HomeDividerItemDecoration;
import com.velvenia.neets.views.ObservableScrollView;
import com.velvenia.neets.views.ScrollRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OthersInfoAcitviy extends AppCompatActivity implements View.OnClickListener, ObservableScrollView.ScrollViewListener {
    private RelativeLayout backLayout;
    private ScrollRecyclerView videoRecyclerView;
    private LRecyclerView noteRecyclerView;
    private InventoryAdapter videoAdapter;
    private MyNoteAdapter noteAdapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    private LinearLayout noteLayout;
    private LinearLayout videoLayout;
    private TextView seeAllView;
    private TextView nameView;
    private TextView infoView;
    private TextView titleView;
    private TextView emptyText;
    private CircleImageView userLogoView;
    private RelativeLayout titleBar;
    private FrameLayout frameLayout;
    private View divider;
    private ObservableScrollView scrollView;
    private StatusBarUtil statusBarUtil;
    private TextView titleName;
    /**
     * Page number and size shared by the created, favorites and subscription requests; each
     * request is sent once, so only the first page of each is fetched.
     */
    private int pageNo = 1;
    private int pageSize = 30;
    private String logTag = "ht----";
    private ImageView emptyImageView;
    /**
     * Measured height of the header frame, set after the first layout pass; onScrollChanged uses
     * it as the distance over which the title bar fades in.
     */
    private int headerHeight;
    /**
     * Total reported by the subscription request, added to from zero and passed to the video
     * adapter alongside the list.
     */
    private int subscribeCount=0;
    private List<HotListBean> createList = new ArrayList<>();
    private String userId = "";
    private String avatar = "";
    private  String userName ;
    /**
     * Request headers built in onCreate and sent with the user-info request; the notes request
     * sends none.
     */
    private HashMap<String,String> headers;
    /**
     * Merged entries from the created and favorites requests, in arrival order, later filtered and
     * cut down in updateVideoView.
     */
    private ArrayList<HotListBean> videoList =new ArrayList<>();
    /**
     * Sum of the totals reported by the created and favorites requests, reduced by one for each
     * entry updateVideoView drops.
     */
    private int totalCount ;
    private  int notePageNo =1;
    private int notePageSize =40;
    /**
     * Last notes response parsed by loadNotes; null until that response arrives, which
     * updateNoteView treats as having no notes.
     */
    private MyNoteBean noteBean;
    private List<MyNoteBean.NotesBean> noteList = new ArrayList<>();
    private CustomProgressDialog progressDialog;//加载对话框
    /**
     * Number of created/favorites requests that have answered, success or not; it is never reset,
     * so with this flow it reaches 2 once per screen.
     */
    private int videoRequestsDone = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras must be read before initViews, which shows avatar and userName, and the
        // headers must exist before loadData sends the user-info request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peresona_others);
        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with a bundle holding at least updateUserId.
        Bundle extras = getIntent().getExtras();
        userId = extras.getString("updateUserId");
        avatar = extras.getString("avter");
        userName= extras.getString("updateUserName");
        headers = new HashMap<>();
        headers.put("Accept" , "application/json");
        headers.put("Connection" , "keep-alive");
        // A logged-in user with an alias id sends it as "userId=<aliasId>"; any other case,
        // including no stored user, sends the key with an empty value.
        UserBean userBean = SPUtils.getUserBean(this);
        if (userBean != null) {
            if (userBean.isLogin() && userBean.getAliasId() != null) {
                headers.put("Authorization", "userId=" + userBean.getAliasId());
            } else {
                headers.put("Authorization", "userId=");
            }
        } else {
            headers.put("Authorization", "userId=");
        }
        headers.put("Content-Type" , "application/json");
        // Views are bound before loadData and setupScrollListener, since both read fields such as
        // emptyImageView and frameLayout that initViews assigns.
        initViews();
        loadData();
        setupScrollListener();

        // On API 20 and up the status bar is made translucent so the header can draw beneath it,
        // which the title-bar fading in onScrollChanged relies on.
        if (Build.VERSION.SDK_INT > 19) {
            android.view.WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | layoutParams.flags);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // EventBus refuses to register the same subscriber twice, so the check lets onResume run
        // many times while registration happens once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here keeps the bus from delivering Like events to a destroyed activity and
        // from holding a reference to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Called once by each of the two list requests, whatever their outcome, so the row is drawn
     * after both have answered; the subscription request does not take part.
     */
    private void onVideoRequestDone() {
        videoRequestsDone++;
        // With ">=" a third call would also redraw, but only two calls are made per screen.
        if (videoRequestsDone >= 2) {
            updateVideoView();
        }
    }

    private void setupScrollListener() {
        // Waits for a layout pass so the header frame has a real height before scrolling is
        // tracked; the listener removes itself so this runs once.
        frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                titleBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                headerHeight = frameLayout.getHeight();
                // The scroll listener is attached only after headerHeight is known, so no scroll
                // event is handled with the initial value of zero.
                scrollView.setScrollViewListener(OthersInfoAcitviy.this);
            }
        });
    }

    private void loadData() {
        loadUserInfo();
        loadNotes();
        // When AuditState is false, only the empty image is shown. The notes still load, but the
        // video list requests do not run and no progress dialog is created.
        if (!SPUtils.readBoolean(this, "AuditState")) {
            emptyImageView.setVisibility(View.VISIBLE);
        } else {
            // The dialog is shown before the list requests start; updateVideoView dismisses it,
            // and so does a network failure in getOtherCreate.
            progressDialog = CustomProgressDialog.show(this, "数据加载中", true, null);
            getSubscribe();
            getOtherCreate();
            getCreateList();
        }
    }

    private void loadUserInfo() {
        Log.i(logTag, "initData: ===urlhttps://media.example/api/users/userInfo/" + userId);
        // The user-info response is handled on a worker callback, so both branches post back with
        // runOnUiThread before touching views.
        NetClient.getNetClient().CallFormBody("https://media.example/api/users/userInfo/" + userId, headers, NetClient.Mode.GET, new NetClient.MyCallBack() {

            @Override
            public void onFailure(int code) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OthersInfoAcitviy.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(String response) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getJSONObject throws when "data" is missing or not an object; the
                            // catch below then leaves the signature and avatar unchanged.
                            JSONObject jdata = jsonObject.getJSONObject("data");
                            String personSign = jdata.optString("sign");

                            // The server avatar is used only when the intent gave none, so an
                            // avatar passed in by the caller is never replaced.
                            if (TextUtils.isEmpty(avatar)) {
                                avatar = jdata.optString("avter");
                                if (!TextUtils.isEmpty(avatar)) {
                                    GlideCacheUtil.getInstance().loadImageNoPic(OthersInfoAcitviy.this,avatar, userLogoView);
                                }
                            }
                            // optString gives "null" for a JSON null and "" for a missing key;
                            // both fall back to the placeholder text.
                            if (personSign.equals("") || personSign.equals("null")) {
                                infoView.setText("这个人太懒了，什么也没留下");
                            } else {
                                infoView.setText(personSign);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    //获取用户创建的片单
    public void getOtherCreate() {
        // Requests the lists this user created, using the shared pageNo and pageSize.
        String url = "https://media.example/api/col-videos-recommend/other-create/"+userId+"?pageNo=" + pageNo + "&pageSize="+pageSize;
        //封装的HttpTask
        HttpTask httpTask = new HttpTask(this);
        Log.i("HAHAH", "getMylist: " + url);
        Log.i("HAHAH", "getMylist: " + url);
        //封装回调
        httpTask.execute(url, "GET", new HttpTaskCallBack() {
            // A code of -1 marks a failed HTTP call; other codes mean a body arrived and go on to
            // be parsed.
            @Override
            public void callBack(HttpResult httpResult) {
                //状态吗不等于-1的时候执行
                if (httpResult.code != -1) {
                    //封装的结果集。
                    BaseResult<String> baseResult = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {
                    });

                    // A response that cannot be parsed still counts as answered, so the row
                    // refreshes with whatever is in videoList once the favorites answer is in.
                    if (baseResult == null) {
                        Log.i(logTag, "callBack: nicicn");
                        onVideoRequestDone();
                        return;
                    }

                    // Only the string code "0" counts as success; any other code shows the
                    // server's message and still counts this request as answered.
                    if (baseResult.getCode().equals("0")) {
                        String data = baseResult.getData();
                        if (!TextUtils.isEmpty(data)) {
                            Log.i("TAG", "mylist"+data);
                            VideoSriesResult<HotListBean> abcs = JSON.parseObject(data, new TypeReference<VideoSriesResult<HotListBean>>() {
                            });
                            // The list and its total are read separately, so a response with
                            // entries but no total adds the entries without raising totalCount.
                            if (abcs != null && abcs.getList() != null) {
                                //这时候是集合类的
                                ArrayList<HotListBean> gg = abcs.getList();
                                if (abcs.getTotal() != null) {
                                    // The created total is added to whatever totalCount already
                                    // holds, as the favorites callback does. parseInt throws if
                                    // the total is not numeric.
                                    totalCount = totalCount + Integer.parseInt(abcs.getTotal()); //获取总数

                                }
                                videoList.addAll(gg);
                            }
                            // Counted as answered both when the list was added and when it parsed
                            // to null, so the row is still drawn in either case.
                            onVideoRequestDone();

                        } else {
                            onVideoRequestDone();
                            Log.i("TAG", "mylist=qqq"+data);

                        }
                    } else {
                        Toast.makeText(OthersInfoAcitviy.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                        onVideoRequestDone();
                    }

                } else {
                    // Dismissed here so the dialog does not stay up over the error toast;
                    // updateVideoView calls dismiss again once both requests are done.
                    progressDialog.dismiss();
                    onVideoRequestDone();
                    Toast.makeText(OthersInfoAcitviy.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }


        });
    }

    //获取订阅列表
    public void getSubscribe() {
        HttpTask httpTask = new HttpTask(this);

        // Requests the user's subscription records; only the reported total is used, the records
        // themselves are not kept.
        String url = "https://media.example/api/video/subscribe-records/" + userId + "?pageNo="+pageNo+"&pageSize=" + pageSize;
        Log.i("TAG", "getMySubscribeList: " + url);

        httpTask.execute(url, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                Log.i("ht-----","获取订阅列表=="+httpResult.result);
                if (httpResult.code != -1) {
                    BaseResult<String> baseResult = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {
                    });

                    // Unlike the two list requests, an unparsable body here returns without any
                    // toast and leaves subscribeCount at its current value.
                    if (baseResult == null) {
                        return;
                    }

                    if (baseResult.getCode().equals("0")) {
                        String data = baseResult.getData();
                        Log.i("ht-----","获取订阅列表"+data);

                        if (!TextUtils.isEmpty(data)) {
                            VideoResult videoResult = JSON.parseObject(data, new TypeReference<VideoResult>() {
                            });

                            if (videoResult != null) {
                                if (videoResult != null) {
                                    try {
                                        // A total that is not numeric throws
                                        // NumberFormatException, which is caught so subscribeCount
                                        // keeps its previous value.
                                        int count = Integer.parseInt(videoResult.getTotal());
                                        subscribeCount = subscribeCount + count;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } else {
                        Toast.makeText(OthersInfoAcitviy.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();

                    }

                } else {
                    Toast.makeText(OthersInfoAcitviy.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }

            }

        });
    }

    /**
     * noteBean is set by loadNotes, so until its answer has arrived this path shows the empty
     * state.
     */
    private void updateNoteView() {
        // Appends notes from the stored bean to noteList and the adapter; any case without notes
        // hides the notes section and shows the empty image and text.
        if (noteBean!=null){
        List<MyNoteBean.NotesBean> notes = noteBean.getNotes();
        if (notes!=null){
            noteLayout.setVisibility(View.VISIBLE);
            noteRecyclerView.setVisibility(View.VISIBLE);
            // Items are added, not replaced, so a call after loadNotes has already filled noteList
            // adds the same notes again.
            noteList.addAll(notes);

            noteAdapter.addData(noteBean);
        }else {
            noteLayout.setVisibility(View.GONE);
            noteRecyclerView.setVisibility(View.GONE);
            emptyImageView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
        }else {
        noteLayout.setVisibility(View.GONE);
        noteRecyclerView.setVisibility(View.GONE);
        emptyImageView.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.VISIBLE);
    }

    }

    /**
     * Draws the video row from videoList, totalCount and subscribeCount. Entries with a series
     * count of zero are dropped first, each one lowering totalCount; when more than ten arrived,
     * the list is then cut to ten and a placeholder entry titled "Personal" is appended if it
     * still holds ten. Example: 15 entries with 2 empty ones and totalCount 15 give 13 entries and
     * totalCount 13, then 10 entries plus the placeholder, and setSize receives (subscribeCount,
     * 11 entries, 13).
     */
    private void updateVideoView() {
        //对订阅的数量和视频的进行比较
        if (videoList.size()==0 && subscribeCount == 0) {
            videoLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            videoRecyclerView.setVisibility(View.GONE);
        }else {

        // tempCount is overwritten in both branches below, so the adapter always receives the
        // total after dropped entries have been subtracted.
        int tempCount  = totalCount ;
        //如果大于10先遍历然后 把 creat  删除   然后看 长度是否大于10

        if (videoList.size()>10){
                for (int i = 0; i < videoList.size(); i++) {
                    HotListBean hotListBean = videoList.get(i);
                    if (hotListBean.getSeriesCount() == 0) {
                        videoList.remove(i);
                        // Stepping the index back after a removal makes the element that slid into
                        // slot i get checked; without it, two empty entries in a row would leave
                        // the second in place.
                        i--;
                        totalCount--;
                    }
                }
                tempCount = totalCount;
            if (videoList.size() > 10) {
                // The index stays at 10 and each removal shortens the list, so the loop ends when
                // exactly ten entries remain.
                for (int i =10; i < videoList.size();) {
                    videoList.remove(i);

                }
            }
                // ">=" also covers a list that filtered down to exactly ten, which then gets the
                // placeholder even though nothing was cut off.
                if (videoList.size() >= 10) {
                    HotListBean hotListBean = new HotListBean();
                    hotListBean.setTitle("Personal");
                    videoList.add(hotListBean);
                }
            }else {
                for (int i = 0; i < videoList.size(); i++) {
                    HotListBean hotListBean = videoList.get(i);
                    if (hotListBean.getSeriesCount() == 0) {
                        videoList.remove(i);
                        i--;
                        totalCount--;
                    }
                }
                tempCount = totalCount;
            }



            videoLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            videoRecyclerView.setVisibility(View.VISIBLE);

            // Filtering can empty a list that was not empty before, so the emptiness check is
            // repeated after the views were made visible.
            if (videoList.size() == 0 && subscribeCount == 0) {
                videoLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                videoRecyclerView.setVisibility(View.GONE);
            } else {
                videoAdapter.setOwn(false,userId);
               // tempCount can exceed the number of entries shown, because entries cut beyond ten
               // still count toward it.
               videoAdapter.setSize(subscribeCount, videoList, tempCount);
            }
        }
       // The dialog exists only when AuditState is true, so the null check covers the path where
       // loadData never created it.
       if (progressDialog != null) progressDialog.dismiss();
    }

    private void initViews() {
        statusBarUtil = new StatusBarUtil();
        // Starts with the status bar in the title bar's solid color; onScrollChanged switches it
        // to transparent once the page is scrolled to the top.
        statusBarUtil.setStatusBarColor(this,Color.rgb(255,220,72));
        titleName = (TextView) findViewById(R.id.title_name);
        backLayout = (RelativeLayout) findViewById(R.id.img_back);
        emptyImageView = (ImageView) findViewById(R.id.imgView);
        emptyText = (TextView) findViewById(R.id.nothing);
        noteLayout = findViewById(R.id.linear_layout);
        titleBar = findViewById(R.id.relative_layout);
        videoLayout = findViewById(R.id.layout);
        divider = findViewById(R.id.view);
        seeAllView = this.findViewById(R.id.tv_all);
        // Opens the full list screen for the same user, passing the id under the same
        // "updateUserId" key this activity reads.
        seeAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OthersInfoAcitviy.this, OthersPersonalActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("updateUserId",userId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        frameLayout = this.findViewById(R.id.frame_layout);
        titleView = findViewById(R.id.tv_title);
        scrollView = findViewById(R.id.nestescrollview);
        userLogoView = findViewById(R.id.userLogoImageView);
        // Opens the avatar viewer with the current avatar value, which may have been filled in by
        // loadUserInfo after the screen opened, and marks it as not the viewer's own.
        userLogoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OthersInfoAcitviy.this, MyImgViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("avter", avatar);
                bundle.putString("isMy", "Not");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        nameView = findViewById(R.id.tv_name);
        infoView = findViewById(R.id.tv_info);
        videoRecyclerView = (ScrollRecyclerView) this.findViewById(R.id.mRecyclerView);
        noteRecyclerView = (LRecyclerView) this.findViewById(R.id.mRecyclerView_note);

        noteRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The three footer hints are the loading, no-more-data and network-error texts, in that
        // order.
        noteRecyclerView.setFooterViewColor(R.color.userinfo_edit_tip_normal, R.color.userinfo_edit_tip_normal, android.R.color.white);
        noteRecyclerView.setFooterViewHint("拼命加载中", "到底了,没有更多数据了", "网络不给力啊，点击再试一次吧");

        ((SimpleItemAnimator) noteRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        noteAdapter = new MyNoteAdapter(this);

        // The notes adapter is wrapped so the list library can add its footer; noteAdapter stays
        // the one that holds the data.
        lRecyclerAdapter = new LRecyclerViewAdapter(noteAdapter);
        noteRecyclerView.setAdapter(lRecyclerAdapter);

        //设置分隔线
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.delive_height)
                .setColorResource(R.color.line)
                .build();
        noteRecyclerView.addItemDecoration(divider);

        // Nested scrolling is turned off on both lists so the outer scroll view moves the whole
        // page and keeps reporting positions to onScrollChanged.
        noteRecyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager videoManager = new LinearLayoutManager(this);
        videoManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        videoManager.setSmoothScrollbarEnabled(true);
        videoManager.setAutoMeasureEnabled(true);
        videoRecyclerView.setLayoutManager(videoManager);
        videoRecyclerView.setHasFixedSize(true);
        videoRecyclerView.setFocusable(false);
        videoRecyclerView.setNestedScrollingEnabled(false);
        backLayout.setOnClickListener(this);
        videoAdapter = new InventoryAdapter(this);
        //设置分隔线
        videoRecyclerView.addItemDecoration(new HomeDividerItemDecoration(OthersInfoAcitviy.this, 0));
        videoRecyclerView.setAdapter(videoAdapter);
        // When the intent carried no avatar this is skipped, and loadUserInfo loads the server's
        // avatar instead.
        if (!TextUtils.isEmpty(avatar)) {
            GlideCacheUtil.getInstance().loadImageNoPic(this, avatar, userLogoView);
        }
        nameView.setText(userName);

    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener; other clicks use their own
        // anonymous listeners.
        if (v.getId() == R.id.img_back) {
            finish();
        }

    }

    //获取用户收藏的片单
    public void getCreateList() {
        HttpTask httpTask = new HttpTask(this);

        // Requests the lists this user marked as favorites, with the same paging as the created
        // request.
        String url = "https://media.example/api/col-videos-recommend/other-favorite/"+userId+"?pageNo=" + pageNo + "&pageSize="+pageSize;
        Log.i(logTag, "getCreateList: ====="+url);

        httpTask.execute(url, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                if (httpResult.code != -1) {
                    //封装的结果集。
                    BaseResult<String> baseResult = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {});

                    if (baseResult == null) {
                        onVideoRequestDone();
                        return;
                    }

                    if (baseResult.getCode().equals("0")) {
                        String data = baseResult.getData();
                        if (!TextUtils.isEmpty(data)) {
                            VideoSriesResult<HotListBean> abcs = JSON.parseObject(data, new TypeReference<VideoSriesResult<HotListBean>>() {
                            });
                            Log.i(logTag, "callBack: nnn==="+data);
                            if (abcs != null && abcs.getList() != null) {
                                //这时候是集合类的
                                createList = abcs.getList();
                                // Adds the favorites total to totalCount; as in getOtherCreate, a
                                // non-numeric total throws from parseInt.
                                if (abcs.getTotal() != null) { totalCount = totalCount +Integer.parseInt(abcs.getTotal()); }
                                if ((createList != null)) videoList.addAll(createList);
                            }
                            // The row is refreshed once both the created and favorites requests
                            // have answered. The subscription count reaches the screen only if it
                            // has already arrived by then.
                            onVideoRequestDone();
                            // Only this success path runs updateNoteView, which shows the notes
                            // stored so far or the empty state if the notes response has not
                            // arrived.
                            updateNoteView();
                        } else {
                            onVideoRequestDone();
                        }

                    } else {
                        Toast.makeText(OthersInfoAcitviy.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                        onVideoRequestDone();
                    }

                } else {
                    Toast.makeText(OthersInfoAcitviy.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                    onVideoRequestDone();
                }
            }
        });
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Above the top the title bar is fully transparent and the title is blank, so the header
        // image shows through.
        if (y <= 0) {
            titleBar.setBackgroundColor(Color.argb(0, 255, 220, 72));
            statusBarUtil.setStatusBarColor(this,Color.argb(0,0,0,0));
            titleName.setText("");
        } else if (y > 0 && y <= headerHeight) {
            // Opacity grows in step with the scroll: with headerHeight 400 and y 100, scale is
            // 0.25 and alpha 63.75, cast to 63.
            float scale = (float) y / headerHeight;
            float alpha = (255 * scale);
            titleBar.setBackgroundColor(Color.argb((int) alpha, 255, 220, 72));
            statusBarUtil.setStatusBarColor(this,Color.argb(0,0,0,0));
            titleName.setText(userName);
        } else {
            // Past the header both the status bar and the title bar take the solid color so the
            // title stays readable over the lists.
            statusBarUtil.setStatusBarColor(this,Color.rgb(255,220,72));
            titleBar.setBackgroundColor(Color.argb(255, 255, 220, 72));
            titleName.setText(userName);
        }

        View view = scrollView.getChildAt(0);
        view.getMeasuredHeight();
        scrollView.getMeasuredHeight();
    }


    /**
     * Delivered on the main thread, so loadNotes is started from there; any non-null Like reloads
     * the whole first page of notes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void getEventBus(Like like) {

        if (like != null) {
            loadNotes();
        }

    }

    private void loadNotes() {
        // Uses its own page number and size, separate from the video requests, and a different
        // host from the other requests.
        String  mynoteUrl = "https://app.media.example/api/community/user/detail_v2/"+userId+"?pageNo=" + notePageNo + "&pageSize="+notePageSize;

        Log.i(logTag, "getMynote: ---" + mynoteUrl);

        // Sent with null headers, so no Authorization value goes with this request.
        NetClient.getNetClient().CallFormBody(mynoteUrl, null, NetClient.Mode.GET, new NetClient.MyCallBack() {
            @Override
            public void onResponse(String response) {
                Log.i(logTag, "帖子onResponse: ." + response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The whole response body is parsed as MyNoteBean, not a "data" field. A
                        // body that gives no bean leaves the current notes as they are.
                        MyNoteBean parsed = null;
                        try {
                            parsed = JSON.parseObject(response, MyNoteBean.class);
                        } catch (com.alibaba.fastjson.JSONException e) {
                            e.printStackTrace();
                        }
                        if (parsed == null) {
                            return;
                        }
                        // The stored bean is replaced only when parsing gave a result, so
                        // updateNoteView afterwards works from the latest notes.
                        noteBean = parsed;
                        if (noteBean.getNotes() != null && noteAdapter != null) {
                            // Clearing first makes a reload after a Like event replace noteList's
                            // contents rather than add to them.
                            noteList.clear();
                            noteList.addAll(noteBean.getNotes());
                            noteAdapter.addData(noteBean);
                            noteLayout.setVisibility(View.VISIBLE);
                            noteRecyclerView.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.GONE);
                        }
                    }
                });

            }

            @Override
            public void onFailure(int code) {

            }


        });

    }

}

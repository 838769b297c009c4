/*
 * Shows the signed-in user's profile page. The header holds the avatar, name and signature from
 * the locally stored user. Below it are a horizontal strip of video collections and a vertically
 * paged list of the user's community notes. loadUserData resets shared counters and, when the
 * stored AuditState flag is set, fires three independent requests whose callbacks add into
 * itemList, listTotal and watchCount; only the favorite-list callback then calls refreshContent to
 * pass those values to the inventory adapter. Scrolling the outer view both fades in the title bar
 * and, at the bottom, loads the next note page, while child-screen results and EventBus events
 * edit or reload the lists in place.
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
import com.velvenia.neets.activity.my.UserInfoDetailActivity;
import com.velvenia.neets.adapter.AdapterClickListener;
import com.velvenia.neets.adapter.InventoryAdapter;
import com.velvenia.neets.adapter.MyNoteAdapter;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.http.NetClient;
import com.velvenia.neets.model.MyNoteBean;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.communitybean.Like;
import com.velvenia.neets.model.event.UserInfoEditSuccessEvent;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own back-button click listener and as the scroll listener of the outer scroll view,
 * which is attached only once the header height has been measured.
 */
public class PersonalActivity extends AppCompatActivity implements View.OnClickListener, ObservableScrollView.ScrollViewListener {
    private ImageView emptyImage;
    private TextView emptyText;
    private LinearLayout listLayout;
    private FrameLayout frameLayout;
    /**
     * Measured height of the header frame, set once by observeLayoutHeight and used as the scroll
     * distance over which the title bar goes from transparent to opaque.
     */
    private int frameHeight;
    private LinearLayout contentLayout;
    private RelativeLayout titleBarLayout;
    private ObservableScrollView scrollView;
    private RelativeLayout backLayout;
    private ImageView editImage;
    private CircleImageView userLogoView;
    private TextView nameText;
    private TextView infoText;
    private TextView viewAllText;
    private ScrollRecyclerView horizontalRecycler;
    private LRecyclerView noteRecycler;
    private MyNoteAdapter noteAdapter;

    private LRecyclerViewAdapter recyclerAdapter;
    /**
     * Page number and size sent with the watch-log request; pageSize is also what the note list's
     * refreshComplete receives.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private String avatarUrl;
    private String logTag = "ht----";
    /**
     * Total of watch-log records reported by the server; reset to zero in loadUserData, added to
     * by getSubscribe, then handed to the inventory adapter.
     */
    private int watchCount = 0;
    private TextView titleText;
    private StatusBarUtil statusBarUtil;
    public static final int REQUEST_CODE = 10;
    private InventoryAdapter inventoryAdapter;
    /**
     * Raw list of HotListBean entries shared by the created-list and favorite-list requests;
     * refreshContent may trim it and append a placeholder entry.
     */
    private ArrayList itemList = new ArrayList();
    /**
     * Sum of the totals reported by the created-list and favorite-list requests, reset in
     * loadUserData before they run.
     */
    private Integer listTotal = 0;
    /**
     * Position of the last clicked note, or -1 before any click; used to remove that note on
     * result code 103.
     */
    private int selectedNotePosition = -1;
    /**
     * Entry taken out on result code 300, and whether the adapter size was lowered then, kept so
     * result code 101 can put both back.
     */
    private HotListBean removedItem;
    private boolean removedCounted;
    private CustomProgressDialog progressDialog;
    /**
     * Next note page to request: starts at 1, rises on each bottom-of-scroll load and drops back
     * by one when that load fails.
     */
    private int notePageNo = 1;
    private int notePageSize = 10;
    /**
     * Set once a later note page comes back empty; from then on bottom-of-scroll events request
     * nothing for the life of the activity.
     */
    private boolean noMoreNotes;
    /**
     * Position of the last clicked collection entry in itemList, or -1; result codes 100, 300 and
     * 101 all act on it.
     */
    private int selectedItemPosition = -1;
    private View dividerView;
    private List<HotListBean> videoList;
    private MyNoteBean noteBean;
    private List<MyNoteBean.NotesBean> noteList = new ArrayList<>();
    private SimpleDateFormat dateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peresona);
        // EventBus throws if the same subscriber registers twice, so the check guards against a
        // repeated registration; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Kept in a field because the request callbacks log their arrival time with it.
        dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        //获取当前时间
        Date date = new Date(System.currentTimeMillis());
        Log.i(logTag, "Date获取当前日期时间"+dateFormat.format(date));
        // Views must be looked up before observeLayoutHeight reads frameLayout and before
        // loadUserData writes into the header views.
        initViews();
        observeLayoutHeight();
        // The translucent-status flag is set on the window's attribute object only on versions
        // above KitKat.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

        }
        // Header and collection loading and the first note page start together and run
        // independently of each other.
        loadUserData();
        loadNotes();

    }

    /**
     * Waits for a layout pass so the header's real height is known, then attaches the scroll
     * listener; this way onScrollChanged never runs while frameHeight still holds its initial
     * zero.
     */
    private void observeLayoutHeight() {
        ViewTreeObserver vto = frameLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Removing itself first makes this a one-shot listener, so later layout passes
                // neither re-measure nor re-attach the scroll listener.
                frameLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                frameHeight = frameLayout.getHeight();
                scrollView.setScrollViewListener(PersonalActivity.this);

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Fills the header from the user stored in SPUtils and, when the stored AuditState flag is
     * true, shows a progress dialog and starts the watch-log, created-list and favorite-list
     * requests. It is also called after a user-info edit, so the shared list and counters are
     * cleared first; otherwise each call would add to the earlier totals and entries.
     */
    private void loadUserData() {
        itemList.clear();
        listTotal = 0;
        watchCount = 0;
        UserBean user = SPUtils.getUserBean(this);
        Log.i(logTag, "initData: user" + (user != null ? user.getAliasId() : null));
        // With no stored user the header keeps its current contents; an empty nickname or avatar
        // also leaves its view untouched, while an empty signature gets a fixed placeholder line.
        if (user != null) {
            String nickname = user.getNickName();
            String sign = user.getSign();
            avatarUrl = user.getAvatar();
            if (!TextUtils.isEmpty(nickname)) {
                nameText.setText(nickname);
            }
            if (!TextUtils.isEmpty(sign)) {
                infoText.setText(sign);
            } else {
                infoText.setText("这个人太懒，什么也没留下~");
            }
            if (!TextUtils.isEmpty(avatarUrl)) {
                GlideCacheUtil.getInstance().loadImageNoPic(this, avatarUrl, userLogoView);
            }
        }

        boolean auditState = SPUtils.readBoolean(this, "AuditState");
        // With the flag false nothing is requested and no dialog is created; refreshContent, which
        // dismisses the dialog, is reached only from the favorite-list callback started in the
        // other branch.
        if (!auditState) {
            emptyImage.setVisibility(View.VISIBLE);
        } else {
            progressDialog = CustomProgressDialog.show(this, "数据加载中", true, null);
            // The three requests run as separate tasks with no order between them; each callback
            // adds into itemList, listTotal or watchCount.
            getSubscribe();
            getCreateList();
            loadFavoriteList();

        }

    }

    /**
     * Requests the watch-log page given by pageIndex and pageSize and adds the reported total to
     * watchCount. The envelope's data field is itself a JSON string, so it is parsed a second time
     * into VideoResult. A -1 response code, a null envelope or a non-zero envelope code are all
     * dropped without a message.
     */
    public void getSubscribe() {
        String url = "https://video-app.example/api/videoSeries/watchlogs/" + pageIndex + "/" + pageSize;
        HttpTask task = new HttpTask(this);
        task.execute(url, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult hr) {
                if (hr.code != -1) {
                    BaseResult<String> stringBaseResult = JSON.parseObject(hr.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (stringBaseResult == null) {
                        return;
                    }
                    if (stringBaseResult.getCode().equals("0")) {
                        //获取字符串数据
                        String result = stringBaseResult.getData();
                        Date date = new Date(System.currentTimeMillis());
                        Log.i(logTag, "Date获取当前日期时间22222==="+dateFormat.format(date));
                        Log.i(logTag, "我的清单== " + result);
                        if (!TextUtils.isEmpty(result)) {
                            VideoResult result1 = JSON.parseObject(result, new TypeReference<VideoResult>() {
                            });
                            if (result1 != null) {
                                //获取观看记录数目
                                int num = Integer.parseInt(result1.getTotal());
                                watchCount = watchCount + num;
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * Requests the favorite collections, marks each with flag 1, appends them to itemList and adds
     * the reported total to listTotal. Every branch of the callback, success or failure, ends in
     * refreshContent, which closes the progress dialog and updates the strip.
     */
    private void loadFavoriteList() {
        String url1 = "https://video-app.example/api/col-videos/favorite-list";
        HttpTask task1 = new HttpTask(this);
        task1.execute(url1, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult hr) {
                if (hr.code != -1) {
                    BaseResult<String> stringBaseResult = JSON.parseObject(hr.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (stringBaseResult == null) {
                        refreshContent();
                        return;
                    }
                    if (stringBaseResult.getCode().equals("0")) {
                        Date date = new Date(System.currentTimeMillis());
                        Log.i(logTag, "Date获取当前日期时间444444444==="+dateFormat.format(date));
                        //获取字符串数据
                        String result = stringBaseResult.getData();
                        Log.i(logTag, "callBack: --" + result);
                        if (!TextUtils.isEmpty(result)) {
                            VideoSriesResult<HotListBean> result1 = JSON.parseObject(result, new TypeReference<VideoSriesResult<HotListBean>>() {
                            });
                            if (result1 != null) {
                                // The total is added only when a list is present; a missing total
                                // leaves listTotal unchanged while the entries are still appended.
                                if (result1.getList() != null) {
                                    if (result1.getTotal() != null) {
                                        Integer total = Integer.parseInt(result1.getTotal());
                                        listTotal = listTotal + total;
                                    }
                                    ArrayList<HotListBean> hotListBeans = result1.getList();
                                    if (hotListBeans != null && hotListBeans.size() > 0) {
                                        for (HotListBean hot : hotListBeans) {
                                            // Flag 1 marks a favorite collection, as opposed to
                                            // flag 0 set on the user's own collections in
                                            // getCreateList.
                                            hot.setFlg(1);
                                        }
                                        itemList.addAll(hotListBeans);
                                    }
                                }
                            }
                            Log.i(logTag, "callBack: num===" + watchCount);
                        }
                        refreshContent();


                    } else {
                        String message = stringBaseResult.getMessage();
                        Toast.makeText(PersonalActivity.this, message, Toast.LENGTH_LONG).show();
                        refreshContent();
                    }
                } else {
                    Toast.makeText(PersonalActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_LONG).show();
                    refreshContent();
                }
            }
        });
    }

    private void showEmptyState() {
        contentLayout.setVisibility(View.GONE);
        noteRecycler.setVisibility(View.GONE);
        emptyImage.setVisibility(View.VISIBLE);
    }

    /**
     * Dismisses the progress dialog and hands the current list and counters to the inventory
     * adapter. progressDialog is created in loadUserData only when AuditState is true, which is
     * also the only path that leads here.
     */
    private void refreshContent() {
        progressDialog.dismiss();
        // Keeps at most 10 real entries, then appends a bare HotListBean titled Personal as an
        // extra last entry. For 13 entries, index 10 is removed three times, leaving 10, and the
        // added entry makes 11; with exactly 10 entries nothing is trimmed or added.
        if (itemList.size() > 10) {
            while (10 < itemList.size()) {
                itemList.remove(10);

            }
            HotListBean hotListBean = new HotListBean();
            hotListBean.setTitle("Personal");
            itemList.add(hotListBean);
        }

        // The strip is shown when there is any collection entry or any watch record; with neither,
        // the strip, its header row and its divider are hidden.
        if (itemList.size() > 0 || watchCount > 0) {
            listLayout.setVisibility(View.VISIBLE);
            horizontalRecycler.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            inventoryAdapter.setSize(watchCount, itemList, listTotal);
        } else if (watchCount == 0 && itemList.size() == 0) {
            View empty = findViewById(R.id.view);
            listLayout.setVisibility(View.GONE);
            horizontalRecycler.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }


    }

    /**
     * Finds every view and wires up the listeners and adapters; the rest of the class assumes
     * these fields are set, so this must run before anything else touches the views.
     */
    private void initViews() {
        statusBarUtil = new StatusBarUtil();
        // Starts with an opaque status bar in the title-bar color; onScrollChanged later switches
        // it between transparent and this color.
        statusBarUtil.setStatusBarColor(PersonalActivity.this, Color.rgb(255, 220, 72));
        dividerView = findViewById(R.id.view1);
        UserBean user = SPUtils.getUserBean(this);
        emptyImage = findViewById(R.id.imgView);
        emptyText = findViewById(R.id.nothing);
        listLayout = findViewById(R.id.layout);
        contentLayout = findViewById(R.id.linear_layout);
        titleBarLayout = findViewById(R.id.relative_layout);
        backLayout = findViewById(R.id.img_back);
        editImage = findViewById(R.id.ed_content);
        editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersonalActivity.this, UserInfoDetailActivity.class);
                UserBean bean = SPUtils.getUserBean(PersonalActivity.this);
                intent.putExtra("user", bean);
                startActivityForResult(intent, 1005);
            }
        });
        viewAllText = findViewById(R.id.tv_all);
        viewAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PersonalActivity.this, MyPersonalActivity.class));
            }
        });
        frameLayout = findViewById(R.id.frame_layout);
        titleText = findViewById(R.id.tv_title);
        scrollView = findViewById(R.id.nestescrollview);
        userLogoView = findViewById(R.id.userLogoImageView);
        userLogoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersonalActivity.this, MyImgViewActivity.class);
                Bundle bundle = new Bundle();
                // Passes the avatar URL that loadUserData last read, under the key avter; it is
                // still null if no stored user has been read yet.
                bundle.putString("avter", avatarUrl);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        nameText = findViewById(R.id.tv_name);
        infoText = findViewById(R.id.tv_info);
        horizontalRecycler = findViewById(R.id.mRecyclerView);
        noteRecycler = findViewById(R.id.mRecyclerView_note);
        // Vertical note list. Change animations are turned off on its item animator so updated
        // items are redrawn without a cross-fade.
        noteRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) noteRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        noteAdapter = new MyNoteAdapter(this);
        noteAdapter.setAdapterClickListener(new AdapterClickListener() {
            @Override
            public void ClickItem(View view, Object object) {
                // The adapter passes the clicked position as the object; it is kept for the
                // note-removal result in onActivityResult.
                selectedNotePosition = (int) object;

            }
        });
        // LRecyclerViewAdapter wraps the note adapter to add the footer whose loading, no-more and
        // retry texts are set below; data changes are announced through this wrapper.
        recyclerAdapter = new LRecyclerViewAdapter(noteAdapter);
        noteRecycler.setFooterViewColor(R.color.userinfo_edit_tip_normal, R.color.userinfo_edit_tip_normal, android.R.color.white);
        noteRecycler.setFooterViewHint("拼命加载中", "到底了,没有更多数据了", "网络不给力啊，点击再试一次吧");
        noteRecycler.setAdapter(recyclerAdapter);
        DividerDecoration divider = new DividerDecoration.Builder(this).setHeight(R.dimen.delive_height).setColorResource(R.color.line).build();
        noteRecycler.addItemDecoration(divider);
        // Nested scrolling is off for both lists so the outer scroll view does all the scrolling;
        // its bottom-reached check in onScrollChanged is what drives note paging.
        noteRecycler.setNestedScrollingEnabled(false);

        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        //设置智能测量
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        horizontalRecycler.setLayoutManager(linearLayoutManager);
        //设置固定大小
        horizontalRecycler.setHasFixedSize(true);
        horizontalRecycler.setNestedScrollingEnabled(false);
        backLayout.setOnClickListener(this);
        //初始化自定义的适配器
        inventoryAdapter = new InventoryAdapter(this);
        inventoryAdapter.setAdapterClickListener(new AdapterClickListener() {
            @Override
            public void ClickItem(View view, Object object) {
                // Position of the clicked collection entry, read later by result codes 100, 300
                // and 101.
                selectedItemPosition = (int) object;
            }
        });
        horizontalRecycler.addItemDecoration(new HomeDividerItemDecoration(this, LinearLayout.HORIZONTAL));
        horizontalRecycler.setAdapter(inventoryAdapter);
    }

    @Override
    public void onClick(View view) {
        // Only the back layout registers this listener, so only its id is handled.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }

    }

    /**
     * Requests the user's own collections, marks each with flag 0, appends them to itemList and
     * adds the reported total to listTotal. Unlike the favorite request it never calls
     * refreshContent, and on errors it only shows a toast.
     */
    public void getCreateList() {
        String url = "https://video-app.example/api/col-videos/list";
        HttpTask task = new HttpTask(this);
        task.execute(url, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult hr) {
                if (hr.code != -1) {
                    BaseResult<String> stringBaseResult = JSON.parseObject(hr.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (stringBaseResult == null) {
                        return;
                    }
                    if (stringBaseResult.getCode().equals("0")) {
                        //获取字符串数据
                        String result = stringBaseResult.getData();
                        if (!TextUtils.isEmpty(result)) {
                            Date date = new Date(System.currentTimeMillis());
                            Log.i(logTag, "Date获取当前日期时间3333333==="+dateFormat.format(date));
                            VideoSriesResult<HotListBean> result1 = JSON.parseObject(result, new TypeReference<VideoSriesResult<HotListBean>>() {
                            });
                            Log.i(logTag, "callBack: nnn===" + result);
                            if (result1 != null) {
                                //获取创建统计
                                if (result1.getTotal() != null) {
                                    int i = Integer.parseInt(result1.getTotal());
                                    listTotal = listTotal + i;
                                }
                                //将创建收据储存
                                if (result1.getList() != null) {
                                    videoList = result1.getList();
                                    for (HotListBean list : videoList) {
                                        list.setFlg(0);
                                    }
                                    itemList.addAll(videoList);
                                }
                            }
                        }

                    } else {
                        String message = stringBaseResult.getMessage();
                        Toast.makeText(PersonalActivity.this, message, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(PersonalActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onScrollChanged(ObservableScrollView v, int l, int scrollY, int oldl, int oldScrollY) {
        // Title-bar alpha follows the scroll offset: transparent at the top, a linear fade across
        // the header height, opaque beyond it. The status bar stays transparent until the header
        // is scrolled past.
        if (scrollY <= 0) {
            titleBarLayout.setBackgroundColor(Color.argb(0, 255, 220, 72));
            statusBarUtil.setStatusBarColor(PersonalActivity.this, Color.argb(0, 0, 0, 0));
        } else if (scrollY > 0 && scrollY <= frameHeight) {
            // For frameHeight 400 and scrollY 100, scale is 0.25 and alpha 63.75, which the cast
            // turns into 63.
            float scale = (float) scrollY / frameHeight;
            float alpha = (255 * scale);
            titleBarLayout.setBackgroundColor(Color.argb((int) alpha, 255, 220, 72));
            statusBarUtil.setStatusBarColor(PersonalActivity.this, Color.argb(0, 0, 0, 0));
        } else {
            // Past the header, both bars take the opaque color set at start-up.
            statusBarUtil.setStatusBarColor(PersonalActivity.this, Color.rgb(255, 220, 72));
            titleBarLayout.setBackgroundColor(Color.argb(255, 255, 220, 72));
        }
        // Exact equality with child height minus viewport height means the view is scrolled to the
        // very bottom. Each time this happens, until a later page comes back empty, the note page
        // number goes up by one and the next page is requested.
        if (!noMoreNotes && scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
            notePageNo++;
            loadNotes();
        }
    }

    /**
     * Loads the page given by notePageNo into the note adapter: page 1 replaces its notes, later
     * pages are appended. It does nothing when no user is stored.
     */
    private void loadNotes() {
        UserBean user = SPUtils.getUserBean(this);
        if (user != null) {
            String aliasId = user.getAliasId();
            String url = "https://app.video-app.example/api/community/user/detail_v2/" + aliasId + "?pageNo=" + notePageNo + "&pageSize=" + notePageSize;
            Log.i(logTag, "getMynote: ---" + url);
            // The response arrives off the main thread, so both callbacks post their work with
            // runOnUiThread before touching adapters or page state.
            NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.GET, new NetClient.MyCallBack() {
                @Override
                public void onFailure(int statusCode) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stepping back one page means the next bottom-of-scroll event
                            // requests the same page again.
                            notePageNo--;
                            noteRecycler.refreshComplete(pageSize);
                        }
                    });
                }

                @Override
                public void onResponse(final String resultJson) {
                    Log.i(logTag, "onResponse: ." + resultJson);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When the parsed bean has no notes list, nothing changes, including
                            // noMoreNotes.
                            noteBean = JSON.parseObject(resultJson, MyNoteBean.class);
                            if (noteBean.getNotes() != null) {
                                List<MyNoteBean.NotesBean> mylist = noteBean.getNotes();
                                // Page 1 is always accepted, even when empty, so the adapter is
                                // reset. A later page that is empty ends paging instead of being
                                // appended: if page 3 returns no notes, notePageNo stays 3 and no
                                // further requests are sent.
                                if (mylist != null && (notePageNo == 1 || !mylist.isEmpty())) {
                                    if (notePageNo == 1) {
                                        noteAdapter.addData(noteBean);
                                    } else {
                                        noteAdapter.addNote(mylist);
                                    }
                                    noteRecycler.refreshComplete(pageSize);
                                    recyclerAdapter.notifyDataSetChanged();
                                } else {
                                    noteRecycler.setNoMore(true);
                                    noMoreNotes = true;

                                }
                            }


                        }
                    });
                }
            });
        }

    }

    /**
     * Applies edits made on child screens to the in-memory lists without refetching. With
     * REQUEST_CODE, result 100 renames the selected entry, 300 removes it and 101 puts the last
     * removed entry back; request 102 with result 103 drops the selected note. Each branch needs a
     * selected position other than -1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == 100) {
            if (selectedItemPosition != -1) {
                if (data != null) {
                    // The entry at the selected position is cast to HotListBean and given the
                    // returned name as its title.
                    String name = data.getStringExtra("name");
                    ((HotListBean) itemList.get(selectedItemPosition)).setTitle(name);
                    if (inventoryAdapter != null) {
                        inventoryAdapter.notifyDataSetChanged();
                    }
                }

            }
        } else if (requestCode == REQUEST_CODE && resultCode == 300) {
            if (itemList != null && selectedItemPosition != -1) {
                // The removed entry and whether the adapter size was lowered are both kept for
                // result 101. An adapter size of 0 is left as it is and recorded as not counted,
                // so the later undo does not raise it.
                removedItem = (HotListBean) itemList.get(selectedItemPosition);
                itemList.remove(selectedItemPosition);
                if (inventoryAdapter != null) {
                    int size = inventoryAdapter.getSize();
                    removedCounted = size != 0;
                    if (size != 0) {
                        inventoryAdapter.setSize(size - 1);
                    }
                    inventoryAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == REQUEST_CODE && resultCode == 101) {
            if (itemList != null && selectedItemPosition != -1 && removedItem != null) {
                // The entry is reinserted at the position it came from, which relies on
                // selectedItemPosition not having changed since the removal.
                itemList.add(selectedItemPosition, removedItem);
                if (inventoryAdapter != null) {
                    int size = inventoryAdapter.getSize();
                    if (removedCounted) {
                        // Undoes the decrement made when the item was removed, if one was made.
                        inventoryAdapter.setSize(size + 1);
                    }
                    inventoryAdapter.notifyDataSetChanged();
                }

            }
        } else if (requestCode == 102 && resultCode == 103) {
            if (noteAdapter != null && selectedNotePosition != -1) {
                // The note is removed directly from the list inside the adapter's bean, so
                // notifyDataSetChanged shows the change; once the last note is gone, the content
                // area is hidden and the empty image shown.
                MyNoteBean myNoteBean = noteAdapter.getMyNoteBean();
                List<MyNoteBean.NotesBean> notesBeans = myNoteBean.getNotes();
                notesBeans.remove(selectedNotePosition);
                noteAdapter.notifyDataSetChanged();
                if (notesBeans.size() == 0) {
                    contentLayout.setVisibility(View.GONE);
                    noteRecycler.setVisibility(View.GONE);
                    emptyImage.setVisibility(View.VISIBLE);
                }
            }


        }
    }

    /**
     * Any non-null Like event reloads the first page of notes on the main thread through
     * reloadNotes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(Like like) {
        if (like != null) {
            reloadNotes();
        }
    }

    /**
     * 编辑页面用户信息更新成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserInfoEditSuccess(UserInfoEditSuccessEvent message) {
        // Rereads the stored user, which also clears and refetches the collections when AuditState
        // is true, then reloads the avatar.
        loadUserData();
        UserBean userBean1 = SPUtils.getUserBean(this);
        String avter = userBean1.getAvatar();
        if (!TextUtils.isEmpty(avter)) {
            // Appending the current time as a query parameter gives a URL not seen before, so the
            // image loader does not reuse a cached copy of the old avatar.
            String avter1 = avter + "?" + String.valueOf(System.currentTimeMillis());
            if (!TextUtils.isEmpty(avter1)) {
                GlideCacheUtil.getInstance().loadImageNoPic(this, avter1, userLogoView);
            }
        } else {
            // An empty avatar goes to loadAvter instead of the no-placeholder loader.
            GlideCacheUtil.getInstance().loadAvter(this, avter, userLogoView);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops holding this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Refetches page 1 of the notes and replaces the adapter's data with it, leaving notePageNo
     * and noMoreNotes as they are. The page size is 10, or the size of itemList when it holds 10
     * or more entries; with 11 entries, 11 is requested. A failed request changes nothing.
     */
    private void reloadNotes() {
        UserBean user = SPUtils.getUserBean(this);
        if (user != null) {
            String aliasId = user.getAliasId();
            int i = 10;
            if (itemList != null && itemList.size() >= 10) {
                i = itemList.size();
            }
            String url = "https://app.video-app.example/api/community/user/detail_v2/" + aliasId + "?pageNo=1&pageSize=" + i;
            Log.i(logTag, "getMynote: ---" + url);
            NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.GET, new NetClient.MyCallBack() {
                @Override
                public void onFailure(int statusCode) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }

                @Override
                public void onResponse(final String resultJson) {
                    Log.i(logTag, "onResponse: ." + resultJson);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            noteBean = JSON.parseObject(resultJson, MyNoteBean.class);
                            if (noteBean.getNotes() != null) {
                                List<MyNoteBean.NotesBean> mylist = noteBean.getNotes();
                                if (mylist != null) {
                                    noteAdapter.addData(noteBean);
                                    recyclerAdapter.notifyDataSetChanged();
                                }
                            }


                        }
                    });
                }
            });
        }

    }

}

/*
 * Shows the community feed: a paged list of posts under a header view that holds a second list,
 * plus buttons for search, messages and publishing. initView wires the views, adapters and
 * listeners and then calls loadPosts. The refresh and load-more listeners set pageNo, isLoadMore
 * and timeCursor before calling it again, and its callback fills the shared postList that
 * noteAdapter shows through wrapperAdapter. EventBus events for likes, deletions, login and topic
 * refresh, and some activity results, refetch page 1 sized to postList and replace its contents.
 * Network callbacks move to the UI thread and are dropped once getActivity() returns null.
 */
package com.velvenia.neets.activity.community;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.github.clans.fab.FloatingActionButton;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseApplication;
import com.velvenia.neets.activity.base.BaseFragment;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.adapter.CommunityAdapter;
import com.velvenia.neets.adapter.NoteAdapter;
import com.velvenia.neets.http.NetClient;
import com.velvenia.neets.menu.ButtonData;
import com.velvenia.neets.menu.ButtonEventListener;
import com.velvenia.neets.menu.SectorMenuButton;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.communitybean.CommunityHomeBean;
import com.velvenia.neets.model.communitybean.DeteleNote;
import com.velvenia.neets.model.communitybean.Like;
import com.velvenia.neets.model.communitybean.MsgTypeNum;
import com.velvenia.neets.model.communitybean.MyDeteleNote;
import com.velvenia.neets.model.communitybean.PostBean;
import com.velvenia.neets.model.communitybean.TopicRefresh;
import com.velvenia.neets.model.event.BadgeEvent;
import com.velvenia.neets.model.event.LoginOutEvent;
import com.velvenia.neets.model.event.LoginSuccessEvent;
import com.velvenia.neets.util.DateUtil;
import com.velvenia.neets.util.DeviceUtils;
import com.velvenia.neets.util.Logger;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.util.UMengUtils;
import com.velvenia.neets.views.OnDoubleClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class CommunityNewFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Adapter for the list inside the header view; it receives the feed title from loadPosts and
     * the home data from getData.
     */
    private CommunityAdapter communityAdapter;

    /**
     * Outer pull-to-refresh list; it holds the header view and the post list and drives refresh
     * and load-more.
     */
    private LRecyclerView recyclerView;

    /**
     * Inner list inside the inflated header layout, shown above the posts through wrapperAdapter.
     */
    private RecyclerView homeRecyclerView;

    private String TAG = CommunityNewFragment.class.getSimpleName();
    /**
     * Last home payload parsed by getData with Gson; it stays null until that call succeeds.
     */
    private CommunityHomeBean  homeBean;

    private NoteAdapter          noteAdapter;

    /**
     * Wraps noteAdapter so the header view can sit above the posts; data-change notifications go
     * through this wrapper.
     */
    private LRecyclerViewAdapter wrapperAdapter;

    /**
     * Page requested by the next loadPosts call; refresh resets it to 1 and load-more adds one
     * before the request.
     */
    private int pageNo = 1;

    /**
     * Number of posts asked for per page; the same value is also passed to refreshComplete to end
     * the loading state.
     */
    private int pageSize = 10;

    /**
     * Title from the latest feed response; it goes to communityAdapter only when it is non-null
     * and non-empty.
     */
    private String topicTitle;

    /**
     * True when the current request came from load-more and false after a refresh; loadPosts
     * appends the same way in both cases.
     */
    private boolean isLoadMore = false;

    /**
     * Timestamp sent as the timeCusor query value. It is set at setup and on each refresh, so
     * every load-more and reload until the next refresh uses the same cursor.
     */
    private String timeCursor;

    private ImageView searchButton;

    private ImageView messageButton;

    private FloatingActionButton addTopicButton;

    /**
     * Media picked in the video picker; it is cleared before each pick and replaced by the
     * picker's result in onActivityResult.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * All posts loaded so far in page order; loadPosts appends to it, while the reload methods
     * clear it and refill it from a single page-1 request.
     */
    private List<PostBean.ListBean> postList = new ArrayList<>();

    /**
     * View that the unread-message badge is bound to.
     */
    private RelativeLayout msgCountTarget;

    /**
     * Badge currently shown on msgCountTarget, or null if none has been created yet.
     */
    private Badge msgBadge;//消息个数

    private TextView titleView;

    /**
     * True when the stored "AuditState" flag is false. Requests send the X-Is-Audited header as
     * "0" when this is true and "1" otherwise.
     */
    private boolean isAudited;//控制用户和线上区分

    /**
     * Crop aspect ratio passed to the picker; initView sets both to 0 before the menu can be used.
     */
    private int cropAspectX;
    private int cropAspectY;


    /**
     * Shorthand for findViewById on the given parent; the caller casts the result.
     */
    public View binView(View parentView, int viewId) {
        return parentView.findViewById(viewId);
    }

    /**
     * Builds the whole screen in order: the toolbar double-tap, the lists and header, the EventBus
     * registration, the footer, the button listeners, the first loadPosts, the paging listeners,
     * the storage permission request and the sector menu.
     */
    @Override
    protected void initView(View view) {
        //当前如果为审核状态，设置true为未审核（受限制），反之不受限制。
        isAudited = SPUtils.readBoolean(getContext(), "AuditState") ? false:true ;
        RelativeLayout mytoolbar = (RelativeLayout) binView(view, R.id.mytoolbar);
        // Double-tapping the toolbar scrolls the feed back to the top. The callback runs only on
        // later touches, after recyclerView has been assigned below.
        mytoolbar.setOnTouchListener(new OnDoubleClickListener(new OnDoubleClickListener.DoubleClickCallback() {
            @Override
            public void onDoubleClick() {
                VirtualLayoutManager      manager             = (VirtualLayoutManager) recyclerView.getLayoutManager();
                // Number of rows on screen. With the first visible row at 40 and the last at 44,
                // count is 5. Since 40 > 5, the list jumps to row 5 and then animates to 0, so the
                // smooth scroll covers only a few rows.
                int count = manager.findLastVisibleItemPosition() - manager.findFirstVisibleItemPosition() + 1;
                if (manager.findFirstVisibleItemPosition() > count) {
                    recyclerView.scrollToPosition(count);
                }
                recyclerView.smoothScrollToPosition(0);
            }
        }));
        recyclerView = (LRecyclerView) binView(view, R.id.mRecyclerView);
        msgCountTarget = (RelativeLayout) binView(view, R.id.tv_num_msg);
        titleView = (TextView) binView(view, R.id.title);
        VirtualLayoutManager mLayoutManager = new VirtualLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        //设置布局管理器
        recyclerView.setLayoutManager(mLayoutManager);

        //设置item动画
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        // The header is inflated with the activity content view as parent only for layout params
        // (attach false); it is attached later as the wrapper's header.
        View headView = getLayoutInflater().inflate(R.layout.community_home, (ViewGroup) this.getActivity().findViewById(android.R.id.content), false);
        homeRecyclerView = (RecyclerView) headView.findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        homeRecyclerView.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the inner header list does not take scroll gestures from the
        // outer feed list.
        homeRecyclerView.setNestedScrollingEnabled(false);
        RecyclerView.ItemAnimator itemAnimator1 = homeRecyclerView.getItemAnimator();
        ((SimpleItemAnimator) itemAnimator1).setSupportsChangeAnimations(false);

        // First cursor for paging; loadPosts below sends it with page 1.
        timeCursor = DateUtil.timeStamp();
        homeRecyclerView.setFocusableInTouchMode(false);
        homeRecyclerView.requestFocus();
        homeRecyclerView.setHasFixedSize(false);

        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // this fragment is already registered; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                .setHeight(R.dimen.delive_height)
                .setColorResource(R.color.line)
                .build();

        recyclerView.addItemDecoration(divider);

        //设置Footer颜色
        recyclerView.setFooterViewColor(R.color.userinfo_edit_tip_normal, R.color.userinfo_edit_tip_normal, android.R.color.white);

        //设置Footer的hint文字
        recyclerView.setFooterViewHint("拼命加载中", "到底了,没有更多数据了", "网络不给力啊，点击再试一次吧");

        addTopicButton = (FloatingActionButton) binView(view, R.id.floatingActionButton);
        messageButton = (ImageView) binView(view, R.id.messageBtn);
        messageButton.setOnClickListener(this);
        searchButton = (ImageView) view.findViewById(R.id.searchBtn);
        searchButton.setOnClickListener(this);
        addTopicButton.setOnClickListener(this);

        // noteAdapter shows the posts; wrapping it adds headView above the first post.
        noteAdapter = new NoteAdapter(getActivity());
        wrapperAdapter = new LRecyclerViewAdapter(noteAdapter);
        wrapperAdapter.addHeaderView(headView);
        communityAdapter = new CommunityAdapter(getActivity());
        homeRecyclerView.setAdapter(communityAdapter);
        //设置Footer的hint文字
        recyclerView.setFooterViewHint("拼命加载中", "我是有底线的", "网络不给力啊，点击再试一次吧");

        //添加Adapter
        recyclerView.setAdapter(wrapperAdapter);


        //展示出有新消息的气泡
        showNewMsgBadge();

        // First request: pageNo is 1 here, so postList is cleared before the result is added.
        loadPosts();

        //监听刷新事件
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 with a new cursor; loadPosts then clears postList
                // before adding the response.
                pageNo = 1;
                isLoadMore = false;
                timeCursor = DateUtil.timeStamp();
                loadPosts();
            }
        });

        //加载更多
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Moves to the next page under the same cursor; isLoadMore is set, but loadPosts
                // appends on either path.
                pageNo++;
                isLoadMore = true;
                loadPosts();
            }
        });

        //设置网络错误的监听事件
        recyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {

            }
        });

        // Called during setup; its body is empty.
        showGuideView();

        cropAspectX = 0;
        cropAspectY = 0;

        // Asks for external storage write permission; if it is granted, the picture library's
        // cache directory is cleared.
        requestStoragePermission();
        SectorMenuButton circleMenuButton = (SectorMenuButton) view.findViewById(R.id.bottom_sector_menu);

        final List<ButtonData> buttonDatas = new ArrayList<>();
        // Icons for the three sector menu buttons; their index in this array is the index passed
        // to onButtonClicked.
        int[] drawable = {R.mipmap.publisher_normal, R.mipmap.publisher_shipin, R.mipmap.publisher_tuwen};
        for (int i = 0; i < 3; i++) {
            ButtonData buttonData = ButtonData.buildIconButton(getActivity(), drawable[i], 0);
            buttonData.setBackgroundColorId(getActivity(), R.color.transparent);
            buttonDatas.add(buttonData);
        }
        circleMenuButton.setButtonDatas(buttonDatas);

        circleMenuButton.setButtonEventListener(new ButtonEventListener() {
            // Index 0 does nothing, index 1 opens the video picker and index 2 opens
            // AddTopicActivity. Both actions need a logged-in user and otherwise open the login
            // screen.
            @Override
            public void onButtonClicked(int index) {
                switch (index) {
                    case 1:
                        UserBean user = SPUtils.getUserBean(getActivity());
                        if(user != null){
                            if(user.isLogin()){
                                // Opens the video picker; its result comes back in
                                // onActivityResult under request code 188.
                                addPicListener.onAddPicClick();
                               MakeTopicEvent();
                            }else {
                                IntentJump.goLoginActivity(getActivity());
                            }
                        }else {
                            IntentJump.goLoginActivity(getActivity());
                        }
                        break;
                    case 2:
                        UserBean users = SPUtils.getUserBean(getActivity());
                        if(users != null){
                            if(users.isLogin()){
                                Intent intent = new Intent(getActivity(), AddTopicActivity.class);
                                // Request code 100: a result code of 200 from this activity
                                // triggers reloadNotesAgain in onActivityResult.
                                startActivityForResult(intent, 100);
                               MakeTopicEvent();
                            }else {
                                IntentJump.goLoginActivity(getActivity());
                            }
                        }else {
                            IntentJump.goLoginActivity(getActivity());
                        }
                        break;
                    case 0:
                        break;
                }
            }

            @Override
            public void onExpand() {
            }

            @Override
            public void onCollapse() {
            }
        });
    }

    /**
     * Callback type used for the video-pick action started from the sector menu.
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * Opens the picker for a single video (at least one and at most one). It allows camera
     * recording up to 600 seconds and gallery videos up to 610 seconds, with no crop and no
     * compression. The result uses request code 188, which onActivityResult handles.
     */
    onAddPicClickListener addPicListener = new onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Cleared so the picker starts with nothing selected.
            selectedMedia.clear();
            PictureSelector.create(CommunityNewFragment.this)
                    .openGallery(PictureMimeType.ofVideo())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .selectionMode(2)
                    .previewImage(false)
                    .previewVideo(true)
                    .enablePreviewAudio(true)
                    .isCamera(true)
                    .enableCrop(false)
                    .compress(false)
                    .glideOverride(160, 160)
                    .previewEggs(false)
                    .withAspectRatio(cropAspectX, cropAspectY)
                    .hideBottomControls(false)
                    .isGif(false)
                    .freeStyleCropEnabled(false)
                    .circleDimmedLayer(false)
                    .showCropFrame(true)
                    .showCropGrid(true)
                    .openClickSound(true)
                    .selectionMedia(selectedMedia)
                    .videoMaxSecond(610)
                    .recordVideoSecond(600)
                    .forResult(188);
        }
    };


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Adds a layout listener to the window's root view that removes itself on the first global
        // layout pass and does nothing else. From JELLY_BEAN on the newer remove method is used,
        // and older releases use the older method name.
        getActivity().getWindow().getDecorView().getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });

    }

    /**
     * Layout resource for this fragment's view.
     */
    @Override
    protected int getContentView() {
        return R.layout.fragment_index_community;
    }


    /**
     * 获取帖子列表
     */

    private void loadPosts() {
        try {
            String offset = "pageNo=" + pageNo + "&" + "pageSize=" + pageSize + "&" + "timeCusor=" + timeCursor;
            String url = "http://app.example/api/community/home/notes" + "?" + offset;
            Log.i(TAG, "getPostData: url===" + url);

            HashMap<String, String> headers = new HashMap<>();

            // "0" when isAudited is true and "1" otherwise.
            headers.put("X-Is-Audited", isAudited? "0":"1");
            headers.put("X-Neets-Version", DeviceUtils.getVersionHeader(BaseApplication.getContext()));
            headers.put("X-Neets-Realm", "neets-community");

            UserBean userInfo = SPUtils.getUserBean(BaseApplication.getContext());
            if (userInfo != null) {
                if (userInfo.getAliasId() != null) {
                    headers.put("Authorization", "userId=" + userInfo.getAliasId());
                }
            }

            NetClient.getNetClient().CallFormBody(url, headers, NetClient.Mode.GET, new NetClient.MyCallBack() {
                @Override
                public void onFailure(final int code) {
                    // The callback can arrive after the fragment has left its activity; without an
                    // activity nothing is posted to the UI thread.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.refreshComplete(pageSize);
                                Log.i(TAG, "onFailure: ===" + code);
                            }
                        });
                    }
                }

                @Override
                public void onResponse(final String response) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Log.i(TAG, "onResponse: ===" + response);
                                if (response == null) {
                                    recyclerView.refreshComplete(pageSize);
                                    return;
                                }

                                // Any response containing the text "extension" is treated as an
                                // error object; its extension.message is shown as a toast and the
                                // list is left unchanged.
                                if (response.indexOf("extension") != -1) {
                                    recyclerView.refreshComplete(pageSize);
                                    JSONObject errResult = JSONObject.parseObject(response);
                                    JSONObject data = errResult.getJSONObject("extension");
                                    Toast.makeText(getActivity(), data.getString("message"), Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // Parse failures and null results end the loading state and keep
                                // the current list.
                                PostBean resp;
                                try {
                                    resp = JSON.parseObject(response, new TypeReference<PostBean>() {
                                    });

                                } catch (Exception e) {
                                    recyclerView.refreshComplete(pageSize);
                                    return;
                                }

                                if (resp == null) {
                                    recyclerView.refreshComplete(pageSize);
                                    return;
                                }

                                topicTitle = resp.getTitle();

                                // The response title updates the header list only when it is
                                // present and non-empty.
                                if (communityAdapter != null && topicTitle != null && !topicTitle.equals("")) {
                                    communityAdapter.addPost(topicTitle);
                                    Log.i(TAG, "run: 刷新------");
                                }

                                // Page 1 means a first load or a refresh, so earlier posts are
                                // dropped before the new page is added; later pages keep
                                // accumulating.
                                if (pageNo == 1) {
                                    postList.clear();
                                }

                                List<PostBean.ListBean> list = resp.getList();


                                if (list != null && list.size() > 0) {
                                    // Both branches do the same thing: append to postList, hand
                                    // the full list to noteAdapter, end loading and notify the
                                    // wrapper.
                                    if (isLoadMore) {
                                        postList.addAll(list);
                                        noteAdapter.addData(postList);
                                        recyclerView.refreshComplete(pageSize);
                                        wrapperAdapter.notifyDataSetChanged();
                                    } else {
                                        postList.addAll(list);
                                        noteAdapter.addData(postList);

                                        recyclerView.refreshComplete(pageSize);
                                        wrapperAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // An empty or missing list leaves postList as it is (it is
                                    // already cleared if this was page 1) and only ends the
                                    // loading state.
                                    recyclerView.refreshComplete(pageSize);
                                }
                            }

                        });
                    }
                }
            });


        } catch (Exception e) {

        }
    }

    /**
     * 获取首页数据
     */

    public void getData() {

        try {
            NetClient.getNetClient().CallFormBody("http://app.example/api/community/home", null, NetClient.Mode.GET, new NetClient.MyCallBack() {
                @Override
                public void onFailure(int resultCode) {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.refreshComplete(pageSize);
                            }
                        });
                }

                @Override
                public void onResponse(final String response) {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Gson gson = new Gson();
                                org.json.JSONObject jsonObject = null;
                                try {
                                    jsonObject = new org.json.JSONObject(response);
                                    Log.i(TAG, "callBack: .++" + jsonObject.toString());
                                    homeBean = gson.fromJson(jsonObject.toString(), CommunityHomeBean.class);
                                    // A null parse result shows the generic interface-error toast
                                    // and leaves the header data unchanged.
                                    if (homeBean == null) {
                                        Toast.makeText(getActivity(), getActivity().getString(R.string.common_interface_exception),
                                                Toast.LENGTH_SHORT).show();
                                        return;

                                    }
                                    if (communityAdapter != null) {
                                        communityAdapter.addData(homeBean);
                                        recyclerView.refreshComplete(pageSize);
                                        wrapperAdapter.notifyDataSetChanged();

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(getActivity(), "数据加载异常", Toast.LENGTH_SHORT).show();
                                }

                            }
                        });
                }
            });


        } catch (Exception e) {

        }
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.searchBtn:
                IntentJump.goSearchCommunityActivity(getActivity());
                break;
            //点击发布话题进入发布话题页面
            case R.id.floatingActionButton:
                UserBean users = SPUtils.getUserBean(getActivity());
                if(users != null){
                    if(users.isLogin()){
                        intent = new Intent(getActivity(), AddTopicActivity.class);
                        // Request code 100, as in the sector menu, so a 200 result refetches the
                        // list through reloadNotesAgain.
                        startActivityForResult(intent, 100);
                        MakeTopicEvent();
                    }else {
                        IntentJump.goLoginActivity(getActivity());
                    }
                }else {
                    IntentJump.goLoginActivity(getActivity());
                }

                break;
            case R.id.messageBtn:
                UserBean user = SPUtils.getUserBean(getActivity());
                if(user != null){
                    if(user.isLogin()){
                        intent = new Intent(getActivity(), NoticeCenterActivity.class);
                        startActivity(intent);
                        messageEvent();
                    }else {
                        IntentJump.goLoginActivity(getActivity());
                    }
                }else {
                    IntentJump.goLoginActivity(getActivity());
                }
                break;
        }
    }

    /**
     * 消息埋点统计
     */
    public void messageEvent(){
        int num = (int) SPUtils.get(getActivity(),"msgTypeNum",0);
        int msg = (int) SPUtils.get(getActivity(),"msgTypeMsg",0);
        org.json.JSONObject jsonObject  = null;
        try {
            jsonObject = new org.json.JSONObject();
            jsonObject.put("scr", "话题页");
            if(num == 0&&msg==0){
                jsonObject.put("unreaded",0);
            }
            else if(msg>0||num>0){
                jsonObject.put("unreaded", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON object is sent even if building it threw, in which case it may be null or only
        // partly filled.
        SendMessageService.sendEvent("话题页","CommunityNewFragment","messageBox","count","消息箱",jsonObject);
    }
    /**
     * 发布按钮痴点统计
     */
    public void MakeTopicEvent(){
        org.json.JSONObject jsonObject  = null;
        try {
            jsonObject = new org.json.JSONObject();
            jsonObject.put("src", "话题首页");
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent("话题首页","CommunityNewFragment","publishBtn","count","发布按钮",jsonObject);
    }

    @Override
    public void onResume() {
        super.onResume();
        UMengUtils.onPageStart("CommunityNewFragment");
        if(!isHidden()){
            SendMessageService.EnterPager("CommunityNewFragment");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            SendMessageService.ExitPager();
        } else {
            SendMessageService.EnterPager("CommunityNewFragment");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("CommunityNewFragment");
        if (!isHidden()) {
            SendMessageService.ExitPager();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(Like like) {
        if (like != null && postList.size() > 0) {
            PostBean.ListBean entity = postList.get(like.position);
            reloadNotes();
            noteAdapter.notifyItemChanged(like.position);
        }
    }

    /**
     * 在点赞后更新postList
     */
    private void reloadNotes() {
        String offset = "pageNo=" + 1 + "&" + "pageSize=" + postList.size() + "&" + "timeCusor=" + timeCursor;
        String url = "http://app.example/api/community/home/notes" + "?" + offset;
        Log.i(TAG, "getPostData: url===" + url);

        HashMap<String, String> headers = new HashMap<>();

        headers.put("X-Is-Audited", isAudited? "0":"1");
        headers.put("X-Neets-Version", DeviceUtils.getVersionHeader(BaseApplication.getContext()));
        headers.put("X-Neets-Realm", "neets-community");

        UserBean userInfo = SPUtils.getUserBean(BaseApplication.getContext());
        if (userInfo != null) {
            if (userInfo.getAliasId() != null) {
                headers.put("Authorization", "userId=" + userInfo.getAliasId());
            }
        }

        NetClient.getNetClient().CallFormBody(url, headers, NetClient.Mode.GET, new NetClient.MyCallBack() {
            @Override
            public void onFailure(final int code) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }

            @Override
            public void onResponse(final String response) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Log.i(TAG, "onResponse: ===" + response);
                            if (response == null) {
                                return;
                            }

                            PostBean resp;
                            try {
                                resp = JSON.parseObject(response, new TypeReference<PostBean>() {
                                });
                            } catch (Exception e) {
                                return;
                            }
                            if (resp == null) {
                                return;
                            }

                            List<PostBean.ListBean> list = resp.getList();

                            if (list != null && list.size() > 0) {
                                postList.clear();
                                postList.addAll(list);
                                if (noteAdapter != null) {
                                    wrapperAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Each message-count event drops any existing badge and binds a new one that shows 1 on the
     * message target.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMsgTypeNum(MsgTypeNum msgTypeNum) {
        if (msgBadge == null) {
            msgBadge = new QBadgeView(getActivity()).bindTarget(msgCountTarget).setBadgeNumber(1).setBadgeGravity(Gravity.END | Gravity.TOP).
                    setBadgeTextSize(4, true).setGravityOffset(5, 7, true).setBadgeTextColor(Color.parseColor("#E84E40"))
                    .stroke(Color.parseColor("#FFFFFF"), 1, true).setShowShadow(false);
        } else {
            // The old badge is hidden first so that two badges are not bound to the same target.
            msgBadge.hide(true);
            msgBadge = new QBadgeView(getActivity()).bindTarget(msgCountTarget).setBadgeNumber(1).setBadgeGravity(Gravity.END | Gravity.TOP).
                    setBadgeTextSize(4, true).setGravityOffset(5, 7, true).setBadgeTextColor(Color.parseColor("#E84E40"))
                    .stroke(Color.parseColor("#FFFFFF"), 1, true).setShowShadow(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BadgeEvent(final BadgeEvent badgeEvent) {
        if (!badgeEvent.IsShow()) {
            if (msgBadge != null) {
                msgBadge.hide(true);
            }
        }

    }


    /**
     * 展示新消息提示的红点
     */
    private void showNewMsgBadge() {
        boolean isHasNewMsg = (boolean) SPUtils.get(getActivity(), "isHasNewMsg", false);
        if (isHasNewMsg) {
            if (msgBadge == null) {
                msgBadge = new QBadgeView(getActivity()).bindTarget(msgCountTarget)
                        .setBadgeNumber(1).setBadgeGravity(Gravity.END | Gravity.TOP)
                        .setBadgeTextSize(4, true).setGravityOffset(5, 7, true)
                        .setBadgeTextColor(Color.parseColor("#E84E40"))
                        .stroke(Color.parseColor("#FFFFFF"), 1, true)
                        .setShowShadow(false);
            } else {
                msgBadge.hide(true);
                msgBadge = new QBadgeView(getActivity()).bindTarget(msgCountTarget)
                        .setBadgeNumber(1).setBadgeGravity(Gravity.END | Gravity.TOP)
                        .setBadgeTextSize(4, true).setGravityOffset(5, 7, true)
                        .setBadgeTextColor(Color.parseColor("#E84E40"))
                        .stroke(Color.parseColor("#FFFFFF"), 1, true)
                        .setShowShadow(false);
            }
        }
    }

    /**
     * 更新postList
     */
    private void reloadNotesAgain() {
        String offset = "pageNo=" + 1 + "&" + "pageSize=" + postList.size() + "&" + "timeCusor=" + timeCursor;
        String url = "http://app.example/api/community/home/notes" + "?" + offset;
        Log.i(TAG, "getPostData: url===" + url);

        HashMap<String, String> headers = new HashMap<>();

        headers.put("X-Is-Audited", isAudited? "0":"1");
        headers.put("X-Neets-Version", DeviceUtils.getVersionHeader(BaseApplication.getContext()));
        headers.put("X-Neets-Realm", "neets-community");

        UserBean userInfo = SPUtils.getUserBean(BaseApplication.getContext());
        if (userInfo != null) {
            if (userInfo.getAliasId() != null) {
                headers.put("Authorization", "userId=" + userInfo.getAliasId());
            }
        }

        NetClient.getNetClient().CallFormBody(url, headers, NetClient.Mode.GET, new NetClient.MyCallBack() {
            @Override
            public void onFailure(final int code) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }

            @Override
            public void onResponse(final String response) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Log.i(TAG, "onResponse: ===" + response);
                            if (response == null) {
                                return;
                            }

                            PostBean resp;
                            try {
                                resp = JSON.parseObject(response, new TypeReference<PostBean>() {
                                });
                            } catch (Exception e) {
                                return;
                            }
                            if (resp == null) {
                                return;
                            }

                            List<PostBean.ListBean> list = resp.getList();

                            if (list != null && list.size() > 0) {
                                postList.clear();
                                postList.addAll(list);
                                if (noteAdapter != null) {
                                    wrapperAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginSuccess(LoginSuccessEvent event) {
        if (event.isLoginSuccess()) {
            againReplace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicRefresh(TopicRefresh refresh) {
        // Refetches the list only when the event is flagged as a topic refresh.
        if (refresh != null && refresh.isTopic()) {
            againReplace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginOut(LoginOutEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusDeteleNote(DeteleNote deteleNote) {
        if (deteleNote != null) {
            againReplace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyDeteleNote(MyDeteleNote myDeteleNote) {
        if (myDeteleNote != null) {
            if (myDeteleNote.isIsdetele()) {
                postList.remove(myDeteleNote.getPosition());
                noteAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Refetches the list after login, topic refresh or deletion: page 1, with pageSize equal to
     * postList.size() (10 if postList is null), under the same cursor. Unlike the other reloads,
     * the parse is not wrapped in a try, it also passes the list to noteAdapter and ends the
     * loading state, and a non-null empty list clears postList.
     */
    public void againReplace() {
        String offset = "pageNo=" + 1 + "&" + "pageSize=" + (postList != null ? postList.size() : 10) + "&" + "timeCusor=" + timeCursor;
        String url = "http://app.example/api/community/home/notes" + "?" + offset;
        Log.i(TAG, "getPostData: url===" + url);

        HashMap<String, String> headers = new HashMap<>();

        headers.put("X-Is-Audited", isAudited? "0":"1");
        headers.put("X-Neets-Version", DeviceUtils.getVersionHeader(BaseApplication.getContext()));
        headers.put("X-Neets-Realm", "neets-community");

        UserBean userInfo = SPUtils.getUserBean(BaseApplication.getContext());
        if (userInfo != null) {
            if (userInfo.getAliasId() != null) {
                headers.put("Authorization", "userId=" + userInfo.getAliasId());
            }
        }

        NetClient.getNetClient().CallFormBody(url, headers, NetClient.Mode.GET, new NetClient.MyCallBack() {
            @Override
            public void onFailure(final int code) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Log.i(TAG, "onFailure: ===" + code);

                        }
                    });
                }
            }

            @Override
            public void onResponse(final String response) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Log.i(TAG, "onResponse: ===" + response);
                            if (response == null) {
                                return;
                            }

                            PostBean resp = JSON.parseObject(response, new TypeReference<PostBean>() {
                            });

                            // Only a null response or a null list keeps the current posts; an
                            // empty list still clears them below.
                            if (resp == null || resp.getList() == null) {
                                return;
                            }
                            List<PostBean.ListBean> list = resp.getList();
                            postList.clear();
                            postList.addAll(list);
                            noteAdapter.addData(postList);

                            recyclerView.refreshComplete(pageSize);
                            wrapperAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    private void requestStoragePermission() {

        // Requests external storage write permission through RxPermissions; its single Boolean
        // result goes to handlePermission.
        new RxPermissions(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable input) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        handlePermission(aBoolean);
                    }

                    // On grant, the picture library's cache directory is deleted; on denial, a
                    // toast shows the permission message.
                    public void handlePermission(Boolean aBoolean) {
                        if (aBoolean) {
                            //返回true表示用户允许了你的请求，现在你可以去做对应的操作
                            PictureFileUtils.deleteCacheDirFile(getActivity());
                        } else {
                            ToastUitl.showShort(getResources().getString(R.string.picture_jurisdiction));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 200) {
            reloadNotesAgain();
        } else if (requestCode == 1001 && resultCode == 0) {

        } else if (requestCode == 150 && resultCode == 103) {
            Toast.makeText(getActivity(), "A", Toast.LENGTH_SHORT).show();
        }

        switch (requestCode) {
            // 视频
            case 188:
                if (resultCode == Activity.RESULT_OK) {

                    // 视频选择的结果集
                    selectedMedia = PictureSelector.obtainMultipleResult(data);

                    // Each selected video opens AddTopicVideoActivity with the media under "media"
                    // and request code 100. With maxSelectNum(1) the picker returns one item, so
                    // one screen opens.
                    for (LocalMedia imagePicture : selectedMedia) {
                        Logger.i("图片-----》", imagePicture.getPath());
                        Intent intent = new Intent(getActivity(), AddTopicVideoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("media", imagePicture);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 100);
                    }

                }
                break;
        }


    }

    public void showGuideView() {
    }

}

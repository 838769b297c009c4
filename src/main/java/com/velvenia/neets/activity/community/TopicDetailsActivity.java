/*
 * Shows one community topic: a header with image, title, participant count and remark, followed by
 * a paged list of notes. onCreate works out the topic id from whichever intent extra is present,
 * builds the views, then loads the first page; scrolling loads more pages; pull-to-refresh and
 * network-error reload both clear the list and start again from page 1. All loaders and event
 * handlers share the `notes` list, which grows page by page. Publishing goes through the sector
 * menu or floating button after a login check, and a result with request code 100 triggers a full
 * refresh. EventBus delete and like events also change the list.
 */
package com.velvenia.neets.activity.community;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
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
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.adapter.TopicDetailsBeanAdapter;
import com.velvenia.neets.http.NetClient;
import com.velvenia.neets.menu.ButtonData;
import com.velvenia.neets.menu.ButtonEventListener;
import com.velvenia.neets.menu.SectorMenuButton;
import com.velvenia.neets.model.MyNoteBean;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.communitybean.CommunityHomeBean;
import com.velvenia.neets.model.communitybean.DeteleNote;
import com.velvenia.neets.model.communitybean.Like;
import com.velvenia.neets.model.communitybean.NoteDetailsBean;
import com.velvenia.neets.model.communitybean.OthersNoteBean;
import com.velvenia.neets.model.communitybean.PostBean;
import com.velvenia.neets.model.communitybean.TopicDetailsBean;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.Logger;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StatusBarUtil2;
import com.velvenia.neets.util.ToastUitl;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the back button; onClick routes by view id.
 */
public class TopicDetailsActivity extends AppCompatActivity implements View.OnClickListener {


    private LRecyclerView recyclerView;
    private RelativeLayout backLayout;

    private String logTag = "ht---";
    /**
     * Starts at 0 and is overwritten in onCreate by each intent extra found; if none is present,
     * requests go out with topic id 0.
     */
    private int currentTopicId = 0;
    /**
     * These beans are read only for their topic id in onCreate; nothing else in the activity uses
     * them.
     */
    private PostBean.ListBean postBean;
    private MyNoteBean.NotesBean myNote;
    private MyNoteBean.NotesBean personTopicNote;
    private OthersNoteBean.NotesBean otherNotesBean;
    private NoteDetailsBean noteDetails;
    private OthersNoteBean.NotesBean othersNote;

    /**
     * Page numbers start at 1. Pull-to-refresh and reload reset this to 1, and load-more
     * increments it before each request.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Set from the server total in bindTopicDetails; loadMoreNotes compares it with notes.size()
     * to decide when to stop loading.
     */
    private int total;


    private View emptyView;
    private TopicDetailsBeanAdapter adapter;
    private LRecyclerViewAdapter recyclerAdapter;
    private TextView titleView;
    private TextView partakeView;
    private TextView remarkView;
    private View lineView;
    private View headerView;
    private ImageView topicImage;
    private String topicName;
    /**
     * Comes from the server response, unlike currentTopicId. It is the id passed to the publish
     * screens.
     */
    private int topicId;

    private FloatingActionButton floatingButton;
    /**
     * Eight fallback headers; bindTopicDetails picks one with nextInt(8), whose range 0..7 matches
     * this length.
     */
    private int[] defaultImages = {R.mipmap.a, R.mipmap.as, R.mipmap.asd, R.mipmap.asdf, R.mipmap.qw, R.mipmap.qwe, R.mipmap.qwer, R.mipmap.qwert};

    /**
     * Holds the picker's last selection. It is cleared before each picker launch and replaced in
     * onActivityResult.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Both set to 0 in initViews and passed to withAspectRatio; cropping is disabled in the picker
     * anyway.
     */
    private int aspectRatioX;
    private int aspectRatioY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);

        StatusBarUtil2.myStatusBar(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Extras are checked in a fixed order, and each non-null one overrides the id set before
        // it, so the last present one wins. For example, a listBean with topic 5 plus a TopicId
        // extra of 9 gives 9, because TopicId is checked last.
        CommunityHomeBean.TopicModulesBean.TopicsBean topicsBean =
                getIntent().getParcelableExtra("topicsBean");
        if (topicsBean != null) {
            currentTopicId = topicsBean.getId();

        }
        postBean = (PostBean.ListBean) getIntent().getSerializableExtra("listBean");
        if (postBean != null) {
            currentTopicId = postBean.getTopicId();
        }

        myNote = (MyNoteBean.NotesBean) getIntent().getSerializableExtra("notesBean");
        if (myNote != null) {
            currentTopicId = myNote.getTopicId();
        }
        personTopicNote = getIntent().getParcelableExtra("personTopic");
        if (personTopicNote != null) {
            currentTopicId = personTopicNote.getTopicId();
        }
        otherNotesBean = getIntent().getParcelableExtra("othresnotesBean");
        if (otherNotesBean != null) {
            currentTopicId = otherNotesBean.getTopicId();
        }

        noteDetails = getIntent().getParcelableExtra("noteDetailsBean");
        if (noteDetails != null) {
            currentTopicId = noteDetails.getTopicId();
        }
        othersNote = getIntent().getParcelableExtra("OthersNote");
        if (othersNote != null) {
            currentTopicId = othersNote.getTopicId();
        }
        Log.i(logTag, "topId==" + currentTopicId);
        // Guards against a second registration, which EventBus rejects for the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().register(this);
        }
        // Checked with hasExtra so that an absent key does not reset an id already taken from a
        // bean to the default 0.
        if (getIntent().hasExtra("TopicId")) {

            currentTopicId = getIntent().getIntExtra("TopicId", 0);

        }

        // initViews must run first: the load callbacks use recyclerView, adapter and the header
        // views that it creates.
        initViews();
        loadTopicDetails();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches the page given by pageNo from the paging endpoint and appends its notes. It runs
     * only from the load-more listener, after pageNo has been incremented.
     */
    private void loadMoreNotes() {
        String url = "http://app.topics.example/api/community/topic/paging/" + currentTopicId + "?pageNo=" + pageNo + "&pageSize=" + pageSize;
        Log.i(logTag, "requestData: " + url);

        NetClient.getNetClient().CallFormBody(url,null,
                NetClient.Mode.GET, new NetClient.MyCallBack() {
                    @Override
                    public void onFailure(int httpCode) {
                        Log.i(logTag, "onFailure: ===" + httpCode);
                        // Network callbacks may arrive off the main thread, so view work is posted
                        // with runOnUiThread. refreshComplete ends the footer's loading state even
                        // when the request fails.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.refreshComplete(pageSize);
                            }
                        });

                    }

                    @Override
                    public void onResponse(final String response) {

                        Log.i(logTag, "onResponse: ===" + response);
                        if (response != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Gson gson = new Gson();
                                    try {
                                        // Building a JSONObject first makes a malformed body throw
                                        // JSONException, which is caught below. Gson then parses
                                        // the re-serialised text.
                                        JSONObject jsonObject = new JSONObject(response);
                                        TopicDetailsBean topicDetailsBean = gson.fromJson(jsonObject.toString(), TopicDetailsBean.class);
                                        recyclerView.refreshComplete(pageSize);
                                        List<TopicDetailsBean.NotesBean> notesBeen = topicDetailsBean.getNotes();
                                        if (notesBeen != null) {
                                            // notes holds every page loaded so far, and the
                                            // adapter is handed the whole accumulated list each
                                            // time.
                                            notes.addAll(notesBeen);
                                            adapter.addData(notes);
                                        }
                                        // Example: total 23 with pageSize 10 gives sizes 10, 20,
                                        // then 23. Equality is reached on the third page, and the
                                        // footer switches to its no-more-data hint.
                                        if (notes.size() == total) {
                                            recyclerView.setNoMore(true);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        recyclerView.refreshComplete(pageSize);
                                    }

                                }
                            });

                        }

                    }
                });
    }

    /**
     * Requests the topic endpoint, which returns the header fields together with the first page of
     * notes. Used at start, on pull-to-refresh and on network-error reload.
     */
    private void loadTopicDetails() {
        String url = "http://app.topics.example/api/community/topic/" + currentTopicId + "?pageNo=" + pageNo + "&pageSize=" + pageSize;
        Log.i(logTag, "requestData: " + url);

        NetClient.getNetClient().CallFormBody(url, null,
                NetClient.Mode.GET, new NetClient.MyCallBack() {
                    @Override
                    public void onFailure(int httpCode) {
                        Log.i(logTag, "onFailure: ===" + httpCode);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.refreshComplete(pageSize);
                            }
                        });

                    }

                    @Override
                    public void onResponse(final String response) {

                        Log.i(logTag, "onResponse: ===" + response);
                        if (response != null) {
                            runOnUiThread(new Runnable() {
                                // Kept on the Runnable, so each response has its own count.
                                private int totalCount;

                                @Override
                                public void run() {
                                    Gson gson = new Gson();
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        TopicDetailsBean detailsBean = gson.fromJson(jsonObject.toString(), TopicDetailsBean.class);
                                        totalCount = detailsBean.getTotal();
                                        recyclerView.refreshComplete(pageSize);
                                        // Runs before bindTopicDetails appends this page. Since
                                        // notes is empty at start and after a reset, this matches
                                        // only when the topic's total is 0.
                                        if (notes.size() == totalCount) {
                                            recyclerView.setNoMore(true);
                                        }
                                        bindTopicDetails(detailsBean);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });

                        }

                    }
                });
    }

    /**
     * Fills the header and appends the first page of notes. It also stores topicId, topicName and
     * total, which the publish actions and load-more rely on later.
     */
    private void bindTopicDetails(TopicDetailsBean topicsBean) {

        topicId = topicsBean.getTopicId();
        total = topicsBean.getTotal();
        String imageUrl = topicsBean.getImageUrl();
        topicName = topicsBean.getTopicName();
        int particTotal = topicsBean.getParticTotal();
        if (!TextUtils.isEmpty(imageUrl)) {

            // With an image URL the header shows the blurred image through the cache helper;
            // otherwise a random bundled picture is used.
            GlideCacheUtil.getInstance().loadBlurTransformation(this, imageUrl, topicImage, 0);
        } else {

            int randomInt = new Random().nextInt(8);
            topicImage.setImageResource(defaultImages[randomInt]);
        }

        titleView.setText("#" + topicName);
        // The participant count is shown with a fixed suffix.
        partakeView.setText(particTotal + "人参与讨论");
        // An empty remark hides the remark text. lineView is only ever made visible here, in the
        // other branch.
        if (TextUtils.isEmpty(topicsBean.getRemark())) {

            remarkView.setVisibility(View.GONE);

        } else {
            remarkView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            remarkView.setText(topicsBean.getRemark());
        }
        List<TopicDetailsBean.NotesBean> notesBeen = topicsBean.getNotes();
        // The empty hint lives inside the header view, so it scrolls with the header rather than
        // replacing the list.
        if (notesBeen != null && notesBeen.size() > 0) {
            notes.addAll(notesBeen);
            adapter.addData(notes);
            emptyView.setVisibility(View.GONE);
        } else {

            emptyView.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Builds the publish menu, the floating button, the list with its header, and the refresh,
     * load-more and reload listeners. It also asks for storage permission.
     */
    private void initViews() {
        aspectRatioX = 0;
        aspectRatioY = 0;
        // Requests storage permission on every creation; handlePermissionResult receives the
        // outcome.
        requestStoragePermission();
        SectorMenuButton sectorMenuButton = (SectorMenuButton) findViewById(R.id.bottom_sector_menu);
        final List<ButtonData> buttonDatas = new ArrayList<>();

        // Three menu icons; the listener below acts on indexes 1 and 2, and index 0 falls to
        // default and does nothing there.
        int[] drawableResIds = {R.mipmap.publisher_normal, R.mipmap.publisher_shipin,
                R.mipmap.publisher_tuwen};

        int i = 0;
        for (; i < 3; i++) {
            ButtonData buttonData;
            buttonData = ButtonData.buildIconButton(this, drawableResIds[i], 0);
            buttonData.setBackgroundColorId(this, R.color.transparent);
            buttonDatas.add(buttonData);
        }


        sectorMenuButton.setButtonDatas(buttonDatas);

        sectorMenuButton.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onButtonClicked(int index) {
                switch (index) {

                    case 1:  //this is video button
                        // A missing user bean and a logged-out user both lead to the login screen;
                        // only a logged-in user can publish.
                        UserBean userBean = SPUtils.getUserBean(TopicDetailsActivity.this);
                        if (userBean != null) {

                            if (userBean.isLogin()) {

                                // Opens the video picker, which returns with request code 188; the
                                // analytics event is sent right after.
                                addPicListener.onAddPicClick();
                                MakeTopicEvent();
                            } else {

                                IntentJump.goLoginActivity(TopicDetailsActivity.this);

                            }
                        } else {

                            IntentJump.goLoginActivity(TopicDetailsActivity.this);
                        }


                        break;

                    case 2:  //this is picture button
                        UserBean userBean1 = SPUtils.getUserBean(TopicDetailsActivity.this);
                        if (userBean1 != null) {

                            if (userBean1.isLogin()) {

                                // Opened with request code 100. A result code of 200 from that
                                // screen makes onActivityResult refresh the list.
                                Intent intent = new Intent(TopicDetailsActivity.this, AddTopicActivity.class);
                                intent.putExtra("mytopicId", topicId);
                                intent.putExtra("name", topicName);
                                startActivityForResult(intent, 100);
                                MakeTopicEvent();
                            } else {

                                IntentJump.goLoginActivity(TopicDetailsActivity.this);
                            }
                        } else {

                            IntentJump.goLoginActivity(TopicDetailsActivity.this);
                        }

                        break;
                    default:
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

        // Does the same as the picture button: login check, then the publish screen with code 100.
        floatingButton = (FloatingActionButton) findViewById(R.id.floatingActionButton);
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserBean userBean = SPUtils.getUserBean(TopicDetailsActivity.this);
                if (userBean != null) {

                    if (userBean.isLogin()) {

                        Intent intent = new Intent(TopicDetailsActivity.this, AddTopicActivity.class);
                        intent.putExtra("mytopicId", topicId);
                        intent.putExtra("name", topicName);
                        startActivityForResult(intent, 100);
                        MakeTopicEvent();
                    } else {

                        IntentJump.goLoginActivity(TopicDetailsActivity.this);


                    }
                } else {

                    IntentJump.goLoginActivity(TopicDetailsActivity.this);
                }


            }
        });
        recyclerView = (LRecyclerView) this.findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);


        backLayout = (RelativeLayout) this.findViewById(R.id.img_back);
        backLayout.setOnClickListener(this);


        // The adapter is built with this same manager and receives the layout helpers below, so it
        // is the manager the list ends up using.
        VirtualLayoutManager layoutManager2 = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager2);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        List<LayoutHelper> helpers = new LinkedList<>();

        // One linear helper covering one item, with a bottom margin of 1.
        LinearLayoutHelper twoColumnsHelper = new LinearLayoutHelper();
        twoColumnsHelper.setItemCount(1);
        twoColumnsHelper.setMarginBottom(1);
        helpers.add(twoColumnsHelper);


        adapter = new TopicDetailsBeanAdapter(layoutManager2, this);
        adapter.setLayoutHelpers(helpers);
        // The wrapper supplies the header and the refresh/footer rows around the notes adapter.
        recyclerAdapter = new LRecyclerViewAdapter(adapter);

        // Inflated with the content view as parent only to get layout params (attach is false);
        // the wrapper then adds it as a header.
        headerView = getLayoutInflater().inflate(R.layout.topic_details_item, (ViewGroup) findViewById(android.R.id.content), false);

        //设置底部加载提示文字
        recyclerView.setFooterViewHint("拼命加载中", "到底了,没有更多数据了", "网络不给力啊，点击再试一次吧");
        recyclerAdapter.addHeaderView(headerView);

        // These views are looked up in headerView, not in the activity layout, because they belong
        // to the inflated header.
        topicImage = (ImageView) headerView.findViewById(R.id.imgView);
        titleView = (TextView) headerView.findViewById(R.id.tv_title);
        partakeView = (TextView) headerView.findViewById(R.id.tv_partake);
        remarkView = (TextView) headerView.findViewById(R.id.tv_content);
        lineView = headerView.findViewById(R.id.view_line);
        emptyView = headerView.findViewById(R.id.linear_null);
        recyclerView.setAdapter(recyclerAdapter);
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.delive_height)
                .setColorResource(R.color.line)
                .build();
        recyclerView.addItemDecoration(divider);
        // Clearing notes before reloading matters because bindTopicDetails appends; without it,
        // page 1 would be shown twice.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                notes.clear();
                adapter.notifyDataSetChanged();
                loadTopicDetails();
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request, so after the first page (pageNo 1) the first
                // load-more asks for page 2.
                pageNo = pageNo + 1;
                loadMoreNotes();
            }
        });

        // Tapping the footer's network-error hint resets to the first page and reloads the header
        // as well.
        recyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                pageNo = 1;
                notes.clear();
                adapter.notifyDataSetChanged();
                loadTopicDetails();
            }
        });

    }

    /**
     * Shared by both loaders and both event handlers; cleared only by refresh and reload.
     */
    private List<TopicDetailsBean.NotesBean> notes = new ArrayList<>();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * event.getPosition() is used as an index into notes, so it must lie in 0..size-1 or get
     * throws. The matching note is removed and the adapter redraws the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void getEventBusDeteleNote(DeteleNote event) {
        if (event != null) {
            if (notes != null) {
                int size = notes.size();

            }
            TopicDetailsBean.NotesBean notesBean = notes.get(event.getPosition());
            if (notesBean != null) {
                notes.remove(notesBean);

                adapter.notifyDataSetChanged();

            }

        }

    }

    /**
     * A like event does not patch the single note; it refreshes the whole list through insertData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBusNoteLike(Like event) {

        if (event != null) {
            if (notes != null) {

                insertData();

            }

        }

    }

    /**
     * Sends an analytics event for each publish tap, with a JSON property naming the source page.
     * A failed put still leaves the object created, so it is sent regardless.
     */
    public void MakeTopicEvent() {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("src", "话题页");
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent("话题页", "CommunityNewFragment", "publishBtn", "count", "发布按钮", jsonObject);

    }

    /**
     * Asks for write-storage permission and hands the granted flag to handlePermissionResult.
     */
    private void requestStoragePermission() {
        RxPermissions rxPermissions = new RxPermissions(this);

        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                        handlePermissionResult(aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public interface onAddPicClickListener {

        void onAddPicClick();
    }

    /**
     * Clears the previous selection so nothing is preselected, then opens the gallery for exactly
     * one video. The result comes back with request code 188.
     */
    CommunityNewFragment.onAddPicClickListener addPicListener = new CommunityNewFragment.onAddPicClickListener() {

        @Override
        public void onAddPicClick() {

            selectedMedia.clear();

            PictureSelector.create(TopicDetailsActivity.this)
                    .openGallery(PictureMimeType.ofVideo())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .selectionMode(2)
                    .previewImage(false)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .enablePreviewAudio(true) // 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .enableCrop(false)// 是否裁剪
                    .compress(false)// 是否压缩
                    .glideOverride(160, 160)// int glide加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                    .withAspectRatio(aspectRatioX, aspectRatioY)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .hideBottomControls(false)// 是否隐藏uCrop工具栏
                    .isGif(false)// 是否显示gif图片
                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                    .circleDimmedLayer(false)// 是否圆形裁剪
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .openClickSound(true)// 是否开启点击声音
                    .selectionMedia(selectedMedia)// 是否传入已选图片
                    .videoMaxSecond(610)// 显示多少秒以内的视频or音频也可适用
                    .recordVideoSecond(600)//视频秒数录制 int
                    .forResult(188);//结果回调onActivityResult code

        }
    };

    /**
     * When permission is granted, the picker's cache directory is cleared; when refused, a short
     * toast explains that the permission is needed.
     */
    private void handlePermissionResult(Boolean aBoolean) {
        if (aBoolean) {
            PictureFileUtils.deleteCacheDirFile(TopicDetailsActivity.this);
        } else {
            ToastUitl.showShort(getResources().getString(R.string.picture_jurisdiction));


        }
    }

    /**
     * Two flows meet here. Code 100 with result 200 comes from a publish screen and refreshes the
     * list. Code 188 with RESULT_OK comes from the picker and opens the video publish screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && resultCode == 200) {

            insertData();


        }
        if (resultCode == RESULT_OK && requestCode == 188) {

            selectedMedia = PictureSelector.obtainMultipleResult(data);

            // maxSelectNum(1) limits the picker to one item, so this loop normally starts a single
            // AddTopicVideoActivity. It is launched with code 100, so its result also returns
            // here.
            for (LocalMedia media : selectedMedia) {

                Logger.i("图片-----》", media.getPath());
                Intent intent = new Intent(TopicDetailsActivity.this, AddTopicVideoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("media", media);
                bundle.putInt("mytopicId", topicId);
                bundle.putString("topicName", topicName);
                intent.putExtras(bundle);

                startActivityForResult(intent, 100);
            }
        }
    }

    /**
     * Starts the list's refresh; with the listener set in initViews, this resets to page 1, clears
     * notes and reloads the topic.
     */
    public void insertData() {

        recyclerView.refresh();

    }

}

/*
 * Shows the detail page of one video item. The item id and name come from the launching intent, a
 * shimmering skeleton covers the page, and the presenter is asked for the item's details. Each
 * presenter reply arrives through a return callback that fills one section. returnVideoMessage
 * fills the header, rating, tags, stills and episode pager, and then, depending on resource and
 * audit flags, requests playable streams and web sources. Clicks, adapter item clicks and EventBus
 * or RxManager events start presenter requests or open other activities, and many of them also
 * send an analytics event. Shared fields such as itemDetail, order, playPage and allSources tie
 * these callbacks together, so several handlers assume the details have already arrived.
 */
package com.velvenia.neets.activity.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.mvp.BaseMvpActivity;
import com.velvenia.neets.activity.base.rx.RxBus;
import com.velvenia.neets.activity.detail.adapter.JddM3u8VideoAdapter;
import com.velvenia.neets.activity.detail.adapter.JddVideoAllSourceAdapter;
import com.velvenia.neets.activity.detail.adapter.JddVideoNoteAdapter;
import com.velvenia.neets.activity.detail.contract.JddVideoDetailContract;
import com.velvenia.neets.activity.detail.model.AllSourceBean;
import com.velvenia.neets.activity.detail.model.ItemDetailBean;
import com.velvenia.neets.activity.detail.model.JddVideoDetailModel;
import com.velvenia.neets.activity.detail.model.JddVideoNoteBean;
import com.velvenia.neets.activity.detail.model.Order;
import com.velvenia.neets.activity.detail.model.PlayAbleSourcesBean;
import com.velvenia.neets.activity.detail.presenter.JddVideoDetailPresenter;
import com.velvenia.neets.activity.my.ShareVideoActivity;
import com.velvenia.neets.constant.ModelConstants;
import com.velvenia.neets.model.BaseMsgBean;
import com.velvenia.neets.model.event.CreateDramaEvent;
import com.velvenia.neets.model.event.LoginSuccessEvent;
import com.velvenia.neets.model.event.SubscribeEvent;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HotListBean;
import com.velvenia.neets.model.result.VideoSriesResult;
import com.velvenia.neets.util.CacheManagerUtil;
import com.velvenia.neets.util.ClickUtil;
import com.velvenia.neets.util.DisplayUtils;
import com.velvenia.neets.util.GsonUtil;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StatusBarUtil;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.views.CustomView.JddWordWrapView;
import com.velvenia.neets.views.ExpandableTextView2;
import com.velvenia.neets.views.MyDividerItemDecoration;
import com.velvenia.neets.views.PopWindow.PopupWindowView;
import com.velvenia.neets.views.SelectNumDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Describe:条目详情页
 */
public class JddVideoDetailActivity extends BaseMvpActivity<JddVideoDetailPresenter, JddVideoDetailModel> implements JddVideoDetailContract.View {

    /**
     * Passed as the first argument of every SendMessageService.sendEvent call in this class.
     */
    public static final String classTag = "条目详情页";
    /**
     * Static, so all instances share it; initView overwrites it with "item^<videoId>^<videoName>",
     * and it keeps the value of the last opened item.
     */
    public static String extInfo = "";


    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.iamge_item)
    RoundedImageView iamgeItem;
    @BindView(R.id.arc_iamge)
    ImageView arcIamge;
    @BindView(R.id.arc_iamge2)
    ImageView arcIamge2;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.tv_item_title)
    TextView tvTitle;
    @BindView(R.id.grade_one)
    ImageView gradeOne;
    @BindView(R.id.grade_two)
    ImageView gradeTwo;
    @BindView(R.id.grade_three)
    ImageView gradeThree;
    @BindView(R.id.grade_four)
    ImageView gradeFour;
    @BindView(R.id.grade_five)
    ImageView gradeFive;
    @BindView(R.id.tv_rat)
    TextView tvRat;
    @BindView(R.id.tv_director)
    TextView tvDirector;
    @BindView(R.id.tv_actor)
    TextView tvActor;
    @BindView(R.id.tv_item_lable)
    TextView tvItemLable;
    @BindView(R.id.item_director)
    LinearLayout itemDirector;
    @BindView(R.id.item_actor)
    LinearLayout itemActor;
    /**
     * Shows the item summary; its button callback reports unfolding to analytics.
     */
    @BindView(R.id.expand_text_view)
    ExpandableTextView2 expandTextView;
    @BindView(R.id.layout_pics)
    LinearLayout layoutPics;
    @BindView(R.id.pic1)
    RoundedImageView pic1;
    @BindView(R.id.pic2)
    RoundedImageView pic2;
    @BindView(R.id.pic3)
    RoundedImageView pic3;
    @BindView(R.id.iv_subscribe)
    ImageView ivSubscribe;
    @BindView(R.id.layout_subscribe)
    LinearLayout layoutSubscribe;
    /**
     * Note input: the commit button is shown only while its trimmed text is non-empty.
     */
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.commit)
    TextView commit;
    @BindView(R.id.group_websource)
    RecyclerView groupWebsource;
    @BindView(R.id.more_websources)
    TextView moreWebsources;
    @BindView(R.id.main_view)
    CoordinatorLayout mainView;
    @BindView(R.id.play_time)
    TextView playTime;
    @BindView(R.id.expandable_text)
    TextView expandableText;
    @BindView(R.id.expand_collapse)
    ImageView expandCollapse;
    @BindView(R.id.item_tags)
    JddWordWrapView itemTags;
    @BindView(R.id.item_title1)
    TextView itemTitle1;
    @BindView(R.id.item_title2)
    TextView itemTitle2;
    @BindView(R.id.item_title3)
    TextView itemTitle3;
    @BindView(R.id.sort_new)
    TextView sortNew;
    @BindView(R.id.sort_order)
    TextView sortOrder;
    @BindView(R.id.layout_m3u8)
    LinearLayout layoutM3u8;
    @BindView(R.id.layout_series)
    LinearLayout layoutSeries;
    @BindView(R.id.layout_websource)
    LinearLayout layoutWebsource;
    @BindView(R.id.layout_note)
    LinearLayout layoutNote;
    @BindView(R.id.layout_noassets)
    LinearLayout layoutNoassets;
    @BindView(R.id.layout_nocomment)
    LinearLayout layoutNocomment;
    @BindView(R.id.layout_share)
    LinearLayout layoutShare;
    @BindView(R.id.layout_collect)
    LinearLayout layoutCollect;
    @BindView(R.id.m3u8_recyclerView)
    RecyclerView m3u8RecyclerView;
    @BindView(R.id.tv_subscribe)
    TextView tvSubscribe;
    @BindView(R.id.iv_collect_entry)
    ImageView iv_collect_entry;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.search_websources)
    TextView searchWebsources;
    @BindView(R.id.root)
    RelativeLayout rootView;

    /**
     * Note list; its adapter is wrapped in an LRecyclerViewAdapter so a "more notes" footer can be
     * attached.
     */
    @BindView(R.id.recyclerView_note)
    LRecyclerView recyclerViewNote;


    private JddVideoNoteAdapter noteAdapter;

    private JddVideoAllSourceAdapter allSourceAdapter;


    /**
     * Read from the "VideoId" intent extra; it is the key for nearly every presenter request made
     * here.
     */
    private String videoId;
    /**
     * Starts as the "VideoName" intent extra and is replaced by the server title in
     * returnVideoMessage; it is also the toolbar title, the note topic and the key for loading
     * notes.
     */
    private String videoName;

    /**
     * Score on a 0 to 10 scale, shown as stars by showRating and reported by trackScoreClick.
     */
    private double rating;
    /**
     * Current episode count from the details; 0 or -1 hides the episode pager.
     */
    private int seriesCount;

    private String photoUrl;

    /**
     * Read only when non-null, by returnVideosList and CreateDramaEvent.
     */
    private PopupWindowView popupWindow;

    /**
     * Created afresh for each first-page reply and reused for later pages of the same source.
     */
    private SelectNumDialog selectNumDialog;
    private JddM3u8VideoAdapter m3u8Adapter;

    @BindView(R.id.head_context)
    TextView headContext;

    @BindView(R.id.navigation_tab)
    SlidingTabLayout navigationTab;


    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.line_grade)
    LinearLayout lineGrade;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Episodes per pager tab; with 15, an item of 32 episodes gets three tabs.
     */
    private int pageSize = 15;
    /**
     * Current episode order, toggled by the two sort buttons and passed both to buildSeriesRanges
     * and to each series fragment.
     */
    private String order = Order.ASC;
    /**
     * One fragment per episode range tab. They are created on the first setupSeriesPager call and
     * refreshed in place afterwards, so the list must hold at least as many entries as there are
     * ranges.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Page of the video list requested after a CreateDramaEvent; reset to 1 each time.
     */
    private int videoListPage = 1;

    /**
     * Source string of the last clicked stream row, reused when the select dialog asks for more
     * pages.
     */
    private String selectedSource;

    /**
     * True when the stored "AuditState" flag reads false; it hides the stream, web source and
     * share sections and is passed to the series fragments.
     */
    private boolean auditHidden;

    /**
     * Holds the latest web source reply so the "more" button can re-render it with a larger row
     * limit.
     */
    private ArrayList<AllSourceBean> allSources = new ArrayList<>();

    /**
     * When 1, the page shows the collect button instead of the subscribe button.
     */
    private int itemState;

    /**
     * Null until the first returnVideoMessage; the share, collect, subscribe and footer handlers
     * read it.
     */
    private ItemDetailBean itemDetail;

    /**
     * Up to three still URLs, indexed by the pic1 to pic3 click handlers.
     */
    private ArrayList<String> thumbs = new ArrayList<>();

    private SkeletonScreen skeletonScreen;
    /**
     * 1-based page of playable resources; raised by the dialog's load-more and reset to 1 when the
     * dialog is dismissed.
     */
    private int playPage = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_jdd_video_detail;
    }




    /**
     * Wires the presenter, registers listeners that need no item data, and shows the loading
     * skeleton.
     */
    @Override
    protected void initComponent() {
        // Binds this view and the model to the presenter; the presenter's replies come back
        // through the return callbacks below.
        mPresenter.setVM(this, mModel);
        // mRxManager is also handed to noteAdapter, so a "refreshNote" post from the note rows
        // reloads the note section.
        mRxManager.on("refreshNote", new Action1<Object>() {
            @Override
            public void call(Object o) {
                loadWonderfulNote();
            }
        });

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed first, so input made only of spaces keeps the commit button hidden.
                String content = s.toString().trim();
                if (TextUtils.isEmpty(content)) {
                    commit.setVisibility(View.GONE);
                } else {
                    commit.setVisibility(View.VISIBLE);
                }
            }
        });

        et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cursor is made visible on tap.
                et.setCursorVisible(true);
            }
        });
        expandTextView.setOnBtnClickedListener(new ExpandableTextView2.OnBtnClickedListener() {
            @Override
            public void btnClicked(boolean flag) {
                // Only a click reporting false is tracked as an unfold.
                if (!flag)
                    trackScenarioUnfold();
            }
        });

        navigationTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tab's visible title, a range such as "16-30", is sent as the anthology
                // value.
                CharSequence txt = navigationTab.getTitleView(position).getText();
                String anthology = txt.toString();

                trackAnthologyClick(anthology);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The video name shows in the toolbar only while the app bar is collapsed; in any
                // other state the title is cleared.
                if (state == State.COLLAPSED) {
                    //Collapsed
                    toolbar.setTitle(videoName);

                } else {
                    //Expanded
                    toolbar.setTitle("");
                }
            }
        });

        // Skeleton placeholder over rootView with an 800 ms shimmer; hideSkeletonDelayed removes
        // it after details arrive or a request fails.
        skeletonScreen = Skeleton.bind(rootView)
                .load(R.layout.activity_jdd_video_detail_skeleton)
                .duration(800)
                .shimmer(true)
                .color(R.color.shimmer_color)
                .angle(5)
                .show();


    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Guarded so a second initView does not register twice; onDestroy unregisters. The
        // subscribers are CreateDramaEvent and onEventLoginSuccess.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        getIntent();
        videoId = getIntent().getStringExtra("VideoId");
        videoName = getIntent().getStringExtra("VideoName");
        // With videoId "42" and name "X" this gives "item^42^X".
        extInfo = "item^" + videoId + "^" + videoName;
        StatusBarUtil.translucentStatusBar(this, false);

        ViewGroup.LayoutParams layoutParams = headContext.getLayoutParams();
        // Header fixed at 48dp regardless of the layout file.
        layoutParams.height = DisplayUtils.dp2px(this, 48);
        headContext.setLayoutParams(layoutParams);
        // The toolbar becomes the action bar with an up arrow and an empty title; the app bar
        // listener sets the title later.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("");
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow finishes and tracks exit location "top"; the back key tracks
                // "bottom" in onBackPressed.
                finish();
                trackPageExit("top");
            }
        });

        // Intent name shown until returnVideoMessage replaces it with the server title.
        tvTitle.setText(videoName);


        toolbarLayout.setCollapsedTitleGravity(Gravity.LEFT);
        toolbarLayout.setExpandedTitleGravity(Gravity.LEFT | Gravity.TOP);
        toolbarLayout.setExpandedTitleColor(Color.WHITE);
        toolbarLayout.setCollapsedTitleTextColor(Color.WHITE);

        // Nested scrolling is off so the list scrolls as part of the surrounding NestedScrollView;
        // the same holds for the other two lists.
        m3u8RecyclerView.setNestedScrollingEnabled(false);
        m3u8RecyclerView.setLayoutManager(new LinearLayoutManager(this));

        m3u8Adapter = new JddM3u8VideoAdapter(this);
        m3u8RecyclerView.setAdapter(m3u8Adapter);
        m3u8Adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                playSource((String) o, position);
            }

            private void playSource(String source, int position) {
                // Proceeds only when ClickUtil.clickEable(1000) returns true.
                if (ClickUtil.clickEable(1000)) {

                    selectedSource = source;
                    // Requests the current playPage for the chosen source; the reply goes to
                    // returnPlayableResources.
                    mPresenter.getPlayableResources(videoId, selectedSource, playPage);
                }
            }
        });


        groupWebsource.setNestedScrollingEnabled(false);
        groupWebsource.setLayoutManager(new LinearLayoutManager(this));

        allSourceAdapter = new JddVideoAllSourceAdapter(this);
        groupWebsource.setAdapter(allSourceAdapter);
        allSourceAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                openSource((AllSourceBean) o, position);
            }

            private void openSource(AllSourceBean allSourceBean, int position) {
                // Opens the player for this line's id and type.
                IntentJump.goVideoPlayActtivity(JddVideoDetailActivity.this, videoId, videoName,
                        allSourceBean.getLineId(), allSourceBean.getLineType());

                // position + 1 makes the reported sort 1-based, so the top row is reported as 1.
                trackResourceClick(allSourceBean.getLineSite(), allSourceBean.getLineType(), position + 1);
            }
        });


        recyclerViewNote.setNestedScrollingEnabled(false);
        recyclerViewNote.setLayoutManager(new LinearLayoutManager(this));
        // Divider of 12dp between notes.
        recyclerViewNote.addItemDecoration(new MyDividerItemDecoration(this, 1, DisplayUtils.dp2px(this, 12), false, false));

        noteAdapter = new JddVideoNoteAdapter(this, mRxManager);
        LRecyclerViewAdapter mxAdapter = new LRecyclerViewAdapter(noteAdapter);
        recyclerViewNote.setAdapter(mxAdapter);
        // Pull refresh and load more are off; the list shows only what getWonderfulNote returns.
        recyclerViewNote.setPullRefreshEnabled(false);
        recyclerViewNote.setLoadMoreEnabled(false);

        // Adapter-triggered refresh reloads notes, the same as the "refreshNote" bus event.
        noteAdapter.setRefreshViewListener(new JddVideoNoteAdapter.RefreshViewListener() {
            @Override
            public void refreshView() {
                loadWonderfulNote();
            }
        });

        //Footer
        View viewFooter = LayoutInflater.from(this).inflate(R.layout.layout_more_note, recyclerViewNote, false);
        viewFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the title through itemDetail, so the footer works only after
                // returnVideoMessage has set it.
                IntentJump.goJddVideoNoteActivity(JddVideoDetailActivity.this, videoId, itemDetail.getItem().getTitle());
            }
        });
        mxAdapter.addFooterView(viewFooter);


        // First request; everything else on the page follows from its reply.
        loadVideoMessage();
    }


    private void loadVideoMessage() {
        mPresenter.getVideoMessage(videoId);
    }

    private void loadWonderfulNote() {
        // Notes are fetched by name rather than by id, so the request uses whichever videoName is
        // current.
        mPresenter.getWonderfulNote(videoName);
    }


    /**
     * Fills every section that depends on the item. After the early return for items without
     * resources, it decides between the episode pager, the stream and web source requests, and the
     * audit-hidden layout. The skeleton hide is scheduled and notes are loaded on both paths.
     */
    @Override
    public void returnVideoMessage(ItemDetailBean itemDetailBean) {

        this.itemDetail = itemDetailBean;
        ItemDetailBean.ItemBean itemBean = itemDetailBean.getItem();

        // The server title replaces the intent name and is used by every later request and
        // tracking event.
        videoName = itemBean.getTitle();
        tvTitle.setText(videoName);

        String rgb = itemBean.getRgb();
        if (StringUtil.isNotEmpty(rgb)) {
            // rgb comes without a leading '#'; "1A2B3C" becomes "#1A2B3C". The same color backs
            // the arc image and the collapsed toolbar scrim, and an empty value falls back to
            // #999999.
            arcIamge.setBackgroundColor(Color.parseColor("#" + rgb));
            toolbarLayout.setContentScrimColor(Color.parseColor("#" + rgb));
        } else {
            arcIamge.setBackgroundColor(Color.parseColor("#999999"));
            toolbarLayout.setContentScrimColor(Color.parseColor("#999999"));
        }

        photoUrl = itemBean.getPhoto();
        // bg_default is shown if the poster fails to load.
        Glide.with(this).load(photoUrl).apply(RequestOptions.errorOf(R.mipmap.bg_default)).into(iamgeItem);


        showRating(itemBean);

        // A missing director or cast list shows the placeholder text instead.
        tvDirector.setText(TextUtils.isEmpty(itemBean.getDirectors()) ? "暂无" : itemBean.getDirectors());
        tvActor.setText(TextUtils.isEmpty(itemBean.getCasts()) ? "暂无" : itemBean.getCasts());

        String itemCategory = itemBean.getItemCategory(); //#分类
        // An empty category hides the label; otherwise the label keeps its layout visibility.
        if (TextUtils.isEmpty(itemCategory)) {
            tvItemLable.setVisibility(View.GONE);
        } else {
            tvItemLable.setText(itemCategory);
        }


        playTime.setText(itemBean.getStateTxt());

        addTagViews(itemBean.getPubYear(), itemBean.getTagsTxt());


        //state 为 1 时不显示订阅，显示收藏
        itemState = itemBean.getState();
        // opState "0" means the user already follows the item. The same value drives both the
        // subscribe look and the collect icon.
        String opState = itemBean.getOpState();
        //是否已经"订阅"   0是已经"订阅 1,未订阅
        updateSubscribeState(opState);

        //是否收藏
        if (TextUtils.equals(opState, "0")) {
            iv_collect_entry.setImageResource(R.mipmap.icon_entry_collect_selected);
        } else {
            iv_collect_entry.setImageResource(R.mipmap.icon_entry_collect_normal);
        }

        expandTextView.setText(itemBean.getSummary());


        //剧照
        ArrayList<String> thumbsList = itemBean.getThumbs();

        // Stills appear only when at least three URLs exist; the first three are appended to
        // thumbs for the full-screen viewer.
        if (thumbsList != null && thumbsList.size() >= 3) {

            thumbs.addAll(thumbsList.subList(0, 3));
            layoutPics.setVisibility(View.VISIBLE);

            Glide.with(this).load(thumbs.get(0)).into(pic1);
            Glide.with(this).load(thumbs.get(1)).into(pic2);
            Glide.with(this).load(thumbs.get(2)).into(pic3);

        } else {
            layoutPics.setVisibility(View.GONE);
        }

        // Scheduled before the resource check so the skeleton is hidden on both the early-return
        // path and the full path.
        hideSkeletonDelayed();

        int streamsum = itemBean.getHighQuantity();
        int hideResource = itemBean.getHideResource();
        // Only the lowest bit of highQuantity is tested: 5 gives 1 and continues, 4 gives 0 and
        // shows the no-resource layout. hideResource 1 also takes this path, though notes are
        // still loaded first.
        if ((streamsum & 1) != 1 || hideResource == 1) { //没有资源
            loadWonderfulNote();

            layoutNoassets.setVisibility(View.VISIBLE);

            return;
        }


        // An absent or false "AuditState" preference yields true here, which hides the stream, web
        // source and share sections below.
        auditHidden = !SPUtils.readBoolean(this, "AuditState");


        //显示剧集
        seriesCount = itemBean.getCurrentSeries();
        String subtype = itemBean.getSubtype(); //movie: 电影
        // Movies, and counts of 0 or -1, get no pager.
        if (TextUtils.equals(subtype, "movie") || seriesCount == 0 || seriesCount == -1) {
            layoutSeries.setVisibility(View.GONE);
        } else {
            layoutNoassets.setVisibility(View.GONE);
            layoutSeries.setVisibility(View.VISIBLE);
            setupSeriesPager();

            ViewGroup.LayoutParams pagerLayoutParams = viewpager.getLayoutParams();
            // 1 to 5 episodes get 68dp (one row) and 6 to 10 get 136dp, so 8 episodes give 136dp;
            // 11 or more keep the height from the layout.
            if (seriesCount < 6) { //少于6集 只有一行
                pagerLayoutParams.height = DisplayUtils.dp2px(this, 68);
            } else if (seriesCount < 11) { //10集以内 两行
                pagerLayoutParams.height = DisplayUtils.dp2px(this, 68 * 2);
            }
            viewpager.setLayoutParams(pagerLayoutParams);
        }

        // When hidden, no stream or source requests are made; otherwise both are requested and
        // their callbacks reveal their own sections. The share layout is hidden on both branches.
        if (auditHidden) {
            layoutM3u8.setVisibility(View.GONE);
            layoutWebsource.setVisibility(View.GONE);
            layoutShare.setVisibility(View.GONE);
        } else { //过审状态
            mPresenter.getAllPlayable(videoId); //可播放M3U8视频
            mPresenter.getAllSource(videoId);   //全网资源

            layoutShare.setVisibility(View.GONE);
        }



        // Notes load last, after the other requests have been issued.
        loadWonderfulNote();

    }

    /**
     * Builds the range titles for the current order. The first call creates one fragment per
     * range, numbered from 1; later calls, such as those from the sort buttons, refresh the
     * existing fragments instead of creating new ones.
     */
    private void setupSeriesPager() {
        // Guards sort clicks made before any episode count is known.
        if (seriesCount == 0) return;

        ArrayList<String> titles = buildSeriesRanges(seriesCount, order);


        String[] mTitles = new String[titles.size()];

        if (fragments.size() == 0) {
            for (int i = 0; i < titles.size(); i++) {
                mTitles[i] = titles.get(i);
                fragments.add(JddVideoSeriesFragment.newInstance(i + 1, videoId,videoName, photoUrl, auditHidden, order));
            }
            navigationTab.setViewPager(viewpager, mTitles, this, fragments);
        } else {
            for (int i = 0; i < titles.size(); i++) {
                mTitles[i] = titles.get(i);
                JddVideoSeriesFragment fragment = (JddVideoSeriesFragment) fragments.get(i);
                // Assumes fragments.size() is at least titles.size(). Both orders yield
                // ceil(seriesCount / pageSize) ranges, so this holds while seriesCount is
                // unchanged.
                fragment.refresh(i + 1, videoId, auditHidden, order);
            }
            navigationTab.setViewPager(viewpager, mTitles);
        }

        //默认选中第一页
        viewpager.setCurrentItem(0);
    }

    /**
     * Turns an episode count into tab labels of at most pageSize episodes each, ascending for
     * Order.ASC and descending otherwise. Any count up to pageSize gives a single label.
     */
    private ArrayList<String> buildSeriesRanges(int seriesCount, String order) {
        ArrayList<String> titles = new ArrayList<>();
        if (TextUtils.equals(order, Order.ASC)) {
            if (seriesCount <= pageSize) {
                titles.add("1-" + seriesCount);
            } else {
                // Full pages come first: for 32 episodes this gives "1-15" and "16-30".
                for (int i = 0; i < seriesCount / pageSize; i++) {
                    titles.add((pageSize * i + 1) + "-" + (pageSize * i + pageSize));
                }
                if (seriesCount % pageSize != 0) {
                    // The leftover tail follows: for 32 episodes, 32 / 15 * 15 + 1 = 31 gives
                    // "31-32".
                    titles.add((seriesCount / pageSize * pageSize + 1) + "-" + seriesCount);
                }
            }
        } else {
            if (seriesCount <= pageSize) {
                // A count of 12 gives the single label "12-1".
                titles.add(seriesCount + "-" + 1);
            } else {

                for (int i = 0; i < seriesCount / pageSize; i++) {
                    // For 32 episodes this gives "32-18" and then "17-3".
                    titles.add((seriesCount - pageSize * i) + "-" + (seriesCount - pageSize * (i + 1) + 1));

                }
                if (seriesCount % pageSize != 0) {
                    // The tail starts at seriesCount % pageSize, so 32 ends with "2-1".
                    titles.add((seriesCount % pageSize) + "-" + 1);
                }

            }
        }
        return titles;
    }


    /**
     * itemState 1 shows only the collect button. Otherwise the subscribe button shows the done
     * look for "0" and the prompt look with an icon for any other value, null included.
     */
    private void updateSubscribeState(String opState) {
        if (itemState == 1) {
            layoutSubscribe.setVisibility(View.GONE);

            layoutCollect.setVisibility(View.VISIBLE);
        } else {
            layoutSubscribe.setVisibility(View.VISIBLE);
            layoutCollect.setVisibility(View.GONE);

            if (TextUtils.equals(opState, "0")) {
                tvSubscribe.setText("已设置提醒");
                tvSubscribe.setTextColor(Color.WHITE);
                ivSubscribe.setVisibility(View.GONE);
                layoutSubscribe.setBackgroundResource(R.drawable.shape_bg_white30_2dp);
            } else {

                tvSubscribe.setText("更新提醒");
                tvSubscribe.setTextColor(ContextCompat.getColor(this, R.color.common_title_text_color));
                ivSubscribe.setVisibility(View.VISIBLE);
                layoutSubscribe.setBackgroundResource(R.drawable.shape_bg_white_2dp);
            }


        }

    }


    /**
     * Collects the publish year first and then each non-empty comma-separated tag, so year Y with
     * tags "a,,b" gives [Y, a, b]. Each entry is drawn as a small white single-line label.
     */
    private void addTagViews(String pubYear, String tags) {
        ArrayList<String> mTags = new ArrayList<>();
        if (!TextUtils.isEmpty(pubYear)) {
            mTags.add(pubYear);
        }
        if (!TextUtils.isEmpty(tags)) {
            String[] split = tags.split(",");
            if (split != null && split.length > 0) {
                for (String str : split) {
                    if (!TextUtils.isEmpty(str)) {
                        mTags.add(str);
                    }
                }
            }
        }


        // Cleared before the empty check, so a reload with no tags leaves none of the old ones.
        itemTags.removeAllViews();
        if (mTags.size() == 0) return;

        for (String tag : mTags) {
            TextView textview = new TextView(this);
            textview.setText(tag);
            textview.setBackgroundResource(R.drawable.shape_bg_white30_2dp);
            textview.setTextColor(Color.WHITE);
            textview.setTextSize(10);
            textview.setMaxLines(1);
            itemTags.addView(textview);
        }

    }

    /**
     * Maps the 0 to 10 score to five stars of 2 points each: an exact even value fills that many
     * stars, and anything strictly between two even values adds a half star. For example, 7.3
     * gives three full stars and a half fourth, and 6 gives three full. Only the stars listed in a
     * branch are set; the others keep their layout image, and a score of 0 or less, or above 10,
     * changes none.
     */
    private void showRating(ItemDetailBean.ItemBean itemBean) {

        rating = itemBean.getRating();
        if (0 < rating && rating < 2) {
            gradeOne.setImageResource(R.mipmap.icon_grade_half);
        } else if (rating == 2) {
            gradeOne.setImageResource(R.mipmap.icon_grade_all);
        } else if (2 < rating && rating < 4) {
            gradeOne.setImageResource(R.mipmap.icon_grade_all);
            gradeTwo.setImageResource(R.mipmap.icon_grade_half);
        } else if (rating == 4) {
            gradeOne.setImageResource(R.mipmap.icon_grade_all);
            gradeTwo.setImageResource(R.mipmap.icon_grade_all);
        } else if (4 < rating && rating < 6) {
            gradeOne.setImageResource(R.mipmap.icon_grade_all);
            gradeTwo.setImageResource(R.mipmap.icon_grade_all);
            gradeThree.setImageResource(R.mipmap.icon_grade_half);
        } else if (rating == 6) {
            gradeOne.setImageResource(R.mipmap.icon_grade_all);
            gradeTwo.setImageResource(R.mipmap.icon_grade_all);
            gradeThree.setImageResource(R.mipmap.icon_grade_all);
        } else if (6 < rating && rating < 8) {
            gradeOne.setImageResource(R.mipmap.icon_grade_all);
            gradeTwo.setImageResource(R.mipmap.icon_grade_all);
            gradeThree.setImageResource(R.mipmap.icon_grade_all);
            gradeFour.setImageResource(R.mipmap.icon_grade_half);
        } else if (rating == 8) {
            gradeOne.setImageResource(R.mipmap.icon_grade_all);
            gradeTwo.setImageResource(R.mipmap.icon_grade_all);
            gradeThree.setImageResource(R.mipmap.icon_grade_all);
            gradeFour.setImageResource(R.mipmap.icon_grade_all);
        } else if (8 < rating && rating < 10) {
            gradeOne.setImageResource(R.mipmap.icon_grade_all);
            gradeTwo.setImageResource(R.mipmap.icon_grade_all);
            gradeThree.setImageResource(R.mipmap.icon_grade_all);
            gradeFour.setImageResource(R.mipmap.icon_grade_all);
            gradeFive.setImageResource(R.mipmap.icon_grade_half);
        } else if (rating == 10) {
            gradeOne.setImageResource(R.mipmap.icon_grade_all);
            gradeTwo.setImageResource(R.mipmap.icon_grade_all);
            gradeThree.setImageResource(R.mipmap.icon_grade_all);
            gradeFour.setImageResource(R.mipmap.icon_grade_all);
            gradeFive.setImageResource(R.mipmap.icon_grade_all);
        }

        // Shows the raw double, so 7.3 shows as "7.3" and 8 as "8.0".
        tvRat.setText(String.valueOf(rating));

    }

    /**
     * Hides the skeleton when its delayed message arrives. It holds the activity only weakly, so a
     * pending message does not keep a finished activity reachable.
     */
    public static class MyHandler extends Handler {

        private final WeakReference<JddVideoDetailActivity> activityRef;


        MyHandler(JddVideoDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity has already been collected, the message is ignored.
            if (activityRef.get() != null) {
                activityRef.get().skeletonScreen.hide();
            }
        }
    }

    private void hideSkeletonDelayed() {
        MyHandler mHandler = new MyHandler(this);
        // Each call makes a new handler and posts message 1 after 500 ms.
        mHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * Shows the error text and still removes the skeleton so the page does not stay in its loading
     * state.
     */
    @Override
    public void returnFail(String msg) {
        ToastUitl.showShort(msg);
        hideSkeletonDelayed();

    }


    ///追剧系列
    @Override
    public void returnVideosList(BaseResult<VideoSriesResult<HotListBean>> result) {
        // A null result, null data or empty list is ignored; otherwise the list and total go to
        // popupWindow, if one exists.
        if (result == null) return;
        VideoSriesResult<HotListBean> seriesResultData = result.getData();
        if (seriesResultData == null) return;

        ArrayList<HotListBean> list = seriesResultData.getList();
        String total = seriesResultData.getTotal();

        if (list == null || list.size() == 0) {
            return;
        }

        if (popupWindow != null) {
            popupWindow.setList(list, total);
        }
    }

    /**
     * Empty replies hide the stream section. Otherwise sources whose resource list is empty are
     * removed in place from the caller's list before the rest is shown.
     */
    @Override
    public void returnAllPlayable(List<PlayAbleSourcesBean> list) {
        if (list == null || list.size() == 0) {
            layoutM3u8.setVisibility(View.GONE);
            return;
        }

        for (int i = 0; i < list.size(); i++) {

            List<PlayAbleSourcesBean.ResourceListBean> resourceList = list.get(i).getResourceList();
            if (resourceList == null || resourceList.size() == 0) {
                list.remove(i);
                // Stepping back rechecks the element that shifted into index i; for [A(empty),
                // B(empty), C] this leaves [C].
                i--;
            }
        }

        if (list == null || list.size() == 0) {
            layoutM3u8.setVisibility(View.GONE);
            return;
        }

        System.out.println("M3U8返回");

        layoutNoassets.setVisibility(View.GONE);
        // A non-empty stream list also hides the no-resource layout shown for items without
        // resources.
        layoutM3u8.setVisibility(View.VISIBLE);
        m3u8Adapter.refresh(list, photoUrl);

        //刷新列表后滚回顶部
        m3u8RecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Posted to run after the new rows are laid out; it returns the page to the top.
                scrollView.scrollTo(0, 0);
            }
        });

    }

    /**
     * Pages through one source's resources. Page 1 builds a new dialog whose load-more asks for
     * the next page; each later page shows the dialog and appends to it.
     */
    @Override
    public void returnPlayableResources(PlayAbleSourcesBean playableResources) {
        if (playableResources == null) return;

        if (playPage == 1) {
            selectNumDialog = new SelectNumDialog(mContext);
            selectNumDialog.setData(playableResources, photoUrl, new SelectNumDialog.LoadMoreListener() {
                @Override
                public void loadMore() {
                    // The next page of the same selectedSource is requested and comes back to this
                    // method with playPage above 1.
                    playPage++;

                    mPresenter.getPlayableResources(videoId, selectedSource, playPage);
                }
            });

            selectNumDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Dismissing resets paging, so the next stream click starts again from page 1.
                    playPage = 1;
                }
            });

        } else {
            selectNumDialog.show();
            selectNumDialog.loadMore(playableResources.getResourceList());
        }

    }

    @Override
    public void returnAllSource(List<AllSourceBean> dataBeans) {
        if (dataBeans == null || dataBeans.size() == 0) {
            layoutWebsource.setVisibility(View.GONE);
            return;
        }

        System.out.println("全集返回");

        layoutNoassets.setVisibility(View.GONE);
        layoutWebsource.setVisibility(View.VISIBLE);
        // Sources replace the contents of the list kept across responses, and both adapter refreshes read
        // from that list.
        allSources.clear();
        allSources.addAll(dataBeans);
        // At first only 3 rows are shown. More than 3 sources reveal the "more" button; otherwise
        // the search-all link is shown.
        allSourceAdapter.refresh(allSources, 3);

        if (dataBeans.size() > 3) {
            moreWebsources.setVisibility(View.VISIBLE);
        } else {
            searchWebsources.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Marks the item as followed in the UI and in itemDetail, then broadcasts the new state. It
     * dereferences itemDetail, so it relies on the details having loaded.
     */
    @Override
    public void returnSubscribe(BaseResult<String> result) {
        updateSubscribeState("0");
        itemDetail.getItem().setOpState("0");
        EventBus.getDefault().post(new SubscribeEvent(videoId, "0"));
    }

    @Override
    public void returncancleSubscribe(BaseResult<String> result) {
        updateSubscribeState("1");
        itemDetail.getItem().setOpState("1");
        // Cancel broadcasts an empty state string rather than "1".
        EventBus.getDefault().post(new SubscribeEvent(videoId, ""));

    }

    /**
     * An empty reply shows the no-comment layout in place of the list.
     */
    @Override
    public void returnWonderfulNote(List<JddVideoNoteBean> list) {
        if (list == null || list.size() == 0) {
            layoutNocomment.setVisibility(View.VISIBLE);
            recyclerViewNote.setVisibility(View.GONE);
            return;
        }

        System.out.println("评论返回");

        recyclerViewNote.setVisibility(View.VISIBLE);
        layoutNocomment.setVisibility(View.GONE);

        noteAdapter.refresh(list);
    }

    /**
     * Clearing the input also hides the commit button through the text watcher, and the note list
     * is then reloaded.
     */
    @Override
    public void returnCommitNote(BaseMsgBean baseMsgBean) {
        ToastUitl.showShort(baseMsgBean.getMessage());

        et.setText("");

        loadWonderfulNote();
    }

    @Override
    public void returnCollectEntry(BaseMsgBean baseMsgBean) {
        // Success is judged only by comparing the message text. Any other message leaves the icon
        // and opState unchanged, and no refresh is posted.
        if ("追剧成功".equals(baseMsgBean.getMessage())) {
            ToastUitl.showShort("收藏成功");
            iv_collect_entry.setImageResource(R.mipmap.icon_entry_collect_selected);
            if (itemDetail != null) itemDetail.getItem().setOpState("0");
            //刷新收藏列表
            RxBus.getInstance().post("refresh_collect_entry", "");
        }

    }

    /**
     * Same message check as returnCollectEntry; on success opState becomes "1" and the collect
     * list refresh is posted.
     */
    @Override
    public void returnCancleCollectEntry(BaseMsgBean baseMsgBean) {
        if ("删除成功".equals(baseMsgBean.getMessage())) {
            ToastUitl.showShort("取消收藏成功");
            iv_collect_entry.setImageResource(R.mipmap.icon_entry_collect_normal);
            if (itemDetail != null) itemDetail.getItem().setOpState("1");
            //刷新收藏列表
            RxBus.getInstance().post("refresh_collect_entry", "");
        }
    }


    /**
     * Routes the bound clicks. Share, commit, collect and subscribe need the item details or a
     * login, and the sort buttons rebuild the episode pager.
     */
    @OnClick({R.id.commit, R.id.iv_collect_entry, R.id.layout_share, R.id.layout_subscribe, R.id.pic1, R.id.pic2, R.id.pic3, R.id.search_websources, R.id.sort_new, R.id.sort_order, R.id.more_websources, R.id.line_grade})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.line_grade:
                trackScoreClick();
                break;

            case R.id.layout_share:   //分享
                // Proceeds only when ClickUtil.clickEable() returns true.
                if (!ClickUtil.clickEable()) return;

                Intent intent = new Intent();
                intent.setClass(this, ShareVideoActivity.class);
                // The whole itemDetail is passed to the share screen under the "Item" extra.
                intent.putExtra("Item", itemDetail);
                startActivity(intent);
                trackShareClick();

                break;

            case R.id.commit:
                // Without a login, the login page opens and nothing is sent.
                if (!CacheManagerUtil.getinstance().isLogin(this)) {
                    IntentJump.goLoginActivity(this);
                    return;
                }

                String content = et.getText().toString().trim();

                // JSON body with an empty title, the note text, the item id, a one-element
                // topicNameList holding videoName, and platForm 0, serialized with Gson and sent
                // with a UTF-8 JSON media type.
                HashMap<String, Object> param = new HashMap<>();
                param.put("title", "");
                param.put("content", content);
                param.put("itemId", videoId);
                List<String> topicNameList = Arrays.asList(new String[]{videoName});
                param.put("topicNameList", topicNameList);
                param.put("platForm", 0);

                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtil.getInstance().toJson(param));
                mPresenter.commitNote(body);

                break;

            case R.id.iv_collect_entry:
                if (CacheManagerUtil.getinstance().isLogin(this)) {
                    //是否已经收藏过
                    String opState = itemDetail.getItem().getOpState();
                    // opState "0" means already collected, so the click cancels; any other value
                    // collects. The click is tracked either way, before the reply arrives.
                    if (TextUtils.equals(opState, "0")) {
                        mPresenter.cancleCollectEntry(videoId);
                    } else {
                        mPresenter.collectEntry(videoId);
                    }
                    trackFavoriteClick();

                } else {
                    IntentJump.goLoginActivity(this);
                }

                break;

            case R.id.layout_subscribe:
                if (!ClickUtil.clickEable()) return;

                //追剧   0已追剧   1不追剧
                if (CacheManagerUtil.getinstance().isLogin(this)) {
                    // With no item or no opState known, the click defaults to subscribing.
                    if (itemDetail != null && itemDetail.getItem() != null && StringUtil.isNotEmpty(itemDetail.getItem().getOpState())) {

                        if (itemDetail.getItem().getOpState().equals("0")) {
                            mPresenter.cancleSubscribe(videoId);

                        } else {
                            mPresenter.subscribe(videoId);

                        }
                    } else {
                        mPresenter.subscribe(videoId);

                    }

                    trackSubscribeClick();
                } else {
                    IntentJump.goLoginActivity(this);
                }


                break;

            //剧照
            case R.id.pic1:
                // The three stills open the viewer at indexes 0 to 2 and are tracked as 1 to 3.
                IntentJump.goBigPicActivity(this, thumbs, 0);
                trackStagePhotoClick(1);
                break;

            case R.id.pic2:
                IntentJump.goBigPicActivity(this, thumbs, 1);
                trackStagePhotoClick(2);

                break;

            case R.id.pic3:
                IntentJump.goBigPicActivity(this, thumbs, 2);
                trackStagePhotoClick(3);

                break;

            ///更多网站
            case R.id.more_websources:
                // Re-renders the stored sources with up to 5 rows and swaps the "more" button for
                // the search-all link.
                allSourceAdapter.refresh(allSources, 5);
                moreWebsources.setVisibility(View.GONE);
                searchWebsources.setVisibility(View.VISIBLE);
                trackOpenMoreResources();

                break;

            case R.id.search_websources:
                IntentJump.goJddVideoAllSourceActivity(JddVideoDetailActivity.this, videoId, videoName);
                trackSearchAllSources();

                break;

            //按最新
            case R.id.sort_new:
                // Sorting newest first switches to Order.DESC, restyles both buttons and rebuilds
                // the pager labels, so 32 episodes become "32-18", "17-3" and "2-1".
                if (!ClickUtil.clickEable()) return;

                sortNew.setTextColor(ContextCompat.getColor(this, R.color.F5A623));
                sortNew.setBackgroundResource(R.drawable.shape_bg_yellow_2dp_s);

                sortOrder.setTextColor(ContextCompat.getColor(this, R.color.common_context_text_color));
                sortOrder.setBackgroundResource(R.drawable.shape_bg_gray_2dp_s);

                order = Order.DESC;

                setupSeriesPager();

                trackSortClick("按最新");

                break;

            //按顺序
            case R.id.sort_order:
                if (!ClickUtil.clickEable()) return;
                sortOrder.setTextColor(ContextCompat.getColor(this, R.color.F5A623));
                sortOrder.setBackgroundResource(R.drawable.shape_bg_yellow_2dp_s);

                sortNew.setTextColor(ContextCompat.getColor(this, R.color.common_context_text_color));
                sortNew.setBackgroundResource(R.drawable.shape_bg_gray_2dp_s);
                // Back to Order.ASC; the pager labels return to "1-15", "16-30" and "31-32" for 32
                // episodes.
                order = Order.ASC;

                setupSeriesPager();
                trackSortClick("按顺序");
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the guarded register in initView.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onBackPressed() {
        // Tracked before super so the event is sent while the activity is still alive.
        trackPageExit("bottom");

        super.onBackPressed();
    }

    /**
     * 追剧创建后重新加载追剧列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CreateDramaEvent(CreateDramaEvent createDramaEvent) {
        // Only creation events clear the popup list and reload the video list from page 1.
        if (createDramaEvent.isCreate()) {
            if (popupWindow != null) {
                popupWindow.clearList();
            }
            videoListPage = 1;
            mPresenter.getVideosList(videoListPage);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginSuccess(LoginSuccessEvent loginSuccessEvent) {
        // Reloading the details after a login refreshes opState and the subscribe and collect
        // states for the now logged-in user.
        if (loginSuccessEvent.isLoginSuccess()) {
            loadVideoMessage();
        }
    }


    /**
     * Reports whether a play happened through ModelConstants.hasPlay and then resets it to 0, so
     * the next item page starts from 0.
     */
    private void trackPageExit(String location) {
        JSONObject data = null;
        try {
            data = new JSONObject();
            data.put("videoId", videoId);
            data.put("videoName", videoName);
            data.put("type", ModelConstants.hasPlay);
            data.put("location", location);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent(classTag, "JddVideoDetailActivity", "itemExit", "", "条目页返回", data);
        ModelConstants.hasPlay = 0;
    }

    //评分
    private void trackScoreClick() {
        // The tracking methods share one pattern: a put that throws only prints its stack trace,
        // and the event is still sent with whatever keys were already added.
        JSONObject data = null;
        try {
            data = new JSONObject();
            data.put("videoId", videoId);
            data.put("videoName", videoName);
            data.put("score", rating);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SendMessageService.sendEvent(classTag, "JddVideoDetailActivity", "scoreClick", "", "豆瓣评分", data);
    }

    //收藏
    private void trackFavoriteClick() {
        // Sent under event id "favorited" with type "favorited".
        JSONObject data = null;
        try {
            data = new JSONObject();
            data.put("videoId", videoId);
            data.put("videoName", videoName);
            data.put("type", "favorited");
        } catch (Exception e) {
            e.printStackTrace();
        }

        SendMessageService.sendEvent(classTag, "JddVideoDetailActivity", "favorited", "", "条目页收藏", data);
    }

    //订阅
    private void trackSubscribeClick() {
        // Shares the "favorited" event id with trackFavoriteClick; the type "rss" tells the two
        // apart.
        JSONObject data = null;
        try {
            data = new JSONObject();
            data.put("videoId", videoId);
            data.put("videoName", videoName);
            data.put("type","rss");
        } catch (Exception e) {
            e.printStackTrace();
        }

        SendMessageService.sendEvent(classTag, "JddVideoDetailActivity", "favorited", "", "更新提醒", data);
    }

    //分享
    private void trackShareClick() {
        JSONObject data = null;
        try {
            data = new JSONObject();
            data.put("videoId", videoId);
            data.put("videoName", videoName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SendMessageService.sendEvent(classTag, "JddVideoDetailActivity", "itemShare", "", "条目分享", data);
    }

    //剧情展开
    private void trackScenarioUnfold() {
        JSONObject data = null;
        try {
            data = new JSONObject();
            data.put("videoId", videoId);
            data.put("videoName", videoName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SendMessageService.sendEvent(classTag, "JddVideoDetailActivity", "scenarioUnfold", "", "剧情展开", data);
    }

    //剧照点击
    private void trackStagePhotoClick(int sort) {
        JSONObject data = null;
        try {
            data = new JSONObject();
            data.put("videoId", videoId);
            data.put("videoName", videoName);
            data.put("sort", sort);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SendMessageService.sendEvent(classTag, "JddVideoDetailActivity", "stagePhotoClick", "", "剧照点击", data);
    }

    //资源点击
    private void trackResourceClick(String videoSite, int resourceType, int sort) {
        // resourceType is the line type and sort is the 1-based row position passed by the source
        // list click.
        JSONObject data = null;
        try {
            data = new JSONObject();
            data.put("videoId", videoId);
            data.put("videoName", videoName);
            data.put("videoSite", videoSite);
            data.put("resourceType", resourceType);
            data.put("sort", sort);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SendMessageService.sendEvent(classTag, "JddVideoDetailActivity", "resourceClick", "", "资源点击", data);
    }

    //搜索所有资源
    private void trackSearchAllSources() {
        JSONObject data = null;
        try {
            data = new JSONObject();
            data.put("videoId", videoId);
            data.put("videoName", videoName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SendMessageService.sendEvent(classTag, "JddVideoDetailActivity", "resourceViewAll", "", "搜索全网", data);
    }

    //排序按钮
    private void trackSortClick(String sortType) {
        // sortType carries the button text of the order chosen.
        JSONObject data = null;
        try {
            data = new JSONObject();
            data.put("videoId", videoId);
            data.put("videoName", videoName);
            data.put("sortType", sortType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SendMessageService.sendEvent(classTag, "JddVideoDetailActivity", "resourceSort", "", "排序按钮", data);
    }

    //快速选集
    private void trackAnthologyClick(String anthology) {
        // anthology carries the selected tab's range label.
        JSONObject data = null;
        try {
            data = new JSONObject();
            data.put("videoId", videoId);
            data.put("videoName", videoName);
            data.put("anthology", anthology);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SendMessageService.sendEvent(classTag, "JddVideoDetailActivity", "anthologyClick", "", "快速选集", data);
    }

    //更多资源展开
    private void trackOpenMoreResources() {
        // Sent when the web source list is expanded from 3 to 5 rows.
        JSONObject data = null;
        try {
            data = new JSONObject();
            data.put("videoId", videoId);
            data.put("videoName", videoName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SendMessageService.sendEvent(classTag, "JddVideoDetailActivity", "resourceOpenMore", "", "更多资源展开", data);
    }
}

/*
 * Shows the detail page for one video, whose id and name arrive as intent extras, and keeps its
 * subscribe and watched controls in step with a presenter singleton. onCreate binds the views,
 * reads the extras, registers with EventBus and opens Realm, then asks the presenter for the item.
 * The presenter answers through the MessagePresenter callbacks: videoMessagePresenter builds the
 * tabs and header, and subscribe and watch redraw the buttons after a toggle. Fragment callbacks
 * report whether series, sources and comments exist, and selectDefaultPage uses those flags to
 * pick the starting tab. Other screens return through onActivityResult, and the collect popup
 * pages its list through getdata and dramaList.
 */
package com.velvenia.neets.activity.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.community.AddTopicActivity;
import com.velvenia.neets.activity.detail.adapter.ViewPagerFragmentAdapter;
import com.velvenia.neets.activity.detail.model.ItemDetailBean;
import com.velvenia.neets.activity.inventory.AllWatchedActivity;
import com.velvenia.neets.activity.my.ShareVideoActivity;
import com.velvenia.neets.model.RecentlyWatchBean;
import com.velvenia.neets.model.event.CreateDramaEvent;
import com.velvenia.neets.model.event.MarkWatchedEvent;
import com.velvenia.neets.model.event.SubscribeEvent;
import com.velvenia.neets.model.result.HotListBean;
import com.velvenia.neets.util.CacheManagerUtil;
import com.velvenia.neets.util.ClickUtil;
import com.velvenia.neets.util.DeviceUtils;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.StatusBarUtil;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.CustomView.CustomToastView;
import com.velvenia.neets.views.CustomView.ExpandTextView;
import com.velvenia.neets.views.CustomView.ExpandableTextView;
import com.velvenia.neets.views.PopWindow.PopupWindowView;
import com.makeramen.roundedimageview.RoundedImageView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 详情页界面
 */

public class NewVideoDetailActivity extends AppCompatActivity implements ItemDetailPresenter.MessagePresenter, ItemSeriesListFragment.stateChangeListener ,ItemSourceCommentFragment.itemCommentResult, ItemWebSourceFragment.sourceListener{

    /**
     * ButterKnife fills every field in this block inside onCreate, so none of these views can be
     * used before setContentView and bind have run.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.image_share)
    ImageView imageShare;
    @BindView(R.id.tv_item_title)
    TextView tvItemTitle;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.image_collect)
    ImageView imageCollect;
    @BindView(R.id.iamge_item)
    RoundedImageView iamgeItem;
    @BindView(R.id.image_item_lable)
    ImageView imageItemLable;
    @BindView(R.id.tv_item_lable)
    TextView tvItemLable;
    @BindView(R.id.tv_item_deacribe)
    TextView tvItemDeacribe;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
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
    @BindView(R.id.tv_hot_point)
    TextView tvHotPoint;
    @BindView(R.id.arc_iamge)
    ImageView arcIamge;
    @BindView(R.id.stl_tabs)
    SlidingTabLayout tablayout;
    @BindView(R.id.tv_actor)
    ExpandableTextView tvActor;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.image_watch)
    ImageView imageWatch;
    @BindView(R.id.tv_watch)
    TextView tvWatch;
    @BindView(R.id.image_continue)
    ImageView imageContinue;
    @BindView(R.id.image_subscribe)
    ImageView imageSub;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.item_title)
    TextView itemTitle;
    @BindView(R.id.tv_expandview)
    ExpandTextView expandView;
    @BindView(R.id.recently_title)
    TextView tvRcently;
    @BindView(R.id.line_grade)
    LinearLayout lineGrade;
    @BindView(R.id.item_actor)
    LinearLayout itemActor;
    @BindView(R.id.describe)
    LinearLayout describe;
    @BindView(R.id.collect)
    LinearLayout collect;
    @BindView(R.id.watch)
    LinearLayout watch;
    @BindView(R.id.recentlyWatch)
    RelativeLayout recently;
    @BindView(R.id.image_back)
    ImageView imageBack;


    /**
     * Read from the "VideoId" extra in initListeners; it stays null when the extra is missing and
     * is passed as is to every presenter call.
     */
    private String videoId;
    /**
     * Set only by recentlyWatch, so the recently bar's click handler can rely on it only once that
     * bar has been made visible.
     */
    private RecentlyWatchBean recentlyWatchBean;
    /**
     * Opened in initListeners and closed in onDestroy; each default Realm instance must be closed
     * once.
     */
    private Realm realm;
    /**
     * Null until the presenter delivers the item; subscribe and watch write the new op state back
     * into it.
     */
    private ItemDetailBean itemDetail;
    private ViewPagerFragmentAdapter viewPagerAdapter;
    /**
     * Holds two or three titles, and its size alone decides whether the comment tab sits at index
     * 1 or 2 in itemComment and selectDefaultPage.
     */
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Recreated on each collect click; dramaList and CreateDramaEvent fill or reload the latest
     * one.
     */
    private PopupWindowView popupWindow;
    /**
     * Lets the app bar listener show the recently bar again on expansion only when there is
     * something to continue.
     */
    private boolean hasRecentlyWatch = false;
    /**
     * Page index for the collect popup list; starts at 1 and is reset to 1 when the popup is
     * opened and by CreateDramaEvent.
     */
    private int commentPage = 1;
    /**
     * These three flags are set by fragment callbacks and read only by selectDefaultPage to choose
     * the starting tab.
     */
    private boolean seriesNone = false;
    private boolean hasSource = false;
    private boolean commentEmpty = false;
    /**
     * Set when AddTopicActivity returns 200 and cleared by selectDefaultPage, which then opens the
     * comment tab once.
     */
    private boolean topicAdded = false;
    /**
     * Both listeners are supplied through their setters and are invoked from onActivityResult.
     */
    private addTopicListener topicListener;
    private referSeriesListListener seriesListListener;
    private String videoName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters: binding must come before any view access, and initListeners must
        // read videoId before getItemData sends it to the presenter.
        super.onCreate(savedInstanceState);
        DeviceUtils.hideBottomUIMenu(this);
        setContentView(R.layout.activity_new_video_detail);
        ButterKnife.bind(this);
        setupStatusBar();
        initListeners();
        setSupportActionBar(toolbar);
        // The presenter keeps this activity as its callback target, so the item data and later
        // results come back through the overridden methods below.
        ItemDetailPresenter.getInstance().setmPresenter(this).getItemData(this, videoId);
    }

    private void initListeners() {
        // Each extra is read only when present, so a missing one leaves the field null rather than
        // overwriting it.
        if (getIntent().hasExtra("VideoId")) {
            videoId = getIntent().getStringExtra("VideoId");
        }

        if (getIntent().hasExtra("VideoName")){
            videoName = getIntent().getStringExtra("VideoName");
        }

        // The isRegistered check stops a second register call, which EventBus would reject, if
        // this runs again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        realm = Realm.getDefaultInstance();

        // When expanded, the recently bar shows again only when one exists and the in-bar title
        // hides; when collapsed, the bar hides and the toolbar title shows.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    if (hasRecentlyWatch) {
                        recently.setVisibility(View.VISIBLE);
                    }
                    itemTitle.setVisibility(View.GONE);

                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    recently.setVisibility(View.GONE);
                    itemTitle.setVisibility(View.VISIBLE);

                } else {
                    //中间状态
                    if (tvActor.getExpandState() == 1) {
                        tvActor.setExpand(1);
                    }
                    if (expandView.getExpandState() == 1) {
                        expandView.setExpand(1);
                    }
                }
            }
        });

        // The summary and cast views mirror each other: expanding one sets the other to 0 if it is
        // in 0, and shrinking one sets the other to 1 if it is in 1.
        expandView.setExpandListener(new ExpandTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandTextView view) {
                if (tvActor.getExpandState() == 0) {
                    tvActor.setExpand(0);
                }
            }

            @Override
            public void onShrink(ExpandTextView view) {
                if (tvActor.getExpandState() == 1) {
                    tvActor.setExpand(1);
                }
            }
        });

        tvActor.setExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {
                if (expandView.getExpandState() == 0) {
                    expandView.setExpand(0);
                }
            }

            @Override
            public void onShrink(ExpandableTextView view) {
                if (expandView.getExpandState() == 1) {
                    expandView.setExpand(1);
                }
            }
        });

        // Opens the series screen with request code 20; a result of 2 makes onActivityResult ask
        // the series list to refresh.
        recently.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("videoSeriesId", recentlyWatchBean.getVideoSeriesId());
                intent.putExtra("videoName", recentlyWatchBean.getVideoName());
                intent.putExtra("videoId",recentlyWatchBean.getVideoId());
                intent.setClass(NewVideoDetailActivity.this, NewVideoSeriesSubActivity.class);
                startActivityForResult(intent,20);
            }
        });
    }

    private void setupStatusBar() {
        StatusBarUtil.setTranslucentForCoordinatorLayout(this, 0);
    }

    @Override
    public void videoMessagePresenter(ItemDetailBean itemDetail) {

        this.itemDetail = itemDetail;
        // Review status 1 or hideResource 1 removes the 全网 sources tab and passes true to the
        // adapter; otherwise there are three tabs and false is passed.
        if (itemDetail.getVersion().getReviewStatus() != 1 && itemDetail.getItem().getHideResource() != 1) {
            tabTitles.add("选集");
            tabTitles.add("全网");
            tabTitles.add("评论");
            viewPagerAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(),
                    tabTitles, videoId, videoName, itemDetail.getItem().getCurrentSeries(), itemDetail.getItem().getPhoto(), false);
            // A limit of 2 keeps every tab's fragment alive, since there are at most three, so
            // their callbacks keep arriving when not shown.
            viewpager.setOffscreenPageLimit(2);
            viewpager.setAdapter(viewPagerAdapter);
            tablayout.setViewPager(viewpager);
        } else {
            tabTitles.add("选集");
            tabTitles.add("评论");
            viewPagerAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(),
                    tabTitles, videoId, videoName, itemDetail.getItem().getCurrentSeries(), itemDetail.getItem().getPhoto(), true);
            viewpager.setOffscreenPageLimit(2);
            viewpager.setAdapter(viewPagerAdapter);
            tablayout.setViewPager(viewpager);
        }

        // An op state of "0" means followed, and any other non-empty value shows the follow
        // button; "1" also marks the item as watched. An empty op state keeps the layout defaults.
        if (StringUtil.isNotEmpty(itemDetail.getItem().getOpState())) {
            if (itemDetail.getItem().getOpState().equals("0")) {
                //已追
                tvDescribe.setText("已追");
                tvDescribe.setTextColor(getResources().getColor(R.color.footprint_timecolor));
                describe.setBackgroundColor(getResources().getColor(R.color.item_subscribe_bg));
                imageSub.setImageResource(R.mipmap.icon_has_subscribe);
            } else {
                tvDescribe.setText("追剧");
                imageSub.setImageResource(R.mipmap.icon_item_describe);
                describe.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }

            if (itemDetail.getItem().getOpState().equals("1")) {
                //已看完
                imageWatch.setImageResource(R.mipmap.icon_item_watched);
                tvWatch.setText("已看完");
                tvWatch.setTextColor(getResources().getColor(R.color.umeng_black));
            }

        }

        // The server colour is hex without '#'; "336699" becomes "#336699". A malformed value
        // makes Color.parseColor throw IllegalArgumentException, and an empty one falls back to
        // grey.
        if (StringUtil.isNotEmpty(itemDetail.getItem().getRgb())) {
            arcIamge.setBackgroundColor(Color.parseColor("#" + itemDetail.getItem().getRgb()));
            toolbarLayout.setContentScrimColor(Color.parseColor("#" + itemDetail.getItem().getRgb()));
        } else {
            arcIamge.setBackgroundColor(Color.parseColor("#999999"));
            toolbarLayout.setContentScrimColor(Color.parseColor("#999999"));
        }

        GlideCacheUtil.getInstance().loadRoundImage(this, itemDetail.getItem().getPhoto(), iamgeItem);
        GlideCacheUtil.getInstance().loadTransparentBitmap(this, itemDetail.getItem().getPhoto(), arcIamge);

        tvActor.setText(itemDetail.getItem().getCasts());

        expandView.setText(itemDetail.getItem().getSummary());

        itemTitle.setText(itemDetail.getItem().getTitle());
        // State 0 means still airing and shows the first part of the refresh tag, so "Wed,Fri"
        // gives "Wed更新". State 1 shows finished and 2 not yet aired. Any other state leaves the
        // label unchanged.
        if (itemDetail.getItem().getState() == 0) {
            String refreshTagTxt = itemDetail.getItem().getRefreshTagTxt();
            if (StringUtil.isNotEmpty(refreshTagTxt)) {
                if (refreshTagTxt.contains(",")) {
                    String[] ss = itemDetail.getItem().getRefreshTagTxt().split(",");
                    tvItemLable.setText(ss[0] + "更新");
                } else {
                    tvItemLable.setText(itemDetail.getItem().getRefreshTagTxt() + "更新");
                }
            }
        } else if (itemDetail.getItem().getState() == 1) {
            tvItemLable.setText(String.valueOf("已完结"));
        } else if (itemDetail.getItem().getState() == 2) {
            tvItemLable.setText(String.valueOf("未开播"));
        }

        tvItemTitle.setText(itemDetail.getItem().getTitle());
        // Genres are appended only when present, e.g. "2019/剧集/美国/剧情" versus "2019/剧集/美国".
        if (StringUtil.isNotEmpty(itemDetail.getItem().getGenres())) {
            tvItemDeacribe.setText(itemDetail.getItem().getPubYear() + "/" + itemDetail.getItem().getSubtypeTxt() + "/" + itemDetail.getItem().getCountries() + "/" + itemDetail.getItem().getGenres());
        } else {
            tvItemDeacribe.setText(itemDetail.getItem().getPubYear() + "/" + itemDetail.getItem().getSubtypeTxt() + "/" + itemDetail.getItem().getCountries());

        }

        // The 0–10 rating maps onto five stars at two points each: a full star per whole pair and
        // a half star for a remainder strictly inside an interval. So 7.3 gives three full stars
        // and a half fourth, and 6 gives exactly three full. Ratings of 0 or below, or above 10,
        // change no star and keep the layout icons.
        double rating = itemDetail.getItem().getRating();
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
        // The raw number is shown as well, e.g. "7.3".
        tvRat.setText(String.valueOf(rating));
        tvHotPoint.setText(String.valueOf(itemDetail.getItem().getHot()));
    }

    @Override
    public void recentlyWatch(RecentlyWatchBean recentlyWatchBean) {
        this.recentlyWatchBean = recentlyWatchBean;
        // This flag is recorded so the app bar listener can bring the bar back after it is
        // collapsed and then expanded.
        hasRecentlyWatch = true;
        recently.setVisibility(View.VISIBLE);
        recently.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_push_top_in));
        if (StringUtil.isNotEmpty(recentlyWatchBean.getVideoSeriesName())) {
            // The video name is stripped from the series name so only the episode part remains,
            // e.g. "Show 第5集" with name "Show" gives "第5集".
            String s = recentlyWatchBean.getVideoSeriesName().replace(recentlyWatchBean.getVideoName(), "").trim();
            tvRcently.setText("继续观看    " + s);
        }
    }

    @OnClick({R.id.tv_topic, R.id.watch, R.id.image_share, R.id.describe, R.id.image_back,R.id.collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_topic:
                // Each action except back and share first passes ClickUtil.clickEable and returns
                // when it refuses, then sends logged-out users to login.
                if (!ClickUtil.clickEable()) {
                    return;
                }
                if (CacheManagerUtil.getinstance().isLogin(this)) {
                    Intent intent = new Intent();
                    intent.setClass(this, AddTopicActivity.class);
                    intent.putExtra("name", videoName);
                    // Request code 10; a result of 200 sets topicAdded and tells the topic
                    // listener, see onActivityResult.
                    startActivityForResult(intent, 10);
                } else {
                    IntentJump.goLoginActivity(this);
                }
                break;

            case R.id.image_back:
                finish();
                break;

            case R.id.watch:
                if (!ClickUtil.clickEable()) {
                    return;
                }
                if (CacheManagerUtil.getinstance().isLogin(this)) {
                    // The action is chosen from the current label text, which watch() rewrites.
                    // Any other text, such as the layout's initial one, does nothing.
                    if (tvWatch.getText().toString().equals("未看完")) {
                        ItemDetailPresenter.getInstance().setWatched(this, videoId, 1);
                    } else if (tvWatch.getText().toString().equals("已看完")) {
                        ItemDetailPresenter.getInstance().cancleWatched(this, videoId, 0);
                    }
                } else {
                    IntentJump.goLoginActivity(this);
                }
                break;

            case R.id.describe:
                if (!ClickUtil.clickEable()) {
                    return;
                }
                if (CacheManagerUtil.getinstance().isLogin(this)) {
                    // Unfollows only when the op state is "0". A missing item or op state, or any
                    // other value, sends a follow request with 1.
                    if (itemDetail != null && StringUtil.isNotEmpty(itemDetail.getItem().getOpState())) {
                        if (itemDetail.getItem().getOpState().equals("0")) {
                            ItemDetailPresenter.getInstance().cancleSubscribe(this, videoId, 0);

                        } else {
                            ItemDetailPresenter.getInstance().subscribe(this, videoId, 1);

                        }
                    } else {
                        ItemDetailPresenter.getInstance().subscribe(this, videoId, 1);
                    }               } else {
                    IntentJump.goLoginActivity(this);
                }
                break;

            case R.id.collect:
                if (!ClickUtil.clickEable()) {
                    return;
                }
                if (CacheManagerUtil.getinstance().isLogin(this)) {
                    // Each open builds a new popup and restarts from page 1 before the first
                    // request, so pages from an earlier popup do not mix in.
                    popupWindow = new PopupWindowView(this, videoId);
                    commentPage = 1;
                    ItemDetailPresenter.getInstance().getdata(this, commentPage);
                    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    popupWindow.setRecyclerToBottomListener(new PopupWindowView.setRecyclerToBottom() {
                        @Override
                        public void ToBottomListener(int current, int max) {
                            // Loads the next page while the max exceeds the current value; with
                            // current 1 and max 3, commentPage becomes 2. At the end, the toast
                            // shows only after paging beyond the first page.
                            if (max > current) {
                                commentPage++;
                                ItemDetailPresenter.getInstance().getdata(NewVideoDetailActivity.this, commentPage);
                            } else {
                                if (commentPage > 1) {
                                    CustomToastView.showToast(NewVideoDetailActivity.this,"没有更多了");
                                }
                            }
                        }
                    });
                } else {
                    IntentJump.goLoginActivity(this);
                }
                break;

            case R.id.image_share:
                Intent intent = new Intent();
                intent.setClass(this, ShareVideoActivity.class);
                // Sends whatever itemDetail holds at that moment, which is null until the
                // presenter has answered.
                intent.putExtra("Item", itemDetail);
                startActivity(intent);
                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bottom UI is hidden again because returning from another screen can bring it back.
        DeviceUtils.hideBottomUIMenu(this);
        // Code 10 is the topic screen and 20 the series screen, and only results 200 and 2 are
        // acted on.
        if (requestCode == 10 && resultCode == 200) {
            topicAdded = true;
            if (topicListener != null) {
                topicListener.addTopic();
            }
        } else if (requestCode == 20 && resultCode == 2) {
            if (seriesListListener != null) {
                seriesListListener.referSeriesList();
            }
        }
    }

    /**
     * An opState of 0 reports an unfollow and any other value a follow. The op state stored on the
     * item is switched, so the next describe click sends the opposite request.
     */
    @Override
    public void subscribe(int opState) {
        if (opState == 0) {
            //取消追剧
            itemDetail.getItem().setOpState("1");
            // The result code tells the launching screen what changed; a later setResult call
            // replaces it.
            setResult(AllWatchedActivity.CANCLE_SUBSCRIBE);
            tvDescribe.setText("追剧");
            tvDescribe.setTextColor(getResources().getColor(R.color.umeng_black));
            imageSub.setImageResource(R.mipmap.icon_item_describe);
            describe.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            EventBus.getDefault().post(new SubscribeEvent(videoId, ""));
            CustomToastView.showToast(this, "取消追剧成功");
        } else {
            //追剧
            itemDetail.getItem().setOpState("0");
            setResult(AllWatchedActivity.SUBSCRIBE);
            tvDescribe.setText("已追");
            tvDescribe.setTextColor(getResources().getColor(R.color.footprint_timecolor));
            imageSub.setImageResource(R.mipmap.icon_has_subscribe);
            imageWatch.setImageResource(R.mipmap.icon_item_unwatched);
            tvWatch.setText("未看完");
            tvWatch.setTextColor(getResources().getColor(R.color.footprint_timecolor));

            describe.setBackgroundColor(getResources().getColor(R.color.item_subscribe_bg));
            EventBus.getDefault().post(new SubscribeEvent(videoId, "0"));
            CustomToastView.showToast(this, "追剧成功");
        }
    }

    /**
     * Called for each requested page; the popup is created before any page is requested, on the
     * collect click or in CreateDramaEvent.
     */
    @Override
    public void dramaList(List<HotListBean> snsListBeans, String toatl) {
        popupWindow.setList(snsListBeans, toatl);

    }

    /**
     * Both interfaces have a single callback and are set through the setters below;
     * onActivityResult calls them only when they are non-null.
     */
    public interface addTopicListener {
        void addTopic();
    }

    public void setAddTopicListener(addTopicListener topicListener) {
        this.topicListener = topicListener;
    }

    public interface referSeriesListListener {
        void referSeriesList();
    }

    public void setReferSeriesListener(referSeriesListListener seriesListListener) {
        this.seriesListListener = seriesListListener;
    }

    /**
     * A watchState of 1 marks the item watched, stores op state "1", and resets the follow button,
     * since a watched item shows as not followed.
     */
    @Override
    public void watch(int watchState) {
        if (watchState == 1) {
            setResult(AllWatchedActivity.SET_WATCHED);
            itemDetail.getItem().setOpState("1");
            imageWatch.setImageResource(R.mipmap.icon_item_watched);
            tvWatch.setText("已看完");
            tvWatch.setTextColor(getResources().getColor(R.color.umeng_black));
            tvDescribe.setText("追剧");
            tvDescribe.setTextColor(getResources().getColor(R.color.umeng_black));
            imageSub.setImageResource(R.mipmap.icon_item_describe);
            describe.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            EventBus.getDefault().post(new MarkWatchedEvent(true));
            EventBus.getDefault().post(new SubscribeEvent(videoId,"1"));
            CustomToastView.showToast(this, "已看完");
        } else {
            // Undoing watched redraws only the watched control and leaves the stored op state as
            // it was.
            setResult(AllWatchedActivity.CANCLE_WATCHED);
            imageWatch.setImageResource(R.mipmap.icon_item_unwatched);
            tvWatch.setText("未看完");
            tvWatch.setTextColor(getResources().getColor(R.color.footprint_timecolor));
            // Both branches post MarkWatchedEvent(true), and they differ only in the
            // SubscribeEvent state: "1" versus a single space.
            EventBus.getDefault().post(new MarkWatchedEvent(true));
            EventBus.getDefault().post(new SubscribeEvent(videoId," "));
        }
    }

    @Override
    public void recentlyChanged() {
        // Asks the presenter again, which answers through recentlyWatch and refreshes the
        // continue-watching bar.
        ItemDetailPresenter.getInstance().getRecently(this, videoId);
    }

    @Override
    public void seriesIsNone(boolean none) {
        this.seriesNone = none;
    }

    /**
     * A positive count puts a badge on the comment tab, at index 1 with two tabs or 2 with three.
     * A count of zero or less only records that there are no comments.
     */
    @Override
    public void itemComment(int comment, boolean hasSource) {
        if (comment > 0) {
            commentEmpty = false;
            if (tabTitles.size() == 2) {
                tablayout.showMsg(1, comment);
                tablayout.setMsgMargin(1, 45, 0);
            } else {
                tablayout.showMsg(2, comment);
                tablayout.setMsgMargin(2, 45, 0);
            }
        } else {
            commentEmpty = true;
        }

        // This parameter shadows the hasSource field, so here the value passed in decides whether
        // to choose a tab, while selectDefaultPage reads the field set by source().
        if (hasSource) {
            selectDefaultPage();
        }
    }

    @Override
    public void source(boolean source) {
        this.hasSource = source;
    }

    @Override
    protected void onDestroy() {
        // Clears the topic listener, undoes the EventBus registration and closes the Realm opened
        // in initListeners, so nothing keeps this activity alive.
        super.onDestroy();
        topicListener = null;
        EventBus.getDefault().unregister(this);
        realm.close();
    }

    /**
     * Runs on the main thread; after a new item is created, an open popup is emptied and reloaded
     * from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CreateDramaEvent(CreateDramaEvent createEvent) {
        if (createEvent.isCreate() && popupWindow != null) {
            popupWindow.clearList();
            commentPage = 1;
            ItemDetailPresenter.getInstance().getdata(this, commentPage);
        }
    }

    private void selectDefaultPage() {
        // A topic just added overrides the other rules and opens the comment tab once.
        if (topicAdded) {
            topicAdded = false;
            if (tabTitles.size() == 2) {
                viewpager.setCurrentItem(1);
            } else {
                viewpager.setCurrentItem(2);
            }
            return;
        }

        // With two tabs, the comment tab opens only when there are no series but there are
        // comments. With three tabs and no series, 全网 opens when there are no sources, otherwise
        // comments if any, else 选集. For example, three tabs, no series, sources and 5 comments
        // give index 2.
        if (tabTitles.size() == 2) {
            if (seriesNone) {
                if (commentEmpty) {
                    //默认选集
                    viewpager.setCurrentItem(0);
                } else {
                    //默认评论
                    viewpager.setCurrentItem(1);
                }
            } else {
                //默认选集
                viewpager.setCurrentItem(0);
            }
        } else {
            if (seriesNone) {
                if (hasSource) {
                    if (commentEmpty) {
                        //默认选集
                        viewpager.setCurrentItem(0);
                    } else {
                        //默认评论
                        viewpager.setCurrentItem(2);
                    }
                } else {
                    //默认全网
                    viewpager.setCurrentItem(1);
                }
            } else {
                //默认选集
                viewpager.setCurrentItem(0);
            }
        }
    }
}

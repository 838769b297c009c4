/*
 * Shows the detail screen for one video and lets the user subscribe to it, mark it watched, share
 * it and open its episodes or sources. onCreate settles the video id from the intent extras or a
 * deep-link query parameter. It then starts separate requests for the detail card, the
 * latest-watched episode (logged-in users only), the paged episode list, the collection sources
 * and the site-wide search results, and each callback fills its own section. The episode list is
 * parsed on a worker thread and passed to a Handler, which builds a ViewPager of page fragments
 * sized in fixed row units from the shared total. One click listener with a shared one-second
 * debounce handles the subscribe and watched toggles, the reminder popup and share; toggle results
 * are posted on EventBus and returned through setResult. Section heights are measured after the
 * search list loads, and they let a floating navigation bar follow the scroll position and jump
 * between sections.
 */
package com.velvenia.neets.activity.detail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.inventory.AllWatchedActivity;
import com.velvenia.neets.activity.my.MarkFootPrintMethod;
import com.velvenia.neets.activity.my.ShareVideoActivity;
import com.velvenia.neets.adapter.ViewPagerAdapter;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.NewWebSeachBean;
import com.velvenia.neets.model.Photo;
import com.velvenia.neets.model.RecentlyWatchBean;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.Video;
import com.velvenia.neets.model.VideoSeriesBean;
import com.velvenia.neets.model.VideoSourceBean;
import com.velvenia.neets.model.event.CreateDramaEvent;
import com.velvenia.neets.model.event.MarkWatchedEvent;
import com.velvenia.neets.model.event.SubscribeEvent;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HotListBean;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.model.result.VideoSriesResult;
import com.velvenia.neets.util.CreateBitmapUtils;
import com.velvenia.neets.util.DimenUtil;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.util.UMengUtils;
import com.velvenia.neets.views.CustomView.CustomNativation;
import com.velvenia.neets.views.CustomView.CustomProgressDialog;
import com.velvenia.neets.views.CustomView.CustomScollView;
import com.velvenia.neets.views.CustomView.LetterSpacingTextView;
import com.velvenia.neets.views.CustomView.NavitationFollowScrollLayout;
import com.velvenia.neets.views.CustomView.WordWrapView;
import com.velvenia.neets.views.NoResourceToShowDialog;
import com.velvenia.neets.views.PopWindow.PopupWindowView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频详情
 */
public class VideoDetailActivity extends AppCompatActivity {

    private ExpandableTextView summaryText;
    private RoundedImageView coverImage;
    private TextView titleText;
    private TextView ratingText;
    private TextView describeText;
    private TextView typeText;
    private TextView stateText;
    private ImageView subscribeImage;
    private LinearLayout describeLayout;
    private TextView subscribeLabel;
    private ImageView watchImage;
    private LinearLayout watchedLayout;
    private TextView watchLabel;
    private TextView actorText;
    private NavitationFollowScrollLayout navigationLayout;
    private CustomNativation navigationBar;
    public ViewPager viewPager;
    /**
     * Page number shared by the episode, source and reminder-popup requests. The popup resets it
     * to 1 and increments it as the user scrolls. loadSeries and loadSources read it only from
     * onCreate, before any popup exists, so their requests always use page 1.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private List<Fragment> fragments = new ArrayList<>();
    private LinearLayout sourceContainer;
    /**
     * Tab titles for the episode pager, one per fragment. loadSeries assembles them on its worker
     * thread before it sends the message that handler case 0 reads them from.
     */
    private String[] pageTitles;
    private LinearLayout websiteContainer;
    private ViewPagerAdapter pagerAdapter;
    private LinearLayout collectLayout;
    private PopupWindowView popupWindow;
    private LinearLayout recentlyWatchLayout;
    private ConstraintLayout descLayout;
    private LinearLayout subscribeLayout;
    private LinearLayout seriesLayout;
    private LinearLayout allSeriesLayout;
    private LinearLayout webLayout;
    private CustomScollView scrollView;
    /**
     * These four section heights are filled by measureLayouts and hold 0 until the website list
     * has loaded. While they are 0, any scroll offset above 0 shows the navigation bar, and every
     * jump target collapses to the top.
     */
    private int descHeight;
    private int subscribeHeight;
    private int seriesHeight;
    private int allSeriesHeight;
    /**
     * Server-side id of the video, taken from the detail response and used only to build the share
     * link; it stays null until loadDetail's callback runs.
     */
    private String remoteId = null;
    private CustomProgressDialog progressDialog;
    private String videoName;
    private String videoId;
    private Dialog tipDialog;
    private CountDownTimer countDownTimer;
    private LinearLayout shareLayout;
    /**
     * videoTitle, hot and imageUrl are copied from the detail response so the share screen can be
     * given them; imageUrl is also passed to the source child screen and the footprint records.
     */
    private String videoTitle = null;
    private String hot;
    private String imageUrl;
    /**
     * Timestamp of the last accepted click, shared by the subscribe, watched, reminder and share
     * buttons. An accepted click on any one of them blocks all four for the next 1000 ms.
     */
    private long lastClickTime = 0;
    /**
     * Height in pixels of one episode row (60 dp converted for this screen). The ViewPager is
     * always set to a whole multiple of it.
     */
    private int pageUnitHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_vediodetail);
        progressDialog = CustomProgressDialog.show(this, "", true, null);
        pageUnitHeight = DimenUtil.dip2px(VideoDetailActivity.this, 60);
        initViews();
        getH5Data();
        loadDetail();
        UserBean userBean = SPUtils.getUserBean(VideoDetailActivity.this);
        if (userBean != null) {
            Boolean isLogin = Boolean.valueOf(userBean.isLogin());
            if (isLogin) {
                // The latest-watched row is requested only when a stored user exists and reports
                // being logged in; otherwise that section keeps whatever the layout defines.
                loadLatestWatch();
            }
        }
        loadSeries();
        loadSources();
        loadWebsites();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPause(this);
    }

    // 获得H5中传来的数据
    public void getH5Data() {
        // A non-empty videoId query parameter on the launching URI replaces the "VideoId" extra,
        // because this runs after initViews has read the extra. An absent or empty parameter
        // leaves the extra's value in place.
        Uri data = getIntent().getData();
        if (data != null) {
            String vId = data.getQueryParameter("videoId");
            if (!TextUtils.isEmpty(vId)) {
                videoId = vId;
                System.out.println(videoId);
            }
        }
    }

    private void initViews() {
        // videoName comes only from the extras and is reused for the episode fragments, analytics
        // events and footprints; the title shown on screen comes from the detail response instead.
        videoId = getIntent().getStringExtra("VideoId");
        videoName = getIntent().getStringExtra("VideoName");

        summaryText = findViewById(R.id.expand_text_view);
        coverImage = findViewById(R.id.circleImageView);
        titleText = findViewById(R.id.tv_video_name);
        ratingText = findViewById(R.id.tv_video_rat);
        describeText = findViewById(R.id.tv_video_describe);
        typeText = findViewById(R.id.tv_video_type);
        stateText = findViewById(R.id.tv_video_state);
        subscribeImage = findViewById(R.id.image_subscribe);
        describeLayout = findViewById(R.id.linearLayout_describe);
        describeLayout.setOnClickListener(clickListener);
        watchImage = findViewById(R.id.image_look_video);
        watchedLayout = findViewById(R.id.linearLayout_watched);
        watchedLayout.setOnClickListener(clickListener);
        collectLayout = findViewById(R.id.linearLayout_clocted);
        collectLayout.setOnClickListener(clickListener);
        shareLayout = findViewById(R.id.linearLayout_share);
        shareLayout.setOnClickListener(clickListener);
        subscribeLabel = findViewById(R.id.tv_describe);
        watchLabel = findViewById(R.id.tv_video_look);
        actorText = findViewById(R.id.video_actor);
        navigationLayout = findViewById(R.id.video_desc_navitationLayout);
        viewPager = findViewById(R.id.video_detail_viewpage);
        sourceContainer = findViewById(R.id.linearLayout_all_series);
        websiteContainer = findViewById(R.id.neets_all_website_linear);
        scrollView = findViewById(R.id.scrollView);
        navigationBar = findViewById(R.id.behand_navition);
        navigationBar.setOnViewClickListener(new CustomNativation.OnViewClickListener() {
            @Override
            public void onClickListener(int position) {
                // Jump targets are running sums of the section heights above each target. With
                // desc 400, subscribe 100, series 700 and allSeries 300 px, position 1 scrolls to
                // 500 (top of the episode list), 2 to 1200 (top of the sources) and 3 to 1500 (top
                // of the website list).
                if (position == 1) {
                    navigationBar.setColor(1);
                    scrollView.scrollTo(0, descHeight + subscribeHeight);
                } else if (position == 2) {
                    navigationBar.setColor(2);
                    scrollView.scrollTo(0, descHeight + subscribeHeight + seriesHeight);
                } else if (position == 3) {
                    navigationBar.setColor(3);
                    scrollView.scrollTo(0, descHeight + subscribeHeight + seriesHeight + allSeriesHeight);
                }
            }
        });

        descLayout = findViewById(R.id.video_desc_constratinlayout);
        subscribeLayout = findViewById(R.id.video_subscribe_constaration);
        seriesLayout = findViewById(R.id.video_series_constratlayout);
        allSeriesLayout = findViewById(R.id.video_allseries_constrat);
        webLayout = findViewById(R.id.video_veb_constration);
        recentlyWatchLayout = findViewById(R.id.recently_watch_content);
        scrollView.setOnScollChangedListener(new CustomScollView.OnScollChangeListener() {
            @Override
            public void onScrollChanged(CustomScollView scrollView, int x, int y, int oldx, int oldy) {
                // The bar stays hidden until the scroll passes the description block, then
                // highlights the band y falls in. With the heights above, y 450 gives 1, y 1300
                // gives 2 and y 1600 gives 3. A y exactly on 1200 or 1500 matches no branch, so
                // the previous highlight stays.
                if (y > descHeight) {
                    navigationBar.setVisibility(View.VISIBLE);
                    if (y < descHeight + subscribeHeight + seriesHeight) {
                        navigationBar.setColor(1);
                    } else if (descHeight + subscribeHeight + seriesHeight < y && y < descHeight + subscribeHeight + seriesHeight + allSeriesHeight) {
                        navigationBar.setColor(2);
                    } else if (descHeight + subscribeHeight + seriesHeight + allSeriesHeight < y) {
                        navigationBar.setColor(3);
                    }
                } else {
                    navigationBar.setVisibility(View.GONE);
                }
            }
        });
        TextView titleText = findViewById(R.id.detail_title);
        titleText.setText("详情");
        findViewById(R.id.image_back).setOnClickListener(clickListener);
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // call from failing; onDestroy undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LetterSpacingTextView textView = findViewById(R.id.expandable_text);
        // setLetterSpacing exists only from API 21, so older devices keep the default spacing.
        if (Build.VERSION.SDK_INT >= 21) {
            textView.setLetterSpacing(0.01f);
        }
        navigationLayout.setOnNaPageChangeListener(new NavitationFollowScrollLayout.OnNaPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resizes the pager to the number of rows on the selected page. total % 10 is the
                // number of rows on the last page. For total 23 there are four fragments: pages 0
                // to 2 get 10 rows, and page 3 gets 3 × pageUnitHeight.
                double yu = total % 10;
                int y = new Double(yu).intValue();
                if (fragments.size() > 2) {
                    if (position == fragments.size() - 1) {
                        if (y == 0) {
                            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                            params.height = pageUnitHeight * 10;
                            viewPager.setLayoutParams(params);
                        } else {
                            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                            params.height = pageUnitHeight * y;
                            viewPager.setLayoutParams(params);
                        }

                    } else {
                        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                        params.height = pageUnitHeight * 10;
                        viewPager.setLayoutParams(params);
                    }
                } else {
                    // With exactly two fragments (total 1 to 10), both the "最新" page and the
                    // single range page use the remainder. Total 7 gives 7 rows on either page,
                    // while total 10 gives remainder 0 and therefore a full 10 rows.
                    if (y == 0) {
                        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                        params.height = pageUnitHeight * 10;
                        viewPager.setLayoutParams(params);
                    } else {
                        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                        params.height = pageUnitHeight * y;
                        viewPager.setLayoutParams(params);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    final int a = (int) msg.obj;
                    // fragments and pageTitles are fully built on the worker before message 0 is
                    // sent, so the adapter and the tab layout see the complete set.
                    pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
                    viewPager.setAdapter(pagerAdapter);
                    viewPager.setOffscreenPageLimit(1);
                    navigationLayout.setViewPager(VideoDetailActivity.this, pageTitles, viewPager, R.color.userinfo_edit_tip_normal, R.color.umeng_black
                            , 14, 14, 23, true, R.color.category_select_color, 0.0f, 15f, 15f, 60);
                    //底部导航栏
                    navigationLayout.setBgLine(VideoDetailActivity.this, 2, R.color.umeng_white);
                    navigationLayout.setNavLine(VideoDetailActivity.this, 2, R.color.category_select_color);
                    // obj is the total episode count. Ten or more sets a full page of 10 rows;
                    // fewer sets one row per episode, so 7 gives 7 × pageUnitHeight.
                    if (a >= 10) {
                        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                        params.height = pageUnitHeight * 10;
                        viewPager.setLayoutParams(params);
                    } else {
                        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                        params.height = pageUnitHeight * a;
                        viewPager.setLayoutParams(params);
                    }
                    break;
                case 1:
                    seriesLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    Toast.makeText(VideoDetailActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.image_back:
                    finish();
                    break;
                case R.id.linearLayout_describe:// 订阅/追剧
                    // A click is accepted only if more than 1000 ms have passed since the last
                    // accepted one, and it then becomes the new reference. A missing user or a
                    // logged-out user is sent to the login screen instead of making a request.
                    if (System.currentTimeMillis() - lastClickTime > 1000) {
                        lastClickTime = System.currentTimeMillis();
                        UserBean userBean = SPUtils.getUserBean(VideoDetailActivity.this);
                        if (userBean != null) {
                            Boolean isLogin = Boolean.valueOf(userBean.isLogin());
                            if (isLogin) {
                                // The action is chosen from the label text that loadDetail and the
                                // toggle callbacks keep up to date: "追剧" subscribes and "已追"
                                // cancels, and any other text sends nothing. The dialog shown here
                                // is stored in the field the callbacks dismiss.
                                if (subscribeLabel.getText().toString().equals("追剧")) {
                                    progressDialog = CustomProgressDialog.show(VideoDetailActivity.this, "", true, null);
                                    subscribe();
                                } else if (subscribeLabel.getText().toString().equals("已追")) {
                                    progressDialog = CustomProgressDialog.show(VideoDetailActivity.this, "", true, null);
                                    cancelSubscribe();
                                }
                            } else {
                                IntentJump.goLoginActivity(VideoDetailActivity.this);
                            }
                        } else {
                            IntentJump.goLoginActivity(VideoDetailActivity.this);
                        }
                    } else {
                        Toast.makeText(VideoDetailActivity.this, "点击不能太频繁哦", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.linearLayout_watched:
                    if (System.currentTimeMillis() - lastClickTime > 1000) {
                        lastClickTime = System.currentTimeMillis();
                        UserBean userBean = SPUtils.getUserBean(VideoDetailActivity.this);
                        if (userBean != null) {
                            Boolean isLogin = Boolean.valueOf(userBean.isLogin());
                            if (isLogin) {
                                // As for subscribe, the watched label decides the request: "未看完"
                                // marks the video watched, "已看完" cancels that, and any other text
                                // does nothing.
                                if (watchLabel.getText().toString().equals("未看完")) {
                                    progressDialog = CustomProgressDialog.show(VideoDetailActivity.this, "", true, null);
                                    markWatched();
                                } else if (watchLabel.getText().toString().equals("已看完")) {
                                    progressDialog = CustomProgressDialog.show(VideoDetailActivity.this, "", true, null);
                                    cancelWatched();
                                }
                            } else {
                                IntentJump.goLoginActivity(VideoDetailActivity.this);
                            }
                        } else {
                            IntentJump.goLoginActivity(VideoDetailActivity.this);
                        }
                    } else {
                        Toast.makeText(VideoDetailActivity.this, "点击不能太频繁哦", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.linearLayout_clocted://追剧督促弹窗
                    if (System.currentTimeMillis() - lastClickTime > 1000) {
                        lastClickTime = System.currentTimeMillis();
                        // Each accepted click builds a fresh popup, restarts paging at 1 and
                        // requests the first page before showing the popup at the bottom. When the
                        // popup reports toPosition greater than lastPositon, the next page is
                        // requested. Otherwise a "没有更多了" toast appears, but only after at least
                        // one extra page has been loaded.
                        popupWindow = new PopupWindowView(VideoDetailActivity.this, videoId);
                        pageNo = 1;
                        loadCollectList();
                        popupWindow.showAtLocation((View) findViewById(R.id.main_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        popupWindow.setRecyclerToBottomListener(new PopupWindowView.setRecyclerToBottom() {
                            @Override
                            public void ToBottomListener(int lastPositon, int toPosition) {
                                if (toPosition > lastPositon) {
                                    pageNo++;
                                    loadCollectList();
                                } else {
                                    if (pageNo > 1) {
                                        Toast.makeText(VideoDetailActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    } else {
                        Toast.makeText(VideoDetailActivity.this, "点击不能太频繁哦", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.linearLayout_share:
                    if (System.currentTimeMillis() - lastClickTime > 1000) {
                        lastClickTime = System.currentTimeMillis();
                        // The link is built from remoteId, which the detail response sets. A rapid
                        // repeat click on share is ignored without the toast the other buttons
                        // show.
                        final String url = "http://video-app.example/detail/" + remoteId;
                        Intent shareIntent = new Intent();
                        shareIntent.setClass(VideoDetailActivity.this, ShareVideoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("VideoIamge", imageUrl);
                        bundle.putString("VideoName", videoTitle);
                        bundle.putString("VideoHot", hot);
                        bundle.putString("VideoUrl", url);
                        bundle.putString("VideoId", videoId);
                        shareIntent.putExtras(bundle);
                        startActivity(shareIntent);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending message 0 keeps a late episode result from setting up the pager after
        // the activity is gone.
        handler.removeMessages(0);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 加载最新追剧信息
     */
    private void loadLatestWatch() {
        // Requests the user's most recent episode of this video by POST. A response code of -1
        // means the request itself failed, and a business code other than "0" shows the server
        // message. Empty data adds nothing.
        new HttpTask(VideoDetailActivity.this).execute("https://video-app.example/api/videoSeries/latest-watch/" + videoId, "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult response) {
                if (response.code != -1) {
                    BaseResult<String> result = JSON.parseObject(response.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (result == null) {
                        return;
                    }
                    if (StringUtil.isNotEmpty(result.getCode()) && result.getCode().equals("0")) {
                        String data = result.getData();
                        if (StringUtil.isNotEmpty(data)) {
                            recentlyWatchLayout.setVisibility(View.VISIBLE);
                            final RecentlyWatchBean recentlyWatchBean = JSON.parseObject(data, new TypeReference<RecentlyWatchBean>() {
                            });
                            //添加最新追剧View
                            View childView = LayoutInflater.from(VideoDetailActivity.this).inflate(R.layout.recently_watch_item, null);
                            TextView seriesNameText = childView.findViewById(R.id.tv_series_name);
                            // Tapping the row opens the player with Type 1 and urlType "2",
                            // putting the series id into vsId, seriesId and resourceId. It then
                            // logs a "最近观看" click with sort 1.
                            childView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent();
                                    intent.setClass(VideoDetailActivity.this, VideoPlayActivity.class);
                                    intent.putExtra("URL", recentlyWatchBean.getDecodeUrl());
                                    intent.putExtra("videoId", recentlyWatchBean.getVideoId());
                                    intent.putExtra("videoName", recentlyWatchBean.getVideoName());
                                    intent.putExtra("videoSeriesName", recentlyWatchBean.getVideoSeriesName());
                                    intent.putExtra("urlName", recentlyWatchBean.getVideoSeriesName());
                                    intent.putExtra("urlType", "2");
                                    intent.putExtra("vsId", recentlyWatchBean.getVideoSeriesId());
                                    intent.putExtra("seriesId", recentlyWatchBean.getVideoSeriesId());
                                    intent.putExtra("resourceId", recentlyWatchBean.getVideoSeriesId());
                                    intent.putExtra("Type", 1);
                                    intent.putExtra("Title", recentlyWatchBean.getVideoSeriesName());
                                    intent.putExtra("seriesNum", recentlyWatchBean.getVideoSeriesName());
                                    intent.putExtra("DomainName", "");
                                    startActivity(intent);
                                    SrcClickEvent("最近观看", 1, videoName, videoId, recentlyWatchBean.getVideoSeriesName());
                                }
                            });
                            String str = recentlyWatchBean.getVideoSeriesName();
                            // Shows only the "第…集" part of the episode name when it can. "第12集
                            // 大结局" has 第 at 0 and 集 at 3, so it shows substring(0, 4), which is
                            // "第12集". If the first 集 comes before the first 第, or either is
                            // missing, the full name is shown.
                            if (StringUtil.isNotEmpty(str) && str.contains("集") && str.contains("第")) {
                                int startPosition = str.indexOf("第");
                                int endPosition = str.indexOf("集");
                                if (endPosition > startPosition) {
                                    seriesNameText.setText(str.substring(startPosition, endPosition + 1));
                                } else {
                                    seriesNameText.setText(recentlyWatchBean.getVideoSeriesName());
                                }
                            } else {
                                seriesNameText.setText(str);
                            }
                            recentlyWatchLayout.addView(childView);
                        }
                    } else {
                        Toast.makeText(VideoDetailActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(VideoDetailActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void loadDetail() {
        // Fetches the video's detail and fills the header card. The photos field is itself a JSON
        // string and is parsed separately into Photo. The large image is kept in imageUrl, but it
        // is loaded into the cover only while the activity is not destroyed.
        new HttpTask(VideoDetailActivity.this).execute("https://video-app.example/api/video/detail/" + videoId, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult response) {
                if (response.code != -1) {
                    BaseResult<String> result = JSON.parseObject(response.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (result == null) {
                        return;
                    }
                    if (StringUtil.isNotEmpty(result.getCode()) && result.getCode().equals("0")) {
                        Video video = JSON.parseObject(result.getData(), new TypeReference<Video>() {
                        });
                        //加载图片
                        Photo p = JSON.parseObject(video.getPhotos(), new TypeReference<Photo>() {
                        });
                        if (p != null && !TextUtils.isEmpty(p.getLarge())) {
                            imageUrl = p.getLarge();
                            if (!isDestroyed()) {
                                GlideCacheUtil.getInstance().loadImageNoCorner(VideoDetailActivity.this, imageUrl, coverImage);
                            }
                        }
                        String state = video.getState();
                        // State "2" shows the no-resource dialog, unless the user has already left
                        // the screen, and also selects the 未开播 branch below.
                        if (StringUtil.isNotEmpty(state) && state.equals("2") && !isFinishing() && !isDestroyed()) {
                            NoResourceToShowDialog noResourceToShowDialog = new NoResourceToShowDialog(VideoDetailActivity.this);
                            noResourceToShowDialog.show();
                        }
                        // opState "0" shows the subscribed icon and "已追" together with "未看完". "1"
                        // shows "已看完" and resets the subscribe control to "追剧". Any other value
                        // leaves both controls as the layout defines them, and the click listener
                        // then ignores them.
                        String opState = video.getOpState();
                        if (StringUtil.isNotEmpty(opState) && opState.equals("0")) {//订阅
                            subscribeImage.setBackgroundResource(R.mipmap.common_subcriber_selected);
                            subscribeLabel.setText("已追");
                            subscribeLabel.setTextColor(getResources().getColor(R.color.category_select_color));
                            watchImage.setBackgroundResource(R.mipmap.ic_is_over);
                            watchLabel.setText("未看完");
                            watchLabel.setTextColor(getResources().getColor(R.color.umeng_black));
                        } else if (StringUtil.isNotEmpty(opState) && opState.equals("1")) {//看完
                            watchImage.setBackgroundResource(R.mipmap.icon_video_watched_active);
                            watchLabel.setText("已看完");
                            watchLabel.setTextColor(getResources().getColor(R.color.category_select_color));
                            subscribeImage.setBackgroundResource(R.mipmap.ic_subscribe);
                            subscribeLabel.setText("追剧");
                            subscribeLabel.setTextColor(getResources().getColor(R.color.umeng_black));
                        }
                        //分享
                        titleText.setText(video.getTitle());
                        videoTitle = video.getTitle();
                        remoteId = video.getId();
                        hot = video.getHot();
                        // Builds the heat/rating line. Hot "1200" with rating "8.5" gives
                        // "追剧1200/8.5分", and a rating of "0" or "0.0" drops the score. A rating
                        // with no hot gives "8.5分", and with neither the line is blank.
                        if (StringUtil.isNotEmpty(video.getHot()) && StringUtil.isNotEmpty(video.getRating())) {
                            if (video.getRating().equals("0.0") || video.getRating().equals("0")) {
                                ratingText.setText("追剧" + video.getHot());
                            } else {
                                ratingText.setText("追剧" + video.getHot() + "/" + video.getRating() + "分");
                            }

                        } else if (StringUtil.isEmpty(video.getRating()) && StringUtil.isNotEmpty(video.getHot())) {
                            ratingText.setText("追剧" + video.getHot());
                        } else if (StringUtil.isNotEmpty(video.getRating()) && StringUtil.isEmpty(video.getHot())) {
                            ratingText.setText(video.getRating() + "分");
                        } else {
                            ratingText.setText("");
                        }
                        if (StringUtil.isNotEmpty(video.getGenres())) {
                            describeText.setText(video.getMainlandPubdate() + "/" + video.getSubTypeTxt() + "/" + video.getCountries() + "/" + video.getGenres());
                        } else {
                            describeText.setText(video.getMainlandPubdate() + "/" + video.getSubTypeTxt() + "/" + video.getCountries());
                        }
                        // typeText depends on state. For "2" (not yet released) it shows "电影" for
                        // movies and "未开播/共N集" for tv, animation or variety, but only when both
                        // counts are present. For "0" it shows "更新至C集/共N集". Any other state shows
                        // "共N集". Counts are parsed as doubles and truncated, so "24.0" gives 24,
                        // and -1 is shown as 1.
                        if (StringUtil.isNotEmpty(video.getState()) && video.getState().equals("2")) {
                            if (video.getSubtype().equals("movie")) {
                                typeText.setText("电影");
                            } else if (video.getSubtype().equals("tv") || video.getSubtype().equals("animation") || video.getSubtype().equals("variety")) {
                                if (StringUtil.isNotEmpty(video.getCurrentSeries()) && StringUtil.isNotEmpty(video.getEpisodesCount())) {
                                    Double b = Double.parseDouble(video.getEpisodesCount());
                                    int episodesCount = new Double(b).intValue();
                                    if (episodesCount == -1) {
                                        episodesCount = 1;
                                    }
                                    typeText.setText("未开播" + "/共" + episodesCount + "集");
                                }
                            } else {
                                if (StringUtil.isNotEmpty(video.getEpisodesCount())) {
                                    typeText.setText("未开播");
                                }
                            }
                        } else if (StringUtil.isNotEmpty(video.getState()) && video.getState().equals("0")) {
                            if (video.getSubtype().equals("movie")) {
                                typeText.setText("电影");
                            } else if (video.getSubtype().equals("tv") || video.getSubtype().equals("animation") || video.getSubtype().equals("variety")) {
                                if (StringUtil.isNotEmpty(video.getCurrentSeries()) && StringUtil.isNotEmpty(video.getEpisodesCount())) {
                                    Double a = Double.parseDouble(video.getCurrentSeries());
                                    int currentSeries = new Double(a).intValue();
                                    if (currentSeries == -1) {
                                        currentSeries = 1;
                                    }
                                    Double b = Double.parseDouble(video.getEpisodesCount());
                                    int episodesCount = new Double(b).intValue();
                                    if (episodesCount == -1) {
                                        episodesCount = 1;
                                    }
                                    typeText.setText("更新至" + currentSeries + "集/共" + episodesCount + "集");
                                }
                            } else {
                                if (StringUtil.isNotEmpty(video.getEpisodesCount())) {
                                    Double b = Double.parseDouble(video.getEpisodesCount());
                                    int episodesCount = new Double(b).intValue();
                                    if (episodesCount == -1) {
                                        episodesCount = 1;
                                    }
                                    typeText.setText("共" + episodesCount + "集");
                                }
                            }
                        } else {
                            if (video.getSubtype().equals("movie")) {
                                typeText.setText("电影");
                            } else {
                                if (StringUtil.isNotEmpty(video.getEpisodesCount())) {
                                    Double b = Double.parseDouble(video.getEpisodesCount());
                                    int episodesCount = new Double(b).intValue();
                                    if (episodesCount == -1) {
                                        episodesCount = 1;
                                    }
                                    typeText.setText("共" + episodesCount + "集");
                                }
                            }
                        }
                        // stateText is set only for known subtypes. For series subtypes, state "0"
                        // shows the server's refresh description, "1" shows "已完结" and "2" shows
                        // "等待更新". Movies have no text for state "0", and other subtypes get no
                        // text at all.
                        if (StringUtil.isNotEmpty(video.getSubtype())) {
                            if (video.getSubtype().equals("tv") || video.getSubtype().equals("animation") || video.getSubtype().equals("variety")) {
                                if (video.getState().equals("0")) {
                                    stateText.setText(video.getRefreshDesc());
                                } else if (video.getState().equals("1")) {
                                    stateText.setText("已完结");
                                } else if (video.getState().equals("2")) {
                                    stateText.setText("等待更新");
                                }
                            } else if (video.getSubtype().equals("movie")) {
                                if (video.getState().equals("1")) {
                                    stateText.setText("已完结");
                                } else if (video.getState().equals("2")) {
                                    stateText.setText("等待更新");
                                }

                            }
                        }
                        actorText.setText(video.getCasts());
                        // Every space is removed, including those between words, and Windows line
                        // endings become plain newlines before the summary is shown.
                        String summary = video.getSummary().replace(" ", "");
                        String result1 = summary.replace("\r\n", "\n");
                        summaryText.setText(result1);
                    } else {
                        Toast.makeText(VideoDetailActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(VideoDetailActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 加载合集列表
     */
    private void loadSeries() {
        // Loads the first page of the episode list. The callback checks the response envelope and
        // then parses the data on a new thread, which builds the fragments and page titles and
        // reports to the handler. The enable and direction parameters are sent as given.
        HttpTask task = new HttpTask(VideoDetailActivity.this);
        task.addParam("enable", 3);
        task.addParam("direction", 1);
        task.execute("https://video-app.example/api/videoSeries/list/" + videoId + "/" + pageNo + "/" + pageSize, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult response) {
                if (response.code != -1) {
                    BaseResult<String> result = JSON.parseObject(response.result, new TypeReference<BaseResult<String>>() {
                    });

                    if (result == null) {
                        return;
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (StringUtil.isNotEmpty(result.getCode()) && result.getCode().equals("0")) {
                                String data = result.getData();
                                if (TextUtils.isEmpty(data)) {
                                    return;
                                }
                                VideoSriesResult<VideoSeriesBean> seriesResult = JSON.parseObject(data, new TypeReference<VideoSriesResult<VideoSeriesBean>>() {
                                });
                                String total = seriesResult.getTotal();
                                ArrayList<VideoSeriesBean> list = seriesResult.getList();
                                if (list != null && list.size() > 0) {
                                    // total is stored only when the page has at least one item. A
                                    // stored total of 0 sends no message, so the episode section
                                    // then stays unbuilt but visible.
                                    VideoDetailActivity.this.total = Integer.valueOf(total);
                                    if (VideoDetailActivity.this.total != 0) {
                                        // Number of range pages: total / 10 is integer division,
                                        // and a non-zero remainder adds one more page. Total 23
                                        // gives 2, plus 1 for the remainder 3, so 3 range pages.
                                        double size = Math.floor(VideoDetailActivity.this.total / 10);
                                        double yu = VideoDetailActivity.this.total % 10;
                                        if (yu != 0) {
                                            size = size + 1;
                                        }
                                        final int size_int = new Double(size).intValue();
                                        final List<String> pageList = new ArrayList<>();
                                        // The loop runs size_int + 1 times because index 0 is the
                                        // extra "最新" page, the only fragment given the
                                        // already-loaded list; the others get null and their page
                                        // index. Titles for total 23 are "最新", "1-10", "11-20" and
                                        // "21-23", and the last range ends at the raw total
                                        // string.
                                        for (int i = 0; i <= size_int; i++) {
                                            if (i == 0) {
                                                fragments.add(VideoSeriesListFragment.newInstance(String.valueOf(i), list, videoId, videoName));
                                            } else {
                                                fragments.add(VideoSeriesListFragment.newInstance(String.valueOf(i), null, videoId, videoName));
                                            }
                                            if (i == 0) {
                                                pageList.add("最新");
                                            } else if (i == size_int) {
                                                pageList.add(String.valueOf(i * 10 - 9) + "-" + total);
                                            } else {
                                                pageList.add(String.valueOf(i * 10 - 9) + "-" + String.valueOf(i * 10));
                                            }
                                        }
                                        pageTitles = new String[pageList.size()];
                                        for (int i = 0; i < pageList.size(); i++) {
                                            pageTitles[i] = pageList.get(i);
                                        }
                                        Message msg = new Message();
                                        msg.obj = VideoDetailActivity.this.total;
                                        msg.what = 0;
                                        handler.sendMessage(msg);
                                    }
                                } else {
                                    // A successful response with an empty list hides the whole
                                    // episode section through message 1.
                                    handler.sendEmptyMessage(1);
                                }
                            } else {
                                // A business code other than "0" is passed to the main thread as
                                // message 2 so its text can be toasted.
                                Message msg = new Message();
                                msg.obj = result.getMessage();
                                msg.what = 2;
                                handler.sendMessage(msg);
                            }
                        }
                    }).start();
                } else {
                    Toast.makeText(VideoDetailActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 加载合集网站列表
     */
    private void loadSources() {
        // Loads the collection sources for this video and renders one row per source. num,
        // adapteType and enable are sent as given.
        HttpTask task = new HttpTask(VideoDetailActivity.this);
        task.addParam("num", -1);
        task.addParam("videoId", videoId);
        task.addParam("adapteType", 1);
        task.addParam("enable", 3);
        task.execute("https://video-app.example/api/videoSource/list/" + pageNo + "/" + pageSize, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult response) {
                if (response.code != -1) {
                    BaseResult<String> result = JSON.parseObject(response.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (result == null) {
                        return;
                    }
                    if (StringUtil.isNotEmpty(result.getCode()) && result.getCode().equals("0")) {
                        String data = result.getData();
                        if (!TextUtils.isEmpty(data)) {
                            VideoSriesResult<VideoSourceBean> sourceResult = JSON.parseObject(data, new TypeReference<VideoSriesResult<VideoSourceBean>>() {
                            });
                            List<VideoSourceBean> videoSourceBeanList = sourceResult.getList();
                            // Clearing the container first means a repeated response replaces the
                            // rows instead of appending duplicates.
                            sourceContainer.removeAllViews();
                            if (videoSourceBeanList != null && videoSourceBeanList.size() > 0) {
                                for (int i = 0; i < videoSourceBeanList.size(); i++) {
                                    final VideoSourceBean source = videoSourceBeanList.get(i);
                                    View childView = LayoutInflater.from(VideoDetailActivity.this).inflate(R.layout.all_series_list_item, null);
                                    TextView nameText = childView.findViewById(R.id.series_link_name);
                                    WordWrapView word = childView.findViewById(R.id.series_word_wrapView);
                                    TextView colUrlsText = childView.findViewById(R.id.tv_colurl_series);
                                    // The episode count is shown only when it is non-zero; zero
                                    // also means a click plays the source directly instead of
                                    // opening a list.
                                    if (source.getColUrls() != 0) {
                                        colUrlsText.setText(String.valueOf(source.getColUrls()));
                                    }
                                    nameText.setText(source.getVideoSource());
                                    if (StringUtil.isNotEmpty(source.getTags())) {
                                        // Tags are split on commas and empty pieces are skipped,
                                        // so "HD,,free" gives two chips.
                                        String[] split = source.getTags().split(",");
                                        for (int j = 0; j < split.length; j++) {
                                            if (StringUtil.isNotEmpty(split[j].toString())) {
                                                TextView tv_title = new TextView(VideoDetailActivity.this);
                                                tv_title.setText(split[j].toString());
                                                tv_title.setTextSize(10);
                                                tv_title.setTextColor(getResources().getColor(R.color.category_select_color));
                                                tv_title.setBackground(getResources().getDrawable(R.drawable.video_targ_shap));
                                                word.addView(tv_title);
                                            }
                                        }
                                    }
                                    // The loop index is captured for the click handler, and
                                    // analytics receive position + 1, so the first source is
                                    // reported as 1.
                                    final int position = i;
                                    childView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // With no collected episode URLs, the click records a
                                            // footprint and opens the player with urlType "1" and
                                            // Type 2. Otherwise it opens the source's episode
                                            // list, passing the count and the cover image.
                                            if (source.getColUrls() == 0) {
                                                //标记search足迹
                                                markSourceFootPrint(source);
                                                Intent intent = new Intent();
                                                intent.setClass(VideoDetailActivity.this, VideoPlayActivity.class);
                                                intent.putExtra("URL", source.getUrl());
                                                intent.putExtra("videoId", source.getVideoId());
                                                intent.putExtra("videoName", source.getVideoName());
                                                intent.putExtra("videoSeriesName", source.getVideoSeriesName());
                                                intent.putExtra("urlType", "1");
                                                intent.putExtra("resourceId", source.getId());
                                                intent.putExtra("Type", 2);
                                                intent.putExtra("Title", source.getVideoSeriesName());
                                                intent.putExtra("seriesNum", source.getVideoSeriesName());
                                                intent.putExtra("DomainName", source.getDomainName());
                                                startActivity(intent);
                                                SrcClickEvent("合集列表", position + 1, videoName, videoId, source.getDomainName());
                                            } else {
                                                Intent intent = new Intent();
                                                intent.setClass(VideoDetailActivity.this, VideoAllSeriesChildActivity.class);
                                                intent.putExtra("SourceId", source.getId());
                                                intent.putExtra("VideoName", videoName);
                                                intent.putExtra("SourceName", source.getVideoSource());
                                                intent.putExtra("SeriesNum", String.valueOf(source.getColUrls()));
                                                intent.putExtra("Image", imageUrl);
                                                intent.putExtra("DomainName", source.getDomainName());
                                                startActivity(intent);
                                                SrcClickEvent("合集列表", position + 1, videoName, videoId, source.getDomainName());
                                            }
                                        }
                                    });
                                    sourceContainer.addView(childView);
                                }
                            } else {
                                // A successful response with no sources hides the sources section.
                                allSeriesLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        Toast.makeText(VideoDetailActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(VideoDetailActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
                // Dismisses the dialog shown in onCreate once the sources response is handled,
                // after both success and failure toasts.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 加载全网搜索列表
     */
    private void loadWebsites() {
        // Loads site-wide search results for this video. It uses its own fixed paging (page 1, 10
        // sites) rather than pageNo, and asks for up to six series and six themes per site.
        HttpTask task = new HttpTask(VideoDetailActivity.this);
        task.addParam("pageNo", 1);
        task.addParam("pageSize", 10);
        task.addParam("seriesSize", 6);
        task.addParam("themeSize", 6);
        task.execute("https://video-app.example/api/full-text/videos/" + videoId + "/grab-datas", "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult response) {
                if (response.code != -1) {
                    BaseResult<String> result = JSON.parseObject(response.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (result == null) {
                        return;
                    }
                    if (StringUtil.isNotEmpty(result.getCode()) && result.getCode().equals("0")) {
                        String data = result.getData();
                        if (!TextUtils.isEmpty(data)) {
                            NewWebSeachBean webSeachBeanResult = JSON.parseObject(data, new TypeReference<NewWebSeachBean>() {
                            });
                            List<NewWebSeachBean.ListBean> list = webSeachBeanResult.getList();
                            if (list != null && list.size() > 0) {
                                websiteContainer.removeAllViews();
                                // Incremented before each site is built, so analytics report the
                                // first site as 1.
                                int position = 0;
                                for (final NewWebSeachBean.ListBean site : list) {
                                    position++;
                                    View childView = LayoutInflater.from(VideoDetailActivity.this).inflate(R.layout.all_video_website_item, null);
                                    TextView titleText = childView.findViewById(R.id.website_name);
                                    LinearLayout lable = childView.findViewById(R.id.video_play_type);
                                    TextView moreText = childView.findViewById(R.id.btn_more);
                                    if (StringUtil.isNotEmpty(site.getLabel())) {
                                        // Labels are split on single spaces and empty pieces from
                                        // doubled spaces are skipped. Each chip gets an 8 dp left
                                        // margin so chips don't touch.
                                        String[] split = site.getLabel().split(" ");
                                        for (int i = 0; i < split.length; i++) {
                                            if (StringUtil.isNotEmpty(split[i].toString())) {
                                                TextView tv_title = new TextView(VideoDetailActivity.this);
                                                tv_title.setText(split[i].toString());
                                                tv_title.setTextSize(10);
                                                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                linearParams.setMargins(DimenUtil.dip2px(VideoDetailActivity.this, 8), 0, 0, 0);
                                                tv_title.setLayoutParams(linearParams);
                                                tv_title.setTextColor(getResources().getColor(R.color.category_select_color));
                                                tv_title.setBackground(getResources().getDrawable(R.drawable.video_targ_shap));
                                                lable.addView(tv_title);
                                            }
                                        }
                                    }
                                    // "More" opens the full list for this one site, keyed by the
                                    // video name and the site name.
                                    moreText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent();
                                            intent.setClass(VideoDetailActivity.this, WebSourceMoreActivity.class);
                                            intent.putExtra("Key", videoName);
                                            intent.putExtra("SourceName", site.getName());
                                            intent.putExtra("VideoId", videoId);
                                            startActivity(intent);
                                        }
                                    });
                                    LinearLayout linearLayout = childView.findViewById(R.id.linearView);
                                    titleText.setText(site.getName());
                                    linearLayout.removeAllViews();
                                    List<NewWebSeachBean.ListBean.ThemesBean> themes = site.getThemes();
                                    if (themes != null) {
                                        for (int j = 0; j < themes.size(); j++) {
                                            View itemView = LayoutInflater.from(VideoDetailActivity.this).inflate(R.layout.site_item, null);
                                            View lineView = LayoutInflater.from(VideoDetailActivity.this).inflate(R.layout.diviler_height, null);
                                            TextView textView = itemView.findViewById(R.id.tv_website_name);
                                            TextView textView1 = itemView.findViewById(R.id.tv_site_num);
                                            final NewWebSeachBean.ListBean.ThemesBean theme = themes.get(j);
                                            textView.setText("【合集】" + theme.getThemeName() + theme.getAuxiliaryInfo());
                                            // A single-series theme shows no count, because
                                            // tapping it plays that series directly.
                                            if (theme.getSeriesCount() == 1) {
                                                textView1.setText("");
                                            } else {
                                                textView1.setText(String.valueOf(theme.getSeriesCount()));
                                            }
                                            final int pos = position;
                                            itemView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // A single-series theme records a footprint and
                                                    // opens its first series in the player with urlType
                                                    // "0"; if the series list is empty, only the
                                                    // footprint is recorded. A theme with more series
                                                    // opens a child list with its theme id and count.
                                                    if (theme.getSeriesCount() == 1) {
                                                        markThemeFootPrint(theme.getVideoUrl(), theme.getThemeName(), theme.getDomainName());
                                                        List<NewWebSeachBean.ListBean.ThemesBean.SeriesBean> series = theme.getSeries();
                                                        if (series != null && series.size() > 0) {
                                                            final NewWebSeachBean.ListBean.ThemesBean.SeriesBean seriesBean = series.get(0);
                                                            Intent intent = new Intent();
                                                            intent.setClass(VideoDetailActivity.this, VideoPlayActivity.class);
                                                            intent.putExtra("URL", seriesBean.getSeriesUrl());
                                                            intent.putExtra("videoId", videoId);
                                                            intent.putExtra("videoName", videoName);
                                                            intent.putExtra("videoSeriesName", seriesBean.getSeriesName());
                                                            intent.putExtra("urlType", "0");
                                                            intent.putExtra("resourceId", seriesBean.getId());
                                                            intent.putExtra("Type", 2);
                                                            intent.putExtra("Title", theme.getThemeName() + theme.getAuxiliaryInfo());
                                                            intent.putExtra("seriesNum", seriesBean.getSeriesName());
                                                            intent.putExtra("DomainName", seriesBean.getDomainName());
                                                            startActivity(intent);
                                                            SrcClickEvent("全网搜索", pos, videoName, videoId, seriesBean.getDomainName());
                                                        }
                                                    } else {
                                                        Intent intent = new Intent();
                                                        intent.setClass(VideoDetailActivity.this, WebSourceChildActivity.class);
                                                        intent.putExtra("VideoName", theme.getThemeName());
                                                        intent.putExtra("VideoId", videoId);
                                                        intent.putExtra("Source", theme.getDomainName());
                                                        intent.putExtra("Tag", site.getLabel());
                                                        intent.putExtra("ThemeId", theme.getThemeId());
                                                        intent.putExtra("ThemeCount", theme.getSeriesCount());
                                                        startActivity(intent);
                                                        SrcClickEvent("全网搜索", pos, videoName, videoId, theme.getDomainName());
                                                    }
                                                }
                                            });
                                            linearLayout.addView(itemView);
                                            // A divider is added only between theme rows, so three
                                            // themes get two dividers.
                                            if ((j + 1) < themes.size()) {
                                                linearLayout.addView(lineView);
                                            }
                                        }
                                    }
                                    websiteContainer.addView(childView);
                                }
                            } else {
                                webLayout.setVisibility(View.GONE);
                            }
                        } else {
                            webLayout.setVisibility(View.GONE);
                        }
                        // Heights are measured on every successful response, even when the section
                        // was hidden, so the navigation offsets reflect the sections above. On
                        // failure they stay at their previous values.
                        measureLayouts();
                    } else {
                        Toast.makeText(VideoDetailActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(VideoDetailActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 订阅
     */
    private void subscribe() {
        // Success is recognised by the message text "订阅成功" rather than by the code. It then
        // returns SUBSCRIBE to the caller and sets both toggles, since subscribing also means not
        // yet watched. Finally it posts SubscribeEvent with "0" so other screens can update.
        new HttpTask(VideoDetailActivity.this).execute("https://video-app.example/api/subscriber/" + videoId, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult response) {
                if (response.code != -1) {
                    BaseResult<String> result = JSON.parseObject(response.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (result == null) {
                        return;
                    }
                    if (result.getMessage().equals("订阅成功")) {
                        setResult(AllWatchedActivity.SUBSCRIBE);
                        progressDialog.dismiss();
                        subscribeImage.setBackgroundResource(R.mipmap.common_subcriber_selected);
                        subscribeLabel.setText("已追");
                        subscribeLabel.setTextColor(getResources().getColor(R.color.category_select_color));
                        watchImage.setBackgroundResource(R.mipmap.ic_is_over);
                        watchLabel.setText("未看完");
                        watchLabel.setTextColor(getResources().getColor(R.color.umeng_black));
                        EventBus.getDefault().post(new SubscribeEvent(videoId, "0"));
                        Toast.makeText(VideoDetailActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(VideoDetailActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 取消订阅
     */
    private void cancelSubscribe() {
        // Success is recognised by the text "取消订阅成功". Only the subscribe control is reset, the
        // watched control is left as it was, and SubscribeEvent is posted with an empty string.
        new HttpTask(VideoDetailActivity.this).execute("https://video-app.example/api/subscriber/cancle/" + videoId, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult response) {
                if (response.code != -1) {
                    BaseResult<String> result = JSON.parseObject(response.result, new TypeReference<BaseResult<String>>() {
                    });

                    if (result == null) {
                        return;
                    }
                    if (result.getMessage().equals("取消订阅成功")) {
                        setResult(AllWatchedActivity.CANCLE_SUBSCRIBE);
                        progressDialog.dismiss();
                        subscribeImage.setBackgroundResource(R.mipmap.ic_subscribe);
                        subscribeLabel.setText("追剧");
                        subscribeLabel.setTextColor(getResources().getColor(R.color.umeng_black));
                        EventBus.getDefault().post(new SubscribeEvent(videoId, ""));
                        Toast.makeText(VideoDetailActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(VideoDetailActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 标记看完
     */
    private void markWatched() {
        // Marks the whole video watched, with reachAllSeries sent as 0. On success it turns the
        // watched control on, resets the subscribe control to "追剧", and posts MarkWatchedEvent and
        // SubscribeEvent with "1".
        HttpTask task = new HttpTask(VideoDetailActivity.this);
        task.addParam("reachAllSeries", 0);
        task.execute("https://video-app.example/api/subscriber/reach/" + videoId, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult response) {
                if (response.code != -1) {
                    BaseResult<String> result = JSON.parseObject(response.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (result == null) {
                        return;
                    }
                    // Only business code "0" is success; cancelWatched does the same.
                    if (!"0".equals(result.getCode())) {
                        progressDialog.dismiss();
                        Toast.makeText(VideoDetailActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    setResult(AllWatchedActivity.SET_WATCHED);
                    progressDialog.dismiss();
                    watchImage.setBackgroundResource(R.mipmap.icon_video_watched_active);
                    watchLabel.setText("已看完");
                    watchLabel.setTextColor(getResources().getColor(R.color.category_select_color));
                    subscribeImage.setBackgroundResource(R.mipmap.ic_subscribe);
                    subscribeLabel.setText("追剧");
                    subscribeLabel.setTextColor(getResources().getColor(R.color.umeng_black));
                    EventBus.getDefault().post(new MarkWatchedEvent(true));
                    EventBus.getDefault().post(new SubscribeEvent(videoId, "1"));
                    Toast.makeText(VideoDetailActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(VideoDetailActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 取消标记已看完
     */
    private void cancelWatched() {
        // On success it resets only the watched control and returns CANCLE_WATCHED. SubscribeEvent
        // carries a single space, which listeners can tell apart from the empty string posted by
        // cancelSubscribe.
        new HttpTask(VideoDetailActivity.this).execute("https://video-app.example/api/video/reach/cancle/" + videoId, "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult response) {
                if (response.code != -1) {
                    BaseResult<String> result = JSON.parseObject(response.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (result == null) {
                        return;
                    }
                    if (!"0".equals(result.getCode())) {
                        progressDialog.dismiss();
                        Toast.makeText(VideoDetailActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    setResult(AllWatchedActivity.CANCLE_WATCHED);
                    progressDialog.dismiss();
                    watchImage.setBackgroundResource(R.mipmap.ic_is_over);
                    watchLabel.setText("未看完");
                    watchLabel.setTextColor(getResources().getColor(R.color.umeng_black));
                    EventBus.getDefault().post(new MarkWatchedEvent(true));
                    EventBus.getDefault().post(new SubscribeEvent(videoId, " "));
                    Toast.makeText(VideoDetailActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(VideoDetailActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 追剧督促列表
     */
    private void loadCollectList() {
        // Fetches one page of the reminder list into popupWindow, which must already exist; the
        // click listener creates it before the first call, and CreateDramaEvent checks for it. An
        // empty page adds nothing.
        HttpTask task = new HttpTask(VideoDetailActivity.this);
        task.addParam("pageNo", pageNo);
        task.addParam("pageSize", pageSize);
        task.execute("https://video-app.example/api/col-videos/list", "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult response) {
                if (response.code != -1) {
                    BaseResult<String> result = JSON.parseObject(response.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (result == null) {
                        return;
                    }
                    if (StringUtil.isNotEmpty(result.getCode()) && result.getCode().equals("0")) {
                        String data = result.getData();
                        if (TextUtils.isEmpty(data)) {
                            return;
                        }
                        VideoSriesResult<HotListBean> listResult = JSON.parseObject(data, new TypeReference<VideoSriesResult<HotListBean>>() {
                        });
                        List<HotListBean> list = listResult.getList();
                        if (list != null && list.size() > 0) {
                            String totalCount = listResult.getTotal();
                            popupWindow.setList(list, totalCount);
                        }
                    } else {
                        Toast.makeText(VideoDetailActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(VideoDetailActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 创建追剧督促消息回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CreateDramaEvent(CreateDramaEvent event) {
        // Runs on the main thread. When an item has been created and the popup exists, it clears
        // the list and reloads from page 1 so the new entry appears.
        if (event.isCreate() && popupWindow != null) {
            popupWindow.clearList();
            pageNo = 1;
            loadCollectList();
        }
    }

    /**
     * Total episode count, written by loadSeries' worker thread and read by onPageSelected to size
     * the last page; it stays 0 until the list arrives.
     */
    private int total = 0;


    /**
     * 标记合集首页足迹
     *
     * @param sourceBean
     */
    private void markSourceFootPrint(VideoSourceBean sourceBean) {
        // Records two linked footprint entries. The first is the collection level, with urlFlag
        // "0", subtitle "合集" and the video id. The second is the episode, with urlFlag "1", the
        // series name and the source's own id. Each extra object is stored as a JSON string. If
        // building throws, whatever was added is still sent.
        String search = "1";
        JSONArray jsonArray = new JSONArray();
        try {
            final JSONObject extra1 = new JSONObject();
            extra1.put("videoId", sourceBean.getVideoId());
            extra1.put("id", sourceBean.getVideoId());
            extra1.put("photos", imageUrl);
            final JSONObject object1 = new JSONObject();
            object1.put("title", sourceBean.getVideoName());
            object1.put("subTitle", "合集");
            object1.put("url", sourceBean.getUrl());
            object1.put("id", sourceBean.getVideoId());
            object1.put("urlFlag", "0");
            object1.put("extra", extra1.toString());
            final JSONObject extra = new JSONObject();
            extra.put("videoId", sourceBean.getVideoId());
            extra.put("id", sourceBean.getVideoId());
            extra.put("photos", imageUrl);
            final JSONObject object = new JSONObject();
            object.put("title", sourceBean.getVideoName());
            object.put("subTitle", sourceBean.getVideoSeriesName());
            object.put("url", sourceBean.getUrl());
            object.put("id", sourceBean.getId());
            object.put("urlFlag", "1");
            object.put("extra", extra.toString());
            jsonArray.put(object1);
            jsonArray.put(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MarkFootPrintMethod.markFootPrint(this, MarkFootPrintMethod.getjson(search, "2", sourceBean.getVideoSource(), jsonArray));
    }

    /**
     *标记全网搜索足迹
     * @param url
     * @param title
     * @param videoSource
     */
    private void markThemeFootPrint(String url, String title, String videoSource) {
        // Same two-entry shape as markSourceFootPrint, but for a search theme. Both entries use
        // this screen's videoId and the same url, the first has subtitle "全网", and the second has
        // the theme name.
        String search = "1";
        JSONArray jsonArray = new JSONArray();
        try {
            final JSONObject extra1 = new JSONObject();
            extra1.put("videoId", videoId);
            extra1.put("id", videoId);
            extra1.put("photos", imageUrl);
            final JSONObject object1 = new JSONObject();
            object1.put("title", videoName);
            object1.put("subTitle", "全网");
            object1.put("url", url);
            object1.put("id", videoId);
            object1.put("urlFlag", "0");
            object1.put("extra", extra1.toString());
            final JSONObject extra = new JSONObject();
            extra.put("videoId", videoId);
            extra.put("id", videoId);
            extra.put("photos", imageUrl);
            final JSONObject object = new JSONObject();
            object.put("title", videoName);
            object.put("subTitle", title);
            object.put("url", url);
            object.put("id", videoId);
            object.put("urlFlag", "1");
            object.put("extra", extra.toString());
            jsonArray.put(object1);
            jsonArray.put(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MarkFootPrintMethod.markFootPrint(this, MarkFootPrintMethod.getjson(search, "2", videoSource, jsonArray));
    }

    /**
     * Reads the current rendered heights of the four sections above the website list; the values
     * are only as current as the layout at the moment of the call.
     */
    private void measureLayouts() {
        descHeight = CreateBitmapUtils.getHeight(descLayout);
        subscribeHeight = CreateBitmapUtils.getHeight(subscribeLayout);
        seriesHeight = CreateBitmapUtils.getHeight(seriesLayout);
        allSeriesHeight = CreateBitmapUtils.getHeight(allSeriesLayout);
    }

    /**
     * 条目资源点击事件
     *
     * @param tab      所在Tab
     * @param sort     点击资源的顺序
     * @param name     条目名称
     * @param itemId   条目Id
     * @param videoSrc 视频播放来源
     */
    public void SrcClickEvent(final String tab, final int sort, final String name, final String itemId, final String videoSrc) {
        // Builds the analytics payload from the tab, 1-based sort, name, item id and video source,
        // then logs it and sends it as a "条目资源点击" event.
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("tab", tab);
            json.put("sort", sort);
            json.put("name", name);
            json.put("itemId", itemId);
            json.put("videoSrc", videoSrc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("videoDetail", "===============>>>>>>>>>>>>条目资源点击" + json.toString());
        SendMessageService.sendEvent("条目详情", "VideoDetailActivity", "Entry", "count", "条目资源点击", json);
    }

    /**
     * 视频源链接跳转之前提示
     */
    public void showTipDialog(final NewWebSeachBean.ListBean.ThemesBean.SeriesBean series) {
        // Builds a confirmation dialog that counts down before opening the selected series in the
        // player.
        AlertDialog.Builder builder = new AlertDialog.Builder(VideoDetailActivity.this);
        View contentView = getLayoutInflater().inflate(R.layout.player_befor_dialog, null);
        builder.setView(contentView);
        TextView domainName = contentView.findViewById(R.id.tv_domain_name);
        TextView name = contentView.findViewById(R.id.tv_series_name);
        TextView url = contentView.findViewById(R.id.tv_video_url);
        final TextView time = contentView.findViewById(R.id.tv_time);
        Button next = contentView.findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The timer is cancelled after launching so its onFinish cannot open a second
                // player; dismissing the dialog also makes its tick and finish checks fail.
                gotoPlayer(series);
                countDownTimer.cancel();
                tipDialog.dismiss();
            }
        });
        String domainName1 = series.getDomainName();
        int startPosition = domainName1.length();
        SpannableString spannableString = new SpannableString("正在用浏览器为你打开" + domainName1 + "网站");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        // The fixed prefix "正在用浏览器为你打开" is 10 characters long, so the span [10, 10 + length)
        // colours exactly the domain. A six-character domain colours characters 10 to 15.
        spannableString.setSpan(colorSpan, 10, startPosition + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        domainName.setText(spannableString);
        name.setText(series.getSeriesName());
        url.setText(series.getSeriesUrl());
        // Runs for 5 s with a tick every second, showing the whole seconds left (4999 ms shows 4).
        // If the dialog is gone, a tick cancels the timer. onFinish opens the player only if the
        // dialog is still showing.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tipDialog.isShowing()) {
                    int second = (int) (millisUntilFinished / 1000);
                    String sec = String.valueOf(second);
                    time.setText(sec);
                } else {
                    countDownTimer.cancel();
                }
            }

            @Override
            public void onFinish() {
                if (tipDialog.isShowing()) {
                    gotoPlayer(series);
                    tipDialog.dismiss();
                }
            }
        };
        countDownTimer.start();
        tipDialog = builder.create();
        tipDialog.show();

    }

    /**
     * Opens the player for a search series with urlType "1" and Type 2, using the series name as
     * the title and episode label.
     */
    public void gotoPlayer(final NewWebSeachBean.ListBean.ThemesBean.SeriesBean series) {
        Intent intent = new Intent();
        intent.setClass(VideoDetailActivity.this, VideoPlayActivity.class);
        intent.putExtra("URL", series.getSeriesUrl());
        intent.putExtra("videoId", videoId);
        intent.putExtra("videoName", videoName);
        intent.putExtra("videoSeriesName", series.getSeriesName());
        intent.putExtra("urlType", "1");
        intent.putExtra("resourceId", series.getId());
        intent.putExtra("Type", 2);
        intent.putExtra("Title", series.getSeriesName());
        intent.putExtra("seriesNum", series.getSeriesName());
        intent.putExtra("DomainName", series.getDomainName());
        startActivity(intent);
    }
}

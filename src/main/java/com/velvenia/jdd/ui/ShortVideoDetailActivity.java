/*
 * Shows one short video: it reads the video id from the launching intent and sets up an inline GSY
 * player sized 16:9, then asks the presenter for the video's detail. When the detail arrives, the
 * activity loads the cover, builds and starts the player, adds an author-and-stats header to the
 * related-video list, and then requests related videos. The presenter's like, collect and cancel
 * callbacks update the header views and the cached detail bean together, but only when the server
 * message equals the success text. The flags playerPrepared and paused gate rotation handling.
 * getCurrentPlayer sends lifecycle calls to the full-window player whenever one exists. A report
 * popup builds a reason string and a bit-flag sum, and feedback() posts these as form fields.
 */
package com.velvenia.jdd.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.qqtheme.framework.util.ScreenUtils;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvenia.jdd.adapter.RelatedVideoAapter;
import com.velvenia.jdd.bean.MessageBean;
import com.velvenia.jdd.bean.ShortVideoDetailBean;
import com.velvenia.jdd.contract.ShortVideoDetailContract;
import com.velvenia.jdd.model.ShortVideoDetailModel;
import com.velvenia.jdd.presenter.ShortVideoDetailPresenter;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.mvp.BaseMvpActivity;
import com.velvenia.neets.activity.base.rx.RxBus;
import com.velvenia.neets.http.NetClient;
import com.velvenia.neets.util.CacheManagerUtil;
import com.velvenia.neets.util.DisplayUtils;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.Logger;
import com.velvenia.neets.util.TimeUtil;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.views.BottonChoicePopwindw;
import com.velvenia.neets.views.PopWindow.PlayVideoPopWindow;
import com.velvenia.neets.views.gsyplayer.LandLayoutShortVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShortVideoDetailActivity extends BaseMvpActivity<ShortVideoDetailPresenter, ShortVideoDetailModel> implements View.OnClickListener, ShortVideoDetailContract.View{

    @BindView(R.id.detail_player)
    LandLayoutShortVideo detailPlayer;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Set to true in onPrepared and never cleared. Until then, onConfigurationChanged does not
     * pass rotations to the player.
     */
    private boolean playerPrepared;
    /**
     * Tracks the activity lifecycle: true after onPause, false after onResume. While it is true,
     * rotation changes are not passed to the player.
     */
    private boolean paused;
    /**
     * Built once in setupPlayer, without a URL. onShortVideoDetailSuccess sets the URL and applies
     * the builder to detailPlayer.
     */
    private GSYVideoOptionBuilder playerOptionBuilder;
    private OrientationUtils orientationUtils;
    private AudioManager audioManager;
    /**
     * Null until the detail arrives. The fullscreen button loads it into the full-window player's
     * thumbnail.
     */
    private String coverUrl;
    /**
     * The same ImageView is given to the option builder and later filled with the cover by Glide,
     * so the inline player shows the cover as its thumbnail.
     */
    private ImageView thumbImageView;
    /**
     * Stays null if the intent has no VideoId extra, and null is then passed to every presenter
     * call.
     */
    private String videoId;
    /**
     * The adapter is built on this same list instance, so entries added here show after
     * notifyDataSetChanged.
     */
    private List<ShortVideoDetailBean.RelatedVideo> relatedVideos = new ArrayList<>();
    private RelatedVideoAapter relatedAdapter;
    private View headerView;
    private RelativeLayout authorLayout;
    private ImageView likeIcon;
    private ImageView collectIcon;
    private TextView likeText;
    private TextView collectText;
    /**
     * Held only after a detail has been received. The like and collect handlers read and mutate it
     * so the header counts stay in step with the server.
     */
    private ShortVideoDetailBean videoDetail;
    private BottonChoicePopwindw reportPopup;
    /**
     * Together with reportReasonFlag, this is filled by the report popup and sent by feedback(),
     * which clears both again after a response.
     */
    private String reportReason;
    private int reportReasonFlag;
    private PlayVideoPopWindow morePopup;

    @Override
    protected void initComponent() {
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // The id must be read before setupPlayer runs, because setupPlayer reports a play count
        // for videoId.
        if (getIntent().hasExtra("VideoId")) {
            videoId = getIntent().getStringExtra("VideoId");
        }
        initToolbar(toolbar,"");
        setupPlayer();

        // Sets a global GSY display type for every player in the process, not just this one.
        GSYVideoType.setShowType(4);
        detailPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //更多
        detailPlayer.getIv_more().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (morePopup == null) {
                    morePopup = new PlayVideoPopWindow(ShortVideoDetailActivity.this);
                }
                morePopup.showAsDropDown(v,0,-DisplayUtils.dp2px(ShortVideoDetailActivity.this,10));
            }
        });
        relatedAdapter = new RelatedVideoAapter(this, relatedVideos);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setAdapter(relatedAdapter);

        // Opening a related video finishes this screen and starts a fresh instance for the clicked
        // id, so these screens do not stack up.
        relatedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                finish();
                ShortVideoDetailBean.RelatedVideo item = (ShortVideoDetailBean.RelatedVideo) adapter.getItem(position);
                IntentJump.goShortVideoDetailActivity(ShortVideoDetailActivity.this,item.getId());

                // The reported position counts header rows. For example, the first related item
                // (adapter position 0) under one header is sent as 1.
                pointRelatedVideoItemFeedClick(videoId, item.getId(), position + adapter.getHeaderViewsCount());

            }
        });

        // The detail request starts the chain of loading: detail success builds the player and
        // header, then requests the related list.
        if (mPresenter != null) {
            mPresenter.getShortVideoDetail(videoId);
        }
    }

    /**
     * Sizes the inline player, registers player options and orientation helpers, and prepares the
     * option builder used later. It also reports one play count for the current videoId.
     */
    private void setupPlayer() {
        detailPlayer.setIvMoreVisible();
        //播放器高度按16:9计算
        int widthPixels = ScreenUtils.widthPixels(this);
        ViewGroup.LayoutParams layoutParams = detailPlayer.getLayoutParams();
        // Height is width × 9 / 16, truncated. For example, a width of 1080 px gives 607.5, which
        // is stored as 607.
        layoutParams.height = (int) (widthPixels*9.0f/16);
        detailPlayer.setLayoutParams(layoutParams);
        // The list is set on the shared GSYVideoManager singleton, so it applies to the manager's
        // player and is not scoped to this view.
        VideoOptionModel videoOptionModel = new VideoOptionModel(1, "dns_cache_clear", 1);
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(videoOptionModel);
        GSYVideoManager.instance().setOptionModelList(list);

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, detailPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        thumbImageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.layout_img_one, null);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Touch gestures are on, automatic rotation is off, and playback does not cache to disk.
        // The callbacks below toggle rotation support and the more button around fullscreen
        // transitions.
        playerOptionBuilder = new GSYVideoOptionBuilder()
                .setThumbImageView(thumbImageView)
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        // objects[0] and objects[1] are read without a length check, so these log
                        // lines rely on the player passing at least two extras.
                        Debuger.printfError("***** onPrepared **** " + objects[0]);
                        Debuger.printfError("***** onPrepared **** " + objects[1]);
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        playerPrepared = true;
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        Debuger.printfError("***** onEnterFullscreen **** " + objects[0]);
                        Debuger.printfError("***** onEnterFullscreen **** " + objects[1]);

                        // Hides the more button in fullscreen. onQuitFullscreen is the only place
                        // that shows it again.
                        detailPlayer.setIvMoreGone();

                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);
                        if (orientationUtils != null) {
                            // Returns the screen to portrait when fullscreen is left by any path,
                            // not only by the back key.
                            orientationUtils.backToProtVideo();
                        }

                        detailPlayer.setIvMoreVisible();

                    }
                }).setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            //配合下方的onConfigurationChanged
                            orientationUtils.setEnable(!lock);
                        }
                    }
                }).setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                        Debuger.printfLog(" progress " + progress + " secProgress " + secProgress + " currentPosition " + currentPosition + " duration " + duration);

                    }
                });

        // The click first rotates to landscape through orientationUtils and then opens the
        // full-window player. The inline thumbImageView is not reused; the full-window player gets
        // a new ImageView loaded from coverUrl.
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();

                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                detailPlayer.startWindowFullscreen(ShortVideoDetailActivity.this, true, true);

                ImageView thumbImageView = new ImageView(ShortVideoDetailActivity.this);
                Glide.with(ShortVideoDetailActivity.this).load(coverUrl).into(thumbImageView);
                detailPlayer.getFullWindowPlayer().setThumbImageView(thumbImageView);
            }
        });

        detailPlayer.setLinkScroll(true);

        // Runs during initView, so a play count is reported as soon as the screen opens, before
        // the video has loaded or played.
        if (mPresenter != null) {
            mPresenter.playCount(videoId);
        }
    }

    @Override
    public void onBackPressed() {
        // Portrait is restored first. If the player was in fullscreen, backFromWindowFull consumes
        // the key and the activity stays open; otherwise the normal back behaviour finishes it.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (playerPrepared && !paused) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
        // Hidden only when turning to landscape. Only onQuitFullscreen shows the button again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // This runs even when the player is not prepared or is paused, so landscape always
            // hides the button.
            detailPlayer.getIv_more().setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_short_video_detail;
    }

    @Override
    protected void onPause() {
        // The full-window player is paused when it exists, otherwise the inline one. The paused
        // flag is set only after super.onPause.
        getCurrentPlayer().onVideoPause();
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        // Mirrors onPause: resumes whichever player is current and clears paused, so rotation
        // handling starts again.
        getCurrentPlayer().onVideoResume();
        super.onResume();
        paused = false;
    }

    @Override
    protected void onDestroy() {
        // The player is released whether or not it ever prepared, so a video still preparing is
        // closed too.
        getCurrentPlayer().release();
        // The orientation listener is released after the player.
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The AudioManager is fetched lazily on the first key press and then reused.
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        switch (keyCode) {
            // Volume keys change the music stream, with the system volume UI and a feedback sound.
            // Returning true consumes the key so the default volume handling does not run as well.
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * In fullscreen the GSY library plays in a separate full-window player. Pause, resume and
     * release calls must go to that player, or they miss the one actually playing.
     */
    private GSYVideoPlayer getCurrentPlayer() {
        if (detailPlayer.getFullWindowPlayer() != null) {
            return detailPlayer.getFullWindowPlayer();
        }
        return detailPlayer;
    }

    /**
     * Logged-out users are sent to login. Otherwise a new report popup opens at the bottom of the
     * rl_item view each time.
     */
    public void jb(){
        if (!CacheManagerUtil.getinstance().isLogin(this)) {
            IntentJump.goLoginActivity(this);
        } else {

            reportPopup = new BottonChoicePopwindw(this);
            reportPopup.showAtLocation((View) findViewById(R.id.rl_item), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            reportPopup.setBottonChoiceClickListener(new BottonChoicePopwindw.BottonChoiceClickListener() {
                @Override
                public void BottonChoiceClick(boolean b1, boolean b2, boolean b3, boolean b4, boolean b5, boolean b6) {

                    // Each checkbox adds a distinct power of two, so the flag is a bitmask from 0
                    // to 63. For example, b1 and b5 give 1 + 8 = 9, with the reason text "first
                    // label,fifth label". If b1 is unset, the first label appended starts with a
                    // comma, which the check below strips.
                    reportReason = "";
                    reportReasonFlag = 0;
                    if (b1) {
                        reportReason = "引起不适";
                        reportReasonFlag = 1;
                    }
                    if (b4) {
                        reportReason += ",政治反动";
                        reportReasonFlag += 2;
                    }
                    if (b2) {
                        reportReason += ",语言恶意攻击";
                        reportReasonFlag += 4;
                    }
                    if (b5) {
                        reportReason += ",广告传销";
                        reportReasonFlag += 8;
                    }
                    if (b3) {
                        reportReason += ",淫秽色情";
                        reportReasonFlag += 16;
                    }
                    if (b6) {
                        reportReason += ",其他";
                        reportReasonFlag += 32;
                    }
                    if (reportReason.startsWith(",")) {
                        reportReason = reportReason.substring(1);
                    }

                    ToastUitl.showShort("举报成功");
                    if (reportPopup != null) {
                        reportPopup.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Sends the current reason text and flag for videoId as a form post. The reason fields are
     * reset after the response so the next report starts empty.
     */
    public void feedback() {

        HashMap<Object, Object> params = new HashMap<>();
        params.put("resourceId", videoId);
        params.put("feedbackType", 0);
        params.put("reasonFlag", reportReasonFlag);
        params.put("reason", reportReason);

        NetClient.getNetClient().CallFormBodyPost("http://app.example/api/community/feedback", params, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int code) {


            }

            @Override
            public void onResponse(String response) {
                // The response body must be JSON with a message field, and only an exact match on
                // the success text counts as success.
                JSONObject jsonObject = JSONObject.parseObject(response);
                String message = jsonObject.getString("message");
                if (message.equals("操作成功")) {
                    ShortVideoDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ShortVideoDetailActivity.this, "举报成功", Toast.LENGTH_LONG).show();
                            // On success, the reason fields are cleared only when a popup exists.
                            // The failure branch below clears them unconditionally.
                            if (reportPopup != null) {
                                reportPopup.dismiss();
                                reportReasonFlag = 0;
                                reportReason = "";
                            }
                        }
                    });

                } else {
                    Toast.makeText(ShortVideoDetailActivity.this, "当前网络不稳定", Toast.LENGTH_LONG).show();
                    reportReasonFlag = 0;
                    reportReason = "";
                }

            }
        });
    }

    /**
     * Builds the header from the cached detail: avatar, name, title, date, play count, and like
     * and collect state with counts. It registers this activity as the click handler for the
     * author, like and collect areas and adds the header to the adapter. Each call adds another
     * header.
     */
    private void initHeaderView() {
        if (videoDetail != null) {
            headerView = LayoutInflater.from(this).inflate(R.layout.header_share_video_detail,mRecyclerView,false);

            ImageView iv_head = (ImageView) headerView.findViewById(R.id.iv_head);
            GlideCacheUtil.getInstance().loadVideoNotePic(mContext,videoDetail.getPosterAvatar(),iv_head);
            TextView tv_name = headerView.findViewById(R.id.tv_name);
            tv_name.setText(videoDetail.getPosterName());
            authorLayout = headerView.findViewById(R.id.rl_head);
            authorLayout.setOnClickListener(this);
            TextView tv_title = headerView.findViewById(R.id.tv_title);
            tv_title.setText(videoDetail.getTitle());
            TextView tv_date = headerView.findViewById(R.id.tv_date);
            tv_date.setText(videoDetail.getInsertDateStr());
            TextView tv_play_count = headerView.findViewById(R.id.tv_play_count);
            tv_play_count.setText(videoDetail.getPlayCount() + "次播放");

            likeIcon = headerView.findViewById(R.id.iv_like);
            // The like icon starts from the server's liked flag. The like callbacks later switch
            // it without reloading the detail.
            likeIcon.setBackgroundResource(videoDetail.isLiked() ? R.mipmap.icon_like_selected : R.mipmap.icon_like_normal);
            likeText = headerView.findViewById(R.id.tv_like);
            likeText.setText("赞  " + videoDetail.getLikeCount());

            collectIcon = headerView.findViewById(R.id.iv_collection);
            collectIcon.setBackgroundResource(videoDetail.isCollected() ? R.mipmap.icon_collection_selected : R.mipmap.icon_collection_normal);
            collectText = headerView.findViewById(R.id.tv_collection);
            collectText.setText("收藏  " + videoDetail.getCollectCount());

            RelativeLayout rl_like = headerView.findViewById(R.id.rl_like);
            rl_like.setOnClickListener(this);

            RelativeLayout rl_collection = headerView.findViewById(R.id.rl_collection);
            rl_collection.setOnClickListener(this);

            relatedAdapter.addHeaderView(headerView);
        }
    }

    @Override
    public void onClick(View view) {
        // The like and collect areas exist only in the header, which is built after videoDetail is
        // set, so videoDetail is available when these clicks arrive.
        switch(view.getId()){
            case R.id.rl_like:
                if (!CacheManagerUtil.getinstance().isLogin(this)) {
                    IntentJump.goLoginActivity(this);
                } else {
                    //点赞
                    if (mPresenter != null) {
                        // The current liked state decides the call: liked calls cancel, unliked
                        // calls like. The matching callback flips the state once the server
                        // confirms.
                        if (videoDetail.isLiked()) {
                            mPresenter.cancleLike(videoId);
                        }else {
                            mPresenter.like(videoId);
                        }

                    }
                }
                break;
            case R.id.rl_collection:
                if (!CacheManagerUtil.getinstance().isLogin(this)) {
                    IntentJump.goLoginActivity(this);
                } else {
                    //收藏
                    if (mPresenter != null) {
                        if (videoDetail.isCollected()) {
                            mPresenter.cancleCollect(videoId);
                        }else {
                            mPresenter.collect(videoId);
                        }
                    }
                }
                break;
            // Author clicks are received but do nothing.
            case R.id.rl_head:

                break;
        }
    }

    @Override
    public void onShortVideoDetailSuccess(ShortVideoDetailBean videoDetail) {
        Logger.d(TAG, videoDetail.getCollectCount() + "");
        invalidateOptionsMenu();

        if (videoDetail != null) {
            detailPlayer.setTotlaTime(TimeUtil.formatHms(videoDetail.getVideoDuration()));
            detailPlayer.setTotalSize(TimeUtil.getDataSize(videoDetail.getVideoSize()));

            coverUrl = videoDetail.getImgUrl();
            Glide.with(getApplicationContext()).setDefaultRequestOptions(new RequestOptions().centerCrop()).load(coverUrl).into(thumbImageView);

            // The URL is known only now, so the builder is applied to the player here rather than
            // in setupPlayer.
            playerOptionBuilder.setUrl(videoDetail.getVideoUrl());
            playerOptionBuilder.build(detailPlayer);

            // Playback starts automatically only on Wi-Fi. Otherwise the player's Wi-Fi prompt is
            // shown first.
            if (CommonUtil.isWifiConnected(this)) {
                detailPlayer.clickStartIcon();
            }else {
                detailPlayer.showWifiDialog();
            }

            this.videoDetail = videoDetail;
            initHeaderView();
            //回到顶部
            mRecyclerView.smoothScrollToPosition(0);

            if (mPresenter != null) {
                // Related videos are requested only after a detail succeeds, so the list loads
                // below an existing header.
                mPresenter.getRelateVideoList(videoId);
            }
        }
    }

    @Override
    public void onRelateVideoListSuccess(List<ShortVideoDetailBean.RelatedVideo> videos) {
        // New videos are appended to the existing list; it is not replaced. An empty or null
        // result leaves the list unchanged.
        if (videos != null && videos.size() > 0) {
            relatedVideos.addAll(videos);
            relatedAdapter.notifyDataSetChanged();

            //回到顶部
            mRecyclerView.smoothScrollToPosition(0);

        }
    }

    @Override
    public void onLikeSuccess(MessageBean bean) {
        // The UI changes only when the server message equals the success text. The count is then
        // adjusted locally; for example, a likeCount of 5 shows as "赞  6".
        if ("操作成功".equals(bean.getMessage())) {
            likeIcon.setBackgroundResource(R.mipmap.icon_like_selected);
            if (videoDetail != null) {
                videoDetail.setLiked(true);
                videoDetail.setLikeCount(videoDetail.getLikeCount() + 1);
                likeText.setText("赞  " + videoDetail.getLikeCount());
                likeText.setTextColor(getResources().getColor(R.color.tab_select_color));
            }
        }
    }

    @Override
    public void onCancleLikeSuccess(MessageBean bean) {
        if ("操作成功".equals(bean.getMessage())) {
            // Reverses onLikeSuccess: the icon becomes normal, the flag is cleared and the count
            // drops by one, for example from 6 back to 5.
            likeIcon.setBackgroundResource(R.mipmap.icon_like_normal);
            if (videoDetail != null) {
                videoDetail.setLiked(false);
                videoDetail.setLikeCount(videoDetail.getLikeCount() - 1);
                likeText.setText("赞  " + videoDetail.getLikeCount());
                likeText.setTextColor(getResources().getColor(R.color.common_context_text_color));
            }
        }
    }

    @Override
    public void onCollectSuccess(MessageBean bean) {
        if ("操作成功".equals(bean.getMessage())) {
            collectIcon.setBackgroundResource(R.mipmap.icon_collection_selected);
            if (videoDetail != null) {
                videoDetail.setCollected(true);
                videoDetail.setCollectCount(videoDetail.getCollectCount() + 1);
                collectText.setText("收藏  " + videoDetail.getCollectCount());
                collectText.setTextColor(getResources().getColor(R.color.tab_select_color));
            }
            // Posts the video id under the refresh_collect_video key on RxBus for any subscriber.
            // onCancleCollectSuccess posts the same key.
            RxBus.getInstance().post("refresh_collect_video", videoDetail.getId());
        }
    }

    @Override
    public void onCancleCollectSuccess(MessageBean bean) {
        if ("操作成功".equals(bean.getMessage())) {
            // Reverses onCollectSuccess: the icon becomes normal, the flag is cleared, the count
            // drops by one and the text returns to the normal colour.
            collectIcon.setBackgroundResource(R.mipmap.icon_collection_normal);
            if (videoDetail != null) {
                videoDetail.setCollected(false);
                videoDetail.setCollectCount(videoDetail.getCollectCount() - 1);
                collectText.setText("收藏  " + videoDetail.getCollectCount());
                collectText.setTextColor(getResources().getColor(R.color.common_context_text_color));
            }
            RxBus.getInstance().post("refresh_collect_video", videoDetail.getId());
        }
    }

    @Override
    public void returnFail(String message) {
        // Any presenter failure is shown to the user as a short toast with the message as
        // received.
        ToastUitl.showShort(message);
    }

    @Override
    public void onPlayCountSuccess(MessageBean bean) {

    }

    /**
     * Sends one analytics event for a related-video click, with the current id, the clicked id and
     * the position sent as a string.
     */
    public void pointRelatedVideoItemFeedClick(String currVideoId, String clickedVideoId, int position) {
        org.json.JSONObject json1 = null;
        try {
            json1 = new org.json.JSONObject();
            json1.put("currVideoId", currVideoId);   //当前视频的id
            json1.put("clickedVideoId", clickedVideoId);     //点击打开视频的id
            json1.put("list", "" + position);           //视频的位置

        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent("短视频详情", TAG, "relatedShortVideoClick  ", "", "相关视频点击  ", json1);
    }
}

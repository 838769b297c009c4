/*
 * Extends the GSY StandardGSYVideoPlayer with its own layout, playback overlays and network
 * handling. On a network error, netWorkErrorLogic saves the playback position in resumePosition,
 * releases the player and then shows a retry overlay through showNoNet. Later, continuePlay (from
 * the retry button or the mobile-data dialog) restarts playback from that saved position.
 * startButtonLogic starts a one-second RxJava ticker that rotates the loading message until
 * playback shows or about a minute passes, and it may offer a jump to lastViewPosition. Host code
 * feeds in speed, network state, battery and total time through setters, and it hears of UI state
 * changes and start/pause taps through the two listener interfaces.
 */
package com.velvenia.neets.views.gsyplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvenia.jdd.interfaces.ClickListener;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.detail.JddM3u8PlayActivity;
import com.velvenia.neets.activity.detail.model.NetState;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 高斯视频  横竖屏切换
 */

public class LandLayoutVideo extends StandardGSYVideoPlayer {

    private ImageView moreButton;
    private ImageView loadingBg;
    private TextView totalTime;
    private ImageView restartButton;
    private LinearLayout retryLayout;
    private TextView tryRefresh;
    /**
     * Optional; every changeUiTo* override and hideAllWidget that forwards to it checks it for
     * null first.
     */
    private ChangeUiListener changeUiListener;
    private TextView loadingText;
    private TextView progressText;
    private TextView linkSpeed;
    private ImageView linkState;
    private ImageView watermark;
    private View lastView;
    private TextView goLastView;
    private TextView lastViewTime;
    private ImageView closeLastView;
    /**
     * Optional; clickStartIcon reports each start/pause tap to it before the base class changes
     * state.
     */
    private OnPointClickListener pointClickListener;
    private TextView batteryText;

    /**
     * When true and not full screen, touches on this player stop the parent from intercepting them
     * (see onInterceptTouchEvent).
     */
    private boolean linkScroll = false;
    private String totalSize = "";
    /**
     * Playback position captured by netWorkErrorLogic before the player is released. continuePlay
     * consumes it and resets it to 0, and 0 makes the Wi-Fi dialog start fresh instead of
     * resuming.
     */
    private long resumePosition = 0;
    /**
     * Set by showNoNet and cleared by hideNoNet. It is set even when showNoNet returns early for
     * local playback, so isNoNet can be true with no overlay visible.
     */
    private boolean noNet;
    /**
     * Earlier viewing position offered for resume. startButtonLogic shows the prompt only when it
     * exceeds 10 000, which matches the 10 * 1000 delay elsewhere and so is used in the same
     * millisecond unit.
     */
    private long lastViewPosition;
    /**
     * Loading messages indexed by elapsed ticker seconds divided by loadingTextInterval. The last
     * entry is held once the index runs past the end.
     */
    private String[] loadingTexts = {
            "正在加载，请稍等...",
            "正在建立连接...",
            "正在加载第三方资源...",
            "正在为你缓冲...",
            "正在为你缓冲...",
            "由于网络环境或第三方链接等原因可能造成加载缓慢",
            "加载缓慢，可以尝试切换线路",
            "陪伴是最长情的告白...",
            "小主等了这么久，如果还是无法播放，可以反馈给我们",
            "2019年，也要元气满满鸭...",
            "希望2019年，往事清零，爱很随意",
            "感谢支持星河视频...有你，不孤单"};
    /**
     * Seconds each loading message stays up; with 12 messages the last one appears at tick 55.
     */
    private int loadingTextInterval = 5;
    /**
     * Current loading-message ticker. It is kept so removeChangeLoadingText can cancel it and a
     * new start never runs two tickers.
     */
    private Subscription loadingSubscription;

    public LandLayoutVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandLayoutVideo(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        if (mIfCurrentIsFullscreen) {
            return R.layout.gsy_video_full;
        } else {
            return R.layout.gsy_video_full;
        }
    }


    @Override
    protected void init(Context context) {
        // The base init inflates getLayoutId(), so every findViewById below depends on it running
        // first.
        super.init(context);

        //暂停开始的时候  ui处理
        restartButton = (ImageView) findViewById(R.id.reStart);
        restartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickStartIcon();

            }
        });

        //总时长文本
        totalTime = (TextView) findViewById(R.id.total);   //全屏播放器 时间总时长显示


        loadingBg = findViewById(R.id.loading_bg);
        retryLayout = findViewById(R.id.layout_retry);
        tryRefresh = findViewById(R.id.try_refresh);
        tryRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection a tap does nothing. Wi-Fi resumes at once, while any other
                // connection asks first through showWifiDialog.
                if (NetworkUtils.isConnected(getContext())) {
                    if (NetworkUtils.isWifiConnected(getContext())) {
                        continuePlay();
                    } else
                        showWifiDialog();
                }
            }
        });
        loadingText = findViewById(R.id.loading_tv);


        moreButton = findViewById(R.id.more);
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Styling for the progress and volume dialogs that the gesture handling in
        // touchSurfaceMove shows.
        setDialogProgressBar(mContext.getResources().getDrawable(R.drawable.video_progress));
        setDialogProgressColor(mContext.getResources().getColor(R.color.colorPrimary), Color.WHITE);
        setDialogVolumeProgressBar(mContext.getResources().getDrawable(R.drawable.video_progress_volume));

        progressText = (TextView) findViewById(R.id.tv_pro);  //全屏播放器 进度时间显示
        linkSpeed = (TextView) findViewById(R.id.link_speed);  //全屏播放器 网速显示
        linkState = (ImageView) findViewById(R.id.link_state);  //全屏播放器 网络状态
        batteryText = (TextView) findViewById(R.id.batterySize);  //全屏播放器 电量
        watermark = (ImageView) findViewById(R.id.watermark);  //全屏播放器 水印

        lastView = findViewById(R.id.last_view);
        closeLastView = (ImageView) findViewById(R.id.close_last_view);
        lastViewTime = (TextView) findViewById(R.id.time_last_view);
        goLastView = (TextView) findViewById(R.id.go_last_view);

        closeLastView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lastView.setVisibility(GONE);
            }
        });
        goLastView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the offered earlier position and closes the prompt; closeLastView
                // closes it without seeking.
                seekTo(lastViewPosition);
                lastView.setVisibility(GONE);
            }
        });
    }

    @Override
    protected void updateStartImage() {
        // Start button icons depend on mCurrentState: a pause icon while playing, a play icon in
        // every other state. Non-image start buttons keep the base behaviour.
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.mipmap.icon_pause_white);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.mipmap.icon_play_white);
            } else {
                imageView.setImageResource(R.mipmap.icon_play_white);
            }
        } else {
            super.updateStartImage();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Asking the parent not to intercept keeps a scrolling container from taking over the
        // seek, volume and brightness drags. The event still goes through the base handling.
        if (linkScroll) {
            if (!isIfCurrentIsFullscreen())
                getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);

    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // The argument is the full-screen player being dismissed. Its gesture dialogs are closed
        // before the base class moves playback back to the normal view, so none stay on screen.
        LandLayoutVideo gsyVideoPlayer1 = (LandLayoutVideo) gsyVideoPlayer;
        if (gsyVideoPlayer1 != null) {
            gsyVideoPlayer1.dismissProgressDialog();
            gsyVideoPlayer1.dismissVolumeDialog();
            gsyVideoPlayer1.dismissBrightnessDialog();
        }

        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
    }

    public void setLinkScroll(boolean linkScroll) {
        this.linkScroll = linkScroll;
    }

    @Override
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        // Picks which stored screen dimension measures horizontal and vertical movement, according
        // to the orientation CommonUtil reports for the current activity.
        int curWidth = (CommonUtil.getCurrentScreenLand((Activity) getActivityContext())) ? mScreenHeight : mScreenWidth;
        int curHeight = (CommonUtil.getCurrentScreenLand((Activity) getActivityContext())) ? mScreenWidth : mScreenHeight;
        if (mChangePosition) {
            int totalTimeDuration = getDuration();
            // Seek offset scales the drag against the full duration. For example, 600 000 ms
            // total, a 192 px drag on a 1920 px width and a ratio of 1 add 60 000 ms to
            // mDownPosition. The result is then capped at the duration.
            mSeekTimePosition = (int) (mDownPosition + totalTimeDuration * deltaX / curWidth / mSeekRatio);
            if (mSeekTimePosition > totalTimeDuration)
                mSeekTimePosition = totalTimeDuration;
            String seekTime = CommonUtil.stringForTime(mSeekTimePosition);
            String totalTime = CommonUtil.stringForTime(totalTimeDuration);

            showProgressDialog(deltaX, seekTime, mSeekTimePosition, totalTime, totalTimeDuration);
        } else if (mChangeVolume) {
            // Inverts deltaY so an upward drag raises the volume. With max 15, a 1080 px height
            // and a 540 px upward drag, the step is (int)(540 * 15 * 1.1 / 1080) = 8. Starting
            // from volume 5, the dialog shows 5 * 100 / 15 = 33 plus 55, which is 88 percent.
            deltaY = -deltaY;
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    mGestureDownVolume + (int) (deltaY * max * 1.1 / curHeight), 0);
            showVolumeDialog(-deltaY, (int) (mGestureDownVolume * 100 / max + deltaY * 1.1 * 100 / curHeight));
        } else if (!mChangePosition && mBrightness) {
            // Brightness changes only once the vertical drag passes mThreshold. Moving mDownY to
            // the current y makes the next step measure from here, so the change is applied in
            // small increments.
            if (Math.abs(deltaY) > mThreshold) {
                float percent = -deltaY / curHeight;
                onBrightnessSlide(percent);
                mDownY = y;
            }
        }
    }

    @Override
    public void showWifiDialog() {
        // With no usable network there is nothing to warn about, so playback starts directly.
        if (!NetworkUtils.isAvailable(mContext)) {
            startPlayLogic();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        builder.setMessage(getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Works on getCurrentPlayer(), which can be a different instance in full
                        // screen, so that the overlay on the visible player is the one hidden. A
                        // saved resumePosition resumes through continuePlay; otherwise the normal
                        // start path runs.
                        LandLayoutVideo gsyVideoPlayer1 = (LandLayoutVideo) getCurrentPlayer();
                        gsyVideoPlayer1.hideNoNet();
                        if (resumePosition == 0)
                            gsyVideoPlayer1.startButtonLogic();
                        else
                            continuePlay();
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The buttons exist only after show(), so their colours are set afterwards.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
    }

    /**
     * Warns before a download over mobile data. The listener runs only on the confirm button, and
     * a null listener is allowed.
     */
    public void showDownloadDialog(ClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        builder.setMessage("您当前正在使用移动网络,继续下载将使用流量");
        builder.setPositiveButton("继续下载",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) listener.onClick();
                    }
                });
        builder.setNegativeButton("停止下载",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
    }

    public void setLoadingText(long aLong) {
        // Maps elapsed seconds to a message. Tick 23 gives 23 / 5 = index 4; tick 60 gives 12,
        // which is capped to the last index, 11.
        int temp = (int) (aLong / loadingTextInterval);
        if (temp > loadingTexts.length - 1) {
            temp = loadingTexts.length - 1;
        }
        loadingText.setText(loadingTexts[temp]);
        System.out.println("当前文字 = " + loadingTexts[temp]);
    }

    /**
     * Cancels the running ticker if there is one and restores the first message, ready for the
     * next load.
     */
    public void removeChangeLoadingText() {
        if (null != loadingSubscription) loadingSubscription.unsubscribe();
        loadingText.setText(loadingTexts[0]);
    }

    /**
     * Stores the earlier position without showing anything; startButtonLogic decides later whether
     * to offer it.
     */
    public void setLastViewTime(long time) {
        lastViewPosition = time;
    }

    public void showLastViewDialog(long time) {
        lastViewPosition = time;
        lastView.setVisibility(VISIBLE);
        lastViewTime.setText(CommonUtil.stringForTime((int) time));
        // The prompt hides itself after 10 seconds unless the user closes it or seeks first.
        lastView.postDelayed(new Runnable() {
            @Override
            public void run() {
                lastView.setVisibility(GONE);
            }
        }, 10 * 1000);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The base class creates a separate full-screen instance, and that instance is given the
        // same dialog progress colours.
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
        if (gsyBaseVideoPlayer instanceof LandLayoutVideo) {
            LandLayoutVideo gsyVideoPlayer = (LandLayoutVideo) gsyBaseVideoPlayer;
            gsyVideoPlayer.setDialogProgressColor(mContext.getResources().getColor(R.color.colorPrimary), Color.WHITE);
        }
        return gsyBaseVideoPlayer;
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        mBottomContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        // Hides the bottom controls while preparing. If no connection exists at this point, the
        // no-network overlay is shown immediately.
        setViewShowState(mBottomContainer, INVISIBLE);
        if (!NetworkUtils.isConnected(mContext)) {
            showNoNet();
            System.out.println("changeUiToPreparingShow" + Thread.currentThread());
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        // Playback has started, so the loading background, the message ticker and any retry
        // overlay are all removed.
        super.changeUiToPlayingShow();
        if (changeUiListener != null) changeUiListener.playingShow();
        loadingBg.setVisibility(GONE);
        removeChangeLoadingText();
        hideNoNet();
    }

    @Override
    protected void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        if (changeUiListener != null) changeUiListener.playingClear();
        hideNoNet();
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        if (changeUiListener != null) changeUiListener.playingBufferingClear();
        // Keeps the top bar visible while the buffering state clears the other controls.
        setViewShowState(mTopContainer, View.VISIBLE);
        hideNoNet();
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        if (changeUiListener != null) changeUiListener.pauseShow();
    }

    @Override
    protected void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        if (changeUiListener != null) changeUiListener.pauseClear();
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        if (changeUiListener != null) changeUiListener.completeShow();
        // Shows the replay button and hides the bottom bar on completion; clickStartIcon hides the
        // button again.
        restartButton.setVisibility(VISIBLE);
        mBottomContainer.setVisibility(GONE);
    }

    @Override
    protected void changeUiToError() {
        // Keeps the top bar visible in the error state.
        super.changeUiToError();
        setViewShowState(mTopContainer, View.VISIBLE);
    }

    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        if (changeUiListener != null) changeUiListener.hideAll();
    }

    @Override
    public void clickStartIcon() {
        // The state is read before super.clickStartIcon changes it, so a tap while playing is
        // reported as a pause and any other tap as play.
        if (pointClickListener != null) {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                pointClickListener.pointClick("暂停");
            } else pointClickListener.pointClick("播放");
        }
        super.clickStartIcon();
        restartButton.setVisibility(GONE);
    }

    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
    }

    @Override
    public void startButtonLogic() {
        super.startButtonLogic();
        // A resume prompt appears only for positions beyond 10 seconds.
        if (lastViewPosition > 10 * 1000) showLastViewDialog(lastViewPosition);
        // Cancels any earlier ticker before subscribing a new one. Ticks start at 0 one second
        // after subscribing and are delivered on the main thread because they update a TextView.
        removeChangeLoadingText();
        loadingSubscription = rx.Observable.interval(1, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        setLoadingText(aLong);
                        System.out.println("缓冲加载时间:aLong = " + aLong);
                        // At tick 60 the ticker stops itself and the first message returns, if
                        // playback has not already stopped it through changeUiToPlayingShow.
                        if (aLong == 60) {
                            removeChangeLoadingText();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    public void setChangeUiListener(ChangeUiListener changeUiListener) {
        this.changeUiListener = changeUiListener;
    }

    /**
     * Callbacks fired after the matching base-class UI state change, so the host can adjust its
     * own views alongside the player's.
     */
    public interface ChangeUiListener {
        void completeShow();

        void pauseShow();

        void playingClear();

        void playingBufferingClear();

        void playingShow();

        void hideAll();

        void pauseClear();

    }

    /**
     * Writes preformatted total-duration text directly to the total label.
     */
    public void setTotlaTime(String time) {
        totalTime.setText(time);
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public void continuePlay() {
        // Seeks to the position saved at the network error, then clears it so a later start does
        // not seek again. The no-network overlay is hidden afterwards.
        setSeekOnStart(resumePosition);
        resumePosition = 0;
        startPlayLogic();
        hideNoNet();
    }

    public void showNoNet() {
        noNet = true;
        try {
            // For a local-playback activity the overlay is skipped. A host context of another type
            // throws on the cast, the exception is swallowed and the overlay is shown.
            if (((JddM3u8PlayActivity) mContext).isLocal) return;
        } catch (Exception e) {

        }

        // Replaces the loading spinner and controls with the retry layout over the loading
        // background, keeping only the top bar.
        mLoadingProgressBar.setVisibility(GONE);
        retryLayout.setVisibility(VISIBLE);
        loadingBg.setVisibility(VISIBLE);
        mTopContainer.setVisibility(VISIBLE);
        mBottomContainer.setVisibility(GONE);
        mStartButton.setVisibility(GONE);
    }

    public void hideNoNet() {
        noNet = false;
        retryLayout.setVisibility(GONE);
    }

    public boolean isNoNet() {
        return noNet;
    }

    @Override
    protected void netWorkErrorLogic() {
        // The position is read before releasing the media player so that continuePlay can resume
        // from it. showNoNet is posted 500 ms later on this view's thread.
        resumePosition = getGSYVideoManager().getCurrentPosition();
        getGSYVideoManager().releaseMediaPlayer();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                showNoNet();
                System.out.println("错误" + Thread.currentThread());
            }
        }, 500);
    }

    public void setSpeed(String s) {
        // Makes the speed label visible on first use and shows the text exactly as given.
        linkSpeed.setVisibility(VISIBLE);
        linkSpeed.setText(s);
    }

    public void setState(NetState state) {
        linkState.setVisibility(VISIBLE);
        // Sets the connection icon for each listed state. NoNet also triggers the network-error
        // path; values not listed only make the icon visible.
        switch (state) {
            case OnlyData:
                linkState.setImageResource(R.mipmap.icon_linkstate_4g);
                break;
            case NoNet:
                linkState.setImageResource(R.mipmap.icon_linkstate_nodata);
                netWorkErrorLogic();
                break;
            case OnlyWifi:
            case All:
                linkState.setImageResource(R.mipmap.icon_linkstate_wifi);
                break;
        }
    }

    public void setBattery(int level, int scale, boolean isCharging) {
        // Integer percentage, so scale must be positive. Level 45 of 100 gives 45 and the 40 icon;
        // level 3 of 4 gives 75 and the 80 icon. Charging overrides the level icon, but the text
        // still shows the percentage.
        int battery = level * 100 / scale;
        Drawable drawable;
        if (isCharging) {
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_electricize);
        } else if (battery >= 90) {
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_battery100);
        } else if (battery >= 70) {
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_battery80);
        } else if (battery >= 50) {
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_battery60);
        } else if (battery >= 30) {
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_battery40);
        } else if (battery >= 10) {
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_battery20);
        } else {
            drawable = mContext.getResources().getDrawable(R.mipmap.icon_poweroff);
        }
        // setCompoundDrawables draws using the drawable's bounds, so bounds are set first or the
        // icon would not show at a size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        batteryText.setCompoundDrawables(null, null, drawable, null);
        batteryText.setText(battery + "%");
    }

    @Override
    public GSYVideoPlayer getFullWindowPlayer() {
        GSYVideoPlayer gsyVideoPlayer = super.getFullWindowPlayer();

        if (gsyVideoPlayer instanceof LandLayoutVideo) {
            LandLayoutVideo videoPlayer = (LandLayoutVideo) gsyVideoPlayer;
            return videoPlayer;
        }
        return gsyVideoPlayer;
    }

    /**
     * Receives a text label for each start-icon tap: one for pause, one for play.
     */
    public interface OnPointClickListener {
        void pointClick(String s);
    }

    public void setOnPointClickListener(OnPointClickListener listener) {
        this.pointClickListener = listener;
    }

    /**
     * Icons for the full-screen enter and exit buttons used by the base player.
     */
    @Override
    public int getEnlargeImageRes() {
        return R.mipmap.icon_fullscreen_white;
    }

    @Override
    public int getShrinkImageRes() {
        return R.mipmap.icon_smallscreen_white;
    }

}

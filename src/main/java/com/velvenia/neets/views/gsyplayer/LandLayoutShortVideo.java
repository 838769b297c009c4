/*
 * Short-video player built on StandardGSYVideoPlayer. It swaps in its own layout, icons and dialog
 * progress drawables, and adds a more button, a restart button and a total-time label. Each
 * UI-state hook runs the library's version first, then reports the state to an optional
 * ChangeUiListener. A completed video shows the restart button and hides the bottom bar, and
 * starting again hides the restart button. With linkScroll on outside fullscreen, touches are kept
 * from the scrolling parent.
 */
package com.velvenia.neets.views.gsyplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class LandLayoutShortVideo extends StandardGSYVideoPlayer {

    private ImageView moreImage;//更多按钮
    /**
     * False by default, so a scrolling parent may intercept touches as usual.
     */
    private boolean linkScroll = false;//滚动切换是否需要全屏失效判断
    /**
     * Empty by default, so the Wi-Fi prompt ends with a bare space until setTotalSize is called.
     */
    private String totalSize = "";//视频流量总体大小

    private ImageView restartImage;
    private TextView totalTime;

    @Override
    protected void init(Context context) {
        super.init(context);
        moreImage = (ImageView) findViewById(R.id.iv_more);
        restartImage = (ImageView) findViewById(R.id.reStart);
        // The restart button reuses the start/pause toggle, and the clickStartIcon override below
        // hides it again.
        restartImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });
        totalTime = (TextView) findViewById(R.id.total);
        setDialogProgressBar(mContext.getResources().getDrawable(R.drawable.video_progress));
        setDialogProgressColor(mContext.getResources().getColor(R.color.colorPrimary), -1);
        setDialogVolumeProgressBar(mContext.getResources().getDrawable(R.drawable.video_progress_volume));
    }

    @Override
    protected void updateStartImage() {
        // Playing shows the pause icon, while error and every other state show the play icon. A
        // start button that is not an ImageView keeps the library's icons.
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.mipmap.icon_short_pause_white);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.mipmap.icon_short_play_white);
            } else {
                imageView.setImageResource(R.mipmap.icon_short_play_white);
            }
        } else {
            super.updateStartImage();
        }
    }

    public LandLayoutShortVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LandLayoutShortVideo(Context context) {
        super(context);
    }

    public LandLayoutShortVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // Normal and fullscreen modes share one layout, so the views looked up in init exist in
        // both.
        if (mIfCurrentIsFullscreen) {
            return R.layout.gsy_short_video_normal;
        }
        return R.layout.gsy_short_video_normal;
    }

    @Override
    public int getEnlargeImageRes() {
        return R.mipmap.icon_fullscreen_white;
    }

    @Override
    public int getShrinkImageRes() {
        return R.mipmap.icon_smallscreen_white;
    }

    /**
     * 获取更多按钮
     */
    public ImageView getIv_more() {
        return moreImage;
    }

    /**
     * 显示更多按钮
     */
    public void setIvMoreVisible() {
        moreImage.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏更多按钮
     */
    public void setIvMoreGone() {
        moreImage.setVisibility(View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Asking the parent not to intercept keeps swipe gestures with the player inside a
        // scrolling list. In fullscreen the request is skipped.
        if (linkScroll && !isIfCurrentIsFullscreen())
            getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // 避免被复用时,显示之前的状态
        LandLayoutShortVideo gsyVideoPlayer1 = (LandLayoutShortVideo) gsyVideoPlayer;
        if (gsyVideoPlayer1 != null) {
            gsyVideoPlayer1.dismissProgressDialog();
            gsyVideoPlayer1.dismissVolumeDialog();
            gsyVideoPlayer1.dismissBrightnessDialog();
        }
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
    }

    /**
     * 是否需要在滚动的情况下分类判断触摸手势
     */
    public void setLinkScroll(boolean linkScroll) {
        this.linkScroll = linkScroll;
    }

    @Override
    public void showWifiDialog() {
        // With no network available at all, the prompt is skipped and playback logic starts at
        // once.
        if (!NetworkUtils.isAvailable(mContext)) {
            startPlayLogic();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        builder.setMessage(getResources().getString(R.string.tips_not_wifi) + " " + totalSize);

        builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirm dismisses and then starts playback, while cancel only dismisses and
                // leaves the video unstarted.
                dialog.dismiss();
                startPlayLogic();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
        // Only a fullscreen player of type LandLayoutVideo gets the progress color. Any other
        // returned player passes through unchanged.
        if (gsyBaseVideoPlayer instanceof LandLayoutVideo) {
            LandLayoutVideo playerView = (LandLayoutVideo) gsyBaseVideoPlayer;
            playerView.setDialogProgressColor(mContext.getResources().getColor(R.color.colorPrimary), -1);
        }
        return gsyBaseVideoPlayer;
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        // After the library's reset, the bottom bar is forced visible, undoing the hiding done on
        // completion.
        mBottomContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        // Keeps the start button visible while the video is preparing.
        setViewShowState(mStartButton, VISIBLE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        // Every hook calls super first, so the listener sees the state after the library's update,
        // and every notification is skipped while no listener is set.
        if (changeUiListener != null) {
            changeUiListener.playingShow();
        }
    }

    @Override
    protected void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        if (changeUiListener != null) {
            changeUiListener.playingClear();
        }
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        if (changeUiListener != null) {
            changeUiListener.playingBufferingClear();
        }
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        if (changeUiListener != null) {
            changeUiListener.pauseShow();
        }
    }

    @Override
    protected void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        if (changeUiListener != null) {
            changeUiListener.pauseClear();
        }
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        if (changeUiListener != null) {
            changeUiListener.completeShow();
        }
        // Completion swaps the controls for the restart button. changeUiToNormal brings the bottom
        // bar back, and clickStartIcon hides the restart button.
        restartImage.setVisibility(VISIBLE);
        mBottomContainer.setVisibility(GONE);
    }

    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        if (changeUiListener != null) {
            changeUiListener.hideAll();
        }
    }

    @Override
    public void clickStartIcon() {
        super.clickStartIcon();
        // Runs after super, so the restart button disappears whether playback was started from the
        // start button or from the restart button.
        restartImage.setVisibility(GONE);
    }




    /**
     * Optional, and while it is null the UI hooks run only the library's behaviour.
     */
    private LandLayoutShortVideo.ChangeUiListener changeUiListener;

    public void setChangeUiListener(LandLayoutShortVideo.ChangeUiListener changeUiListener) {
        this.changeUiListener = changeUiListener;
    }

    public void setTotlaTime(String duration) {
        // The duration string is shown as given, with no formatting.
        totalTime.setText(duration);
    }

    public void setTotalSize(String totalSize) {
        // Only stored here, and read the next time showWifiDialog builds its message.
        this.totalSize = totalSize;
    }

    /**
     * Each method matches one UI hook above and is called after the library's own update for that
     * state.
     */
    public interface ChangeUiListener {
        void playingShow();
        void playingClear();
        void playingBufferingClear();
        void pauseShow();
        void pauseClear();
        void completeShow();
        void hideAll();

    }
}

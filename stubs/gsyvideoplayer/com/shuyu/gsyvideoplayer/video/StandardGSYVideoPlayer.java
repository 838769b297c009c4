// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): not served on Maven Central; only the members this app calls.
package com.shuyu.gsyvideoplayer.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * The player with its controls shown and hidden per state, and a panel in the middle showing the
 * seek time, volume or brightness while a drag changes it.
 * (No field here has an initial value: the subclasses' init runs from the base constructor.)
 */
public abstract class StandardGSYVideoPlayer extends GSYVideoPlayer {

    private static final int PANEL_PROGRESS = 1;
    private static final int PANEL_VOLUME = 2;
    private static final int PANEL_BRIGHTNESS = 3;

    private LinearLayout mPanel;
    private TextView mPanelText;
    private ProgressBar mPanelProgress;
    private int mPanelKind;
    private Drawable mDialogProgressBarDrawable;
    private Drawable mDialogVolumeProgressBarDrawable;
    private int mDialogProgressHighLightColor;
    private int mDialogProgressNormalColor;
    private boolean mDialogColorsSet;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    private void showControls(boolean top, boolean bottom, boolean start, boolean loading, boolean thumb) {
        setViewShowState(mTopContainer, top ? VISIBLE : INVISIBLE);
        setViewShowState(mBottomContainer, bottom ? VISIBLE : INVISIBLE);
        setViewShowState(mStartButton, start ? VISIBLE : INVISIBLE);
        setViewShowState(mLoadingProgressBar, loading ? VISIBLE : INVISIBLE);
        setViewShowState(mThumbImageViewLayout, thumb ? VISIBLE : INVISIBLE);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull && (bottom || mLockCurScreen) ? VISIBLE : GONE);
        updateStartImage();
    }

    @Override
    protected void changeUiToNormal() {
        showControls(true, false, true, false, true);
    }

    @Override
    protected void changeUiToPreparingShow() {
        showControls(true, true, false, true, false);
    }

    @Override
    protected void changeUiToPlayingShow() {
        showControls(true, true, true, false, false);
    }

    @Override
    protected void changeUiToPlayingClear() {
        showControls(false, false, false, false, false);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        showControls(true, true, false, true, false);
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        showControls(false, false, false, true, false);
    }

    @Override
    protected void changeUiToPauseShow() {
        showControls(true, true, true, false, false);
    }

    @Override
    protected void changeUiToPauseClear() {
        showControls(false, false, false, false, false);
    }

    @Override
    protected void changeUiToCompleteShow() {
        showControls(true, true, true, false, true);
    }

    @Override
    protected void changeUiToError() {
        showControls(false, false, true, false, false);
    }

    @Override
    protected void hideAllWidget() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }

    @Override
    public void showWifiDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        builder.setMessage("您当前正在使用移动网络，继续播放将消耗流量");
        builder.setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startPlayLogic();
            }
        });
        builder.setNegativeButton("停止播放", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /** Bar drawable of the seek panel. */
    public void setDialogProgressBar(Drawable drawable) {
        mDialogProgressBarDrawable = drawable;
    }

    /** Bar drawable of the volume panel. */
    public void setDialogVolumeProgressBar(Drawable drawable) {
        mDialogVolumeProgressBarDrawable = drawable;
    }

    /** Seek panel text: the seek time in highLightColor, the length in normalColor. */
    public void setDialogProgressColor(int highLightColor, int normalColor) {
        mDialogProgressHighLightColor = highLightColor;
        mDialogProgressNormalColor = normalColor;
        mDialogColorsSet = true;
    }

    /**
     * The library shows the seek, volume and brightness feedback in separate dialog windows. This
     * stub instead draws one shared panel, built on first use, over the middle of the player, so
     * each new drag's text and bar replace the last ones in that same panel.
     */
    private void showPanel(int kind, CharSequence text, int percent, Drawable bar) {
        if (mPanel == null) {
            mPanel = new LinearLayout(getContext());
            mPanel.setOrientation(LinearLayout.VERTICAL);
            mPanel.setGravity(Gravity.CENTER);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            mPanel.setPadding(pad, pad, pad, pad);
            mPanel.setBackgroundColor(Color.argb(0xAA, 0, 0, 0));
            mPanelText = new TextView(getContext());
            mPanelText.setTextColor(Color.WHITE);
            mPanelText.setGravity(Gravity.CENTER);
            mPanel.addView(mPanelText);
            mPanelProgress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            mPanelProgress.setMax(100);
            mPanel.addView(mPanelProgress, new LinearLayout.LayoutParams(pad * 10, LinearLayout.LayoutParams.WRAP_CONTENT));
            addView(mPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        if (mPanelKind != kind && bar != null) {
            mPanelProgress.setProgressDrawable(bar);
        }
        mPanelKind = kind;
        mPanelText.setText(text);
        mPanelProgress.setProgress(Math.max(0, Math.min(100, percent)));
        mPanel.setVisibility(VISIBLE);
        mPanel.bringToFront();
    }

    private void dismissPanel(int kind) {
        if (mPanel != null && mPanelKind == kind) {
            mPanel.setVisibility(GONE);
        }
    }

    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime,
                                      int totalTimeDuration) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(seekTime);
        if (mDialogColorsSet) {
            text.setSpan(new ForegroundColorSpan(mDialogProgressHighLightColor), 0, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int start = text.length();
        text.append(" / ").append(totalTime);
        if (mDialogColorsSet) {
            text.setSpan(new ForegroundColorSpan(mDialogProgressNormalColor), start, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int percent = totalTimeDuration > 0 ? (int) (seekTimePosition * 100L / totalTimeDuration) : 0;
        showPanel(PANEL_PROGRESS, text, percent, mDialogProgressBarDrawable);
    }

    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {
        showPanel(PANEL_VOLUME, "音量 " + Math.max(0, Math.min(100, volumePercent)) + "%", volumePercent,
                mDialogVolumeProgressBarDrawable);
    }

    @Override
    protected void showBrightnessDialog(float percent) {
        showPanel(PANEL_BRIGHTNESS, "亮度 " + (int) (percent * 100) + "%", (int) (percent * 100), null);
    }

    @Override
    protected void dismissProgressDialog() {
        dismissPanel(PANEL_PROGRESS);
    }

    @Override
    protected void dismissVolumeDialog() {
        dismissPanel(PANEL_VOLUME);
    }

    @Override
    protected void dismissBrightnessDialog() {
        dismissPanel(PANEL_BRIGHTNESS);
    }
}

/*
 * Plays an m3u8 video either from a downloaded copy, served to the player through a local HTTP
 * server, or from an Intent-supplied list of online source lines that the user steps through with
 * previous/next buttons. initView reads the Intent, picks local or online mode, restores the last
 * viewing position and calls setupPlayer, which configures the shared player options and calls
 * play. initComponent registers network and battery receivers and starts two one-second timers:
 * one shows the app's receive speed, the other records the furthest position reached so
 * onPlayError can retry past it. The download button runs on the static downloadState (1, 2 or 3),
 * which is fed by login events, server slot counts and a rewarded ad. onPause saves viewing
 * history, and onDestroy releases the player, the local server, the ad view and both receivers.
 */
package com.velvenia.neets.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.util.ScreenUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.velvenia.jdd.bean.DownloadCountBean;
import com.velvenia.jdd.bean.TextTemplatesBean;
import com.velvenia.jdd.bean.ViewHistoryBean;
import com.velvenia.jdd.interfaces.ClickListener;
import com.velvenia.jdd.presenter.JddCommonUtil;
import com.velvenia.jdd.presenter.JddDownloadUtil;
import com.velvenia.jdd.presenter.JddWatchLogUtil;
import com.velvenia.jdd.utils.ViewHistoryUtil;
import com.velvenia.jdd.utils.csjad.TTAdManagerHolder;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseApplication;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.base.mvp.BaseMvpActivity;
import com.velvenia.neets.activity.base.rx.RxBus;
import com.velvenia.neets.activity.detail.contract.JddM3u8PlayContract;
import com.velvenia.neets.activity.detail.model.JddM3u8PlayModel;
import com.velvenia.neets.activity.detail.model.NetState;
import com.velvenia.neets.activity.detail.model.PlayAbleSourcesBean;
import com.velvenia.neets.activity.detail.presenter.JddM3u8PlayPresenter;
import com.velvenia.neets.broadcastReceiver.BatteryReceiver;
import com.velvenia.neets.broadcastReceiver.NetWorkStateReceiver;
import com.velvenia.neets.http.m3u8.FileWandR;
import com.velvenia.neets.http.m3u8.M3U8Downloader;
import com.velvenia.neets.http.m3u8.M3U8HttpServer;
import com.velvenia.neets.http.m3u8.M3u8DownLoadBean;
import com.velvenia.neets.http.m3u8.MD5Utils;
import com.velvenia.neets.http.m3u8.MUtils;
import com.velvenia.neets.model.BaseMsgBean;
import com.velvenia.neets.util.CacheManagerUtil;
import com.velvenia.neets.util.ClickUtil;
import com.velvenia.neets.util.DeviceUtils;
import com.velvenia.neets.util.GsonUtil;
import com.velvenia.neets.util.Logger;
import com.velvenia.neets.util.StatusBarUtil2;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.views.IosAlertDialog;
import com.velvenia.neets.views.gsyplayer.LandLayoutVideo;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * @Package com.velvenia.neets.activity.detail
 * @Description: M3u8播放页，支持在线播放和本地缓存播放
 */
public class JddM3u8PlayActivity extends BaseMvpActivity<JddM3u8PlayPresenter,JddM3u8PlayModel> implements JddM3u8PlayContract.View
{
        /**
         * Prefix passed to Logger for the native-ad callbacks below.
         */
        private String logTag="JddM3u8PlayActivity---";
    /**
     * Page name passed as the first argument to every SendMessageService.sendEvent call in this
     * class.
     */
    public final static String classTag="M3u8播放页";
    @BindView(R.id.detail_player)
    LandLayoutVideo detailPlayer;

    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.title)
    TextView title;
    /**
     * Ten seconds in milliseconds. initView restores a saved position and onPause saves one only
     * when it is strictly greater than this, so a position of exactly 10000 ms is neither kept nor
     * restored.
     */
    public static final int minViewHistoryTime=1000*10;

    @BindView(R.id.prev)
    TextView prev;

    @BindView(R.id.feedback1)
    LinearLayout feedback1;
    @BindView(R.id.feedPic1)
    ImageView feedPic1;
    @BindView(R.id.feedTv1)
    TextView feedTv1;
    @BindView(R.id.feedback2)
    LinearLayout feedback2;
    @BindView(R.id.feedPic2)
    ImageView feedPic2;
    @BindView(R.id.feedTv2)
    TextView feedTv2;
    @BindView(R.id.notice)
    TextView noticeTitle;
    @BindView(R.id.root)
    LinearLayout root;

    /**
     * Created only by play() in local mode and stopped in onDestroy.
     */
    M3U8HttpServer localServer;

    /**
     * Built once in setupPlayer. play() sets the URL on it and applies it to detailPlayer, while
     * line switches in onViewClicked call setUp on the player directly instead.
     */
    private GSYVideoOptionBuilder optionBuilder;
    /**
     * Stays disabled until onPrepared so the screen cannot rotate before a stream is ready. The
     * lock button turns it off again while the controls are locked.
     */
    private OrientationUtils orientationUtils;
    /**
     * Kept as a field as well as being added to mRxManager.
     */
    private Subscription progressSubscription;
    private ImageView thumbImageView;
    /**
     * Set only in online mode, and indexed everywhere by currentIndex.
     */
    private ArrayList<PlayAbleSourcesBean.ResourceListBean> resourceList;
    private String itemId;
    private String itemName;
    private String itemType;
    private String videoTitle;
    private String videoPic;
    /**
     * Name of the download folder in local mode. It also serves as the viewing-history key and the
     * M3U8Downloader lookup id.
     */
    private String localId;
    /**
     * Set to true only when the Intent carries a localId extra. It decides the branch taken in
     * play, saveViewHistory, updateNetSpeed and setNetState.
     */
    public boolean isLocal;
    /**
     * Starts at 0. Only the next/prev buttons change it, and refreshEpisodeControls keeps those
     * buttons inside the list.
     */
    private int currentIndex;
    public static String extInfo="";
    /**
     * Furthest playback position seen, in milliseconds. The progress timer only raises it, and
     * each error retry adds 20000 to it.
     */
    private int maxPlayPosition;
    /**
     * Set true in onPrepared and never cleared. Until then onConfigurationChanged does not forward
     * rotation to the player.
     */
    private boolean playerPrepared;
    /**
     * True between onPause and onResume. It keeps onConfigurationChanged from relaying rotation
     * while the page is in the background.
     */
    private boolean paused;

    @BindView(R.id.layout_ad)
    FrameLayout layoutAd;
    /**
     * Loader for the native express ad. It is recreated on every loadNativeAd call.
     */
    private NativeExpressAD nativeExpressAd;
    /**
     * The ad view currently attached to layoutAd. It is destroyed when a newer ad arrives and
     * again in onDestroy.
     */
    private NativeExpressADView nativeAdView;
    @BindView(R.id.layout_online)
    LinearLayout layoutOnline;
    @BindView(R.id.tv_download)
    TextView tvDownload;

    /**
     * Static, so the value outlives this activity and is shared by every instance. Only
     * setDownloadButtonState writes it, and onViewClicked reads it to pick the download-button
     * action.
     */
    private static int downloadState =1;//1缓冲再看 2可缓冲 3缓冲管理

    @BindView(R.id.layout_download)
    LinearLayout layoutDownload;

    @BindView(R.id.rightBtn)
    TextView rightBtn;

    /**
     * Binds the presenter to this view and to the model. It also re-queries the download state on
     * login and logout, so the button label follows the account.
     */
    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);

        mRxManager.on("login", new Action1<Object>() {
            @Override
            public void call(Object o) {
                refreshDownloadState();
            }
        });
        mRxManager.on("logout", new Action1<Object>() {
            @Override
            public void call(Object o) {
                refreshDownloadState();
            }
        });
    }

    /**
     * Sets up the listeners that live for the whole page. Each receiver registered here is
     * unregistered in onDestroy.
     */
    @Override
    protected void initComponent() {
        StatusBarUtil2.myStatusBar(this);

        // This receiver handles connectivity broadcasts. The listener below is attached through a
        // static setter, and onDestroy sets it back to null.
        netStateReceiver = new NetWorkStateReceiver();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netStateReceiver,intentFilter);

        // Each callback maps to one NetState value. setNetState caches that value and passes it to
        // the inline player and to any fullscreen player.
        NetWorkStateReceiver.setNetStateChangedListener(new NetWorkStateReceiver.NetStateChangedListener()
        {
            @Override
            public void noNet() {
                setNetState(NetState.NoNet);
            }

            @Override
            public void onlyWifi() {
                setNetState(NetState.OnlyWifi);
            }

            @Override
            public void onlyData() {
                setNetState(NetState.OnlyData);
            }

            @Override
            public void allOk() {
                setNetState(NetState.All);
            }
        });


        // Runs one tick per second, the first after one second, on the main thread because
        // updateNetSpeed writes to the player views. Each tick's speed is the byte difference
        // since the previous tick.
        mRxManager.add(Observable.interval(1,1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onNext(Object o) {
                        onTick((Long)o);
                    }

                    public void onTick(Long tick) {
                        updateNetSpeed();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }));


        // Battery changes are relayed to the players and also cached in fields. The fullscreen
        // button uses those cached values to seed a new fullscreen player.
        IntentFilter intentFilter1 = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver =new BatteryReceiver();
        batteryReceiver.setBatteryListener(new BatteryReceiver.BatteryListener()
        {
            @Override
            public void batteryChanged(int level, int scale, boolean isCharging)
            {
                setBatteryState(level,scale,isCharging);
            }
        });
        registerReceiver(batteryReceiver,intentFilter1);





        // A second one-second ticker on the main thread. It only samples the playback position.
        progressSubscription=Observable.interval(1,1,TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {

                        onTick((Long) o);
                    }

                    public void onTick(Long tick) {
                        // 记录播放到的最远位置，出错重试时从这里继续
                        if (detailPlayer != null) {
                            // Taking the maximum means seeking backwards never lowers the retry
                            // point. For example, if playback reaches 65000 ms and the user seeks
                            // back to 30000 ms, maxPlayPosition stays at 65000.
                            int currentPositionWhenPlaying = detailPlayer.getCurrentPositionWhenPlaying();

                            if (currentPositionWhenPlaying > maxPlayPosition) {
                                maxPlayPosition = currentPositionWhenPlaying;
                            }
                        }

                    }
                });
        // Added to mRxManager alongside the network-speed ticker.
        mRxManager.add(progressSubscription);
    }


    /**
     * Reads the Intent, chooses local or online mode, sets the download label and restores the
     * last position. The player is configured only at the end.
     */
    @Override
    public void initView(Bundle savedInstanceState) {

        int widthPixels = ScreenUtils.widthPixels(this);
        ViewGroup.LayoutParams layoutParams = detailPlayer.getLayoutParams();
        // Gives the inline player a 16:9 height from the screen width. A 1080-pixel-wide screen
        // gets 1080 * 9 / 16 = 607.5, truncated to 607.
        layoutParams.height = (int) (widthPixels * 9f / 16f);
        detailPlayer.setLayoutParams(layoutParams);

        Intent intent = getIntent();
        videoTitle = intent.getStringExtra("title");
        itemId = intent.getStringExtra("itemId");
        itemName = intent.getStringExtra("itemName");
        itemType = intent.getStringExtra("itemType");

        // Local mode. The online line controls are hidden and everything is keyed by localId.
        if (intent.hasExtra("localId")) {
            isLocal = true;
            localId = intent.getStringExtra("localId");
            layoutOnline.setVisibility(View.GONE);
            // Uses the same key that saveViewHistory writes in local mode.
            viewTime = ViewHistoryUtil.getViewTime(localId);
            // Reads the "msg" file stored in the download folder. Its resource bean supplies the
            // id, name and URL for extInfo.
            M3u8DownLoadBean.ResourceBean resourceBean = FileWandR.readString(new File(MUtils.getSaveFileDir(localId), "msg"))
                    .getResourceBean();
            // A fixed label fills the source-name slot, because a local file has no online source.
            extInfo = "m3u8^" + itemId + "^" + itemType + "^" + itemName + "^" + "本地" + "^" + resourceBean.getResourceId()
                    + "^" + resourceBean.getResourceName() + "^" + resourceBean.getResourceUrl();
            } else
        {
            // Online mode. The list comes from the Intent and is read at index 0 right away, so it
            // must hold at least one line.
            resourceList = intent.getParcelableArrayListExtra("list");
            videoPic = intent.getStringExtra("videoPic");
            currentIndex = 0;

            PlayAbleSourcesBean.ResourceListBean resourceListBean = resourceList.get(currentIndex);
            // Uses the same MD5-of-"itemId_resourceNum" folder name that startDownload creates. If
            // that folder exists, the first line was already downloaded and the button shows state
            // 3.
            File localFile = new File(MUtils.getSaveFileDir(MD5Utils.encode(itemId + "_" + resourceListBean.getResourceNum())));
            if (localFile.exists())
            {
                setDownloadButtonState(3);
            }
            else
            {
                // Otherwise the label depends on login and on the server's free-slot count.
                refreshDownloadState();
            }

            // Online history is keyed per line by the same MD5 value, so each source line has its
            // own resume point.
            viewTime = ViewHistoryUtil.getViewTime(MD5Utils.encode(itemId + "_" + resourceListBean.getResourceNum()));
            // Same layout as updateSourceInfo: prefix, item id, type, item name, source name,
            // resource id, resource name, URL.
            extInfo = "m3u8^" + itemId + "^" + itemType + "^" + itemName + "^" + resourceListBean.getSourceName()
                    + "^" + resourceListBean.getResourceId() + "^" + resourceListBean.getResourceName()
                    + "^" + resourceListBean.getResourceUrl();
        }

        title.setText(videoTitle);
        // The player's own title is filled in but hidden, and its back button is hidden, because
        // the page supplies its own title and img_back button.
        detailPlayer.getTitleTextView().setText(videoTitle);
        detailPlayer.getBackButton().setVisibility(View.GONE);
        detailPlayer.getTitleTextView().setVisibility(View.INVISIBLE);
        // Offers resume only for positions past ten seconds. With a saved 45000 ms the player is
        // told 45000, and with 8000 ms nothing is set.
        if (viewTime>minViewHistoryTime)
        {
            detailPlayer.setLastViewTime(viewTime);
        }

        // Runs after the mode fields are set, because play() inside it reads isLocal, localId and
        // resourceList.
        setupPlayer();
        loadTextTemplates();
    }


    /**
     * Configures the process-wide player settings, the rotation helper and the option builder,
     * wires up the fullscreen button, then starts playback through play().
     */
    private void setupPlayer() {


        //播放器初始化，使用exo2
        PlayerFactory.setPlayManager(new Exo2PlayerManager());

        // Format options: a protocol whitelist and a DNS cache clear. The player options below set
        // accurate seeking and frame dropping.
        VideoOptionModel videoOptionModel =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "protocol_whitelist", "crypto,file,http,https,tcp,tls,udp");
        VideoOptionModel videoOptionModel2 =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
        VideoOptionModel videoOptionModel3 =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
        VideoOptionModel videoOptionModel4 =
                new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 50);


        // These options are set on the GSYVideoManager singleton, so they are shared state for the
        // whole process.
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(videoOptionModel);
        list.add(videoOptionModel2);
        list.add(videoOptionModel4);
        GSYVideoManager.instance().setOptionModelList(list);


        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, detailPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);


        // Five is passed as the seek ratio for touch seeking, the controls hide after 3000 ms, and
        // no cache is kept while playing. The callbacks below handle prepare, fullscreen changes
        // and error retry.
        optionBuilder = new GSYVideoOptionBuilder()
                .setThumbImageView(thumbImageView)
                .setThumbPlay(false)
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(true)
                .setRotateWithSystem(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(5f)
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setDismissControlTime(3000)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    // Playback has started, so rotation and fullscreen are unlocked and
                    // playerPrepared is set.
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        Debuger.printfError("***** onPrepared **** " + objects[0]);
                        Debuger.printfError("***** onPrepared **** " + objects[1]);
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        playerPrepared = true;
                    }


                    // Reports fullscreen entry as a play-button event.
                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        Debuger.printfError("***** onEnterFullscreen **** " + objects[0]);//title
                        Debuger.printfError("***** onEnterFullscreen **** " + objects[1]);//当前全屏player
                        reportPlayButtonClick("打开全屏");
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);

                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }

                    // Reports leaving fullscreen. If the connection dropped while the user was in
                    // fullscreen, the inline player shows its no-network overlay.
                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);//title
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);//当前非全屏player
                        reportPlayButtonClick("缩小全屏");
                        if (!NetworkUtils.isConnected(JddM3u8PlayActivity. this))
                        {
                            detailPlayer.showNoNet();
                        }
                    }
                    // Retries on the player currently on screen, which may be the fullscreen one.
                    // A no-network state is left to the network overlay.
                    @Override
                    public void onPlayError(String url, Object... objects) {
                        LandLayoutVideo currentPlayer = getCurrentPlayer();
                        if (currentPlayer==null)
                        {
                            return;
                        }

                        if (currentPlayer.isNoNet())
                        {
                            return;
                        }
                        // 出错后跳过20秒重试，最多3次
                        if (errorRetryCount<3)
                        {
                            maxPlayPosition=maxPlayPosition+20000;
                            currentPlayer.setSeekOnStart(maxPlayPosition);
                            currentPlayer.startPlayLogic();
                            errorRetryCount++;
                        }
                        else
                        {
                            ToastUitl.showShort("播放失败");
                        }
                    }


                }).setLockClickListener(new LockClickListener() {
                    // While the controls are locked, automatic rotation is disabled. Unlocking
                    // turns it back on.
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }

                    }
                }).setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition, int duration)
                    {

                    }
                });

        // resolveByClick rotates the screen, and startWindowFullscreen returns a separate player
        // instance. That instance gets its listeners and the cached network and battery state,
        // because it missed the earlier updates.
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                GSYBaseVideoPlayer gsyBaseVideoPlayer = detailPlayer.startWindowFullscreen(JddM3u8PlayActivity.this, true, true);
                bindFullscreenPlayer(gsyBaseVideoPlayer);
                setNetState(netState);
                setBatteryState(batteryLevel,batteryScale,charging);
            }
        });

        // Passed to the player before playback starts.
        detailPlayer.setLinkScroll(true);

        // Runs only after optionBuilder exists, because play() sets the URL on it.
        play();

    }

    /**
     * Sets the URL for the current mode, applies the builder to detailPlayer and starts playback
     * or asks first. Local files always start at once. Online lines start only on Wi-Fi.
     */
    public void play() {

        if (isLocal) {
            // Downloaded segments are read from disk. The local server turns the m3u8 path into an
            // HTTP URL the player can open, and onDestroy stops it.
            localServer = new M3U8HttpServer();
            localServer.execute();
            String m3u8Path = M3U8Downloader.getInstance().getM3U8Path(localId);

            optionBuilder.setUrl(localServer.createLocalHttpUrl(m3u8Path));
        } else {
            // Online mode plays the line at currentIndex, which is 0 when this is called from
            // setupPlayer.
            PlayAbleSourcesBean.ResourceListBean resourceListBean = resourceList.get(currentIndex);
            optionBuilder.setUrl(resourceListBean.getResourceUrl());
            // Updates the prev/next buttons and re-enables the feedback buttons for this line.
            refreshEpisodeControls();

            // A watch record is sent only for logged-in users.
            if (CacheManagerUtil.getinstance().isLogin(JddM3u8PlayActivity.this))
            {
                reportWatchLog(resourceListBean);
            }
        }



        // Applies the URL and every option set above to the inline player.
        optionBuilder.build(detailPlayer);


        if (isLocal)
        {
            detailPlayer.startButtonLogic();
        }
        else
        {
            // On Wi-Fi playback starts at once, and on 4G a confirmation dialog is shown. With no
            // connection, or another network type, nothing starts.
            if (NetworkUtils.isConnected(JddM3u8PlayActivity.this))
            {
                if (NetworkUtils.isWifiConnected(JddM3u8PlayActivity.this))
                {
                    detailPlayer.startButtonLogic();
                }
                if (NetworkUtils.is4G(JddM3u8PlayActivity.this))
                {
                    detailPlayer.showWifiDialog();
                }
            }
        }
    }

    /**
     * Attaches the title, event reporting and back handling to the new fullscreen instance. The
     * cast assumes the fullscreen copy is a LandLayoutVideo.
     */
    private void bindFullscreenPlayer(GSYBaseVideoPlayer gsyBaseVideoPlayer)
    {
        gsyBaseVideoPlayer.getTitleTextView().setText(videoTitle);

        LandLayoutVideo landLayoutVideo= (LandLayoutVideo) gsyBaseVideoPlayer;
        landLayoutVideo.setOnPointClickListener(new LandLayoutVideo.OnPointClickListener()
        {
            @Override
            public void pointClick(String name)
            {
                reportPlayButtonClick(name);
            }
        });
        landLayoutVideo.getBackButton().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                reportPlayButtonClick("返回");
                // Returning the orientation to portrait is how the fullscreen back button leaves
                // fullscreen.
                orientationUtils.backToProtVideo();
            }
        });

        // The inline player gets the same reporting listener, so point clicks are reported from
        // both players.
        detailPlayer.setOnPointClickListener(new LandLayoutVideo.OnPointClickListener()
        {
            @Override
            public void pointClick(String name)
            {
                reportPlayButtonClick(name);
            }
        });
    }

    /**
     * Sends the watch record for one line through the shared util, using mRxManager. Errors are
     * ignored.
     */
    private void reportWatchLog(PlayAbleSourcesBean.ResourceListBean resourceListBean)
    {
        JddWatchLogUtil.getInstance().watchReport(mRxManager,itemId,itemType,resourceListBean.getResourceId(),resourceListBean.getResourceType(), new RxSubscriber(JddM3u8PlayActivity.this)
        {
            @Override
            protected void _onNext(Object o)
            {
                onWatchLogReported((BaseMsgBean) o);
            }

            @Override
            protected void _onError(String message)
            {

            }
        });

    }

    /**
     * Tells other screens through RxBus to reload their watch logs. The payload is always 1.
     */
    protected void onWatchLogReported(BaseMsgBean o)
    {
        RxBus.getInstance().post("refresh_watch_logs",1);
    }

    /**
     * Server key for the notice text shown under the player.
     */
    private String textTemplateKey="JDD_PLAY_STATEMENT";
    /**
     * Requests the notice text. Errors are shown as a toast.
     */
    private void loadTextTemplates()
    {
        JddCommonUtil.getInstance().getTextTemplates(mRxManager,textTemplateKey,new RxSubscriber(this)
        {

            @Override
            protected void _onNext(Object o)
            {
                onTemplatesLoaded((List<TextTemplatesBean>) o);
            }

            @Override
            protected void _onError(String message)
            {
                ToastUitl.showShort(message);
            }
        });
    }

    /**
     * Only the first template is shown. A null or empty list leaves the notice unchanged.
     */
    protected void onTemplatesLoaded(List<TextTemplatesBean> o)
    {
        if ((o!=null)&&(o.size()>0))
        {
            TextTemplatesBean textTemplatesBean =o.get(0);
            noticeTitle.setText(textTemplatesBean.getTextContent());
        }
    }

    /**
     * Runs from every onResume, so each return to the page requests a fresh ad. onADLoaded
     * destroys the previous ad view before showing the new one.
     */
    private void loadNativeAd() {
        nativeExpressAd = new NativeExpressAD(this, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID",
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        Logger.i(logTag, String.format("onADError, error code: %d, error msg: %s",
                                adError.getErrorCode(), adError.getErrorMsg()));
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {
                        Logger.i(logTag, "onRenderFail");
                    }

                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {
                        // 释放前一个广告view的资源
                        if (nativeAdView != null) {
                            nativeAdView.destroy();
                        }
                        // loadAD(1) asks for one ad, and only the first view in the list is used.
                        nativeAdView = list.get(0);
                        nativeAdView.getBoundData().getAdPatternType();
                        if (layoutAd != null) {
                            if (layoutAd.getVisibility() != View.VISIBLE) {
                                layoutAd.setVisibility(View.VISIBLE);
                            }
                            // 保证只有一个广告，进行广告缓存之前，最好释放之前缓存的广告
                            if (layoutAd.getChildCount() > 0) {
                                layoutAd.removeAllViews();
                            }
                            // 通知layoutAd将广告view显示出来
                            layoutAd.addView(nativeAdView);
                        }

                        // Renders after the view has been added to the container.
                        nativeAdView.render();
                    }

                    @Override
                    public void onADClosed(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADExposure(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADClicked(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                    }
                });
        nativeExpressAd.loadAD(1);
    }




    /**
     * Handles the line switch, feedback, download, top-right and back buttons. The download branch
     * runs a login and slot check before anything starts.
     */
    @OnClick({R.id.next,R.id.prev, R.id.layout_download,R.id.feedback1,R.id.feedback2,R.id.rightBtn,R.id.img_back})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.next:

                // Pre-increment, then index. This stays in range because refreshEpisodeControls
                // makes next unclickable on the last line, and prev is hidden at index 0.
                PlayAbleSourcesBean.ResourceListBean resourceListBean = resourceList.get(++currentIndex);
                // Starts the new line's URL on the inline player directly. The next three calls
                // update the controls and extInfo for it.
                detailPlayer.setUp(resourceListBean.getResourceUrl(), false, videoTitle);
                detailPlayer.startPlayLogic();
                refreshEpisodeControls();
                updateSourceInfo(resourceListBean);
                break;
            case R.id.prev:
                PlayAbleSourcesBean.ResourceListBean resourceListBean2 = resourceList.get(--currentIndex);

                detailPlayer.setUp(resourceListBean2.getResourceUrl(), false, videoTitle);
                detailPlayer.startPlayLogic();
                refreshEpisodeControls();
                updateSourceInfo(resourceListBean2);
                break;
            case R.id.feedback1:
                // Sends {"feedbackContent": label} for the current line. The button is greyed out
                // until a line change re-enables it, and the result comes back in returnFeedback
                // or returnFail.
                Map<String,String> map=new HashMap<>();
                map.put("feedbackContent",feedTv1.getText().toString());
                RequestBody requestBody=RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                        GsonUtil.getInstance().toJson(map));
                mPresenter.feedback(requestBody,itemId,resourceList.get(currentIndex).getResourceId());

                setFeedback1Enabled(false);
                break;
            case R.id.feedback2:

                // Same request as feedback1, but with the second button's label as the content.
                Map<String,String> map2=new HashMap<>();
                map2.put("feedbackContent",feedTv2.getText().toString());
                RequestBody requestBody2=RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                        GsonUtil.getInstance().toJson(map2));
                mPresenter.feedback(requestBody2,itemId,resourceList.get(currentIndex).getResourceId());

                setFeedback2Enabled(false);
                break;
            case R.id.layout_download:
                // Ignores taps that come within 1000 ms of the previous one.
                if (!ClickUtil.clickEable(1000))
                {
                    return;
                }
                // Count of downloads on this device. It is used for analytics and to decide below
                // whether a server slot is consumed.
                int downloadFilesCount = JddDownloadUtil.getInstance().getDownloadFilesCount();
                // State 3 opens the download manager without checking login.
                if (downloadState ==3)
                {
                    IntentJump.goDownloadActivity(JddM3u8PlayActivity.this);
                }
                else
                {
                    // Logged-out users go to login, and the tap is reported as not cacheable.
                    if (!CacheManagerUtil.getinstance().isLogin(JddM3u8PlayActivity.this))
                    {
                        IntentJump.goLoginActivity(JddM3u8PlayActivity.this);
                        reportCacheClick(downloadFilesCount,0);
                    }
                    else if (downloadState ==1)
                    {
                        reportCacheClick(downloadFilesCount,0);
                        showAdUnlockDialog();
                    }
                    else if (downloadState ==2)
                    {
                        //判断网络状况
                        if (NetworkUtils.isConnected(JddM3u8PlayActivity.this))
                        {
                            if (NetworkUtils.isWifiConnected(JddM3u8PlayActivity.this))
                            {
                                handleDownloadCount(downloadFilesCount);
                            }

                            //手机模式，弹窗提示
                            if(NetworkUtils.is4G(JddM3u8PlayActivity.this))
                            {
                                detailPlayer.showDownloadDialog(new ClickListener() {
                                    @Override
                                    public void onClick() {
                                        handleDownloadCount(downloadFilesCount);
                                    }
                                });
                            }
                        }
                        else
                        {
                            ToastUitl.showShort("请检查网络");
                            reportCacheClick(downloadFilesCount,0);
                        }
                    }
                }
                break;
            // Reports an exit from the top button with the current position and the duration, then
            // closes the page.
            case R.id.img_back:
                reportPlayerExit("top",detailPlayer.getCurrentPositionWhenPlaying(),detailPlayer.getDuration());
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * When logged out the label drops straight to state 1. When logged in, the server's free-slot
     * count picks state 2 or 1, and a request error leaves the state as it was.
     */
    private void refreshDownloadState()
    {
        if (CacheManagerUtil.getinstance().isLogin(JddM3u8PlayActivity.this))
        {
            JddDownloadUtil.getInstance().getDownloadCount(mRxManager, new RxSubscriber(JddM3u8PlayActivity.this)
            {
                @Override
                protected void _onNext(Object o)
                {
                    onDownloadCountLoaded((DownloadCountBean) o);
                }

                @Override
                protected void _onError(String message)
                {

                }
            });
        }
        else
        {
            setDownloadButtonState(1);
        }
    }

    /**
     * Any positive count of available slots means state 2. Zero or less means state 1.
     */
    protected void onDownloadCountLoaded(DownloadCountBean o)
    {
        if (o.getAvailableCnt()>0)
        {
            setDownloadButtonState(2);
        }
        else
        {
            setDownloadButtonState(1);
        }
    }

    /**
     * Re-asks the server at tap time, because the shown state may be out of date. The local count
     * passes through to the next step.
     */
    private void handleDownloadCount(final int cacheCount)
    {
        JddDownloadUtil.getInstance().getDownloadCount(mRxManager, new RxSubscriber(JddM3u8PlayActivity.this,true)
        {
            @Override
            protected void _onNext(Object o)
            {
                onDownloadCountChecked((DownloadCountBean) o, cacheCount);
            }

            @Override
            protected void _onError(String message)
            {
                ToastUitl.showShort(message);
            }
        });
    }

    /**
     * Proceeds with the download if the server still reports a free slot. Otherwise it falls back
     * to the ad unlock dialog.
     */
    protected void onDownloadCountChecked(DownloadCountBean o, int cacheCount)
    {
        if (o.getAvailableCnt()>0)
        {
            onDownloadAvailable(cacheCount);
        }
        else
        {
            showAdUnlockDialog();
        }
    }

    private void onDownloadAvailable(final int cachedCount)
    {
        // Under 2 local downloads one of the free slots that getDownloadCount adds is used;
        // otherwise a slot of the user's is taken on the server first.
        final PlayAbleSourcesBean.ResourceListBean resource = resourceList.get(currentIndex);
        // For example, with 0 or 1 local downloads the download starts at once. With 2 or more,
        // useDownloadPosition must succeed first, and an error shows a toast without downloading.
        if (cachedCount < 2)
        {
            startDownload(resource, cachedCount);
            return;
        }
        JddDownloadUtil.getInstance().useDownloadPosition(mRxManager, resource.getResourceId(), new RxSubscriber(this, true)
        {
            @Override
            protected void _onNext(Object o)
            {
                startDownload(resource, cachedCount);
            }

            @Override
            protected void _onError(String message)
            {
                ToastUitl.showShort(message);
            }
        });
    }

    /**
     * After the download is queued, the tap is reported as cacheable, the button moves to state 3,
     * and other listeners are told to refresh their slot counts.
     */
    private void startDownload(PlayAbleSourcesBean.ResourceListBean resource, int cachedCount)
    {
        // The folder name is the one initView looks for to tell a line is downloaded.
        M3U8Downloader.getInstance().download(MD5Utils.encode(itemId + "_" + resource.getResourceNum()),
                new M3u8DownLoadBean.VideoBean(itemId, itemName, videoPic, itemType),
                new M3u8DownLoadBean.ResourceBean(resource.getResourceId(), resource.getResourceName(), resource.getResourceUrl()));
        reportCacheClick(cachedCount, 1);
        setDownloadButtonState(3);
        mRxManager.post("refresh_download_position", 1);
    }

    /**
     * Updates the label and stores the state. An unknown value leaves the label unchanged but is
     * still stored.
     */
    private void setDownloadButtonState(int state)
    {
        switch (state)
        {
            case 1:
                tvDownload.setText("缓冲再看");
                break;
            case 2:
                tvDownload.setText("可缓冲");
                break;
            case 3:
                tvDownload.setText("缓冲管理");
                break;
            default:
                break;
        }

        downloadState =state;
    }

    /**
     * Hides prev on the first line and greys out next on the last line. For example, with 4 lines
     * at index 1 the next button counts 4 - 1 - 1 = 2 remaining lines.
     */
    private void refreshEpisodeControls() {
        prev.setVisibility(currentIndex == 0 ? View.GONE : View.VISIBLE);

        if (currentIndex == resourceList.size() - 1) {
            next.setClickable(false);
            next.setTextColor(getResources().getColor(R.color.common_title_text_color));
            next.setBackgroundResource(R.drawable.shape_bg_f1f1f1f1_2dp);
        } else {
            next.setClickable(true);
            next.setTextColor(getResources().getColor(R.color.white));
            next.setBackgroundResource(R.drawable.shape_bg_yellow_2dp);
        }

        next.setText("切换线路("+(resourceList.size() - 1 - currentIndex)+"个)");

        // Each line gets its own feedback, so both feedback buttons are re-enabled on every
        // switch.
        setFeedback1Enabled(true);
        setFeedback2Enabled(true);

        PlayAbleSourcesBean.ResourceListBean resourceListBean = resourceList.get(currentIndex);
    }


    /**
     * Rebuilds extInfo for the new line. It also sends a page-entry event, so each line switch is
     * counted as entering the page again.
     */
    private void updateSourceInfo(PlayAbleSourcesBean.ResourceListBean resourceListBean) {
        extInfo = "m3u8^" + itemId + "^" + itemType + "^" + itemName + "^" + resourceListBean.getSourceName()
                + "^" + resourceListBean.getResourceId() + "^" + resourceListBean.getResourceName()
                + "^" + resourceListBean.getResourceUrl();

        SendMessageService.EnterPager(this.getClass().getSimpleName());
    }

    /**
     * Making the layout unclickable stops repeat sends for the current line. The other two calls
     * swap the icon and colours to match.
     */
    private void setFeedback1Enabled(boolean enable)
    {
        feedback1.setClickable(enable);

        if (enable)
        {
            feedback1.setBackgroundResource(R.drawable.shape_bg_black_2dp_s);
            feedPic1.setImageResource(R.mipmap.jdd_icon_cannotwatch);
            feedTv1.setTextColor(ContextCompat.getColor(this,R.color.common_title_text_color));
        }
        else
        {
            feedback1.setBackgroundResource(R.drawable.shape_bg_f1f1f1f1_2dp);
            feedPic1.setImageResource(R.mipmap.jdd_icon_cannotwatch_selected);
            feedTv1.setTextColor(ContextCompat.getColor(this,R.color.common_context_text_color));
        }
    }
    /**
     * Same as setFeedback1Enabled, but with the second button's icons.
     */
    private void setFeedback2Enabled(boolean enable)
    {
        feedback2.setClickable(enable);
        if (enable)
        {
            feedback2.setBackgroundResource(R.drawable.shape_bg_black_2dp_s);
            feedPic2.setImageResource(R.mipmap.jdd_icon_tooslow);
            feedTv2.setTextColor(ContextCompat.getColor(this,R.color.common_title_text_color));
        }
        else
        {
            feedback2.setBackgroundResource(R.drawable.shape_bg_f1f1f1f1_2dp);
            feedPic2.setImageResource(R.mipmap.jdd_icon_tooslow_selected);
            feedTv2.setTextColor(ContextCompat.getColor(this,R.color.common_context_text_color));
        }
    }

    /**
     * Shows the server's message after feedback is accepted.
     */
    @Override
    public void returnFeedback(BaseMsgBean o)
    {
        ToastUitl.showShort(o.getMessage());
    }

    /**
     * Presenter failures are shown as a toast.
     */
    @Override
    public void returnFail(String message)
    {
        ToastUitl.showShort(message);
    }

    /**
     * Offers a rewarded ad in exchange for a download slot. The ad is loaded only if a connection
     * exists at the moment of the tap.
     */
    private void showAdUnlockDialog()
    {

        new IosAlertDialog(this).builder()
                .setCancelable(true)
                .setTitle("")
                .setMsg("观看广告后，即可缓冲快看")
                .setNegativeButton("不了",null)
                .setPositiveButton("去看广告", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {

                        if (NetworkUtils.isConnected(JddM3u8PlayActivity.this))
                        {
                            loadRewardVideoAd2();

                        }
                        else
                        {
                            ToastUitl.showShort("由于你的网络不畅，请检查网络后重试");
                        }
                    }
                })
                .show();
    }


    /**
     * Loads a rewarded video and shows it as soon as it loads. Caching is unlocked through
     * openDownload2 when the video completes, and also when loading fails.
     */
    private void loadRewardVideoAd2()
    {
        TTAdNative mTTAdNative = TTAdManagerHolder.getInstance(getApplicationContext()).createAdNative(this.getApplicationContext());
        //step3:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_CSJ_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("缓存位置") //奖励的名称
                .setRewardAmount(1)   //奖励的数量
                .setUserID("user123")//用户id,必传参数
                .setMediaExtra("media_extra") //附加参数，可选
                .setOrientation(TTAdConstant.VERTICAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();
        //step4:请求广告，调用loadRewardVideoAd异步请求广告，结果回调在onRewardVideoAdLoad和onRewardVideoCached中返回，
        // 广告数据缓存成功后可调用AdInteractionListener.showRewardVideoAd展示广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.adlog("imei:"+DeviceUtils.getIMEI(JddM3u8PlayActivity.this));
                Logger.adlog("loadRewardVideoAd onError:code:"+code+",msg:"+message);
                // The load failure is reported, and then caching is unlocked anyway.
                reportAdError("4#YOUR_CSJ_CODE_ID","load",message+","+code);
                openDownload2();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Logger.adlog("rewardVideoAd loaded");

                // An array so the anonymous listener can change it. It records whether the ad was
                // shown, and that flag goes into a play-error report.
                boolean[] onAdShow={false};
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Logger.adlog("rewardVideoAd show");
                        onAdShow[0]=true;
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger.adlog("rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Logger.adlog("rewardVideoAd close");
                    }

                    // Only a completed video unlocks caching. Closing the ad before it ends does
                    // not call openDownload2.
                    @Override
                    public void onVideoComplete() {
                        Logger.adlog("rewardVideoAd complete");

                        openDownload2();
                    }

                    @Override
                    public void onVideoError() {
                        Logger.adlog("rewardVideoAd error");
                        reportAdError("4#YOUR_CSJ_CODE_ID","play","onAdShow = "+onAdShow[0]);
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Logger.adlog("verify:"+rewardVerify+" amount:"+rewardAmount+" name:"+rewardName);
                    }
                });


                // Shown right after the load callback, without waiting for onRewardVideoCached.
                ad.showRewardVideoAd(JddM3u8PlayActivity.this);
            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    /**
     * Asks the server to open a download slot. On success onDownloadOpened updates the UI, and on
     * error a toast is shown.
     */
    private void openDownload2()
    {
        JddDownloadUtil.getInstance().openDownload(mRxManager, new RxSubscriber(this)
        {
            @Override
            protected void _onNext(Object o)
            {
                onDownloadOpened((BaseMsgBean) o);
            }

            @Override
            protected void _onError(String message)
            {
                ToastUitl.showShort(message);
            }
        });
    }

    /**
     * A slot is now free, so the button moves to state 2 and slot listeners are told to refresh.
     */
    protected void onDownloadOpened(BaseMsgBean o)
    {
        setDownloadButtonState(2);

        mRxManager.post("refresh_download_position",1);
    }

    /**
     * Counts error retries in onPlayError. Three are allowed.
     */
    private int errorRetryCount=0;
    /**
     * The last battery values, kept so a newly opened fullscreen player can be seeded.
     */
    private int batteryLevel;
    private int batteryScale;
    private boolean charging;
    private Realm realm;


    /**
     * Returns to portrait first. If a fullscreen window was closed, the press ends there.
     * Otherwise the exit is reported as "bottom" and the page closes.
     */
    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }

        reportPlayerExit("bottom",detailPlayer.getCurrentPositionWhenPlaying(),detailPlayer.getDuration());
        super.onBackPressed();

    }

    /**
     * Rotation is passed to the player only after it has prepared and while it is not paused.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        if (playerPrepared&&!paused)
        {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    /**
     * Pauses whichever player is on screen. The position is saved as history only past ten
     * seconds, and the paused flag blocks rotation handling.
     */
    @Override
    protected void onPause() {
        GSYVideoPlayer currentPlayer = getCurrentPlayer();

        int currentPositionWhenPlaying = 0;
        if (currentPlayer != null) {
            currentPositionWhenPlaying = currentPlayer.getCurrentPositionWhenPlaying();
            if (currentPositionWhenPlaying>minViewHistoryTime)
            {
                saveViewHistory(currentPositionWhenPlaying);
            }
            currentPlayer.onVideoPause();
            paused = true;
        }

        super.onPause();
    }

    /**
     * Resumes the on-screen player before super.onResume, then requests a new native ad.
     */
    @Override
    protected void onResume()
    {
        GSYVideoPlayer currentPlayer = getCurrentPlayer();
        if (currentPlayer != null) {
            currentPlayer.onVideoResume();
            paused = false;
        }
        super.onResume();
        loadNativeAd();
    }



    @Override
    protected void onDestroy() {
        // The player is released whether or not it ever prepared, so a stream still preparing or
        // a line that failed every retry is closed too.
        GSYVideoPlayer currentPlayer = getCurrentPlayer();
        // Releases the fullscreen copy if one is showing, otherwise the inline player.
        if (currentPlayer != null) {
            currentPlayer.release();
        }

        if (detailPlayer != null) {
            detailPlayer.removeChangeLoadingText();
        }

        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }

        // Stops the HTTP server that play() started in local mode.
        if (localServer != null) {
            localServer.finish();
        }
        if (nativeAdView != null) {
            nativeAdView.destroy();
        }

        if (realm!=null&&!realm.isClosed())
        {
            realm.close();
        }

        if (netStateReceiver!=null)
        {
            unregisterReceiver(netStateReceiver);
        }
        if (batteryReceiver!=null)
        {
            unregisterReceiver(batteryReceiver);
        }
        // The static network listener is cleared so it no longer points at this activity once it
        // is gone.
        NetWorkStateReceiver.setNetStateChangedListener(null);

        super.onDestroy();
    }

    /**
     * Fetched the first time a key is pressed.
     */
    private AudioManager audioManager;

    /**
     * Volume keys change the media stream with the system volume UI and a sound, and return true
     * so they are consumed. All other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (audioManager == null)
            audioManager = (AudioManager) getSystemService(
                    Context.AUDIO_SERVICE);

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);

                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Returns the fullscreen player while one is showing, otherwise the inline one. It returns
     * null only when detailPlayer is null.
     */
    private LandLayoutVideo getCurrentPlayer() {
        if (detailPlayer != null) {
            if (detailPlayer.getFullWindowPlayer() != null) {
                return (LandLayoutVideo) detailPlayer.getFullWindowPlayer();
            }
            return detailPlayer;
        }
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_jdd_m3u8_play;
    }

    /**
     * Sends a play-button event with the item id, item name and the action name. If a JSON put
     * throws, the error is printed and whatever was filled in is still sent.
     */
    private void reportPlayButtonClick(String name)
    {
        JSONObject eventData = null;
        try {
            eventData = new JSONObject();
            eventData.put("videoId", itemId);
            eventData.put("videoName", itemName);
            eventData.put("type", name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent(classTag,JddM3u8PlayActivity.class.getSimpleName(),"playButton","","按钮",eventData);
    }
    /**
     * Reads the current line from resourceList. isCacheable is 1 only when sent from
     * startDownload, and every other path sends 0.
     */
    private void reportCacheClick(int currCachedCnt, int isCacheable)
    {
        PlayAbleSourcesBean.ResourceListBean resourceListBean = resourceList.get(currentIndex);

        JSONObject eventData = null;
        try {
            eventData = new JSONObject();
            eventData.put("videoId", itemId);
            eventData.put("videoName", itemName);
            eventData.put("videoSite", resourceListBean.getSourceName());
            eventData.put("resourceId", resourceListBean.getResourceId());
            eventData.put("videoUrl", resourceListBean.getResourceUrl());
            eventData.put("cachedCnt", currCachedCnt);
            eventData.put("cachable", isCacheable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent(classTag,JddM3u8PlayActivity.class.getSimpleName(),"resCache","","缓存",eventData);
    }

    /**
     * The location is "top" for the title-bar back button and "bottom" for the system back key.
     * Both times are in milliseconds.
     */
    private void reportPlayerExit(String location,long currPlayTime,long resTotalTime)
    {

        JSONObject eventData = null;
        try {
            eventData = new JSONObject();
            eventData.put("videoId", itemId);
            eventData.put("videoName", itemName);
            eventData.put("location", location);
            eventData.put("currPlayTime", currPlayTime);
            eventData.put("resTotalTime", resTotalTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent(classTag,JddM3u8PlayActivity.class.getSimpleName(),"resourceExit","","播放页返回",eventData);
    }

    /**
     * Reports an ad failure with the slot id, the stage ("load" or "play") and a reason string.
     */
    private void reportAdError(String advId,String eventType,String reason)
    {
        JSONObject eventData = null;
        try {
            eventData = new JSONObject();
            eventData.put("advID", advId);
            eventData.put("type", eventType);
            eventData.put("reason", reason);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent(classTag,JddM3u8PlayActivity.class.getSimpleName(),"errorADV","","异常广告",eventData);
    }
    /**
     * The saved resume position read in initView, in milliseconds.
     */
    private long viewTime;

    /**
     * Writes the position under the same key that initView reads: localId for local playback, or
     * MD5 of "itemId_resourceNum" for the current online line.
     */
    private void saveViewHistory(int currentPositionWhenPlaying)
    {
        if (isLocal)
        {
            String key=localId;

            ViewHistoryUtil.addViewHistory(new ViewHistoryBean(key,currentPositionWhenPlaying));
        }
        else
        {
            PlayAbleSourcesBean.ResourceListBean resourceListBean = resourceList.get(currentIndex);
            String key = MD5Utils.encode(itemId + "_" + resourceListBean.getResourceNum());

            ViewHistoryUtil.addViewHistory(new ViewHistoryBean(key,currentPositionWhenPlaying));
        }

    }

    /**
     * Kilobytes received by the app at the previous tick. Zero means no sample has been taken yet.
     */
    private long lastRxKb=0;

    /**
     * Shows the app's receive rate on the player once per second. For example, 5000 KB on one tick
     * and 5300 KB on the next displays "300kb/s", and the first sample shows "0kb/s".
     */
    private void updateNetSpeed()
    {
        if (isLocal)
        {
            return;
        }

        long total;
        //本应用总的接收字节数，包含Mobile和WiFi等
        if (TrafficStats.getUidRxBytes(BaseApplication.getContext().getApplicationInfo().uid)==(- 1))
        {
            total=0;
        }
        else
        {
            total=(TrafficStats.getUidRxBytes(BaseApplication.getContext().getApplicationInfo().uid)/1024);
        }

        if (lastRxKb!=0)
        {
            long speed=total-lastRxKb;
            getCurrentPlayer().setSpeed(speed+"kb/s");
        }
        else
        {
            getCurrentPlayer().setSpeed("0kb/s");
        }

        lastRxKb=total;
    }

    /**
     * Starts as none. It is cached so the fullscreen button can pass it to a new fullscreen
     * player.
     */
    private NetState netState = NetState.none;

    private NetWorkStateReceiver netStateReceiver;

    /**
     * Caches the state before the local check, so the cached value stays current in every mode.
     * Only online playback shows it on the inline and fullscreen players.
     */
    private void setNetState(NetState netState)
    {
        this.netState = netState;

        if (isLocal)
        {
            return;
        }

        if (detailPlayer!=null)
        {
            detailPlayer.setState(netState);


            GSYVideoPlayer fullWindowPlayer = detailPlayer.getFullWindowPlayer();
            if (fullWindowPlayer!=null&&(fullWindowPlayer instanceof LandLayoutVideo))
            {
                ((LandLayoutVideo)fullWindowPlayer).setState(netState);
            }
        }
    }


    /**
     * Caches the readings for later fullscreen players, then updates the inline player and any
     * fullscreen LandLayoutVideo.
     */
    private void setBatteryState(int level,int scale,boolean isCharging)
    {
        batteryLevel =level;
        batteryScale =scale;
        charging =isCharging;
        if (detailPlayer!=null)
        {
            detailPlayer.setBattery(level,scale,isCharging);

            GSYVideoPlayer fullWindowPlayer = detailPlayer.getFullWindowPlayer();
            if (fullWindowPlayer!=null&&(fullWindowPlayer instanceof LandLayoutVideo))
            {
                ((LandLayoutVideo)fullWindowPlayer).setBattery(level,scale,isCharging);
            }
        }
    }
    /**
     * Created and registered in initComponent, and unregistered in onDestroy.
     */
    private BatteryReceiver batteryReceiver;
}

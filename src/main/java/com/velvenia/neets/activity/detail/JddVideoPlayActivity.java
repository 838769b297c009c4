/*
 * Plays a video resource inside an X5 WebView. The launching intent picks which presenter query
 * runs, and the presenter answers through one of the return* callbacks with a list of lines.
 * loadCurrentResource then loads the line at currentIndex, after applying the first matching
 * domain rewrite from a ScriptBean stored in Realm. Line buttons move currentIndex through that
 * list, while the episode buttons ask the presenter for a new list. A connectivity receiver can
 * raise a mobile-data confirmation whose accepted URLs are kept in shared preferences until
 * onDestroy. HTML5 fullscreen video is hosted in a black overlay on the decor view.
 */
package com.velvenia.neets.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvenia.jdd.presenter.JddWatchLogUtil;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.base.mvp.BaseMvpActivity;
import com.velvenia.neets.activity.base.rx.RxBus;
import com.velvenia.neets.activity.detail.adapter.GuessYouLikeAdapter;
import com.velvenia.neets.activity.detail.contract.JddVideoPlayContract;
import com.velvenia.neets.activity.detail.model.ItemDetailBean;
import com.velvenia.neets.activity.detail.model.JddVideoPlayModel;
import com.velvenia.neets.activity.detail.model.PlayResourcesBean;
import com.velvenia.neets.activity.detail.model.WebSourceBean;
import com.velvenia.neets.activity.detail.model.YouLikeBean;
import com.velvenia.neets.activity.detail.presenter.JddVideoPlayPresenter;
import com.velvenia.neets.broadcastReceiver.NetWorkStateReceiver;
import com.velvenia.neets.constant.ModelConstants;
import com.velvenia.neets.model.BaseMsgBean;
import com.velvenia.neets.model.white.ScriptBean;
import com.velvenia.neets.model.white.UrlReplaceBean;
import com.velvenia.neets.util.DateUtil;
import com.velvenia.neets.util.NoAdWebViewClient;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.util.URLHelper;
import com.velvenia.neets.util.WebViewJavaScriptFunction;
import com.velvenia.neets.views.CustomView.CustomProgressDialog;
import com.velvenia.neets.views.CustomView.X5WebView;
import com.velvenia.neets.views.PlayVideoDialog;
import com.velvenia.neets.views.PopWindow.NetAlertPopWindow;
import com.velvenia.neets.views.PopWindow.PlayVideoPopWindow;
import com.velvenia.neets.views.SaveImageDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JddVideoPlayActivity extends BaseMvpActivity<JddVideoPlayPresenter, JddVideoPlayModel>
        implements JddVideoPlayContract.View, NetWorkStateReceiver.NetWorkState {

    /**
     * Values matched against the intent's "from" extra in handleIntent to choose the presenter
     * query; prev and next are the direction arguments passed to changeSeries.
     */
    public static final String Series = "Series";
    public static final String allresouorces = "allresouorces";
    public static final String webource = "webource";
    public static final String classTag = "播放页";
    public static final String prev = "prev";
    public static final String next = "next";
    /**
     * Caret-separated description of the resource on screen, built in loadCurrentResource and
     * cleared in handleIntent; empty means no resource has loaded yet, which both reportsPage and
     * loadCurrentResource test. Being static, it is shared by every instance.
     */
    public static String videoinfo;

    private RelativeLayout bottomBar;
    private X5WebView videoWebView;
    private TextView titleView;
    private TextView openLinkTextView;

    private RelativeLayout interceptorLayout;
    private LinearLayout buttonRight, buttonLeft, buttonRefer, buttonFinish, likeLinkLayout;
    private ImageView imageGreat, imageBad;

    private ProgressBar progressBar;

    /**
     * When not empty, the refresh button loads this instead of currentUrl; initView resets it, and
     * because it is static it would otherwise carry over between instances.
     */
    public static String weburl;

    /**
     * These three are set together in showCustomView and cleared together in hideCustomView; a
     * non-null fullscreenView is the only sign that fullscreen is active, and both showCustomView
     * and onKeyUp branch on it.
     */
    private View fullscreenView;
    private FrameLayout fullscreenContainer;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Last ad view placed in layoutAd; the previous one is destroyed before it is replaced, and
     * the current one is destroyed in onDestroy.
     */
    private NativeExpressADView nativeAdView;

    @BindView(R.id.layout_youlike)
    LinearLayout layoutYoulike;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private GuessYouLikeAdapter guessYouLikeAdapter;
    /**
     * List from returnGuessYouLike; the refresh button rotates it in place and hands the same list
     * back to the adapter.
     */
    private List<ItemDetailBean.ItemBean> youLikeList;

    @BindView(R.id.tv_now_num)
    TextView tvNowNum;
    @BindView(R.id.iv_fd1)
    RoundedImageView ivFd1;
    @BindView(R.id.tv_fd1)
    TextView tvFd1;
    @BindView(R.id.iv_fd2)
    RoundedImageView ivFd2;
    @BindView(R.id.tv_fd2)
    TextView tvFd2;
    @BindView(R.id.feedback1)
    LinearLayout feedback1;
    @BindView(R.id.feedback2)
    LinearLayout feedback2;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.last_line)
    TextView lastLine;
    @BindView(R.id.change_line)
    TextView changeLine;
    @BindView(R.id.prev)
    ImageView ivPrev;
    @BindView(R.id.next)
    ImageView ivNext;
    @BindView(R.id.layout_num)
    LinearLayout layoutNum;
    @BindView(R.id.layout_changeline)
    LinearLayout layoutChangeline;
    @BindView(R.id.layout_ad)
    FrameLayout layoutAd;
    private Context context;
    private Realm realm;
    private ScriptBean scriptBean;

    private NetWorkStateReceiver networkReceiver;
    private NetAlertPopWindow netAlertPopWindow;
    private PlayVideoPopWindow playVideoPopWindow;
    private NativeExpressAD nativeExpressAD;
    private String itemId;
    private String itemName;
    /**
     * Lines for the current episode; currentIndex points into it, and it is replaced by each
     * return* callback.
     */
    private List<PlayResourcesBean.ResourceListBean> resourceList;
    /**
     * Taken from the latest presenter result and applied to the prev/next buttons and the episode
     * row in loadCurrentResource.
     */
    private boolean canPrev;
    private boolean canNext;
    private String resourceId;
    private int resourceType;
    private CustomProgressDialog loadingDialog;
    /**
     * Once true, page loads below 100% show the loading dialog and NetWorkStateCallBack stops
     * offering the mobile-data prompt; it is set by NetWorkStateCallBack and by every load after
     * the first.
     */
    private boolean netAlertShown;
    /**
     * URL actually loaded, after any rewrite; it is also the key stored in and checked against the
     * "watchUrlList" preference.
     */
    private String currentUrl = "";
    private RealmList<UrlReplaceBean> urlReplaces = new RealmList<>();
    /**
     * Index into resourceList; reset to 0 on each new list and stepped by the change_line and
     * last_line buttons.
     */
    private int currentIndex = 0;

    @Override
    public void onCreate(Bundle bundle) {
        // Window format and hardware acceleration are set before super.onCreate; Build.VERSION.SDK
        // is a string, so it is parsed and any failure is ignored to let creation continue, and
        // levels below 11 skip the flag.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try {
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception ignored) {
        }
        super.onCreate(bundle);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_jdd_video_play;
    }

    @Override
    protected void initComponent() {
        // handleIntent calls mPresenter, so the presenter needs its view and model wired here
        // before any query runs.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // loadScriptBean must come before initWebView, because the web view client receives
        // scriptBean when it is constructed and loadCurrentResource reads it for rewrites.
        context = this;
        weburl = "";
        // Makes this activity the receiver's callback target; onDestroy sets it back to null.
        NetWorkStateReceiver.setNetWorkState(this);
        loadScriptBean();
        initWebView();
        registbroadcast();
    }

    /**
     * The Realm opened here stays open for the life of the activity and is closed in onDestroy;
     * scriptBean is read from it later, and findFirst gives null when nothing is stored, in which
     * case URLs load unchanged.
     */
    private void loadScriptBean() {
        realm = Realm.getDefaultInstance();
        scriptBean = realm.where(ScriptBean.class).findFirst();
    }

    /**
     * Registered at runtime for connectivity changes; the receiver reaches this screen through
     * NetWorkStateCallBack and is unregistered in onDestroy.
     */
    public void registbroadcast() {
        networkReceiver = new NetWorkStateReceiver();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, myIntentFilter);

    }

    public void initWebView() {
        // Episode arrows stay disabled until a resource list arrives and loadCurrentResource
        // applies canPrev and canNext.
        ivPrev.setEnabled(false);
        ivNext.setEnabled(false);
        videoWebView = (X5WebView) findViewById(R.id.video_webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        titleView = (TextView) findViewById(R.id.title);
        buttonLeft = (LinearLayout) findViewById(R.id.button_left);
        buttonLeft.setOnClickListener(toolbarClickListener);
        interceptorLayout = (RelativeLayout) findViewById(R.id.interceptorLayout);
        bottomBar = (RelativeLayout) findViewById(R.id.bottm_bar);

        openLinkTextView = (TextView) findViewById(R.id.openLinkTextView);
        openLinkTextView.setOnClickListener(reloadClickListener);
        buttonFinish = (LinearLayout) findViewById(R.id.button_finish);
        buttonFinish.setOnClickListener(toolbarClickListener);
        buttonRight = (LinearLayout) findViewById(R.id.button_right);
        buttonRight.setOnClickListener(toolbarClickListener);
        buttonRefer = (LinearLayout) findViewById(R.id.button_refer);
        buttonRefer.setOnClickListener(toolbarClickListener);

        imageGreat = (ImageView) findViewById(R.id.image_great);
        imageBad = (ImageView) findViewById(R.id.image_bad);
        imageBad.setOnClickListener(toolbarClickListener);
        likeLinkLayout = (LinearLayout) findViewById(R.id.linearLayout_like_link);
        likeLinkLayout.setOnClickListener(toolbarClickListener);

        // currentUrl is still empty at this point; the client gets the real URL only through the
        // later loadUrl calls.
        webViewClient = new NoAdWebViewClient(context, currentUrl, scriptBean);

        // When the client blocks a link, the page and bottom bar are hidden and the interceptor
        // layout shown; reloadClickListener on openLinkTextView undoes this.
        webViewClient.setUrlInterceptor(new NoAdWebViewClient.UrlInterceptor() {
            @Override
            public void interceptor() {
                interceptorLayout.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.GONE);
                videoWebView.setVisibility(View.GONE);
            }
        });

        videoWebView.setWebViewClient(webViewClient);

        // On a long press over an image whose path does not contain "http" (such as an inline data
        // URI), the text after the first comma goes to SaveImageDialog; with no comma indexOf
        // gives -1, so the whole string is kept. Example: "data:image/png;base64,AAAA" yields
        // "AAAA". Returning false leaves the event unconsumed.
        videoWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //获取点击HitTestResult
                WebView.HitTestResult result = videoWebView.getHitTestResult();
                videoWebView.getHitTestResult();
                //判断HitTestResult是不是图片
                if (WebView.HitTestResult.IMAGE_TYPE == result.getType()
                        || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    //获取图片的路径
                    String path = result.getExtra();
                    if (StringUtil.isNotEmpty(path) && !path.contains("http")) {
                        String substring = path.substring(path.indexOf(",") + 1, path.length());
                        //显示保存图片
                        final SaveImageDialog saveImageDialog = new SaveImageDialog(JddVideoPlayActivity.this, substring);
                        // The listener is registered on the SaveImageDialog class rather than the
                        // instance; the text read from a QR code is loaded as a URL in this web
                        // view.
                        SaveImageDialog.setReadQRListener(new SaveImageDialog.ReadQRListener() {
                            @Override
                            public void ReadQRListener(String qrCode) {
                                videoWebView.loadUrl(qrCode);
                            }
                        });
                        saveImageDialog.show();
                    }

                }
                return false;
            }
        });

        videoWebView.setWebChromeClient(new WebChromeClient() {

            // At 100 the bar hides and any loading dialog closes; below 100 the bar shows the
            // percentage and, once netAlertShown is true, the dialog is created on first need and
            // shown again if hidden.
            @Override
            public void onProgressChanged(WebView webView, int i) {
                if (i == 100) {
                    progressBar.setVisibility(View.GONE);
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } else {

                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(i);
                    if (netAlertShown && loadingDialog == null) {
                        loadingDialog = CustomProgressDialog.show(mContext, "正在加载\n请稍后", true, null);
                    }
                    if (netAlertShown && !loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                }
            }

            // HTML5 fullscreen requests from the page go to showCustomView and hideCustomView,
            // which move the video view onto the decor view and back.
            @Override
            public void onShowCustomView(View view,
                                         IX5WebChromeClient.CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }

            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsAlert(null, s, s1, jsResult);
            }

            @Override
            public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsConfirm(webView, s, s1, jsResult);
            }
        });

        // Exposed to page scripts as "Android"; each call switches the X5 video mode on the main
        // thread, as the calls arrive on the bridge's own thread.
        videoWebView.addJavascriptInterface(new WebViewJavaScriptFunction() {

            @Override
            public void onJsFunctionCalled(String tag) {
            }

            @JavascriptInterface
            public void onX5ButtonClicked() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setX5FullScreenMode();
                    }
                });
            }

            @JavascriptInterface
            public void onCustomButtonClicked() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        restoreWebkitMode();
                    }
                });
            }

            @JavascriptInterface
            public void onLiteWndButtonClicked() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setLiteWndMode();
                    }
                });
            }

            @JavascriptInterface
            public void onPageVideoClicked() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setPageFullScreenMode();
                    }
                });
            }
        }, "Android");

        // Called last, after the web view and its listeners exist, because presenter results call
        // loadCurrentResource, which uses them.
        handleIntent();
    }

    /**
     * The "from" extra selects one of three queries; with a missing or unmatched value no resource
     * query is made and the page stays empty. The guess-you-like query depends only on itemId
     * being non-empty.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent == null) return;
        String from = intent.getStringExtra("from");
        itemId = intent.getStringExtra("itemId");
        itemName = intent.getStringExtra("itemName");
        if (TextUtils.equals(from, Series)) {
            String tvSeriesId = intent.getStringExtra("seriesId");
            mPresenter.getSeriesResources(tvSeriesId);
        }
        if (TextUtils.equals(from, allresouorces)) {
            String lineId = intent.getStringExtra("lineId");
            int lineType = intent.getIntExtra("lineType", 0);
            mPresenter.getAllResources(itemId, lineId, lineType);
        }
        if (TextUtils.equals(from, webource)) {
            WebSourceBean.ListBean.ThemesBean.SeriesBean series = (WebSourceBean.ListBean.ThemesBean.SeriesBean) intent.getSerializableExtra("series");
            mPresenter.getWebSource(series);
            // Web-sourced results have their line-switch row hidden.
            layoutChangeline.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(itemId)) {
            mPresenter.guessYouLike(itemId);
        }
        // Cleared so reportsPage returns false until the first resource load fills it in.
        videoinfo = "";
    }

    /**
     * Requires resourceList to be non-null and currentIndex to be within it; each caller sets or
     * bounds the index before calling.
     */
    private void loadCurrentResource() {
        // A non-empty videoinfo means an earlier resource was already shown here, so its exit is
        // reported first and later page loads show the loading dialog instead of the data prompt.
        if (!TextUtils.isEmpty(videoinfo)) {
            netAlertShown = true;
            SendMessageService.ExitPager();
        }
        videoWebView.setVisibility(View.VISIBLE);
        interceptorLayout.setVisibility(View.GONE);
        PlayResourcesBean.ResourceListBean resourceBean = resourceList.get(currentIndex);
        currentUrl = resourceBean.getResourceUrl();
        resourceId = resourceBean.getResourceId();
        resourceType = resourceBean.getResourceType();
        String domainName = URLHelper.instance().getDomainName(currentUrl);
        boolean deal = false;
        if (scriptBean != null) {
            urlReplaces = scriptBean.getUrlReplaces();
            for (UrlReplaceBean urlReplace : urlReplaces) {
                if (domainName.equals(urlReplace.getWebsite())) {
                    currentUrl = currentUrl.replace(urlReplace.getExp(), urlReplace.getRule());
                    videoWebView.loadUrl(currentUrl);
                    deal = true;
                    break;
                }
            }
            if (!deal) {
                videoWebView.loadUrl(currentUrl);
            }
        } else {
            videoWebView.loadUrl(currentUrl);
        }

        titleView.setText(resourceBean.getResourceName());
        String resourceSeriesNum = resourceBean.getResourceSeriesNum();
        tvNowNum.setText("当前第" + resourceSeriesNum + "集");
        // INVISIBLE rather than GONE keeps the row's space when neither episode direction is
        // possible.
        layoutNum.setVisibility((canPrev || canNext) ? View.VISIBLE : View.INVISIBLE);
        ivPrev.setEnabled(canPrev);
        ivNext.setEnabled(canNext);
        // Both feedback buttons become clickable again for each newly loaded resource.
        updateFeedback1State(true);
        updateFeedback2State(true);

        // leftLine counts the lines after the current one; with 3 lines, index 0 gives 2 and index
        // 2 gives 0, which disables change_line. Together with hiding last_line at index 0, this
        // keeps the index steps in onViewClicked inside the list.
        int leftLine = resourceList.size() - 1 - currentIndex;
        changeLine.setText("切换其他线路(" + leftLine + "个)");
        if (leftLine == 0) {
            changeLine.setEnabled(false);
            changeLine.setTextColor(ContextCompat.getColor(this, R.color.common_context_text_color));
        } else {
            changeLine.setEnabled(true);
            changeLine.setTextColor(ContextCompat.getColor(this, R.color.common_title_text_color));
        }
        if (currentIndex == 0) {
            lastLine.setVisibility(View.GONE);
        } else {
            lastLine.setVisibility(View.VISIBLE);
        }

        // Fields joined by "^": item id, item name, series number, line site and the rewritten
        // URL.
        videoinfo = "video^" + itemId + "^" + itemName + "^" + resourceSeriesNum + "^" + resourceBean.getLineSite() + "^" + currentUrl;
        // Every load reports page entry, sends a watch log and requests a fresh ad.
        SendMessageService.EnterPager(this.getClass().getSimpleName());
        reportWatchLog(resourceId, resourceType);
        loadNativeAd();
    }

    /**
     * Nothing is sent without itemId; on success a "refresh_watch_logs" event is posted on RxBus
     * for other subscribers, and errors are ignored.
     */
    private void reportWatchLog(String watchId, int watchType) {
        if (TextUtils.isEmpty(itemId)) return;
        JddWatchLogUtil.getInstance().watchReport(mRxManager, itemId, "1", watchId, watchType, new RxSubscriber(this) {
            @Override
            protected void _onNext(Object o) {
                onWatchReported((BaseMsgBean) o);
            }

            protected void onWatchReported(BaseMsgBean o) {
                RxBus.getInstance().post("refresh_watch_logs", 1);
            }

            @Override
            protected void _onError(String message) {

            }
        });
    }

    private NoAdWebViewClient webViewClient;

    /**
     * Restores the web view hidden by the URL interceptor, lets the client open links, and reloads
     * the current page.
     */
    View.OnClickListener reloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            videoWebView.setVisibility(View.VISIBLE);
            interceptorLayout.setVisibility(View.GONE);
            webViewClient.setCanOpenLink(true);
            videoWebView.reload();
        }
    };



    /**
     * 顶部按钮操作
     */
    private View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // button_left walks back through web history before closing; button_refer reloads
            // weburl when set, else currentUrl.
            switch (view.getId()) {
                case R.id.button_left:
                    if (videoWebView.canGoBack()) {
                        videoWebView.goBack();
                    } else {
                        finish();
                    }
                    break;
                case R.id.button_finish:
                    finish();
                    // finish does not end this method, so the event is still sent after it.
                    sendTopButtonEvent("关闭");
                    break;
                case R.id.button_refer: // 刷新
                    if (StringUtil.isNotEmpty(weburl)) {
                        videoWebView.loadUrl(weburl);
                    } else {
                        videoWebView.loadUrl(currentUrl);
                    }
                    sendTopButtonEvent("刷新");
                    break;
                case R.id.button_right:
                    // An existing alert popup reference makes hasAlert true and is then cleared,
                    // so only the first menu opened after an alert receives true.
                    boolean hasAlert = false;
                    if (netAlertPopWindow != null) {
                        hasAlert = true;
                        netAlertPopWindow = null;
                    }
                    playVideoPopWindow = new PlayVideoPopWindow(JddVideoPlayActivity.this, currentUrl, hasAlert);
                    playVideoPopWindow.showAsDropDown(findViewById(R.id.button_right), -5, -1);
                    playVideoPopWindow.setOnItemClickListener(new PlayVideoPopWindow.OnItemClickListener() {
                        @Override
                        public void itemClick(int position, String event) {
                            sendTopButtonEvent(event);
                        }
                    });

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void returnAllResources(PlayResourcesBean resourcesBean) {
        // A null result is ignored; canPrev and canNext are updated even when the list turns out
        // empty, and an empty list only shows a toast, leaving the previous lines in place.
        if (resourcesBean == null) return;
        canPrev = resourcesBean.isCanPrev();
        canNext = resourcesBean.isCanNext();
        List<PlayResourcesBean.ResourceListBean> resourceList = resourcesBean.getResourceList();
        if (resourceList == null || resourceList.size() == 0) {
            ToastUitl.showShort("没有找到资源");
            return;
        }
        this.resourceList = resourceList;
        currentIndex = 0;
        loadCurrentResource();
    }

    /**
     * Same handling as returnAllResources, except an empty list is ignored without a toast.
     */
    @Override
    public void returnSeriesResources(PlayResourcesBean resourcesBean) {
        if (resourcesBean == null) return;
        canPrev = resourcesBean.isCanPrev();
        canNext = resourcesBean.isCanNext();
        List<PlayResourcesBean.ResourceListBean> resourceList = resourcesBean.getResourceList();
        if (resourceList == null || resourceList.size() == 0) {
            return;
        }
        this.resourceList = resourceList;
        currentIndex = 0;
        loadCurrentResource();
    }

    /**
     * Takes the result as given and starts playback at its first line.
     */
    @Override
    public void returnWebSource(PlayResourcesBean playResourcesBean) {

        canPrev = playResourcesBean.isCanPrev();
        canNext = playResourcesBean.isCanNext();
        this.resourceList = playResourcesBean.getResourceList();
        currentIndex = 0;
        loadCurrentResource();
    }

    /**
     * Result of a prev/next episode request from onViewClicked; the new episode's list replaces
     * the old one and playback starts at its first line.
     */
    @Override
    public void returnChangeSeries(PlayResourcesBean resourcesBean) {
        if (resourcesBean == null) return;
        canPrev = resourcesBean.isCanPrev();
        canNext = resourcesBean.isCanNext();
        List<PlayResourcesBean.ResourceListBean> resourceList = resourcesBean.getResourceList();
        if (resourceList == null || resourceList.size() == 0) {
            return;
        }
        this.resourceList = resourceList;
        currentIndex = 0;
        loadCurrentResource();
    }

    /**
     * Empty or missing results leave the section hidden; otherwise a two-column grid is built, and
     * a tap opens the item's detail screen and reports its 1-based position.
     */
    @Override
    public void returnGuessYouLike(YouLikeBean youLikeBean) {
        if (youLikeBean == null || youLikeBean.getList() == null || youLikeBean.getList().size() == 0)
            return;
        layoutYoulike.setVisibility(View.VISIBLE);
        youLikeList = youLikeBean.getList();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        guessYouLikeAdapter = new GuessYouLikeAdapter(this);
        guessYouLikeAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<ItemDetailBean.ItemBean>() {
            @Override
            public void onItemClick(ItemDetailBean.ItemBean item, int position) {
                goDetail(item, position);
            }

            public void goDetail(ItemDetailBean.ItemBean itemBean, int position) {
                IntentJump.goVideoDetailActivity(mContext, itemBean.getId(), itemBean.getTitle());
                sendRecommendClickEvent(position + 1, itemBean.getId(), itemBean.getTitle());
            }

        });
        recyclerView.setAdapter(guessYouLikeAdapter);
        guessYouLikeAdapter.refresh(youLikeList);
    }

    @Override
    public void returnFail(String message) {
        ToastUitl.showShort(message);

    }

    @Override
    public void NetWorkStateCallBack() {

        // The "isNetWork" preference defaults to true; when it is true, the prompt opens only if
        // it has not been handled yet and the activity is still alive, otherwise netAlertShown is
        // set so later callbacks skip it.
        if ((boolean) SPUtils.get(this, "isNetWork", true)) {
            if (!netAlertShown && !isDestroyed()) {
                dialogAlet();
            }

        } else {
            netAlertShown = true;
        }
    }

    /**
     * Ensures the "watchUrlList" preference exists, then prompts only when currentUrl is not in it
     * yet. Confirming adds the URL and counts the day's confirmations under the key
     * date+"clicktimes"; cancelling resets that count and closes the screen.
     */
    public void dialogAlet() {

        ArrayList watchUrlList = SPUtils.getObject(JddVideoPlayActivity.this, "watchUrlList", ArrayList.class); // 获取出保存的
        if (watchUrlList == null) {
            watchUrlList = new ArrayList();
            SPUtils.setObject(JddVideoPlayActivity.this, "watchUrlList", watchUrlList);
        }

        if (!isUrlWatched(currentUrl, watchUrlList)) {
            final PlayVideoDialog viewById = new PlayVideoDialog(JddVideoPlayActivity.this, 1);
            viewById.setMessage("当前为非WIFI环境,是否使用流量观看！");
            viewById.setYesOnclickListener("确定", new PlayVideoDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    // The list is read again from preferences at click time, so the saved copy
                    // stays the source of truth.
                    ArrayList<String> watchUrlList = SPUtils.getObject(JddVideoPlayActivity.this, "watchUrlList", ArrayList.class); // 获取出保存的
                    watchUrlList.add(currentUrl);
                    SPUtils.setObject(JddVideoPlayActivity.this, "watchUrlList", watchUrlList); //保存修改的
                    String date = DateUtil.getDate();
                    int clicktimes = (int) SPUtils.get(JddVideoPlayActivity.this, date + "clicktimes", 0);  //当日确定点击次数
                    SPUtils.put(JddVideoPlayActivity.this, date + "clicktimes", clicktimes + 1);
                    // The stored count before increment is checked, so the popup can only appear
                    // on the day's second confirmation: the first reads 0 and writes 1, the second
                    // reads 1 and writes 2 and qualifies, the third reads 2 and does not.
                    // "alertimes" caps this at two popups in total, and "NetSetChanged" suppresses
                    // it.
                    if (clicktimes == 1) {   //点击两次跳出消息提示框
                        int alertTimes = (int) SPUtils.get(JddVideoPlayActivity.this, "alertimes", 0);   //展示次数

                        if (alertTimes < 2) {
                            SPUtils.put(JddVideoPlayActivity.this, "alertimes", alertTimes + 1);  // 改变展示次数
                            if (!(boolean) SPUtils.get(JddVideoPlayActivity.this, "NetSetChanged", false)) {
                                netAlertPopWindow = new NetAlertPopWindow(JddVideoPlayActivity.this);
                                netAlertPopWindow.showAsDropDown(findViewById(R.id.button_right), 10, -10);
                                startAutoDismissTimer();
                            }
                        }
                    }
                    viewById.dismiss();
                }
            });

            viewById.setNoOnclickListener("取消", new PlayVideoDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    String date = DateUtil.getDate();

                    SPUtils.put(JddVideoPlayActivity.this, date + "clicktimes", 0);
                    //返回上页
                    finish();
                    viewById.dismiss();
                }
            });
            viewById.show();
        }

    }


    /**
     * 判断当前url是否已经使用流量观看过
     *
     * @param url
     * @param watchUrlList
     * @return
     */
    public boolean isUrlWatched(String url, ArrayList<String> watchUrlList) {

        // Linear search with url.equals, so url must be non-null when the list is non-empty; a
        // null or empty list returns false.
        if (watchUrlList != null && watchUrlList.size() > 0) {
            for (int i = 0; i < watchUrlList.size(); i++) {
                String s = watchUrlList.get(i);
                if (url.equals(s)) {
                    return true;
                }
            }
        }
        return false;
    }


    //启动自动消失计数器
    private void startAutoDismissTimer() {

        // The popup is captured in a final local so the timer dismisses this popup even after
        // netAlertPopWindow is cleared by the menu button.
        final NetAlertPopWindow alertWindow = netAlertPopWindow;
        // 2000 ms total with 1000 ms ticks; a tick that finds the popup already closed cancels the
        // timer so onFinish is skipped, otherwise the popup is dismissed after about two seconds.
        CountDownTimer timer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int minute = (int) (millisUntilFinished / 1000);
                String minuteStr = String.valueOf(minute);
                if (!alertWindow.isShowing()) {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                alertWindow.dismiss();
            }
        };
        timer.start();
    }

    @OnClick({R.id.refresh_youlike, R.id.change_line, R.id.close_youlike, R.id.last_line,
            R.id.feedback1, R.id.feedback2, R.id.prev, R.id.next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.prev: //上一集
                // Both arrows send the current line's id, series number and type with a direction;
                // the new episode arrives through returnChangeSeries.
                PlayResourcesBean.ResourceListBean resourceBean = resourceList.get(currentIndex);
                mPresenter.changeSeries(itemId, resourceBean.getLineId(), resourceBean.getResourceSeriesNum(), prev, resourceBean.getLineType());
                sendEpisodeAlterEvent("previous");
                break;
            case R.id.next:
                PlayResourcesBean.ResourceListBean resourceBean1 = resourceList.get(currentIndex);
                mPresenter.changeSeries(itemId, resourceBean1.getLineId(), resourceBean1.getResourceSeriesNum(), next, resourceBean1.getLineType());
                sendEpisodeAlterEvent("next");
                break;
            case R.id.change_line:
                // The index steps in both directions stay in range only because
                // loadCurrentResource disables change_line at the last line and hides last_line at
                // the first.
                currentIndex++;
                loadCurrentResource();
                sendLineAlterEvent("next");
                break;
            case R.id.last_line:
                currentIndex--;
                loadCurrentResource();
                sendLineAlterEvent("previous");
                break;
            case R.id.close_youlike:
                layoutYoulike.setVisibility(View.GONE);
                sendRecommendCloseEvent();
                break;
            case R.id.refresh_youlike:
                // Moves the first two items to the end, so [A,B,C,D] becomes [C,D,A,B]; fewer than
                // three items shows a toast instead.
                if (youLikeList.size() < 3) {
                    ToastUitl.showShort("没有更多了");
                    return;
                }
                ItemDetailBean.ItemBean itemBean1 = youLikeList.get(0);
                ItemDetailBean.ItemBean itemBean2 = youLikeList.get(1);
                youLikeList.remove(0);
                youLikeList.remove(0);
                youLikeList.add(itemBean1);
                youLikeList.add(itemBean2);
                guessYouLikeAdapter.refresh(youLikeList);
                sendRecommendRefreshEvent();
                break;
            case R.id.feedback1:
                // A feedback button is disabled once tapped and re-enabled only when the next
                // resource loads.
                updateFeedback1State(false);
                sendCommentEvent(1);
                break;
            case R.id.feedback2:
                updateFeedback2State(false);
                sendCommentEvent(2);
                break;
        }
    }

    /**
     * True restores the normal look and hides tvFeedback; false shows the selected look and
     * reveals tvFeedback. Both feedback methods share tvFeedback, so resetting either one hides
     * it.
     */
    private void updateFeedback1State(boolean clickable) {
        feedback1.setClickable(clickable);
        if (clickable) {
            feedback1.setBackgroundResource(R.drawable.shape_bg_black_20dp_s);
            tvFeedback.setVisibility(View.GONE);
            ivFd1.setImageResource(R.mipmap.jdd_icon_cannotwatch);
            tvFd1.setTextColor(ContextCompat.getColor(this, R.color.common_title_text_color));
        } else {
            feedback1.setBackgroundResource(R.drawable.shape_bg_f1f1f1f1_20dp);
            tvFeedback.setVisibility(View.VISIBLE);
            ivFd1.setImageResource(R.mipmap.jdd_icon_cannotwatch_selected);
            tvFd1.setTextColor(ContextCompat.getColor(this, R.color.common_context_text_color));
        }
    }

    private void updateFeedback2State(boolean clickable) {
        feedback2.setClickable(clickable);
        if (clickable) {
            feedback2.setBackgroundResource(R.drawable.shape_bg_black_20dp_s);
            tvFeedback.setVisibility(View.GONE);
            ivFd2.setImageResource(R.mipmap.jdd_icon_tooslow);
            tvFd2.setTextColor(ContextCompat.getColor(this, R.color.common_title_text_color));
        } else {
            feedback2.setBackgroundResource(R.drawable.shape_bg_f1f1f1f1_20dp);
            tvFeedback.setVisibility(View.VISIBLE);
            ivFd2.setImageResource(R.mipmap.jdd_icon_tooslow_selected);
            tvFd2.setTextColor(ContextCompat.getColor(this, R.color.common_context_text_color));
        }
    }

    /**
     * 加载广点通广告
     */
    private void loadNativeAd() {
        // A new loader is created on each resource load, sized full width with wrapping height;
        // loadAD(1) asks for one ad.
        nativeExpressAD = new NativeExpressAD(this, new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                // The previous ad is destroyed, the first delivered view is rendered, and it
                // replaces whatever layoutAd holds, with layoutAd made visible if it was not; the
                // other callbacks do nothing.
                if (nativeAdView != null) {
                    nativeAdView.destroy();
                }
                nativeAdView = adList.get(0);
                int patternType = nativeAdView.getBoundData().getAdPatternType();
                nativeAdView.render();
                if (layoutAd != null) {
                    if (layoutAd.getVisibility() != View.VISIBLE) {
                        layoutAd.setVisibility(View.VISIBLE);
                    }
                    if (layoutAd.getChildCount() > 0) {
                        layoutAd.removeAllViews();
                    }
                    layoutAd.addView(nativeAdView);
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {
            }

            @Override
            public void onNoAD(AdError error) {
            }
        });
        //调用loadAD方法加载广告
        nativeExpressAD.loadAD(1);
    }


    /**
     * 监听屏幕方向变化
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any exception from the configuration change is printed instead of propagating.
        try {
            super.onConfigurationChanged(newConfig);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * X5内核全屏播放模式
     */
    private void setX5FullScreenMode() {
        // Each of the four mode methods sends the same three keys to "setVideoParams" and does
        // nothing when getX5WebViewExtension returns null. They differ only in standardFullScreen
        // (true only here in restoreWebkitMode), supportLiteWnd (true only in setLiteWndMode) and
        // DefaultVideoScreen (1 only in setPageFullScreenMode, 2 otherwise).
        if (videoWebView.getX5WebViewExtension() != null) {
            Toast.makeText(this, "开启X5全屏播放模式", Toast.LENGTH_LONG).show();
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);
            data.putBoolean("supportLiteWnd", false);
            data.putInt("DefaultVideoScreen", 2);
            videoWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    /**
     * 恢复webkit播放模式
     */
    private void restoreWebkitMode() {
        // Same bundle as setX5FullScreenMode except standardFullScreen is true.
        if (videoWebView.getX5WebViewExtension() != null) {
            Toast.makeText(this, "恢复webkit初始状态", Toast.LENGTH_LONG).show();
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", true);
            data.putBoolean("supportLiteWnd", false);
            data.putInt("DefaultVideoScreen", 2);
            videoWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }



    /**
     * 进入小窗口模式
     */
    private void setLiteWndMode() {
        // Same bundle as setX5FullScreenMode except supportLiteWnd is true.
        if (videoWebView.getX5WebViewExtension() != null) {
            Toast.makeText(this, "开启小窗模式", Toast.LENGTH_LONG).show();
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);
            data.putBoolean("supportLiteWnd", true);
            data.putInt("DefaultVideoScreen", 2);
            videoWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    /**
     * 进入页面内全屏播放模式
     */
    private void setPageFullScreenMode() {
        // Same bundle as setX5FullScreenMode except DefaultVideoScreen is 1.
        if (videoWebView.getX5WebViewExtension() != null) {
            Toast.makeText(this, "页面内全屏播放模式", Toast.LENGTH_LONG).show();
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);
            data.putBoolean("supportLiteWnd", false);
            data.putInt("DefaultVideoScreen", 1);
            videoWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    /**
     * Only one custom view is hosted at a time; a second request is refused at once through its
     * own callback. The window goes landscape and fullscreen, the view is wrapped in a
     * FullscreenHolder laid over the whole decor view, and the callback is kept for
     * hideCustomView.
     */
    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (fullscreenView != null) {
            callback.onCustomViewHidden();
            return;
        }
        this.prepareFullscreen();
        getWindow().getDecorView();
        FrameLayout frameLayout = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(JddVideoPlayActivity.this);
        ((FullscreenHolder) fullscreenContainer).addView(view,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.addView(fullscreenContainer,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreenView = view;
        this.setFullscreenFlag(false);
        customViewCallback = callback;
    }

    /**
     * Hide an HTML5 custom view (usually a video player) and return to WebView content
     */
    private void hideCustomView() {
        // Undoes showCustomView: fullscreen and no-limits flags are cleared, portrait is forced
        // rather than the earlier orientation restored, the holder is removed, and the page is
        // told the view is hidden only after the fields are nulled.
        if (fullscreenView == null) return;
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setFullscreenFlag(true);
        // Remove the custom view from its container.
        FrameLayout frameLayout = (FrameLayout) getWindow().getDecorView();
        frameLayout.removeView(fullscreenContainer);
        this.fullscreenContainer = null;
        this.fullscreenView = null;
        customViewCallback.onCustomViewHidden();
        videoWebView.setVisibility(View.VISIBLE);
    }

    private void prepareFullscreen() {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * True clears FLAG_FULLSCREEN and false sets it, so callers pass true when leaving fullscreen.
     */
    private void setFullscreenFlag(boolean is) {
        int mask = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (is) {
            getWindow().setFlags(0x00000000, mask);
        } else {
            getWindow().setFlags(mask, mask);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back on key-up leaves fullscreen first, then web history, then the screen, and always
        // consumes the key.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if (fullscreenView != null) {
                hideCustomView();
            } else if (videoWebView.canGoBack()) {
                videoWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyUp(keyCode,event);
    }

    /**
     * Black full-screen container for the HTML5 video view; onTouchEvent returns true so touches
     * the video view does not handle stop here instead of reaching the views beneath on the decor
     * view.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }


        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * False until the first load, because loadCurrentResource reports that entry itself; after
     * that resume and pause are reported as on other screens.
     */
    @Override
    protected boolean reportsPage() {
        // loadCurrentResource reports the first line's enter itself; after that resume and pause
        // are reported as on other screens.
        return !TextUtils.isEmpty(videoinfo);
    }

    @Override
    protected void onDestroy() {
        if (videoWebView != null) {
            videoWebView.getSettings().setBuiltInZoomControls(true);
            videoWebView.setVisibility(View.GONE);
            // The web view is detached from its parent before destroy and the field nulled.
            ViewGroup parent = (ViewGroup) videoWebView.getParent();
            parent.removeView(videoWebView);
            videoWebView.destroy();
            videoWebView = null;
        }
        // Removing the list means mobile-data approvals last only until this screen is destroyed.
        SPUtils.remove(this, "watchUrlList");
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        // The receiver is unregistered and its static callback cleared, so it no longer reaches
        // this activity after destruction.
        NetWorkStateReceiver.setNetWorkState(null);
        if (realm != null) {
            realm.close();
        }
        super.onDestroy();
        // Set after super.onDestroy; the ad view is destroyed last.
        ModelConstants.hasPlay = 1;
        if (nativeAdView != null) {
            nativeAdView.destroy();
        }
    }

    /**
     * Each send helper builds its extras in a try; if a put throws, the exception is printed and
     * the partly filled object is still sent. Here comment is 1 for feedback1 and 2 for feedback2.
     */
    private void sendCommentEvent(int comment) {
        JSONObject extra = null;
        try {
            extra = new JSONObject();
            extra.put("resourceId", resourceId);
            extra.put("resourceType", resourceType);
            extra.put("comment", comment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent("播放页", "JddVideoPlayActivity", "resourceComment", "",
                "播放页反馈", extra);
    }

    /**
     * Sent when the guess-you-like section is closed, with the current resource's id and type.
     */
    private void sendRecommendCloseEvent() {
        JSONObject extra = null;
        try {
            extra = new JSONObject();
            extra.put("resourceId", resourceId);
            extra.put("resourceType", resourceType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent("播放页", "JddVideoPlayActivity", "recommendClose", "",
                "关闭猜你喜欢", extra);
    }

    /**
     * sort is the 1-based grid position, so the first tile reports 1.
     */
    private void sendRecommendClickEvent(int sort, String videoId, String videoName) {
        JSONObject extra = null;
        try {
            extra = new JSONObject();
            extra.put("videoId", videoId);
            extra.put("videoName", videoName);
            extra.put("sort", sort);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent("播放页", "JddVideoPlayActivity", "recommendClick", "",
                "猜你喜欢", extra);
    }

    /**
     * Sent after the guess-you-like list is rotated, with the current resource's id and type.
     */
    private void sendRecommendRefreshEvent() {
        JSONObject extra = null;
        try {
            extra = new JSONObject();
            extra.put("resourceId", resourceId);
            extra.put("resourceType", resourceType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent("播放页", "JddVideoPlayActivity", "recommendAlter", "",
                "换一换", extra);
    }

    /**
     * direction is "previous" or "next"; resourceId is still the resource shown before the new
     * episode loads.
     */
    private void sendEpisodeAlterEvent(String direction) {
        JSONObject extra = null;
        try {
            extra = new JSONObject();
            extra.put("resourceId", resourceId);
            extra.put("resourceType", resourceType);
            extra.put("direction", direction);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent("播放页", "JddVideoPlayActivity", "episodeAlter", "",
                "换集", extra);
    }

    /**
     * Sent after loadCurrentResource has run, so resourceId and resourceType already describe the
     * newly chosen line.
     */
    private void sendLineAlterEvent(String direction) {
        JSONObject extra = null;
        try {
            extra = new JSONObject();
            extra.put("resourceId", resourceId);
            extra.put("resourceType", resourceType);
            extra.put("direction", direction);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent("播放页", "JddVideoPlayActivity", "lineAlter", "",
                "换线路", extra);
    }

    /**
     * Unlike the other events this carries the item's id and name rather than the resource's; type
     * is the button label or the event string from the menu popup.
     */
    private void sendTopButtonEvent(String button) {
        JSONObject extra = null;
        try {
            extra = new JSONObject();
            extra.put("videoId", itemId);
            extra.put("videoName", itemName);
            extra.put("type", button);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent("播放页", "JddVideoPlayActivity", "topButton", "",
                "H5播放页按钮", extra);
    }
}

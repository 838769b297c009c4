/*
 * Hosts one video link inside an X5 WebView, adds fullscreen playback, link voting and a
 * mobile-data prompt. onCreate opens Realm before initWebView, because the URL rewrite rules come
 * from the first stored ScriptBean. initWebView reads the intent extras, may rewrite url and then
 * loads it. getTotal runs after that, so the count request sends the final url. Vote actions are
 * POSTed through HttpTask, and their callbacks update totalCount, the icons, the result intent and
 * per-link SPUtils flags. A registered connectivity receiver calls back into NetWorkStateCallBack,
 * which can show a prompt that either records the url as confirmed or finishes the activity.
 */
package com.velvenia.neets.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.broadcastReceiver.NetWorkStateReceiver;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.model.white.ScriptBean;
import com.velvenia.neets.model.white.UrlReplaceBean;
import com.velvenia.neets.util.DateUtil;
import com.velvenia.neets.util.DeviceUtils;
import com.velvenia.neets.util.NoAdWebViewClient;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.util.UMengUtils;
import com.velvenia.neets.util.URLHelper;
import com.velvenia.neets.util.WebViewJavaScriptFunction;
import com.velvenia.neets.views.CustomView.X5WebView;
import com.velvenia.neets.views.PlayVideoDialog;
import com.velvenia.neets.views.PopWindow.NetAlertPopWindow;
import com.velvenia.neets.views.PopWindow.PlayVideoPopWindow;
import com.velvenia.neets.views.ProblemDialog;
import com.velvenia.neets.views.SaveImageDialog;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

/**
 * 内嵌播放页
 */

public class VideoPlayActivity extends AppCompatActivity implements NetWorkStateReceiver.NetWorkState {
    //自定义全屏时使用，充当全屏父容器
    static class FullscreenHolder extends FrameLayout {

        /**
         * Paints the holder black so nothing behind the video shows through while it covers the
         * decor view.
         */
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        /**
         * Returns true for every touch, so touches that the video view leaves unhandled stop here
         * and never reach the page beneath the holder.
         */
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }
    /**
     * Match-parent params, shared by the holder inside the decor view and by the custom view
     * inside the holder.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private X5WebView webView;
    private Context context;
    private ProgressBar progressBar;
    private NoAdWebViewClient webViewClient;
    private String videoId;
    private String videoName;
    private String videoSeriesName;
    private String urlName;
    private String urlType;
    private String vsId;
    private String resourceId;
    private String seriesId;
    private String seriesNum;
    private String relNum;
    /**
     * Static and built at the end of initWebView by joining fields with carets, for example
     * "video^12^Name^3^site^url". String concatenation writes any missing extra as the text
     * "null".
     */
    public static String videoinfo;
    private String title;
    private String domainName;
    private NetAlertPopWindow netAlertPopWindow;
    private PlayVideoPopWindow playPopWindow;
    private Realm realm;
    private ScriptBean scriptBean;
    /**
     * Replaced by the ScriptBean's own list when one exists; each entry pairs a website domain
     * with a literal search text and its replacement.
     */
    private RealmList<UrlReplaceBean> urlReplaceList = new RealmList<>();
    private String url;
    private View customView;
    private FrameLayout fullscreenHolder;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    private RelativeLayout interceptorLayout;
    private TextView openLinkText;
    /**
     * Local copy of the server's vote count. getTotal sets it, markSign and cancle step it, and
     * both vote callbacks return it as the "Total" result extra.
     */
    private int totalCount = 0;
    private NetWorkStateReceiver networkReceiver;
    private TextView titleText;
    private TextView totalText;
    private ImageView likeImage;
    /**
     * Static and reset to "" in onCreate. The refresh button loads it instead of url whenever it
     * is non-empty.
     */
    public static String weburl;
    private LinearLayout finishButton, referButton, leftButton, rightButton, downloadBar;
    private ImageView dislikeImage;
    private LinearLayout likeButton;
    private RelativeLayout bottomBar;
    /**
     * Time of the last accepted like tap, used for the 500 ms debounce in the click listener.
     */
    private long lastClickTime = 0;
    /**
     * Page kinds taken from the "Type" extra. pageType stays 0 when the extra is absent, and then
     * a dislike choice sends no request.
     */
    public static final int FOOTPAGE = 1;//角标
    public static final int NORMALPAGE = 2;//正常播放
    private int pageType = 0;
    private long startTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        weburl = "";
        // Sets a translucent window format and turns on hardware acceleration from API 11.
        // Build.VERSION.SDK is a string, and if parsing it throws, the catch leaves the window
        // unaccelerated.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try {
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow()
                        .setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED );
            }
        } catch (Exception e) {
        }
        // The layout has to be set before initWebView looks up its views. initRealmData must run
        // first too, because initWebView reads scriptBean.
        setContentView(R.layout.activity_video_play);
        NetWorkStateReceiver.setNetWorkState(this);
        initRealmData();
        initWebView();
        getTotal();
        registbroadcast();
    }

    /**
     * Opens the default Realm and keeps it in a field. scriptBean is null when no ScriptBean is
     * stored, and initWebView then loads url unchanged.
     */
    private void initRealmData() {
        realm=Realm.getDefaultInstance();
        scriptBean = realm.where(ScriptBean.class).findFirst();
    }

    /**
     * Listens for connectivity broadcasts. onDestroy unregisters this receiver and clears the
     * static callback that was set in onCreate.
     */
    public void registbroadcast(){
        networkReceiver = new NetWorkStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Adds the WebView's back/forward state to the saved bundle. Nothing shown here restores
        // it.
        webView.saveState(outState);
    }


    /**
     * Each field is set only when its extra is present, so missing strings stay null and pageType
     * stays 0. The method then wires the views, applies any URL rewrite, loads the page and builds
     * videoinfo.
     */
    public void initWebView() {

        if (getIntent().hasExtra("URL")) {
            url = getIntent().getStringExtra("URL");
        }
        if (getIntent().hasExtra("videoId")) {
            videoId = getIntent().getStringExtra("videoId");
        }

        if (getIntent().hasExtra("videoName")) {
            videoName = getIntent().getStringExtra("videoName");
        }

        if (getIntent().hasExtra("videoSeriesName")) {
            videoSeriesName = getIntent().getStringExtra("videoSeriesName");
        }

        if (getIntent().hasExtra("urlName")) {
            urlName = getIntent().getStringExtra("urlName");
        }

        if (getIntent().hasExtra("urlType")) {
            urlType = getIntent().getStringExtra("urlType");
        }

        if (getIntent().hasExtra("vsId")) {
            vsId = getIntent().getStringExtra("vsId");
        }

        if (getIntent().hasExtra("resourceId")) {
            resourceId = getIntent().getStringExtra("resourceId");
        }
        if (getIntent().hasExtra("Type")){
            pageType=getIntent().getIntExtra("Type",0);
        }

        if (getIntent().hasExtra("seriesId")) {
            seriesId = getIntent().getStringExtra("seriesId");
        }

        if (getIntent().hasExtra("seriesNum")) {
            seriesNum = getIntent().getStringExtra("seriesNum");
        }

        if (getIntent().hasExtra("relNum")) {
            relNum = getIntent().getStringExtra("relNum");
        }

        if (getIntent().hasExtra("Title")) {
            title = getIntent().getStringExtra("Title");
        }

        if (getIntent().hasExtra("DomainName")) {
            domainName = getIntent().getStringExtra("DomainName");
        }

        webView = findViewById(R.id.video_webView);
        progressBar = findViewById(R.id.progressBar);
        titleText = findViewById(R.id.title);

        // String.replace removes every dash, so "Ep-01-HD" is shown as "Ep01HD". A null or empty
        // title leaves the layout's text in place.
        if (StringUtil.isNotEmpty(title)) {
            String titleTemp = title;
            if (titleTemp.contains("-")) {
                titleTemp = titleTemp.replace("-", "");
            }
            titleText.setText(titleTemp);
        }

        leftButton = findViewById(R.id.button_left);
        leftButton.setOnClickListener(buttonClickListener);

        interceptorLayout = findViewById(R.id.interceptorLayout);
        bottomBar = findViewById(R.id.bottm_bar);
        openLinkText = findViewById(R.id.openLinkTextView);
        openLinkText.setOnClickListener(openLinkClickListener);

        finishButton = findViewById(R.id.button_finish);
        finishButton.setOnClickListener(buttonClickListener);
        rightButton = findViewById(R.id.button_right);
        rightButton.setOnClickListener(buttonClickListener);
        referButton = findViewById(R.id.button_refer);
        referButton.setOnClickListener(buttonClickListener);
        likeImage = findViewById(R.id.image_great);
        dislikeImage = findViewById(R.id.image_bad);
        dislikeImage.setOnClickListener(buttonClickListener);
        totalText = findViewById(R.id.total_number);
        likeButton = findViewById(R.id.linearLayout_like_link);
        likeButton.setOnClickListener(buttonClickListener);
        downloadBar=findViewById(R.id.download_pro);
        // The download bar is shown only when the stored "OpenPlayer" value is 1. Otherwise it
        // keeps its layout visibility.
        if (((int)SPUtils.get(this,"OpenPlayer",0))==1){
            downloadBar.setVisibility(View.VISIBLE);
        }
        // Opens a fixed APK address through an ACTION_VIEW intent, which hands it to whatever app
        // handles the link.
        downloadBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://img.videoplay.example/android/apppro-tongyong-release.apk");
                intent.setData(content_url);
                startActivity(intent);
            }
        });

        if (!SPUtils.readBoolean(this, url + urlType + "like")) {
            likeImage.setBackgroundResource(R.mipmap.ic_great_press);
        }

        // sendError and footlindreduce store the string "true" under the "unlike" key after a
        // successful dislike. That value marks the dislike as already done.
        String value = SPUtils.readString(this, url + urlType + "unlike");
        if (StringUtil.isNotEmpty(value) && value.equals("true")) {
            dislikeImage.setBackgroundResource(R.mipmap.icon_cai);
        }

        // The client gets the starting url and the script rules. When it blocks a navigation, the
        // interceptor callback hides the page and the bottom bar and shows the interceptor layout,
        // and openLinkClickListener undoes this.
        webViewClient = new NoAdWebViewClient(context, url,scriptBean);
        webViewClient.setUrlInterceptor(new NoAdWebViewClient.UrlInterceptor() {
            @Override
            public void interceptor() {
                interceptorLayout.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
            }
        });
        webView.setWebViewClient(webViewClient);

        // A long press on an image or image link opens a save dialog, but only when the hit URL
        // does not contain "http".
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //判断点击的是否为图片
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();

                WebView.HitTestResult result = webView.getHitTestResult();
                if (WebView.HitTestResult.IMAGE_TYPE == hitTestResult.getType() || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    //获取图片的路径
                    String saveImgUrl = result.getExtra();
                    if (StringUtil.isNotEmpty(saveImgUrl) && !saveImgUrl.contains("http")) {
                        // Takes the text after the first comma as the base64 payload, the way a
                        // data URI separates header from data. With no comma, indexOf gives -1, so
                        // the whole string is used.
                        String base64 = saveImgUrl.substring(saveImgUrl.indexOf(",") + 1, saveImgUrl.length());
                        SaveImageDialog dialog=new SaveImageDialog(VideoPlayActivity.this,base64);
                        dialog.setReadQRListener(new SaveImageDialog.ReadQRListener() {
                            @Override
                            public void ReadQRListener(String url) {
                                webView.loadUrl(url);
                            }
                        });
                        dialog.show();
                    }
                }
                // Returns false so the WebView's own long-press handling still runs after the
                // dialog is shown.
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsConfirm(com.tencent.smtt.sdk.WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsConfirm(webView, s, s1, jsResult);
            }

            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int i) {
                // Shows the bar while loading and hides it at 100, so a page that never reaches
                // 100 keeps the bar visible.
                if (i == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(i);
                }

            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                // X5 asks to show a video fullscreen; showCustomView moves the view into a
                // fullscreen holder.
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                // Called when the page or player leaves fullscreen; it goes through the same
                // teardown as the back key.
                exitFullScreen();
            }

            @Override
            public boolean onJsAlert(com.tencent.smtt.sdk.WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(null, url, message, result);
            }
        });

        // Page scripts call these on the bridge's own thread; each mode switch runs on the main thread.
        webView.addJavascriptInterface(new WebViewJavaScriptFunction() {

            // Each bridge method sends one video-params preset to the X5 extension. The bridge is
            // registered under the name "Android", so page scripts reach these methods through
            // that object.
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
                        enableLiteWindowMode();
                    }
                });
            }

            @JavascriptInterface
            public void onPageVideoClicked() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        enablePageFullScreenMode();
                    }
                });
            }

            @Override
            public void onJsFunctionCalled(String tag) {
            }

        }, "Android");


        // Only the first rule whose website equals the url's domain is applied. String.replace
        // swaps every literal occurrence of exp for rule, not a regex. The url field takes the
        // rewritten value, so getTotal, the vote keys written later, the refresh button and
        // videoinfo all use it.
        String urlDomain = URLHelper.instance().getDomainName(url);
        boolean isHasReplaced = false;
        if (scriptBean != null) {
            urlReplaceList = scriptBean.getUrlReplaces();
            for (UrlReplaceBean bean : urlReplaceList) {
                if (urlDomain.equals(bean.getWebsite())) {
                    String newUrl = url.replace(bean.getExp(), bean.getRule());
                    webView.loadUrl(newUrl);
                    url = newUrl;
                    isHasReplaced = true;
                    break;
                }
            }
            if (!isHasReplaced) {
                webView.loadUrl(url);
            }
        } else {
            webView.loadUrl(url);
        }
        // Pages of the FOOTPAGE kind hide the like button, so from these pages only the dislike
        // path can be reached.
        if (pageType==FOOTPAGE){
            likeButton.setVisibility(View.GONE);
        }
        videoinfo = "video" + "^" + videoId + "^" + videoName + "^" + seriesNum + "^" + domainName + "^" + url;
    }

    /**
     * Only one custom view is shown at a time. A second request is turned down at once through its
     * own callback, and the current view is kept.
     */
    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        //设置横屏
        enterFullScreen();
        Activity activity = this;
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        fullscreenHolder = new VideoPlayActivity.FullscreenHolder(activity);
        // The video view goes into the black holder, and the holder is added to the window's decor
        // view so it covers the whole activity layout.
        fullscreenHolder.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenHolder, COVER_SCREEN_PARAMS);
        customView = view;
        // Passing false sets FLAG_FULLSCREEN, because this helper treats "enabled" as meaning
        // normal window mode.
        setFullScreenFlag(false);
        // The callback is kept so exitFullScreen can tell X5 when the view has been removed.
        customViewCallback = callback;
    }

    private void enterFullScreen() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Does nothing when no custom view is showing, so the back key and onHideCustomView can both
     * call it without harm.
     */
    private void exitFullScreen() {
        if (customView == null) {
            return;
        }

        //退出全屏重设Activity属性
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears the fullscreen and no-limits flags and goes back to portrait, undoing
        // enterFullScreen.
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Passing true writes 0 under the FLAG_FULLSCREEN mask, which clears the flag again.
        setFullScreenFlag(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenHolder);

        fullscreenHolder = null;
        // The fields are cleared before the callback runs, so any nested call into this method
        // stops at the null check.
        customView = null;

        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * setFlags changes only the bits in the mask. false writes FLAG_FULLSCREEN and true writes 0,
     * so the argument has the opposite sense to "fullscreen".
     */
    private void setFullScreenFlag(boolean enabled) {
        Window window = VideoPlayActivity.this.getWindow();
        int flag = enabled ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            // Any exception thrown by the superclass is printed and swallowed, so a failed
            // configuration change does not crash the activity.
            super.onConfigurationChanged(newConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The four preset methods differ only in three values: X5 fullscreen uses standardFullScreen
     * false, lite window false, start screen 2; restore uses true, false, 2; lite window uses
     * false, true, 2; page fullscreen uses false, false, 1. Each one does nothing when
     * getX5WebViewExtension returns null.
     */
    private void setX5FullScreenMode () {
        if (webView.getX5WebViewExtension() != null) {
            Toast.makeText(this, "开启X5全屏播放模式", Toast.LENGTH_LONG).show();
            Bundle data = new Bundle();

            data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏

            data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗

            data.putInt("DefaultVideoScreen", 2);// 1：以页面内开始播放，2：以全屏开始播放

            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    /**
     * Restores standard fullscreen, with the lite window off and playback starting fullscreen.
     */
    private void restoreWebkitMode () {
        if (webView.getX5WebViewExtension() != null) {
            Toast.makeText(this, "恢复webkit初始状态", Toast.LENGTH_LONG).show();
            Bundle data = new Bundle();

            data.putBoolean("standardFullScreen", true);// true表示标准全屏，false表示X5全屏

            data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗

            data.putInt("DefaultVideoScreen", 2);// 1：以页面内开始播放，2：以全屏开始播放

            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    /**
     * Same as the X5 fullscreen preset, except that the lite window is turned on.
     */
    private void enableLiteWindowMode() {
        if (webView.getX5WebViewExtension() != null) {
            Toast.makeText(this, "开启小窗模式", Toast.LENGTH_LONG).show();
            Bundle data = new Bundle();

            data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏

            data.putBoolean("supportLiteWnd", true);// false：关闭小窗；true：开启小窗

            data.putInt("DefaultVideoScreen", 2);// 1：以页面内开始播放，2：以全屏开始播放

            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    /**
     * The only preset that starts playback inside the page, with DefaultVideoScreen set to 1.
     */
    private void enablePageFullScreenMode() {
        if (webView.getX5WebViewExtension() != null) {
            Toast.makeText(this, "页面内全屏播放模式", Toast.LENGTH_LONG).show();
            Bundle data = new Bundle();

            data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏

            data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗

            data.putInt("DefaultVideoScreen", 1);// 1：以页面内开始播放，2：以全屏开始播放

            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    @Override
    protected void onDestroy() {
        // Hides the WebView and detaches it from its parent before calling destroy, then nulls the
        // field.
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        // Removing "watchUrlList" means each url confirmed for mobile data counts only until this
        // activity is destroyed, and the next instance asks again.
        SPUtils.remove(this,"watchUrlList");
        // Balances the registerReceiver call in onCreate and drops the static callback so the
        // receiver no longer points at this activity.
        unregisterReceiver(networkReceiver);
        NetWorkStateReceiver.setNetWorkState(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back first leaves a fullscreen video, then steps back in page history, and finishes the
        // activity only when there is no history left. It returns true so the key is consumed in
        // every case.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (customView != null) {
                    exitFullScreen();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
                return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * One listener serves the back, menu, refresh, close, like and dislike views, and chooses its
     * action by view id.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_left:
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                    break;
                // If a net-alert popup was created, its field is cleared and the menu popup is
                // told so through hasNetAlert. dismissNetAlertLater keeps its own reference to
                // close the alert on time.
                case R.id.button_right: {
                    boolean hasNetAlert = false;
                    if (netAlertPopWindow != null) {
                        netAlertPopWindow = null;
                        hasNetAlert = true;
                    }
                    playPopWindow = new PlayVideoPopWindow(VideoPlayActivity.this, url, hasNetAlert);
                    playPopWindow.showAsDropDown(findViewById(R.id.button_right), -5, -1);
                }
                break;
                // Refresh reloads the static weburl when it is set and otherwise the current url.
                case R.id.button_refer:
                    if (StringUtil.isNotEmpty(weburl)){
                        webView.loadUrl(weburl);
                    }else {
                        webView.loadUrl(url);
                    }
                    break;
                case R.id.button_finish:
                    finish();
                    break;

                case R.id.linearLayout_like_link:
                    // Taps less than 500 ms after the last accepted tap are ignored, so double
                    // taps cannot send two vote requests.
                    if (System.currentTimeMillis() - lastClickTime < 500) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    // A stored true means not yet liked, so the tap sends a like. A stored false
                    // means already liked, so the tap takes the like back.
                    if (SPUtils.readBoolean(VideoPlayActivity.this, url + urlType + "like")){
                        String json=getjson();
                        markSign(json);
                    }else {
                        cancle();
                    }
                    break;

                case R.id.image_bad:
                    String value=SPUtils.readString(VideoPlayActivity.this, url + urlType + "unlike");
                    // A dislike is allowed once per url/type. After a successful one the key holds
                    // "true" and later taps only show a toast.
                    if (StringUtil.isNotEmpty(value)&&value.equals("true")){
                        Toast.makeText(VideoPlayActivity.this,"你已经踩过了",Toast.LENGTH_SHORT).show();
                    }else {
                        ProblemDialog dialog=new ProblemDialog(VideoPlayActivity.this);
                        dialog.show();
                        dialog.setOnClickListener(new ProblemDialog.OnClickListener() {
                            @Override
                            public void ClickListener(int type) {
                                if (pageType==NORMALPAGE){
                                    String json = paramJson(type);
                                    sendError(json);
                                }else if (pageType==FOOTPAGE){
                                    String json=getfootjson(type);
                                    footlindreduce(json);
                                }
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    };

    View.OnClickListener openLinkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shows the page again, lets the client open the blocked link, then reloads so the
            // navigation runs again without the interceptor stopping it.
            webView.setVisibility(View.VISIBLE);
            interceptorLayout.setVisibility(View.GONE);
            webViewClient.setCanOpenLink(true);
            webView.reload();
        }
    };


    /**
     * POSTs the url and link type and shows the returned total as "(n)". A code of -1 is treated
     * as a failed request and shows the common error toast.
     */
    public void getTotal() {
        JSONObject jsonObject = null;
        String json = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("url", url);
            jsonObject.put("linkType", urlType);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpTask task=new HttpTask(this);
        task.setBodyStr(json);
        task.execute("http://api.videoplay.example/play-links/count-urls","POST",new HttpTaskCallBack(){
            @Override
            public void callBack(HttpResult result) {
                if (result.code!=-1){
                    // Uses fastjson's TypeReference so the generic BaseResult<String> type is kept
                    // during parsing. A null parse result ends the callback with no UI change.
                    BaseResult<String> baseResult=JSON.parseObject(result.result,new TypeReference<BaseResult<String>>(){});
                    if (baseResult==null){
                        return;
                    }
                    if (StringUtil.isNotEmpty(baseResult.getTotal())){
                        // A total of "7" sets totalCount to 7 and shows "(7)". An empty total
                        // shows "(0)" but leaves totalCount as it was.
                        totalCount = Integer.valueOf(baseResult.getTotal());
                        totalText.setText("(" + totalCount + ")");
                    }else {
                        totalText.setText("(" + 0 + ")");
                    }
                }else {
                    Toast.makeText(VideoPlayActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }



    /**
     * 点赞
     */
    public void markSign(String json) {
        // Success here only needs a code other than -1 and a parseable body. Then a count of 4
        // becomes 5, the pressed icon is shown, the like key is set to false, and result code 20
        // carries Total 5.
        HttpTask task=new HttpTask(this);
        task.setBodyStr(json);
        task.execute("https://api.videoplay.example/play-links/plus-score","POST",new HttpTaskCallBack(){
            @Override
            public void callBack(HttpResult result) {
                if (result.code!=-1){
                    BaseResult<String> baseResult=JSON.parseObject(result.result,new TypeReference<BaseResult<String>>(){});
                    if (baseResult==null){
                        return;
                    }
                    totalText.setText("(" + (totalCount + 1) + ")");
                    totalCount = totalCount + 1;
                    likeImage.setBackgroundResource(R.mipmap.ic_great_press);
                    SPUtils.saveBoolean(VideoPlayActivity.this, url + urlType + "like", false);
                    Intent intent = new Intent();
                    intent.putExtra("Total", totalCount);
                    // Sets the result each time the vote succeeds, so the caller receives the last
                    // count whenever this activity finishes.
                    setResult(20, intent);
                }else {
                    Toast.makeText(VideoPlayActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 取消点赞
     */
    public void cancle() {
        // The unlike request is identified by device id, resource id and link type, and unlike the
        // like request it carries no item fields.
        JSONObject jsonObject = null;
        String json = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("deviceId", DeviceUtils.getIMEI(this));
            jsonObject.put("resourceId", resourceId);
            jsonObject.put("linkType", urlType);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpTask task=new HttpTask(this);
        task.setBodyStr(json);
        task.execute("https://api.videoplay.example/play-links/unlike","POST",new HttpTaskCallBack(){
            @Override
            public void callBack(HttpResult result) {
                if (result.code!=-1){
                    BaseResult<String> baseResult=JSON.parseObject(result.result,new TypeReference<BaseResult<String>>(){});
                    if (baseResult==null){
                        return;
                    }

                    // The count does not go below zero. At 3 it shows "(2)" and stores 2; at 0 it
                    // shows "(0)" and stays 0. Result code 30 then returns the count.
                    if (totalCount > 0) {
                        totalText.setText("(" + (totalCount - 1) + ")");
                        totalCount = totalCount - 1;
                    } else {
                        totalText.setText("(" + 0 + ")");
                    }
                    likeImage.setBackgroundResource(R.mipmap.ic_great);
                    // Storing true puts the like key back into the not-liked state, so the next
                    // tap on the like button sends a like again.
                    SPUtils.saveBoolean(VideoPlayActivity.this, url + urlType + "like", true);
                    Intent intent = new Intent();
                    intent.putExtra("Total", totalCount);
                    setResult(30, intent);
                }else {
                    Toast.makeText(VideoPlayActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends a normal-page dislike with its reason. On success it saves "true" under the unlike key
     * and shows the disliked icon, which blocks further dislikes.
     */
    public void sendError(String json) {
        HttpTask task=new HttpTask(this);
        task.setBodyStr(json);
        task.execute("https://api.videoplay.example/play-links/reduce-score","POST",new HttpTaskCallBack(){
            @Override
            public void callBack(HttpResult result) {
                if (result.code!=-1){
                    BaseResult<String> baseResult=JSON.parseObject(result.result,new TypeReference<BaseResult<String>>(){});
                    if (baseResult==null){
                        return;
                    }
                    SPUtils.saveString(VideoPlayActivity.this, url + urlType + "unlike", "true");
                    dislikeImage.setBackgroundResource(R.mipmap.icon_cai);
                }else {
                    Toast.makeText(VideoPlayActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Sends a FOOTPAGE score increase. On success it stores false under the plain url as the key
     * and shows the server's message as a toast.
     */
    public void footlink(String json) {
        HttpTask task=new HttpTask(this);
        task.setBodyStr(json);
        task.execute("https://api.videoplay.example/play-links/footurl-plus-score","POST",new HttpTaskCallBack(){
            @Override
            public void callBack(HttpResult result) {
                if (result.code!=-1){
                    BaseResult baseResult=JSON.parseObject(result.result,new TypeReference<BaseResult<String>>(){});
                    if (baseResult==null){
                        return;
                    }

                    SPUtils.saveBoolean(VideoPlayActivity.this, url, false);
                    Toast.makeText(VideoPlayActivity.this, baseResult.getMessage(), Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(VideoPlayActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The FOOTPAGE counterpart of sendError: it posts to its own endpoint and leaves the same
     * disliked icon and "true" unlike flag on success.
     */
    public void footlindreduce(String json) {
        HttpTask task=new HttpTask(this);
        task.setBodyStr(json);
        task.execute("https://api.videoplay.example/play-links/footurl-reduce-score","POST",new HttpTaskCallBack(){
            @Override
            public void callBack(HttpResult result) {
                if (result.code!=-1){
                    BaseResult<String> baseResult=JSON.parseObject(result.result,new TypeReference<BaseResult<String>>(){});
                    if (baseResult==null){
                        return;
                    }
                    dislikeImage.setBackgroundResource(R.mipmap.icon_cai);
                    SPUtils.saveString(VideoPlayActivity.this, url + urlType + "unlike", "true");
                }else {
                    Toast.makeText(VideoPlayActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Builds the normal-page dislike body: getjson's fields plus the reason code. It returns null
     * if building the object throws.
     */
    public String paramJson(int reason) {
        JSONObject jsonObject = null;
        String json = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("deviceId", DeviceUtils.getIMEI(this));
            jsonObject.put("itemId", videoId);
            jsonObject.put("itemTitle", videoName);
            jsonObject.put("linkType", urlType);
            jsonObject.put("platform", 0);
            jsonObject.put("reason",reason);
            jsonObject.put("resourceId", resourceId);
            jsonObject.put("appVersion", "videoplay");
            json=jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * Builds the like body from the device id and the item, link and resource ids, with platform 0
     * and a fixed appVersion string.
     */
    public String getjson() {
        JSONObject jsonObject = null;
        String json = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("deviceId", DeviceUtils.getIMEI(this));
            jsonObject.put("itemId", videoId);
            jsonObject.put("itemTitle", videoName);
            jsonObject.put("linkType", urlType);
            jsonObject.put("platform", 0);
            jsonObject.put("resourceId", resourceId);
            jsonObject.put("appVersion", "videoplay");
            json=jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * Builds the FOOTPAGE dislike body. The item and series fields are sent as empty strings, the
     * source name goes in linkName, and url and relNum identify the link.
     */
    public String getfootjson(int type) {
        JSONObject jsonObject = null;
        String json = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("deviceId", DeviceUtils.getIMEI(this));
            jsonObject.put("itemId", "");
            jsonObject.put("itemTitle", videoName);
            // 来源
            jsonObject.put("linkName", videoSeriesName);
            jsonObject.put("platform", 0);
            //type为原因
            jsonObject.put("reason", type);
            //以下为空
            jsonObject.put("seriesId", "");
            jsonObject.put("seriesNum", "");
            jsonObject.put("seriesTitle","");
            jsonObject.put("url", url);
            //状态
            jsonObject.put("relNum", relNum);
            json=jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Calls the UMengUtils resume and page-start hooks. The page name matches the one used in
     * onPause so start and end pair up.
     */
    @Override
    public void onResume() {
        super.onResume();
        UMengUtils.onResume(this);
        UMengUtils.onPageStart("VideoPlayActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtils.onPause(this);
        UMengUtils.onPageEnd("VideoPlayActivity");
    }

    /**
     * The receiver calls this on every connectivity broadcast. The prompt runs only when the
     * "isNetWork" flag, which defaults to true, is set and the activity has not been destroyed.
     */
    @Override
    public void NetWorkStateCallBack() {
        if ((Boolean) SPUtils.get(this, "isNetWork", true)) {
            if (!isDestroyed())
            dialogAlet();
        }
    }

    /**
     * Asks whether to use mobile data, once per url until onDestroy clears the confirmed-url list.
     * A missing list is created and saved first, so the Yes handler can read and extend it.
     */
    public void dialogAlet() {
        ArrayList<String> watchUrlList=SPUtils.getObject(this,"watchUrlList",ArrayList.class);
        if (watchUrlList==null){
            watchUrlList=new ArrayList<>();
            SPUtils.setObject(this,"watchUrlList",watchUrlList);
        }
        if (!isUrlWatched(url,watchUrlList)){
            PlayVideoDialog dialog = new PlayVideoDialog(VideoPlayActivity.this, 1);
            dialog.setMessage("当前为非WIFI环境,是否使用流量观看！");
            dialog.setYesOnclickListener("确定", new PlayVideoDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    // Yes adds the url to the confirmed list and increments a per-day counter kept
                    // under the key date + "clicktimes".
                    ArrayList<String> watchUrlList=SPUtils.getObject(VideoPlayActivity.this,"watchUrlList",ArrayList.class);
                    watchUrlList.add(url);
                    SPUtils.setObject(VideoPlayActivity.this,"watchUrlList",watchUrlList);
                    String date = DateUtil.getDate();
                    int times = (int) SPUtils.get(VideoPlayActivity.this, date + "clicktimes", 0);
                    SPUtils.put(VideoPlayActivity.this, date + "clicktimes", times + 1);
                    // The tip popup is considered only when the count before this tap was 1, which
                    // is the day's second confirmation. "alertimes" allows it at most twice
                    // overall, and never once "NetSetChanged" is true. Example: counter 1 and
                    // alertimes 0 shows the tip and stores alertimes 1.
                    if (times == 1) {
                        int alertimes = (int)SPUtils.get(VideoPlayActivity.this, "alertimes", 0);
                        if (alertimes < 2) {
                            SPUtils.put(VideoPlayActivity.this, "alertimes", alertimes + 1);
                            boolean isChanged = (boolean) SPUtils.get(VideoPlayActivity.this, "NetSetChanged", false);
                            if (!isChanged) {
                                netAlertPopWindow = new NetAlertPopWindow(VideoPlayActivity.this);
                                netAlertPopWindow.showAsDropDown(findViewById(R.id.button_right), 10, -10);
                                dismissNetAlertLater();
                            }
                        }
                    }
                    dialog.dismiss();
                }
            });
            dialog.setNoOnclickListener("取消", new PlayVideoDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    // No resets today's counter to 0 and closes the player, so playback stops
                    // there.
                    String date = DateUtil.getDate();
                    SPUtils.put(VideoPlayActivity.this, date + "clicktimes", 0);
                    finish();
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
    /**
     * Closes the net-alert popup after about two seconds, or stops early if the popup has already
     * been dismissed.
     */
    private void dismissNetAlertLater() {
        // The menu button clears the field while the alert may still show, so the timer keeps its own reference.
        final NetAlertPopWindow alertPopWindow = netAlertPopWindow;
        CountDownTimer countDownTimer=new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String UntilFinished = String.valueOf(millisUntilFinished / 1000);
                // Each one-second tick checks the popup. If it is already hidden, the timer is
                // cancelled and onFinish never runs.
                if(!alertPopWindow.isShowing()){
                    cancel();
                }
            }
            @Override
            public void onFinish() {
                alertPopWindow.dismiss();
            }
        };
        countDownTimer.start();
    }

    /**
     * Linear scan with equals. A null or empty list always gives false, and the scan stops at the
     * first match.
     */
    public  boolean isUrlWatched(String url,ArrayList<String> urlList){
        //判断是否在观看列表
        boolean isWatched =false;
        if (urlList!=null){
            if (urlList.size()>0){

                for (int i=0;i<urlList.size();i++){
                    if (url.equals(urlList.get(i))){
                        isWatched=true;
                        break;
                    }
                }
            }
        }
        return  isWatched;
    }
}

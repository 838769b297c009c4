/*
 * Hosts the store web page in a WebView and links it to native screens. onCreate loads storeUrl
 * with the saved StoreState value as its query. The page calls native code through JsInterface
 * under the global name neetsAndroid. WebView runs those calls off the UI thread, so share and
 * setHeaderBar pass their JSON to mHandler, which does the UI work on the main thread. pageUrl is
 * recorded when each page starts loading, and isStorePage checks it so that getData and
 * setHeaderBar answer only pages on the store's scheme and host. Losing the network, or a failed
 * main-frame load, swaps the WebView for an error panel whose reload button loads currentUrl again
 * or falls back to the store.
 */
package com.velvenia.neets.activity.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.velvenia.jdd.ui.LoginHanjddActivity;
import com.velvenia.jdd.ui.MainFrameActivity;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.community.AddTopicActivity;
import com.velvenia.neets.activity.inventory.AllDramaSheetActivity;
import com.velvenia.neets.activity.inventory.CreateNewDramaActivity;
import com.velvenia.neets.broadcastReceiver.NetWorkStateReceiver;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.util.DeviceUtils;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.util.VersionUtil;
import com.velvenia.neets.views.PopWindow.SharePopWindow;

import org.json.JSONObject;

/**
 * Registers itself as the static network-loss listener of NetWorkStateReceiver, so NetDisConnect
 * is called when the receiver sees the connection drop.
 */
public class MarketActivity extends AppCompatActivity implements NetWorkStateReceiver.NetDisConnectListener {

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.tv_record)
    TextView record;
    @BindView(R.id.top_bar)
    RelativeLayout topbar;
    @BindView(R.id.image_bg)
    ImageView imageViewbg;
    @BindView(R.id.btn_reload)
    Button btnReload;
    @BindView(R.id.net_error)
    LinearLayout netError;
    private NetWorkStateReceiver netStateReceiver;
    /**
     * Serves as the base URL for the first load and for the reload fallback, and as the reference
     * host and scheme in isStorePage.
     */
    String storeUrl = "https://store.app.example";
    /**
     * jumpUrl, callbackName and rightType are filled by the header-bar message (case 1 of
     * mHandler) and read by the record click listener. rightType defaults to 0.
     */
    String jumpUrl = "";
    String callbackName = "";
    int rightType;
    /**
     * Holds the last URL seen by the String overload of shouldOverrideUrlLoading. It stays null
     * until a link is followed, and in that case reload falls back to the store URL.
     */
    private String currentUrl = null;
    /**
     * Volatile because onPageStarted writes it on the UI thread while the JavaScript bridge
     * methods read it on another thread.
     */
    private volatile String pageUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);
        ButterKnife.bind(this);

        // Settings and the bridge are installed before loadUrl, so the first page can already see
        // neetsAndroid.
        initWebSettings();
        registbroadcast();
        // The listener is static, so onDestroy clears it to stop the receiver from calling back
        // into a destroyed activity.
        NetWorkStateReceiver.setNetDisConnectListener(this);
        String state = SPUtils.readString(this, "StoreState");
        // The saved state is appended to the URL as read, without encoding.
        webView.loadUrl(storeUrl + "?state=" + state);
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header's right button has two modes. Type 0 navigates to jumpUrl. Type 1
                // calls a page function by name; for example, callbackName "openOrders" loads
                // "javascript:openOrders()". Nothing happens if the chosen value is empty.
                if (rightType == 0 && StringUtil.isNotEmpty(jumpUrl)) {
                    webView.loadUrl(jumpUrl);
                } else if (rightType == 1 && StringUtil.isNotEmpty(callbackName)) {
                    webView.loadUrl("javascript:" + callbackName + "()");
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow walks back through the WebView history first and closes the
                // activity only when there is no history left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

    }

    /**
     * Listens for CONNECTIVITY_ACTION broadcasts. It must be matched by the unregisterReceiver
     * call in onDestroy, or the registered receiver leaks the activity.
     */
    public void registbroadcast() {
        netStateReceiver = new NetWorkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netStateReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(netStateReceiver);
        NetWorkStateReceiver.setNetDisConnectListener(null);
        super.onDestroy();
    }

    /**
     * Configures JavaScript, zoom, wide viewport, geolocation and no-cache loading, then installs
     * the bridge and both clients.
     */
    private void initWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);//将图片调整到合适webview的大小
        settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        settings.setGeolocationEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // The second argument is the global object name that page scripts call, for example
        // neetsAndroid.getData("user").
        webView.addJavascriptInterface(new JsInterface(), "neetsAndroid");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Updated at the start of every navigation, so the isStorePage checks always apply
                // to the page now loading.
                pageUrl = url;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors on images, scripts and other sub-resources are ignored. Only a failed
                // main-frame load shows the error panel.
                if (!request.isForMainFrame()) {
                    return;
                }
                netError.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                // The framework's default for this overload forwards request.getUrl().toString()
                // to the String overload below, which is how currentUrl is still recorded on newer
                // API levels.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning the super value (false) lets the WebView load the URL itself. Only the
                // URL is remembered here.
                currentUrl = url;
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
            }

            @Override
            public void onRequestFocus(WebView webView) {
                super.onRequestFocus(webView);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, which
     * is the main thread. That lets the bridge methods hand UI work to it from their own thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A share message must carry the keys Url, Title, Content and Imageurl. If any key
                // is missing, getString throws, the catch swallows the error and no popup appears.
                case 0:
                    String json = msg.getData().getString("Json");
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String Url = jsonObject.getString("Url");
                        String Title = jsonObject.getString("Title");
                        String Content = jsonObject.getString("Content");
                        String Imageurl = jsonObject.getString("Imageurl");
                        SharePopWindow sharePopWindow = new SharePopWindow(MarketActivity.this, Url, Title, Content, Imageurl, null, "1");
                        // The share popup is anchored to the bottom center of R.id.main_view.
                        sharePopWindow.showAtLocation((View) findViewById(R.id.main_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                    } catch (Exception e) {

                    }
                    break;
                // Expects a header such as
                // {"title":"Store","isShow":true,"backgroundColor":"#FFFFFF","backgroundImage":"","right":{"text":"Orders","type":0,"url":"..."}}.
                case 1:
                    String header = msg.getData().getString("Json");

                    try {
                        JSONObject jsonObject = new JSONObject(header);
                        String title = jsonObject.getString("title");
                        boolean isShow = jsonObject.getBoolean("isShow");
                        String backgroundColor = jsonObject.getString("backgroundColor");
                        String bgImgUrl = jsonObject.getString("backgroundImage");
                        // org.json's getString turns a nested object into its JSON text, so right
                        // works whether the page sends an object or a string.
                        String right = jsonObject.getString("right");
                        JSONObject jsonObject1 = new JSONObject(right);
                        String text = jsonObject1.getString("text");
                        // rightType is stored before the url or callback lookup. If that lookup
                        // throws, the new type stays but the title and button text are not
                        // updated.
                        rightType = jsonObject1.getInt("type");
                        // Any type other than 0 is treated as the callback mode.
                        if (rightType == 0) {
                            jumpUrl = jsonObject1.getString("url");
                        } else {
                            callbackName = jsonObject1.getString("callback");
                        }
                        tvTitle.setText(title);
                        record.setText(text);
                        if (isShow) {
                            imageViewbg.setVisibility(View.VISIBLE);
                        } else {
                            imageViewbg.setVisibility(View.GONE);
                        }
                        // A background color takes precedence over the image. Color.parseColor
                        // throws on an unknown format such as "white1", and the catch below
                        // absorbs that error.
                        if (StringUtil.isNotEmpty(backgroundColor)) {
                            imageViewbg.setBackgroundColor(Color.parseColor(backgroundColor));
                        } else if (StringUtil.isNotEmpty(bgImgUrl)) {
                            Glide.with(MarketActivity.this).load(bgImgUrl).into(imageViewbg);
                        }

                    } catch (Exception e) {

                    }
                    break;
            }
        }
    };

    public class JsInterface {
        @JavascriptInterface
        public void share(String data) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("Json", data);

            msg.setData(bundle);
            msg.what = 0;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void push(String url) {
            try {

                JSONObject jsonObject = new JSONObject(url);
                String pageName = jsonObject.getString("pageName");
                //通过页面名称获取要跳转的相应的Activity
                Class eventToClass = getClassName(pageName);
                if (eventToClass != null) {
                    // category, recomendList and topic all map to MainFrameActivity, and the FLG
                    // extra tells that screen which section to show.
                    if (pageName.equals("category")) {
                        Intent intent = new Intent();
                        intent.setClass(MarketActivity.this, eventToClass);
                        intent.putExtra("FLG", "add_video");
                        startActivity(intent);
                    } else if (pageName.equals("recomendList")) {
                        Intent intent = new Intent();
                        intent.setClass(MarketActivity.this, eventToClass);
                        intent.putExtra("FLG", "collect_video_list");
                        startActivity(intent);
                    } else if (pageName.equals("topic")) {
                        Intent intent = new Intent();
                        intent.setClass(MarketActivity.this, eventToClass);
                        intent.putExtra("FLG", "topic");
                        startActivity(intent);
                    } else if (pageName.equals("myList")) {
                        Intent intent = new Intent();
                        intent.setClass(MarketActivity.this, AllDramaSheetActivity.class);
                        intent.putExtra("FLG", "Create");
                        startActivity(intent);
                    } else if (pageName.equals("editUserInfo")) {
                        // editUserInfo passes along the user saved in preferences under the extra
                        // "user".
                        UserBean userBean = SPUtils.getUserBean(MarketActivity.this);
                        Intent intent = new Intent();
                        intent.putExtra("user", userBean);
                        intent.setClass(MarketActivity.this, eventToClass);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(MarketActivity.this, eventToClass);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {

            }
        }

        @JavascriptInterface
        public String getData(String type) {
            String json = "";
            if (!isStorePage(pageUrl)) {
                return json;
            }
            if (type.equals("user")) {
                UserBean user = SPUtils.getUserBean(MarketActivity.this);
                Gson gson = new Gson();
                json = gson.toJson(user);
            } else if (type.equals("log")) {
                // The tracer id is read from a preference key that includes the simple version
                // name. The result is {"tracerId":...,"deviceId":...}, or an empty string if
                // building it fails.
                String tracerId = SPUtils.readString(MarketActivity.this, "TracerId" + VersionUtil.getVersionNameSimple());
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("tracerId", tracerId);
                    jsonObject.put("deviceId", DeviceUtils.getIMEI(MarketActivity.this));
                    json = jsonObject.toString();
                } catch (Exception e) {
                }
            }
            return json;
        }

        @JavascriptInterface
        public void setHeaderBar(String header) {
            if (!isStorePage(pageUrl)) {
                return;
            }

            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("Json", header);
            msg.setData(bundle);
            msg.what = 1;
            mHandler.sendMessage(msg);
        }
    }

    @OnClick(R.id.btn_reload)
    public void onViewClicked() {
        netError.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        if (StringUtil.isNotEmpty(currentUrl)) {
            webView.loadUrl(currentUrl);
        } else {
            webView.loadUrl(storeUrl + "?state=" + SPUtils.readString(this, "StoreState"));
        }
    }

    private boolean isStorePage(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri store = Uri.parse(storeUrl);
        return store.getHost() != null
                && store.getHost().equalsIgnoreCase(page.getHost())
                && store.getScheme() != null
                && store.getScheme().equalsIgnoreCase(page.getScheme());
    }

    @Override
    public void NetDisConnect() {
        netError.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);

    }

    /**
     * Maps a page name sent by the web page to an activity class. It returns null for any name not
     * listed, and push then does nothing.
     */
    public Class getClassName(String url) {
        switch (url) {
            case "home":
                return MainFrameActivity.class;
            case "login":
                return LoginHanjddActivity.class;
            case "category":
                return MainFrameActivity.class;
            case "recomendList":
                return MainFrameActivity.class;
            case "topic":
                return MainFrameActivity.class;
            case "editUserInfo":
                return UserInfoDetailActivity.class;
            case "createCard":
                return AddTopicActivity.class;
            case "createList":
                return CreateNewDramaActivity.class;
            case "myList":
                return AllDramaSheetActivity.class;
            default:
                return null;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

}

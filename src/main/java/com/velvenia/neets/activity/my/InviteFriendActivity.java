/*
 * Hosts the invite-friends web page in a WebView and links it to native code through JsInterface,
 * exposed to scripts as neetsAndroid. Bridge calls run off the UI thread, so share and
 * setHeaderBar pack their JSON into Messages for mHandler, which shows a share popup (what 0) or
 * rebuilds the top bar (what 1) on the main thread. getData and setHeaderBar answer only while
 * pageUrl, recorded in onPageStarted, has storeUrl's scheme, host and port; push opens native
 * screens chosen by getClassName. A connectivity receiver and main-frame load errors swap the
 * WebView for netError, and btn_reload swaps it back and reloads. The back button and back key
 * walk WebView history before finishing.
 */
package com.velvenia.neets.activity.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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

public class InviteFriendActivity extends AppCompatActivity implements NetWorkStateReceiver.NetDisConnectListener {

    @BindView(R.id.web_view)
    WebView webView;
    /**
     * Both the first page loaded and the origin isStorePage compares against.
     */
    String storeUrl = "https://store.example/invite-friends";

    @BindView(R.id.title)
    TextView tvTitle;

    @BindView(R.id.tv_record)
    TextView record;

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.top_bar)
    RelativeLayout topbar;
    @BindView(R.id.image_bg)
    ImageView imageViewbg;
    /**
     * Right-hand header action set by mHandler case 1: type 0 loads rightUrl, type 1 calls
     * rightCallback in the page. With the defaults, 0 and empty strings, a click does nothing.
     */
    int rightType;
    String rightUrl="";
    String rightCallback="";

    @BindView(R.id.net_error)
    LinearLayout netError;

    @BindView(R.id.btn_reload)
    Button btnReload;

    /**
     * Last URL passed to the String form of shouldOverrideUrlLoading; the reload button reloads
     * it.
     */
    private String currentUrl=null;

    /**
     * volatile because onPageStarted writes it on the UI thread while bridge methods read it on a
     * WebView background thread.
     */
    private volatile String pageUrl=null;

    private NetWorkStateReceiver netReceiver;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:{
                    // Needs the keys Url, Title, Content and Imageurl; a missing key throws
                    // JSONException and the popup is silently skipped.
                    String Json = msg.getData().getString("Json");
                    try {
                        JSONObject jsonObj = new JSONObject(Json);
                        String url = jsonObj.getString("Url");
                        String title = jsonObj.getString("Title");
                        String content = jsonObj.getString("Content");
                        String imageUrl = jsonObj.getString("Imageurl");
                        SharePopWindow sharePopWindow= new SharePopWindow(InviteFriendActivity.this,url,title,content,imageUrl,null,"1");
                        sharePopWindow.showAtLocation((View) findViewById(R.id.main_view), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                    }catch (Exception e){

                    }
                    break;
                }

                case 1:{
                    String Json = msg.getData().getString("Json");
                    try {
                        JSONObject jsonObj = new JSONObject(Json);
                        String title=jsonObj.getString("title");
                        // "right" may be a nested object or a JSON string, since getString returns
                        // its text and it is parsed again. Example: right
                        // {"text":"Log","type":1,"callback":"openLog"} labels the record view
                        // "Log" and a click runs javascript:openLog().
                        boolean show=jsonObj.getBoolean("isShow");
                        String backgroundColor=jsonObj.getString("backgroundColor");
                        String backgroundImage=jsonObj.getString("backgroundImage");
                        String sRight=jsonObj.getString("right");
                        JSONObject jobj=new JSONObject(sRight);
                        String text=jobj.getString("text");
                        rightType=jobj.getInt("type");
                        // Any non-zero type stores a callback, but the click handler acts only on
                        // types 0 and 1.
                        if(rightType==0){
                            rightUrl=jobj.getString("url");
                         }else{
                            rightCallback=jobj.getString("callback");
                        }

                        tvTitle.setText(title);
                        record.setText(text);
                        if(show){
                            imageViewbg.setVisibility(View.VISIBLE);
                        }else{
                            imageViewbg.setVisibility(View.GONE);
                        }
                        // A colour takes priority over an image. parseColor throws on a bad
                        // colour; the catch logs it, but the title, text and visibility already
                        // set stay applied.
                        if(StringUtil.isNotEmpty(backgroundColor)){
                               imageViewbg.setBackgroundColor(Color.parseColor(backgroundColor));
                        }else if(StringUtil.isNotEmpty(backgroundImage)){
                            Glide.with(InviteFriendActivity.this).load(backgroundImage).into(imageViewbg);
                        }
                    }catch (Exception e){
                        Log.w("InviteFriendActivity", "setHeaderBar failed", e);

                    }

                    break;
                }
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);
        // Must follow setContentView so the @BindView fields resolve against the inflated layout.
        ButterKnife.bind(this);
        initWebView();
        registbroadcast();
        NetWorkStateReceiver.setNetDisConnectListener(this);
        String state = SPUtils.readString(this, "StoreState");

        // The saved StoreState is appended as-is as the state query parameter.
        webView.loadUrl(storeUrl + "?state=" + state);
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rightType==0){
                    if (StringUtil.isNotEmpty(rightUrl)) {
                        webView.loadUrl(rightUrl);
                    }
                }else if(rightType==1){
                    if(StringUtil.isNotEmpty(rightCallback)){
                        // Calls the named page function with no arguments; callback "openLog"
                        // becomes javascript:openLog().
                        webView.loadUrl("javascript:"+rightCallback+"()");
                        }
                    }
            }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through WebView history first and finishes only when there is none.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }
    public void registbroadcast()
    {
        netReceiver = new NetWorkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Paired with unregisterReceiver in onDestroy; the receiver must be registered exactly
        // once for that call not to throw.
        registerReceiver(netReceiver, filter);
    }

    @Override
    protected void onDestroy() {

        unregisterReceiver(netReceiver);
        super.onDestroy();
    }

    /**
     * 初始化webview
     */
    private void initWebView() {

        /**
         * 开启javascript支持
         */
        WebSettings webSettings = webView.getSettings();
        // The page and the neetsAndroid bridge both need JavaScript enabled.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        /**
         *地理位置支持设置
         */
        webSettings.setGeolocationEnabled(true);

        /**
         * 网页缓存设置
         */
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // Scripts reach this object as window.neetsAndroid; only methods marked
        // @JavascriptInterface are callable from the page.
        webView.addJavascriptInterface(new JsInterface(), "neetsAndroid");

        /**
         * WebViewClient回调设置
         */
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records the URL before the new page's scripts run, so the isStorePage checks
                // apply to the page now loading.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of images or other subresources are ignored; only a main-frame failure
                // swaps in netError.
                if (!request.isForMainFrame()) return;
                netError.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The framework default passes request.getUrl() to the String overload below, so
                // currentUrl is updated on either path.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                currentUrl=url;
                // Returning the default, false, lets the WebView load the URL itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });

        /**
         * WebChromeClient回调设置
         */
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
            public void onRequestFocus(WebView view) {
                super.onRequestFocus(view);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }


        });


    }

    @OnClick(R.id.btn_reload)
    public void onViewClicked() {
        netError.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // Reloads the last seen navigation if there is one; otherwise rebuilds the start URL with
        // a freshly read StoreState.
        if (StringUtil.isNotEmpty(currentUrl)) {
            webView.loadUrl(currentUrl);
        } else {
            webView.loadUrl(storeUrl + "?state=" + SPUtils.readString(this, "StoreState"));
        }
    }

    @Override
    public void NetDisConnect() {
        // Same swap as a main-frame load error; the reload button undoes it.
        netError.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }
    /**
     * 内部类处理所有js调用
     */
    public class JsInterface {
        /**
         * 分享
         */
        @JavascriptInterface
        public void share(String Json) {
            // Bridge methods run on a WebView background thread, so the popup is built by mHandler
            // case 0 on the main thread.
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("Json", Json);
            msg.setData(data);
            msg.what = 0;
            mHandler.sendMessage(msg);
        }

        /**
         * 返回值为Json字符串形式
         */
        @JavascriptInterface
        public String getData(String param) {

            String SVersionCode = "";

            // Returns an empty string to any page outside storeUrl's scheme, host and port.
            if (!isStorePage(pageUrl)) {
                return SVersionCode;
            }

            // "user" returns the stored UserBean as Gson JSON; "log" returns
            // {"tracerId","deviceId"}, with tracerId read under "TracerId" plus the short version
            // name; any other param returns "".
            if (param.equals("user")) {
                UserBean userInfo = SPUtils.getUserBean(InviteFriendActivity.this);
                SVersionCode = new Gson().toJson(userInfo);
            } else if (param.equals("log")) {
                String tracerId = SPUtils.readString(InviteFriendActivity.this, "TracerId" + VersionUtil.getVersionNameSimple());
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("tracerId", tracerId);
                    jsonObject.put("deviceId", DeviceUtils.getIMEI(InviteFriendActivity.this));
                    SVersionCode = jsonObject.toString();
                } catch (Exception e) {

                }
            }

            return SVersionCode;
        }


        @JavascriptInterface
        public void setHeaderBar(String Json) {
            // Same origin check as getData before the header bar can be changed.
            if (!isStorePage(pageUrl)) {
                return;
            }
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("Json", Json);
            msg.setData(data);
            msg.what = 1;
            mHandler.sendMessage(msg);
        }

        /**
         * 跳转路由
         */
        @JavascriptInterface
        public void push(String sId) {

            try {
                // Expects {"pageName": name}; an unknown name gives null and nothing starts, and
                // malformed JSON is silently ignored.
                JSONObject jsonObj = new JSONObject(sId);
                String pageName = jsonObj.getString("pageName");
                Class targetClass = getClassName(pageName);
                if (targetClass != null) {
                    // category, recomendList and topic all resolve to MainFrameActivity, so the
                    // FLG extra (add_video, collect_video_list, topic) tells them apart.
                    if (pageName.equals("category")) {
                        Intent intent = new Intent();
                        intent.setClass(InviteFriendActivity.this, targetClass);
                        intent.putExtra("FLG", "add_video");
                        startActivity(intent);
                    } else if (pageName.equals("recomendList")) {
                        Intent intent = new Intent();
                        intent.setClass(InviteFriendActivity.this, targetClass);
                        intent.putExtra("FLG", "collect_video_list");
                        startActivity(intent);
                    } else if (pageName.equals("topic")) {
                        Intent intent = new Intent();
                        intent.setClass(InviteFriendActivity.this, targetClass);
                        intent.putExtra("FLG", "topic");
                        startActivity(intent);
                    } else if (pageName.equals("myList")) {
                        Intent intent = new Intent();
                        // Opens AllDramaSheetActivity with FLG "Create", the same class
                        // getClassName returns for myList.
                        intent.setClass(InviteFriendActivity.this, AllDramaSheetActivity.class);
                        intent.putExtra("FLG", "Create");
                        startActivity(intent);
                    } else if (pageName.equals("editUserInfo")) {
                        UserBean user = SPUtils.getUserBean(InviteFriendActivity.this);
                        Intent intent = new Intent();
                        // Passes the stored UserBean to the user info screen as the "user" extra.
                        intent.putExtra("user", user);
                        intent.setClass(InviteFriendActivity.this, targetClass);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(InviteFriendActivity.this, targetClass);
                        startActivity(intent);
                    }

                }
            } catch (Exception e) {

            }


        }
    }
    private boolean isStorePage(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri store = Uri.parse(storeUrl);
        return store.getScheme() != null && store.getScheme().equalsIgnoreCase(page.getScheme())
                && store.getHost() != null && store.getHost().equalsIgnoreCase(page.getHost())
                && store.getPort() == page.getPort();
    }

    /**
     * Maps the nine page names the web page may push to activity classes; any other name returns
     * null.
     */
    public Class getClassName(String sType) {
        switch (sType) {
            case "home"://首页
                return MainFrameActivity.class;
            case "login"://登录页
                return LoginHanjddActivity.class;
            case "category"://添加影片
                return MainFrameActivity.class;
            case "recomendList"://添加到自选影单
                return MainFrameActivity.class;
            case "topic"://专题
                return MainFrameActivity.class;
            case "editUserInfo"://编辑用户信息
                return UserInfoDetailActivity.class;
            case "createCard"://创建动态
                return AddTopicActivity.class;
            case "createList"://新建影单
                return CreateNewDramaActivity.class;
            case "myList":
                return AllDramaSheetActivity.class;

        }
        return null;
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handles BACK on key release: WebView history first, else finish; returning true stops
        // further handling of the key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }
}

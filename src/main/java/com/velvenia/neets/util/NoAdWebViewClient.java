/*
 * Filters page navigation for an smtt WebView and injects per-site scripts once a page finishes
 * loading. The constructor takes the ad scripts and the whitelist from a ScriptBean.
 * onPageFinished runs every script whose website string appears in the finished URL.
 * shouldOverrideUrlLoading sends video-app scheme links to a confirmation dialog, routes certain
 * download links to an external ACTION_VIEW handler, and blocks any link that matches no whitelist
 * entry unless canOpenLink is set. Blocked links are reported through the optional UrlInterceptor,
 * and each link let through is stored in the static JddVideoPlayActivity.weburl.
 */
package com.velvenia.neets.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import com.velvenia.neets.activity.base.BaseApplication;
import com.velvenia.neets.activity.detail.JddVideoPlayActivity;
import com.velvenia.neets.model.white.AdsScript;
import com.velvenia.neets.model.white.ScriptBean;
import com.velvenia.neets.views.PlayVideoDialog;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;

import io.realm.RealmList;

public class NoAdWebViewClient extends WebViewClient {
    private Context context;
    private Activity activity;
    /**
     * Prefixes matched with startsWith in shouldOverrideUrlLoading; a link starting with any of
     * them is offered to an installed app instead of loading in the page.
     */
    private String iqiyiScheme = "iqiyi://mobile/player";//爱奇艺
    private String youkuScheme = "youku://play";//优酷
    private String tenvideoScheme = "tenvideo2:";//腾讯
    private String acfunScheme = "acfun:";//ACFUN
    private String bilibiliScheme = "bilibili://";//bilibili
    private String hntvScheme = "hntvmobile://player";//芒果tv
    private String pptvScheme = "pptv://page/player";//pptv
    private String sohuScheme = "sohuvideo://action";//搜狐
    private String tudouScheme = "tudou://jsbplay";//土豆
    private String letvScheme = "letvclient://";//乐视视频
    /**
     * Compared by substring in shouldOverrideUrlLoading to decide whether to install an external
     * download handler.
     */
    private String biliApkUrl = "https://dl.hdslb.com/mobile/latest/iBiliPlayer-html5_qqbrowser_app.apk";

    private String url;


    /**
     * Both lists start empty, so a client built with a null ScriptBean injects no scripts and,
     * with canOpenLink false, blocks every non-empty link.
     */
    private RealmList<AdsScript> adsScripts = new RealmList<>();

    private RealmList<String> whiteUrls = new RealmList<>();
    private boolean canOpenLink;

    public NoAdWebViewClient(Context context, String url, ScriptBean scriptBeans) {
        this.context = context;
        this.url = url;
        // The context must be an Activity or this cast throws ClassCastException; the same object
        // serves as the context for dialogs and intents and as the activity checked with
        // isFinishing.
        this.activity = (Activity) context;
        if (scriptBeans != null) {
            this.adsScripts = scriptBeans.getAdsScripts();
            this.whiteUrls = scriptBeans.getWhiteUrl();
        }
    }

    public void getWhiteUrls() {
    }

    /**
     * Set on the first onPageStarted and never cleared, so the reload below happens once per
     * client instance.
     */
    private boolean pageLoaded;

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        if (!pageLoaded) {
            pageLoaded = true;
            // Loads the started URL again a single time; every later page start goes straight to
            // the superclass.
            webView.loadUrl(url);
        }
        super.onPageStarted(webView, url, bitmap);
    }

    /*
    * 过滤广告代码
    */
    @Override
    public void onPageFinished(WebView webView, final String url) {
        super.onPageFinished(webView, url);
        // Each entry is checked on its own, so a URL containing several website strings gets all
        // their scripts, in list order.
        for (AdsScript item : adsScripts) {
            if (url.contains(item.getWebsite())) {
                // The script's return value is passed to handleResult, which does nothing with it.
                webView.evaluateJavascript(item.getScript(), new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        //此处为 js 返回的结果
                        handleResult(s);
                    }

                    public void handleResult(String s) {
                    }
                });
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        System.out.println(s);
        // An empty URL skips the app, download and whitelist checks and is recorded and handed to
        // the superclass unchanged.
        if (!StringUtil.isEmpty(s)) {
            if (s.startsWith(iqiyiScheme)
                    || s.startsWith(youkuScheme)
                    || s.startsWith(tenvideoScheme)
                    || s.startsWith(bilibiliScheme)
                    || s.startsWith(pptvScheme)
                    || s.startsWith(sohuScheme)
                    || s.startsWith(tudouScheme)
                    || s.startsWith(letvScheme)
                    || s.startsWith(hntvScheme)
                    || s.startsWith(acfunScheme)) {
                if (!activity.isFinishing()) {
                    openapp(s);
                }
                // Returning true keeps the WebView from loading the scheme link, even when the
                // activity is finishing and no dialog is shown.
                return true;
            } else if (s.contains("acfun_acfunh5")) {
                // The listener replaces any earlier one on this WebView and stays installed, so
                // later downloads from it also go to ACTION_VIEW. This branch does not return, so
                // the link still goes through the whitelist check below.
                webView.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (s.contains("http://d.bilibili.com") && s.contains("apk")) {
                webView.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else if (s.contains(biliApkUrl)) {
                webView.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // Reached for every non-empty link that did not match an app scheme, including the
            // three download cases. Example: with whiteUrls holding only "abc" and canOpenLink
            // false, a link containing "abc" passes, while one without it is blocked: the
            // interceptor is notified and returning true stops the load.
            boolean canIntercept;
            canIntercept = filterByWhitesUrl(s);
            if (!canOpenLink && canIntercept) {
                if (urlInterceptor != null) {
                    urlInterceptor.interceptor();
                }
                return true;
            }
        }
        // Records the last link let through in a static field shared with that activity, before
        // default handling.
        JddVideoPlayActivity.weburl = s;
        return super.shouldOverrideUrlLoading(webView, s);
    }

    /**
     * Requests arriving through this overload get default handling only; none of the checks in the
     * String overload apply to them.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(webView, request);
    }


    /**
     * True when at least one activity resolves the intent under MATCH_DEFAULT_ONLY, queried
     * through the application context.
     */
    private boolean hasActivityFor(Intent intent) {
        List<ResolveInfo> activePackages = BaseApplication.getContext().getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return activePackages.size() > 0;
    }

    /**
     * 用于打开app
     *
     * @param url
     */
    public void openapp(final String url) {
        // Nothing is launched until the user confirms; cancelling only dismisses the dialog.
        final PlayVideoDialog dialog = new PlayVideoDialog(context);
        dialog.setTitle("确定要打开APP吗?");
        dialog.setYesOnclickListener("确定", new PlayVideoDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Both branches start an ACTION_VIEW intent for the same URI; an
                // ActivityNotFoundException is printed rather than propagated, and the dialog is
                // dismissed either way.
                if (hasActivityFor(intent)) {
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    Uri uri = Uri.parse(url);
                    Intent outerUrlIntent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        context.startActivity(outerUrlIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.setNoOnclickListener("取消", new PlayVideoDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 在白名单中直接通过,不进行拦截
     *
     * @param url
     * @return 返回true则拦截, 反之
     */
    public boolean filterByWhitesUrl(String url) {
        // Substring match: a URL passes as soon as it contains any entry, and a null list or no
        // match means intercept.
        if (whiteUrls != null) {
            for (int i = 0; i < whiteUrls.size(); i++) {
                if (url.contains(whiteUrls.get(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Optional; when null, blocked links are dropped with no notification.
     */
    private UrlInterceptor urlInterceptor;

    public UrlInterceptor getUrlInterceptor() {
        return urlInterceptor;
    }

    public void setUrlInterceptor(UrlInterceptor urlInterceptor) {
        this.urlInterceptor = urlInterceptor;
    }

    public boolean isCanOpenLink() {
        return canOpenLink;
    }

    /**
     * True turns off whitelist blocking entirely, while scheme dialogs and download listeners
     * still apply.
     */
    public void setCanOpenLink(boolean canOpenLink) {
        this.canOpenLink = canOpenLink;
    }

    /**
     * Callback fired each time shouldOverrideUrlLoading blocks a link that misses the whitelist.
     */
    public interface UrlInterceptor {
        void interceptor();
    }

}

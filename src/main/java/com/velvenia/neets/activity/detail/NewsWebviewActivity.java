/*
 * Shows a web page whose address and header title come from the "URL" and "Title" extras, with a
 * progress bar and a back button. Once any page finishes loading, cleanupScript is run in it to
 * hide matching iframes and div elements. Navigation to any non-empty URL containing "app:" is
 * swallowed; every other link goes through the default handling.
 */
package com.velvenia.neets.activity.detail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.views.CustomView.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class NewsWebviewActivity extends AppCompatActivity {
    private X5WebView webView;
    private ProgressBar progressBar;

    /**
     * The script hides each iframe whose src contains any of the listed substrings, every div
     * whose class contains the last of them, and the first div whose class contains "arrow". It
     * then appends a style element aimed at those same divs.
     */
    private String cleanupScript = "var iframe=document.querySelectorAll('iframe');\n" +
            "for(var i=0;i<iframe.length;i++){\n" +
            "    var str=iframe[i].src;\n" +
            "    if(str.indexOf('wo-x')>-1||str.indexOf('dkqapp')>-1||str.indexOf('daguitai')>-1||str.indexOf('umm6')>-1||str.indexOf('baidu')>-1){\n" +
            "        iframe[i].style.display='none';\n" +
            "    }\n" +
            "} \n" +
            "div=document.querySelectorAll('div[class*=baidu]');\n" +
            "for(var i=0;i<div.length;i++){\n" +
            "    div[i].style.display='none';\n" +
            "}\n" +
            "if(document.querySelector('div[class*=arrow]')){\n" +
            "    document.querySelector('div[class*=arrow]').style.display='none';\n" +
            "}\n" +
            "var style=document.createElement('style');\n" +
            "var text=document.createTextNode('div[class*=baidu]{z-index=-100;display:none}');\n" +
            "style.appendChild(text);\n" +
            "document.querySelector('head').appendChild(style);";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_webview);

        initview();
    }

    public void initview(){
        String title=getIntent().getStringExtra("Title");
        TextView txt_title=(TextView)findViewById(R.id.detail_title);
        txt_title.setText(title);
        String url=getIntent().getStringExtra("URL");

        webView = (X5WebView) findViewById(R.id.webview);
        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // The bar is hidden at 100. Below that it is made visible and set to the current
                // value, so it reappears when a new page starts loading.
                if(i==100){
                    progressBar.setVisibility(View.GONE);
                }else{
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(i);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true stops the web view from loading the URL. The check matches "app:"
                // anywhere in the URL, not only as its scheme.
                if(!TextUtils.isEmpty(url)&&url.contains("app:")){
                    return true;
                }
                System.out.println(url);
                return super.shouldOverrideUrlLoading(webView,url);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // The "javascript:" prefix runs the script inside the page that just finished.
                // This happens after every finished load, including later navigations inside the
                // same view.
                webView.loadUrl("javascript:"+cleanupScript);
            }
        });

        // The page loads only after both clients are set, so the first load already reports
        // progress and runs the cleanup script.
        webView.loadUrl(url);
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}

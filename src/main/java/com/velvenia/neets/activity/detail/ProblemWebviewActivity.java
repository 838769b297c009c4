/*
 * Loads the page named by the incoming "URL" extra in a custom web view and shows the "Title"
 * extra as the header. A chrome client drives the progress bar while the page loads. A view client
 * holds back any link whose URL contains "app:" and lets other links load as usual.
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

public class ProblemWebviewActivity extends AppCompatActivity {

    /**
     * Kept as a field because the chrome client callback updates it after initview has returned.
     */
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_webview);
        initview();
    }

    public void initview() {
        String title = getIntent().getStringExtra("Title");
        ((TextView) findViewById(R.id.detail_title)).setText(title);

        String url = getIntent().getStringExtra("URL");
        X5WebView webView = (X5WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int i) {
                // At 100 the bar is hidden. Any lower value, for example 40, makes it visible
                // again and sets it to 40, so a later navigation after a finished load shows the
                // bar again.
                if (i == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(i);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true consumes the navigation, so a URL containing "app:" anywhere is
                // never loaded in the view. Empty or null URLs fall through to the default
                // handling.
                if (!TextUtils.isEmpty(url) && url.contains("app:")) {
                    return true;
                }
                System.out.println(url);
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });

        // Both clients are set before loadUrl, so the first page load already reports progress and
        // passes through the link filter.
        webView.loadUrl(url);

        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


}

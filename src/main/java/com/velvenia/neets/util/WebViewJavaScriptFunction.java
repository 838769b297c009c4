package com.velvenia.neets.util;

/**
 * Object a player page exposes to its web page's script; each screen adds the
 * @JavascriptInterface methods the page calls.
 */
public interface WebViewJavaScriptFunction {

    void onJsFunctionCalled(String tag);
}

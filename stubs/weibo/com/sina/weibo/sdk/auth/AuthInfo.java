// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk): not served on Maven Central; only the members this app calls. Nothing is sent.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** The app's Weibo registration (app key, redirect URL, scope); nothing reads it without the SDK. */
public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}

// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk): not served on Maven Central; only the members this app calls. Nothing is sent.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    /** The SDK would register the app key with the Weibo client; without one there is nothing to set up. */
    public static void install(Context context, AuthInfo authInfo) {
    }
}

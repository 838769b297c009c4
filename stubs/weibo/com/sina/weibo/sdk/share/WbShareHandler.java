// Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk): not served on Maven Central; only the members this app calls. Nothing is sent.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * The SDK answers a share by starting the host activity again (reaching its onNewIntent) with the
 * outcome in the intent, which the host hands to doResultIntent. Without the Weibo client nothing
 * is posted, so each share answers that way with "cancelled".
 */
public class WbShareHandler {

    private static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
    private static final int ERR_OK = 0;
    private static final int ERR_CANCEL = 1;

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Intent answer = new Intent(activity, activity.getClass());
        answer.putExtra(EXTRA_ERR_CODE, ERR_CANCEL);
        answer.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(answer);
    }

    /** Reports the outcome an answer intent carries; other intents are ignored. */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return;
        }
        int code = intent.getIntExtra(EXTRA_ERR_CODE, -1);
        if (code == ERR_OK) {
            callback.onWbShareSuccess();
        } else if (code == ERR_CANCEL) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}

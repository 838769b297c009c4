// Stand-in for JPush (cn.jpush.android.api): not served on Maven Central; only the members this app calls. Nothing is registered or sent.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** No device is registered with a push service, so there is no registration id: "". */
    public static String getRegistrationID(Context context) {
        return "";
    }

    /** Would bind the alias to this device on the push server; without a push service there is none to bind. */
    public static void setAlias(Context context, int sequence, String alias) {
    }

    /** Would report the notification click to the push server; there is none. */
    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
    }
}

/*
 * Gathers permission callbacks from any caller and launches this activity once to open the system
 * overlay-permission screen. When the user returns, it tells every waiting caller whether the
 * permission is now granted. The static listener list doubles as the in-progress marker: it is
 * non-null while a request is pending, and callers arriving in the meantime just join it. The
 * settings screen is opened only on API 23 and above.
 */
package com.velvenia.jdd.utils.floatWindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

public class FloatActivity extends Activity {

    /**
     * Non-null exactly while a request is pending. It is reset to null when the result is
     * dispatched.
     */
    private static List<PermissionListener> listeners;
    /**
     * Created with the first pending request. It notifies whichever listeners are taken at result
     * time.
     */
    private static PermissionListener permissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestOverlayPermission();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestOverlayPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + getPackageName()));
        // Request code 1 is not checked in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The grant is rechecked through Util.hasPermission instead of reading resultCode, and
            // the activity finishes after notifying.
            if (Util.hasPermission(this)) {
                permissionListener.onSuccess();
            } else {
                permissionListener.onFail();
            }
        }
        finish();
    }

    /**
     * The first caller creates the list and starts the activity. NEW_TASK is set because the
     * context passed in may not be an activity. The listener is added under the same class lock
     * that takeListeners uses, so it cannot be missed by a dispatch already in progress.
     */
    public static synchronized void request(Context context, PermissionListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
            permissionListener = new PermissionListener() {
                @Override
                public void onSuccess() {
                    for (PermissionListener listener : takeListeners()) {
                        listener.onSuccess();
                    }
                }

                @Override
                public void onFail() {
                    for (PermissionListener listener : takeListeners()) {
                        listener.onFail();
                    }
                }
            };
            Intent intent = new Intent(context, FloatActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        listeners.add(listener);
    }

    /**
     * Detaches the list and resets it to null so the next request launches the activity again. It
     * returns an empty list when nothing is pending.
     */
    private static synchronized List<PermissionListener> takeListeners() {
        List<PermissionListener> current = listeners;
        listeners = null;
        return current != null ? current : new ArrayList<PermissionListener>();
    }
}

package com.velvenia.neets;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import com.velvenia.neets.http.HttpRequest;
import com.velvenia.standin.BackendServer;
import java.io.IOException;
import java.time.Duration;
import okhttp3.Request;
import okhttp3.Response;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** Runs the app as a person would: the backend stand-in, the launcher, the screens it starts. */
public final class AppRun {
    private AppRun() {}

    /** Starts the backend stand-in (once per JVM) and points the app's hosts at it. */
    public static void backend() {
        BackendServer.start();
    }

    /**
     * Lets about ms pass: the main looper's clock moves on in steps while background work (network
     * calls to the stand-in) runs in real time.
     */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers a pending permission request of the activity with "allow", as a person tapping it. */
    public static void allowPermissions(Activity activity) {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request == null) {
            return;
        }
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        for (int i = 0; i < granted.length; i++) {
            granted[i] = PackageManager.PERMISSION_GRANTED;
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    /** Builds and shows the activity that the given one started last, or null. */
    public static Activity follow(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        // the system's permission dialog: allowPermissions answers it
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = Shadows.shadowOf(from).getNextStartedActivity();
        }
        if (next == null) {
            next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next != null && next.getComponent() == null) {
            throw new AssertionError("started outside the app: " + next);
        }
        return next == null ? null : start(next);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The launcher, as the system starts it, with its permission request allowed. */
    public static Activity launch() {
        backend();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(intent);
        allowPermissions(splash);
        settle(300);
        return splash;
    }

    /** The file at url (an address the app shows), fetched over HTTP with the app's client. */
    public static byte[] fetch(String url) throws IOException {
        try (Response res = HttpRequest.getOkhttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return res.body().bytes();
        }
    }
}

package com.velvenia.neets;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.velvenia.jdd.ui.MainFrameActivity;
import com.velvenia.neets.http.HttpRequest;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.util.GsonUtil;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.standin.BackendServer;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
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

    /** Settles until done holds; fails with what after a generous minute. */
    public static void until(String what, BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 60000; !done.getAsBoolean(); settle(100)) {
            if (System.currentTimeMillis() > end) throw new AssertionError(what);
        }
    }

    /** The stand-in's answer to a GET, as the user aliasId (null: signed out); fails unless it succeeded. */
    public static String get(String url, String aliasId) throws IOException {
        Request.Builder req = new Request.Builder().url(url);
        if (aliasId != null) req.header("Authorization", "userId=" + aliasId);
        try (Response res = HttpRequest.getOkhttpClient().newCall(req.build()).execute()) {
            if (!res.isSuccessful()) throw new IOException(res.code() + " " + url);
            return res.body().string();
        }
    }

    /** The user as the stand-in's login returns it, saved the way the login screen saves it. */
    public static void login(String aliasId) {
        backend();
        try {
            UserBean user = GsonUtil.getInstance().fromJson(get("http://app.example/api/users/data", aliasId), UserBean.class);
            user.setLogin(true);
            SPUtils.setUserBean(RuntimeEnvironment.getApplication(), user);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** On the login screen: phone, "get code", the code (null: the one the stand-in sent), log in. */
    public static void logIn(Activity login, String phone, String code) {
        ((TextView) login.findViewById(R.id.mobileEditText)).setText(phone);
        login.findViewById(R.id.bt_yzm).performClick();
        settle(800);
        ((TextView) login.findViewById(R.id.yzmEditText)).setText(code != null ? code : BackendServer.start().getBackend().lastSmsCode(phone));
        login.findViewById(R.id.bt_login).performClick();
        settle(1200);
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

    /** The launcher, then each screen the app starts on its own, until the main frame shows (a generous minute). */
    public static Activity mainFrame() {
        Activity a = launch();
        long end = System.currentTimeMillis() + 60_000;
        while (!(a instanceof MainFrameActivity) && System.currentTimeMillis() < end) {
            settle(500);
            Activity next = follow(a);
            if (next != null) a = next;
        }
        if (!(a instanceof MainFrameActivity)) throw new AssertionError("the main frame never showed: " + a);
        settle(300);
        return a;
    }

    /** The shown TextView under v whose text is text, or null. */
    public static TextView find(View v, String text) {
        return find(v, text::equals);
    }

    /** The first shown TextView under v whose text matches, or null. */
    public static TextView find(View v, Predicate<String> matches) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && matches.test(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), matches);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The file at url (an address the app shows), fetched over HTTP with the app's client. */
    public static byte[] fetch(String url) throws IOException {
        try (Response res = HttpRequest.getOkhttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return res.body().bytes();
        }
    }
}

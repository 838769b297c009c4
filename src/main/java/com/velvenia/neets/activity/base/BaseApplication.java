package com.velvenia.neets.activity.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.http.m3u8.DownloadUtil;

import io.realm.Realm;

/**
 * The app's Application (manifest android:name). At process start it makes ready what screens and
 * services take for granted: the application context behind getContext(), Realm's default instance,
 * the m3u8 download config and the analytics service, whose online-time ticker runs while any
 * screen of the app is started.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;
    private int startedActivities;

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Realm.init(this);
        // MainFrameActivity sets the same config again, but the deep link (AdvertisementActivity)
        // reaches the player's download button and the download manager without it.
        DownloadUtil.init(this);
        startAnalytics();
    }

    private void startAnalytics() {
        Intent intent = new Intent(this, SendMessageService.class);
        // The service calls startForeground itself on API 26 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (startedActivities++ == 0) {
                    // Back in the foreground: the duration ticker runs again.
                    SendMessageService.startStatistics(false);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--startedActivities == 0) {
                    // In the background: the time since the last tick is reported and ticking pauses.
                    SendMessageService.endStatistics(true);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}

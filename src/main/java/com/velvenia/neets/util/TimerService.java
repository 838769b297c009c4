package com.velvenia.neets.util;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.velvenia.neets.model.event.TimerEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Countdown for the SMS code screen. The screen sets seconds and isTimerThreadRunning and starts
 * the service; each second seconds goes down by one and a TimerEvent carrying it is posted, ending
 * with "0" (the screen then stops the service). Starting it again restarts the tick from the
 * current seconds.
 */
public class TimerService extends Service {

    public static volatile long seconds;
    public static volatile boolean isTimerThreadRunning;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!isTimerThreadRunning) {
                stopSelf();
                return;
            }
            if (seconds > 0) {
                seconds--;
            }
            TimerEvent event = new TimerEvent();
            event.setSeconds(String.valueOf(seconds));
            EventBus.getDefault().post(event);
            if (seconds > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Receives battery broadcasts, shows the charge as a percentage in an optional TextView, and
 * reports the raw level, scale and a charging flag to an optional listener. Either target may be
 * absent, and each is updated only when set.
 */
package com.velvenia.neets.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

/**
 * 电池监听器
 */
public class BatteryReceiver extends BroadcastReceiver {

    private TextView batteryText;
    private BatteryListener listener;

    /**
     * The no-argument constructor leaves the TextView null, so only the listener is updated.
     */
    public BatteryReceiver(TextView batteryText) {
        this.batteryText = batteryText;
    }

    public BatteryReceiver() {}

    public interface BatteryListener{
        void batteryChanged(int level, int scale , boolean isOK);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        int level;
        int scale;
        level = intent.getIntExtra("level", 0);
        // Missing extras default to level 0 and scale 100, which shows 0%; an explicit scale of 0
        // would throw on the division below.
        scale = intent.getIntExtra("scale", 100);
        // Integer division truncates, for example level 57 and scale 60 give 5700 / 60 = 95.
        int percent = level * 100 / scale;
        if (batteryText != null)
            batteryText.setText(percent + "%");
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
//        status为2或者5 电池正在充电
        boolean isOK = ((status == BatteryManager.BATTERY_STATUS_CHARGING)
                || (status == BatteryManager.BATTERY_STATUS_FULL));
        // The listener is given the raw level and scale, not the percent, together with whether
        // the battery is charging or full.
        if (listener != null)
            listener.batteryChanged(level, scale, isOK);
    }
    public void setBatteryListener(BatteryListener listener){
        this.listener = listener;
    }
}

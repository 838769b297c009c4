/*
 * Turns system connectivity broadcasts into calls on three app-supplied callbacks held in static
 * fields, so all receiver instances share one slot per callback and each setter replaces the
 * previous listener. onReceive takes one of two paths by SDK level. Below API 21 it checks the
 * Wi-Fi and mobile NetworkInfo separately. From API 21 up it inspects only the active network.
 * Each callback is null-checked and runs synchronously inside onReceive, so nothing is reported
 * until a setter (or a direct assignment to a public field) has supplied a listener.
 */
package com.velvenia.neets.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkStateReceiver extends BroadcastReceiver {

    /**
     * Public and static, so outside code may also assign it directly; while null, the mobile-data
     * notification is simply skipped.
     */
    public static NetWorkState mState = null;
    public static NetDisConnectListener mlistener = null;
    private static NetStateChangedListener netStateChangedListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Below API 21, mobNetInfo holds the TYPE_WIFI info and mobWifiInfo the TYPE_MOBILE info,
        // and the branches below read them that way.
        if (android.os.Build.VERSION.SDK_INT < 21) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobWifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // getNetworkInfo gives null for a type the device lacks, for example a tablet with no
            // mobile radio; the broadcast is then dropped and no callback fires.
            if (mobNetInfo == null || mobWifiInfo == null) {
                return;
            }
            // Four cases by whether Wi-Fi and mobile are connected: both gives allOk; Wi-Fi only
            // gives onlyWifi; mobile only gives the NetWorkState callback, then onlyData; neither
            // gives NetDisConnect, then noNet.
            if (mobNetInfo.isConnected() && mobWifiInfo.isConnected()) {
                // 手机获得网络
                if (netStateChangedListener != null) {
                    netStateChangedListener.allOk();
                }
            } else if (mobNetInfo.isConnected() && !mobWifiInfo.isConnected()) {
                //手机上已连接
                if (netStateChangedListener != null) {
                    netStateChangedListener.onlyWifi();
                }
            } else if (!mobNetInfo.isConnected() && mobWifiInfo.isConnected()) {
                if (mState != null) {
                    mState.NetWorkStateCallBack();//运营商流量
                }
                if (netStateChangedListener != null) {
                    netStateChangedListener.onlyData();
                }
            } else {
                //没有网络
                if (mlistener != null) {
                    mlistener.NetDisConnect();
                }
                if (netStateChangedListener != null) {
                    netStateChangedListener.noNet();
                }
            }

        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netWork = connectivityManager.getActiveNetworkInfo();
            // Needs both available and connected; for a connected mobile network the NetWorkState
            // callback fires before the NetStateChangedListener block below runs.
            if (netWork != null && netWork.isAvailable() && netWork.isConnected()) {
                // Compares the type name text exactly, so any other name, such as the Wi-Fi one,
                // skips the callback.
                if (netWork.getTypeName().equals("MOBILE") && mState != null) {
                    mState.NetWorkStateCallBack();
                }
            } else {
                // NetDisConnect fires only when there is no active network or it is unavailable;
                // an available network that is not yet connected skips it, though noNet below
                // still fires.
                if ((netWork == null || !netWork.isAvailable()) && mlistener != null) {
                    mlistener.NetDisConnect();
                }
            }
            // This is a second, independent classification: allOk is never called on this path,
            // and a connected network that is neither TYPE_WIFI nor TYPE_MOBILE (for example
            // Ethernet) triggers no callback at all.
            if (netWork != null && netWork.isConnected()) {
                if (netWork.getType() == ConnectivityManager.TYPE_WIFI) {
                    if (netStateChangedListener != null) {
                        netStateChangedListener.onlyWifi();
                    }
                } else if (netWork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (netStateChangedListener != null) {
                        netStateChangedListener.onlyData();
                    }
                }
            } else {
                if (netStateChangedListener != null) {
                    netStateChangedListener.noNet();
                }
            }
        }
    }

    public interface NetWorkState {
        void NetWorkStateCallBack();
    }


    public static void setNetWorkState(NetWorkState state) {
        mState = state;
    }


    public interface NetDisConnectListener {
        void NetDisConnect();
    }


    public static void setNetDisConnectListener(NetDisConnectListener listener) {
        mlistener = listener;
    }


    /**
     * Keeps a single listener; passing null switches these notifications off.
     */
    public static void setNetStateChangedListener(NetStateChangedListener listener) {
        netStateChangedListener = listener;
    }

    public interface NetStateChangedListener {

        void onlyData();

        void allOk();

        void onlyWifi();

        void noNet();
    }
}

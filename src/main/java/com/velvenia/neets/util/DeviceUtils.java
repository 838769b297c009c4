/*
 * Reads device and app facts through Android system services, Build, the package manager and
 * java.net interfaces, and hashes text with MD5. The methods are independent of each other.
 * getIMEI, getIMSI, getIPAddress, getMac and getLngAndLat catch their failures and fall back to ""
 * or 0 instead of throwing. getOperator catches nothing, the Build and language methods return
 * whatever the platform holds, and MD5 wraps any failure in IllegalStateException.
 */
package com.velvenia.neets.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import com.velvenia.neets.activity.base.BaseApplication;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Device facts sent with requests and analytics. Values the system withholds (no permission, no
 * SIM, no location) come back as "" or 0.
 */
public class DeviceUtils {

    /**
     * Value of the X-Neets-Version header: platform and app version, e.g. "android/2.0.0".
     */
    public static String getVersionHeader(Context context) {
        return "android/" + VersionUtil.getVersionNameSimple();
    }

    /**
     * The device id (IMEI); where the system withholds it, the Android id stands in.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        // getDeviceId throws SecurityException without the phone-state permission; the catch
        // swallows it so the Android id fallback below still runs.
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (Exception ignored) {
        }
        // Taken when telephony gave no id, so in that case the result is the Android id.
        if (StringUtil.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Never null: "" when both sources give nothing.
        return id == null ? "" : id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing service, a null id or a thrown exception all end as "".
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOperator(Context context) {
        // There is no try here, unlike getIMSI, so an exception from the service reaches the
        // caller.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    /**
     * First non-loopback IPv4 address of the device.
     */
    public static String getIPAddress(Context context) {
        try {
            // If getNetworkInterfaces returns null, Collections.list throws, and the catch turns
            // that into "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Four address bytes means IPv4; IPv6 addresses have 16 and are skipped. The
                    // first match in interface enumeration order wins.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Hardware address of wlan0 as aa:bb:cc:dd:ee:ff.
     */
    public static String getMac() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Only the interface named wlan0 counts, in any letter case; other interfaces and
                // ones without a hardware address are skipped.
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // %02x prints a negative byte as its unsigned value, so byte -1 gives "ff"; a
                    // colon goes before each byte except the first.
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * index 0 = latitude, 1 = longitude of the last known location; 0 when there is none.
     */
    @SuppressLint("MissingPermission")
    public static double getLngAndLat(Context context, int index) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only enabled providers are asked, and the first one with a last known fix decides;
            // any index other than 0 returns the longitude.
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null) {
                    return index == 0 ? location.getLatitude() : location.getLongitude();
                }
            }
        } catch (Exception ignored) {
        }
        // Also the result of a missing service or a refused permission, so a real 0 coordinate
        // cannot be told apart from no location.
        return 0;
    }

    /**
     * First install time of the app as yyyy-MM-dd HH:mm:ss.
     */
    public static String getInstallTime() {
        // Uses the application context from BaseApplication, so no caller context is needed; the
        // time is formatted in the default time zone.
        Context context = BaseApplication.getContext();
        try {
            long time = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemLanguage() {
        // Only the lowercase language code, such as "en", without the country.
        return Locale.getDefault().getLanguage();
    }

    /**
     * A <meta-data> value of the application (e.g. the channel, UMENG_CHANNEL); "" when absent.
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // String.valueOf turns non-String meta-data values, such as an Integer, into text.
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }

    /**
     * Lower-case hex MD5 of the text's UTF-8 bytes.
     */
    public static String MD5(String text) {
        try {
            // A null text throws NullPointerException inside the try, so it also surfaces as
            // IllegalStateException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros, so the 16-byte digest always yields 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Hides the navigation bar (it comes back on a swipe and hides again).
     */
    public static void hideBottomUIMenu(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // LAYOUT_HIDE_NAVIGATION lays content out as if the bar were hidden, so the layout does
        // not shift when the bar shows or hides.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }
}

package com.velvenia.neets.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.velvenia.neets.model.ADBean;
import com.velvenia.neets.model.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own preferences: the signed-in user (JSON under "user") and the flags and values the
 * screens keep by key. A key never written reads as false, "" or the caller's default.
 */
public class SPUtils {

    private static final String FILE_NAME = "neets_config";
    private static final String KEY_USER = "user";
    private static final String KEY_POINT_SWITCH = "PointSwitch";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The saved user, or null when nobody has signed in on this device.
     */
    public static UserBean getUserBean(Context context) {
        return getObject(context, KEY_USER, UserBean.class);
    }

    public static void setUserBean(Context context, UserBean userBean) {
        setObject(context, KEY_USER, userBean);
    }

    public static void removeUserBean(Context context) {
        remove(context, KEY_USER);
    }

    public static boolean readBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static String readString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * Stores value by its type: String, Integer, Boolean, Float or Long (anything else as its text).
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * Reads key as the type of defaultValue, which it returns when the key is unset.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    /**
     * Saves object as JSON under key.
     */
    public static void setObject(Context context, String key, Object object) {
        sp(context).edit().putString(key, GsonUtil.getInstance().toJson(object)).apply();
    }

    /**
     * The JSON under key read back as clazz, or null when the key is unset.
     */
    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        String json = sp(context).getString(key, null);
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        return GsonUtil.getInstance().fromJson(json, clazz);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /**
     * Whether the analytics test window is switched on (off until set).
     */
    public static boolean getPointSwitch(Context context) {
        return sp(context).getBoolean(KEY_POINT_SWITCH, false);
    }

    public static void setPointSwitch(Context context, boolean on) {
        sp(context).edit().putBoolean(KEY_POINT_SWITCH, on).apply();
    }

    /**
     * The ad-filter list saved as JSON under key; empty when none is saved.
     */
    public static List<ADBean> getAdList(Context context, String key) {
        String json = sp(context).getString(key, null);
        if (StringUtil.isEmpty(json)) {
            return new ArrayList<>();
        }
        return GsonUtil.getInstance().fromJson(json, new TypeToken<List<ADBean>>() {
        }.getType());
    }
}

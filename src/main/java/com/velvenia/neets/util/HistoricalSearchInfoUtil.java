package com.velvenia.neets.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search history kept in SPUtils as a JSON array of {"Value": keyword}, oldest first: video searches
 * under "Info", topic searches under "TopicInfo". Saving a keyword again moves it to the end.
 */
public class HistoricalSearchInfoUtil {

    public static void saveInfo(Context context, String keyword) {
        save(context, "Info", keyword);
    }

    public static void saveTopicHistory(Context context, String keyword) {
        save(context, "TopicInfo", keyword);
    }

    public static void deleteinfo(Context context) {
        SPUtils.remove(context, "Info");
    }

    private static void save(Context context, String key, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return;
        }
        JSONArray result = new JSONArray();
        try {
            String stored = SPUtils.readString(context, key);
            JSONArray old = StringUtil.isEmpty(stored) ? new JSONArray() : new JSONArray(stored);
            for (int i = 0; i < old.length(); i++) {
                JSONObject item = old.optJSONObject(i);
                if (item != null && !keyword.equals(item.optString("Value"))) {
                    result.put(item);
                }
            }
            result.put(new JSONObject().put("Value", keyword));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SPUtils.saveString(context, key, result.toString());
    }
}

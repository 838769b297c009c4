/*
 * Stores recent search keywords and hot search words as JSON strings in the SPUtils store named
 * SEARCH_VIDEO. addHistory reads the saved list through getHistory, drops an earlier copy of the
 * keyword, puts it in front, trims to maxSize and writes the whole list back, so the list stays
 * newest-first. Hot words are saved and read back as a whole list with no trimming or ordering.
 */
package com.velvenia.jdd.utils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.velvenia.neets.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryUtil {

    /**
     * volatile together with the double-checked lock in getInstance makes every thread see one
     * fully built instance.
     */
    private static volatile SearchHistoryUtil mInstance;

    /**
     * With 20 saved entries, adding a new keyword makes 21, and the last (oldest) is dropped. One
     * removal suffices because each call adds only one entry.
     */
    private static int maxSize = 20;

    public static SearchHistoryUtil getInstance() {
        if (mInstance == null) {
            synchronized (SearchHistoryUtil.class) {
                if (mInstance == null) {
                    mInstance = new SearchHistoryUtil();
                }
            }
        }
        return mInstance;
    }

    private SearchHistoryUtil() {

    }

    public void addHistory(String keyword) {
        ArrayList<String> histories = getHistory();
        //检查是否重复
        if (histories.contains(keyword)) {
            // remove(Object) deletes the first entry equal to keyword. Matching is exact, so
            // entries that differ only in case are kept separately.
            histories.remove(keyword);
        }
        //检查大小
        histories.add(0, keyword);
        if (histories.size() > maxSize) {
            histories.remove(histories.size() - 1);
        }
        //转json
        String historiesjson = GsonUtil.getInstance().toJson(histories);
        SPUtils.getInstance("SEARCH_VIDEO").put("search_video_history", historiesjson);
    }

    public ArrayList<String> getHistory() {
        // After clearHistory the stored value is an empty string, which Gson parses to null. The
        // null check below then falls back to an empty list.
        String json = SPUtils.getInstance("SEARCH_VIDEO").getString("search_video_history");
        ArrayList<String> histories;
        if (json != null) {
            histories = GsonUtil.getInstance().fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
            if (histories == null) {
                histories = new ArrayList<>();
            }
        } else {
            histories = new ArrayList<>();
        }
        return histories;
    }

    public void clearHistory() {
        SPUtils.getInstance("SEARCH_VIDEO").put("search_video_history", "");
    }

    /**
     * 保存热搜数据
     */
    public void saveHot(List<String> data) {
        // Overwrites any earlier hot list entirely.
        String json = GsonUtil.getInstance().toJson(data);
        SPUtils.getInstance("SEARCH_VIDEO").put("search_hot", json);
    }

    /**
     * 获取本地热搜词
     */
    public List<String> getHot() {
        String json = SPUtils.getInstance("SEARCH_VIDEO").getString("search_hot");
        List<String> data;
        if (json != null) {
            data = GsonUtil.getInstance().fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
            if (data == null) {
                data = new ArrayList<>();
            }
        } else {
            data = new ArrayList<>();
        }
        return data;
    }
}

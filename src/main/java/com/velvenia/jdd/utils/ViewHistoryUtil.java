/*
 * Keeps a newest-first list of ViewHistoryBean entries, serialized as JSON under the key viewtime
 * in the VIEWHISTORY SPUtils store and capped at maxSize. addViewHistory loads the list, has
 * addToHistory replace any entry with the same id and put the new one in front, then saves the
 * whole list. getViewTime reads the same stored list through loadHistory and returns the time
 * saved for an id. Every call re-reads storage, and nothing is cached.
 */
package com.velvenia.jdd.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.velvenia.jdd.bean.ViewHistoryBean;
import com.velvenia.neets.util.GsonUtil;

import java.util.ArrayList;

/**
 * 浏览历史记录
 */

public class ViewHistoryUtil {

    /**
     * Upper bound on stored entries. The oldest is dropped once a new entry makes 51.
     */
    private static int maxSize = 50;

    public static void addViewHistory(ViewHistoryBean history) {
        String viewtime = SPUtils.getInstance("VIEWHISTORY").getString("viewtime");
        ArrayList<ViewHistoryBean> list;
        if (viewtime != null) {
            list = GsonUtil.getInstance().fromJson(viewtime, new TypeToken<ArrayList<ViewHistoryBean>>() {
            }.getType());
            if (list == null) {
                list = new ArrayList<ViewHistoryBean>();
            }
        } else {
            list = new ArrayList<ViewHistoryBean>();
        }
        // addToHistory changes list in place, so its return value is not needed here.
        addToHistory(list, history);
        String json = GsonUtil.getInstance().toJson(list);
        SPUtils.getInstance("VIEWHISTORY").put("viewtime", json);
    }

    /**
     * 获取观看时长
     */
    public static long getViewTime(String id) {
        ArrayList<ViewHistoryBean> listTime = loadHistory();
        for (int i = 0; i < listTime.size(); i++) {
            ViewHistoryBean bean = listTime.get(i);
            if (TextUtils.equals(id, bean.getId())) {
                // Ids are unique after addToHistory, so the first match is the latest record.
                return bean.getTime();
            }
        }
        // An unknown id, or an empty history, reads as 0.
        return 0;
    }


    /**
     * Parses the same key as addViewHistory, falling back to an empty list when the value is
     * missing or parses to null.
     */
    private static ArrayList<ViewHistoryBean> loadHistory() {
        String viewtime = SPUtils.getInstance("VIEWHISTORY").getString("viewtime");
        if (viewtime != null) {
            ArrayList<ViewHistoryBean> list = GsonUtil.getInstance().fromJson(viewtime, new TypeToken<ArrayList<ViewHistoryBean>>() {
            }.getType());
            if (list == null) {
                list = new ArrayList<ViewHistoryBean>();
                return list;
            }
            return list;
        } else {
            return new ArrayList<ViewHistoryBean>();
        }
    }


    private static ArrayList<ViewHistoryBean> addToHistory(ArrayList<ViewHistoryBean> list, ViewHistoryBean bean) {
        //检查是否重复
        for (int i = 0; i < list.size(); i++) {
            ViewHistoryBean bean1 = list.get(i);
            // TextUtils.equals treats two null ids as equal, so they replace each other.
            if (TextUtils.equals(bean1.getId(), bean.getId())) {
                list.remove(i);
                // Stopping after the first removal avoids skipping the element that shifts into
                // index i.
                break;
            }
        }

        list.add(0, bean);
        if (list.size() > maxSize) {
            list.remove(list.size() - 1);
        }
        return list;
    }
}

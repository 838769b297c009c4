/*
 * Builds a JSON payload describing a search (keyword, type and a hot flag) and sends it through
 * SendMessageService.sendEvent with the given page and click id.
 */
package com.velvenia.jdd.utils;

import android.text.TextUtils;

import com.velvenia.neets.BurialPointStatistics.SendMessageService;

import org.json.JSONObject;

public class PointUtil {
    public static void pointsearch(String page,String clickid,String keyword,String type){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("src", "默认首页");
            jsonObject.put("keyword", keyword);
            // hotSort is 1 only when type is exactly "hot". A null type gives 0.
            jsonObject.put("hotSort", TextUtils.equals("hot", type) ? 1 : 0);
            jsonObject.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The event is sent even if building the JSON threw, carrying whatever the object held by
        // then.
        SendMessageService.sendEvent(page,clickid, "search", "", "搜索", jsonObject);
    }
}

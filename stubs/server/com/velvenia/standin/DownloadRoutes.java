// Part of the backend stand-in (see BackendServer): the paths of the download manager (and the m3u8 player's download button): download slots.
// A user opens a slot by watching an ad (valid for a day); a slot is used up when a download takes it.
package com.velvenia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DownloadRoutes {
    static final long SLOT_MILLIS = 24 * 3600 * 1000L;

    private DownloadRoutes() {
    }

    static void add(Backend b) {
        // user -> slots {id, validStartTime, validEndTime, resourceId ("" while free)}
        Map<String, List<JsonObject>> slots = new HashMap<>();
        b.post("/play-resources/cache-positions/open", (r, m) -> {
            synchronized (slots) {
                long now = System.currentTimeMillis();
                slots.computeIfAbsent(Backend.s(b.loggedIn(r), "aliasId"), k -> new ArrayList<>())
                        .add(b.obj("id", b.nextId++, "validStartTime", now, "validEndTime", now + SLOT_MILLIS, "resourceId", ""));
                return b.msg("开通成功");
            }
        });
        b.get("/play-resources/cache-positions/available-count", (r, m) -> {
            synchronized (slots) {
                return b.obj("availableCnt", free(slots, b.loggedIn(r)).size());
            }
        });
        b.get("/play-resources/cache-positions/available", (r, m) -> {
            synchronized (slots) {
                JsonArray list = new JsonArray();
                long now = System.currentTimeMillis();
                for (JsonObject slot : free(slots, b.loggedIn(r))) {
                    long left = slot.get("validEndTime").getAsLong() - now;
                    list.add(b.obj("validStartTime", slot.get("validStartTime"), "validEndTime", slot.get("validEndTime"),
                            "remainingMills", String.valueOf(left), "forever", false,
                            "remainingTimeStr", left / 3600000 + "小时" + left % 3600000 / 60000 + "分钟"));
                }
                return list;
            }
        });
        b.post("/play-resources/([^/]+)/cache-positions/acquire", (r, m) -> {
            synchronized (slots) {
                List<JsonObject> free = free(slots, b.loggedIn(r));
                if (free.isEmpty()) throw new Backend.Fail(400, "没有可用的下载位");
                free.get(0).addProperty("resourceId", m.group(1));
                return b.msg("操作成功");
            }
        });
    }

    /** The user's slots not used and not expired, oldest first. */
    static List<JsonObject> free(Map<String, List<JsonObject>> slots, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonObject slot : slots.getOrDefault(Backend.s(user, "aliasId"), new ArrayList<>())) {
            if (Backend.s(slot, "resourceId").isEmpty() && slot.get("validEndTime").getAsLong() > now) out.add(slot);
        }
        return out;
    }
}

// Part of the backend stand-in (see BackendServer): the paths of the video detail, stills, sources, notes, web-line and m3u8 players, player menu.
package com.velvenia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DetailRoutes {
    /** Download slots opened (by watching the reward ad) and not yet taken, per user. */

    private DetailRoutes() {
    }

    static void add(Backend b) {
        // Web sources: the crawled pages of each line's site, one theme per site.
        b.get("/full-texts/video-items/([^/]+)/grab-datas", (r, m) -> webSources(b, b.show(m.group(1)), r));
        // Web-line player: one episode on every line, first or chosen line first, and episode steps.
        b.get("/items/series/([^/]+)-(\\d+)/resources", (r, m) -> resources(b, b.show(m.group(1)), Integer.parseInt(m.group(2)), null));
        b.get("/items/([^/]+)/lines/([^/]+)/resources", (r, m) -> resources(b, b.show(m.group(1)), 1, m.group(2)));
        b.get("/items/([^/]+)/lines/([^/]+)/resources/series/(\\d+)/(prev|next)", (r, m) -> {
            JsonObject show = b.show(m.group(1));
            int n = Integer.parseInt(m.group(3)) + ("next".equals(m.group(4)) ? 1 : -1);
            if (n < 1) throw new Backend.Fail(400, "已经是第一集了");
            if (n > show.get("episodes").getAsInt()) throw new Backend.Fail(400, "已经是最后一集了");
            return resources(b, show, n, m.group(2));
        });
        b.get("/items/recommend-items/([^/]+)", (r, m) -> guessYouLike(b, b.show(m.group(1)), r));
        // Watch reports (SheetRoutes, for the play history), download slots (DownloadRoutes) and
        // favourites (SheetRoutes: the subscriptions the detail page reads as opState) are served elsewhere.
        b.post("/items/([^/]+)/playable-sources/resources/([^/]+)/feedback", (r, m) -> {
            b.show(m.group(1));
            b.reports.add(r.path + " " + r.user + " " + r.body);
            return b.msg("感谢反馈");
        });
        // Notes of a show: the notes under the topic named after it.
        b.get("/community/v3/items/notes", (r, m) -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject n : b.notes) {
                if (Backend.s(b.topic(n.get("topicId").getAsInt()), "name").equals(r.q("itemName", ""))) list.add(b.noteJson(n, r.user));
            }
            list.sort(Comparator.comparing((JsonObject n) -> Backend.s(n, "noteTime")).thenComparing(n -> n.get("id").getAsInt()).reversed());
            return b.obj("noteList", b.page(list, r.qi("pageNo", 1), r.qi("pageSize", 10)), "wonderfulNoteList", b.wonderful(r));
        });
        b.get("/community/sysDictionary/([^/]+)", (r, m) -> {
            JsonArray out = new JsonArray();
            if ("1".equals(m.group(1))) {
                String[] reasons = {"垃圾广告", "色情低俗", "政治敏感", "人身攻击", "剧透"};
                for (int i = 0; i < reasons.length; i++) out.add(b.obj("code", String.valueOf(i + 1), "name", reasons[i]));
            }
            return out;
        });
        b.post("/community/feedback", (r, m) -> {
            b.loggedIn(r);
            if (Backend.s(r.json(), "reason").isEmpty()) throw new Backend.Fail(400, "请选择原因");
            b.reports.add(r.path + " " + r.user + " " + r.body);
            return b.msg("感谢反馈");
        });
    }

    static String pageUrl(JsonObject show, JsonObject line, int n) {
        return Backend.CDN + "/web/" + Backend.s(line, "lineSite") + "/" + Backend.s(show, "id") + "/" + n + ".html";
    }

    /** Episode n on each line of the show; the line lineId (if given) first. */
    static JsonObject resources(Backend b, JsonObject show, int n, String lineId) {
        int count = show.get("episodes").getAsInt();
        if (n < 1 || n > count) throw new Backend.Fail(404, "剧集不存在");
        JsonArray list = new JsonArray();
        for (JsonElement e : show.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject res = b.obj("resourceType", line.get("lineType"), "resourceUrl", pageUrl(show, line, n),
                    "resourceId", Backend.s(show, "id") + "-" + Backend.s(line, "lineId") + "-" + n,
                    "resourceName", Backend.s(show, "title") + " 第" + n + "集 " + Backend.s(line, "lineName"),
                    "resourceSeriesNum", String.valueOf(n), "lineSite", line.get("lineSite"), "lineId", line.get("lineId"),
                    "lineType", line.get("lineType"));
            if (Backend.s(line, "lineId").equals(lineId)) {
                JsonArray moved = new JsonArray();
                moved.add(res);
                moved.addAll(list);
                list = moved;
            } else {
                list.add(res);
            }
        }
        if (lineId != null && (list.size() == 0 || !Backend.s(list.get(0).getAsJsonObject(), "lineId").equals(lineId))) {
            throw new Backend.Fail(404, "线路不存在");
        }
        return b.obj("canPrev", n > 1, "canNext", n < count, "resourceList", list);
    }

    /** One site group per line, each with one theme holding the first seriesSize episodes; paged by group. */
    static JsonObject webSources(Backend b, JsonObject show, Backend.Req r) {
        int count = show.get("episodes").getAsInt();
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement e : show.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject();
            JsonArray series = new JsonArray();
            for (int n = 1; n <= Math.min(count, r.qi("seriesSize", 6)); n++) {
                series.add(b.obj("seriesName", "第" + n + "集", "domainName", line.get("lineSite"), "seriesUrl", pageUrl(show, line, n),
                        "id", Backend.s(show, "id") + "-" + Backend.s(line, "lineId") + "-" + n, "videoName", show.get("title"),
                        "seriesNum", String.valueOf(n), "videoUrl", pageUrl(show, line, 1)));
            }
            JsonObject theme = b.obj("themeId", Backend.s(show, "id") + "-" + Backend.s(line, "lineId"),
                    "themeName", Backend.s(show, "title") + " - " + Backend.s(line, "lineName"), "seriesCount", count,
                    "series", series, "videoUrl", pageUrl(show, line, 1), "domainName", line.get("lineSite"), "first", true, "last", true);
            JsonArray themes = new JsonArray();
            themes.add(theme);
            groups.add(b.obj("name", line.get("lineName"), "label", line.get("lineSite"), "themes", themes));
        }
        return b.page(groups, r.qi("pageNo", 1), r.qi("pageSize", 10));
    }

    /** Other shows sharing a tag or a cast member, most shared first, then the hottest. */
    static JsonObject guessYouLike(Backend b, JsonObject show, Backend.Req r) {
        Map<String, Integer> score = new HashMap<>();
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject o : b.byHot()) {
            if (o == show) continue;
            int shared = 0;
            for (String f : new String[]{"tagsTxt", "casts"}) {
                for (String w : Backend.s(show, f).split(",")) {
                    if (!w.isEmpty() && ("," + Backend.s(o, f) + ",").contains("," + w + ",")) shared++;
                }
            }
            if (shared > 0) {
                score.put(Backend.s(o, "id"), shared);
                others.add(o);
            }
        }
        others.sort(Comparator.comparing((JsonObject o) -> score.get(Backend.s(o, "id"))).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : others) items.add(b.itemDetail(r, o).getAsJsonObject("item"));
        return b.page(items, r.qi("pageNo", 1), r.qi("pageSize", 6));
    }
}

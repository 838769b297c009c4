// Part of the backend stand-in (see BackendServer): the hand-built paths of the legacy web player and source/series lists.
// Answers are the envelope {code, message, data: JSON text, total}. A source (vsCol) and a theme are one line of a show,
// id "show-line" (as SearchRoutes' web themes); an episode link is "show-line-n" with the page URL SearchRoutes hands out.
// Link scores are kept per page URL and link type: the devices that liked it, and the dislikes with their reasons.
package com.velvenia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class LegacyRoutes {
    private final Backend b;
    /** "url linkType" -> devices that like the link. */
    final Map<String, Set<String>> likes = new HashMap<>();
    /** "url linkType" -> dislikes as received (reason, device). */
    final Map<String, List<JsonObject>> dislikes = new HashMap<>();
    /** Footprint marks as received (the app's request body). */
    final List<JsonObject> marks = new ArrayList<>();

    private LegacyRoutes(Backend b) {
        this.b = b;
    }

    static void add(Backend b) {
        new LegacyRoutes(b).routes();
    }

    private void routes() {
        // The episodes of one source, paged; direction=1 gives the newest first.
        b.get("/videoSource/vsCol/([^/]+)/(\\d+)/(\\d+)", (r, m) -> {
            JsonObject theme = SearchRoutes.theme(b, m.group(1), 1, Integer.MAX_VALUE);
            JsonObject show = b.show(Backend.s(theme, "themeId").split("-")[0]);
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : theme.getAsJsonArray("series")) {
                JsonObject s = e.getAsJsonObject();
                JsonObject bean = b.obj("id", s.get("id"), "videoId", show.get("id"), "videoName", show.get("title"),
                        "url", s.get("seriesUrl"), "videoSeriesName", s.get("seriesName"), "num", s.get("seriesNum"),
                        "videoSource", theme.get("themeName"), "domainName", s.get("domainName"));
                if (r.qi("direction", 0) == 1) all.add(0, bean); else all.add(bean);
            }
            JsonObject page = b.page(all, Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
            return ok("", b.obj("total", all.size(), "list", page.get("list")));
        });
        // One crawled theme with a page of its episodes.
        b.get("/full-text/grab-themes/([^/]+)", (r, m) -> ok("", theme(m.group(1), r.qi("pageNo", 1), r.qi("pageSize", 30))));
        // The themes of the shows matching key on one site (every site when domainName is empty).
        b.get("/full-text/grab-themes", (r, m) -> {
            String site = r.q("domainName", "").trim();
            JsonArray themes = new JsonArray();
            String label = "";
            for (JsonObject show : b.byHot()) {
                if (!b.matches(show, r.q("key", "").trim())) continue;
                for (JsonElement e : show.getAsJsonArray("lines")) {
                    JsonObject line = e.getAsJsonObject();
                    if (!site.isEmpty() && !site.equals(Backend.s(line, "lineSite"))) continue;
                    JsonObject t = theme(Backend.s(show, "id") + "-" + Backend.s(line, "lineId"), 1, r.qi("seriesSize", 5));
                    t.addProperty("auxiliaryInfo", Backend.s(show, "stateTxt"));
                    themes.add(t);
                    if (label.isEmpty()) label = Backend.s(show, "tagsTxt").replace(',', ' ');
                }
            }
            JsonArray list = b.page(listOf(themes), r.qi("pageNo", 1), r.qi("pageSize", 10)).getAsJsonArray("list");
            return ok("", b.obj("label", label, "themes", list));
        });

        // Link scoring.
        b.post("/play-links/count-urls", (r, m) -> {
            JsonObject p = r.json();
            JsonObject o = ok("", null);
            o.addProperty("total", String.valueOf(likes.getOrDefault(key(Backend.s(p, "url"), Backend.s(p, "linkType")), new LinkedHashSet<>()).size()));
            return o;
        });
        b.post("/play-links/plus-score", (r, m) -> {
            JsonObject p = r.json();
            likes.computeIfAbsent(key(url(Backend.s(p, "resourceId")), Backend.s(p, "linkType")), k -> new LinkedHashSet<>()).add(Backend.s(p, "deviceId"));
            return ok("点赞成功", null);
        });
        b.post("/play-links/unlike", (r, m) -> {
            JsonObject p = r.json();
            Set<String> set = likes.get(key(url(Backend.s(p, "resourceId")), Backend.s(p, "linkType")));
            if (set != null) set.remove(Backend.s(p, "deviceId"));
            return ok("已取消点赞", null);
        });
        b.post("/play-links/reduce-score", (r, m) -> dislike(key(url(Backend.s(r.json(), "resourceId")), Backend.s(r.json(), "linkType")), r.json()));
        b.post("/play-links/footurl-plus-score", (r, m) -> {
            JsonObject p = r.json();
            likes.computeIfAbsent(key(Backend.s(p, "url"), ""), k -> new LinkedHashSet<>()).add(Backend.s(p, "deviceId"));
            return ok("点赞成功", null);
        });
        b.post("/play-links/footurl-reduce-score", (r, m) -> dislike(key(Backend.s(r.json(), "url"), ""), r.json()));

        // Footprint marks from the series lists.
        b.post("/footprint-logs/mark-footprintlog", (r, m) -> {
            JsonObject p = r.json();
            if (!p.has("items")) throw new Backend.Fail(400, "参数错误");
            p.addProperty("user", r.user == null ? "" : r.user);
            marks.add(p);
            return ok("", null);
        });
    }

    private JsonObject dislike(String key, JsonObject p) {
        if (!p.has("reason")) throw new Backend.Fail(400, "请选择原因");
        dislikes.computeIfAbsent(key, k -> new ArrayList<>()).add(b.obj("reason", p.get("reason"), "deviceId", Backend.s(p, "deviceId")));
        return ok("感谢反馈", null);
    }

    /** SearchRoutes' theme; its episodes carry no extra info. */
    private JsonObject theme(String themeId, int pageNo, int pageSize) {
        JsonObject t = SearchRoutes.theme(b, themeId, pageNo, pageSize);
        for (JsonElement e : t.getAsJsonArray("series")) e.getAsJsonObject().addProperty("auxiliaryInfo", "");
        return t;
    }

    /** The page URL of episode link "show-line-n". */
    private String url(String resourceId) {
        int dash = resourceId.lastIndexOf('-');
        if (dash < 0) throw new Backend.Fail(404, "链接不存在");
        for (JsonElement e : SearchRoutes.theme(b, resourceId.substring(0, dash), 1, Integer.MAX_VALUE).getAsJsonArray("series")) {
            if (Backend.s(e.getAsJsonObject(), "id").equals(resourceId)) return Backend.s(e.getAsJsonObject(), "seriesUrl");
        }
        throw new Backend.Fail(404, "链接不存在");
    }

    private static String key(String url, String linkType) {
        return url + " " + linkType;
    }

    private static List<JsonObject> listOf(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject ok(String message, JsonElement data) {
        JsonObject o = b.obj("code", "0", "message", message);
        if (data != null) o.addProperty("data", data.toString());
        return o;
    }
}

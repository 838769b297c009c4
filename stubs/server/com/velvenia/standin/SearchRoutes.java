// Part of the backend stand-in (see BackendServer): the paths of the category browser, video search, results, web themes, resources, legacy search, community search.
package com.velvenia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

final class SearchRoutes {
    private SearchRoutes() {
    }

    static void add(Backend b) {
        // Category browser (hand-built URLs: bare JSON). "/global-items/search" must come before Backend's
        // "/global-items/{id}", so the category routes go to the front of the table.
        first(b, "/items/video-categories", (r, m) -> categories(b));
        first(b, "/global-items/search", (r, m) -> category(b, r));

        // Result tabs, web theme, resource page.
        b.get("/play-resources/pages", (r, m) -> b.page(resourcePages(b, r.q("keyword", "")), r.qi("pageNo", 1), r.qi("pageSize", 10)));
        b.get("/play-resources/pages/([^/]+)/resources", (r, m) -> resourcePage(b, m.group(1), r));
        b.get("/full-texts/grab-datas", (r, m) -> allWeb(b, r));
        b.get("/full-texts/grab-themes/([^/]+)", (r, m) -> theme(b, m.group(1), r.qi("pageNo", 1), r.qi("pageSize", 30)));
        b.get("/full-texts/col-items-search", (r, m) -> dramas(b, r));

        // Legacy keyword search: {code, message, data: the VideoResult as a JSON string}.
        b.get("/video/asearch", (r, m) -> legacySearch(b, r));

        // Community search.
        b.get("/community/hot-topic", (r, m) -> topicsMatching(b, "", 10));
        b.get("/community/topics", (r, m) -> topicsMatching(b, r.q("keyWord", "").trim(), 10));
        b.get("/community/search-topic", (r, m) -> {
            List<JsonElement> all = new ArrayList<>();
            for (JsonElement t : topicsMatching(b, r.q("keyWord", "").trim(), Integer.MAX_VALUE)) all.add(t);
            return b.page(all, r.qi("pageNo", 1), r.qi("pageSize", 10));
        });
        b.get("/community/search-note", (r, m) -> searchNotes(b, r));
    }

    static void first(Backend b, String path, Backend.Handler h) {
        b.routes.add(0, new Backend.Route("GET", null, path, h));
    }

    // ---- category browser ----

    static JsonArray categories(Backend b) {
        JsonArray out = new JsonArray();
        out.add(category(b, "state", "不限", "", "连载", "0", "完结", "1"));
        out.add(category(b, "type", "不限", "", "剧集", "tv", "电影", "movie"));
        out.add(category(b, "country", "不限", "", "韩国", "korea", "美国", "america"));
        List<String> years = new ArrayList<>();
        years.add("不限");
        years.add("");
        for (int y = LocalDate.now().getYear(); y >= 2020; y--) {
            years.add(String.valueOf(y));
            years.add(String.valueOf(y));
        }
        out.add(category(b, "year", years.toArray()));
        out.add(category(b, "week", "不限", "", "周一", "1", "周二", "2", "周三", "3", "周四", "4", "周五", "5", "周六", "6", "周日", "7"));
        out.add(category(b, "order", "不限", "", "最热", "hot", "评分", "rating", "最新", "time"));
        return out;
    }

    static JsonObject category(Backend b, String param, Object... nameValue) {
        JsonArray lists = new JsonArray();
        for (int i = 0; i < nameValue.length; i += 2) lists.add(b.obj("name", nameValue[i], "value", nameValue[i + 1], "color", false));
        return b.obj("param", param, "lists", lists);
    }

    /** The filtered, ordered page; past the last page the body is empty, which the screen takes as the end. */
    static Object category(Backend b, Backend.Req r) {
        String state = r.q("itemState", ""), type = r.q("subType", ""), country = r.q("country", "");
        String year = r.q("year", ""), week = r.q("week", ""), order = r.q("orderBy", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject show : b.shows) {
            if (!state.isEmpty() && !state.equals(Backend.s(show, "state"))) continue;
            if (!type.isEmpty() && !type.equals(Backend.s(show, "subtype"))) continue;
            if (!country.isEmpty() && !country.equals("korea")) continue;
            if (!year.isEmpty() && !year.equals(Backend.s(show, "pubYear"))) continue;
            if (!week.isEmpty() && !week.equals(String.valueOf(LocalDate.parse(Backend.s(show, "mainlandPubdate")).getDayOfWeek().getValue()))) continue;
            list.add(show);
        }
        Comparator<JsonObject> c = "rating".equals(order) ? Comparator.comparing((JsonObject o) -> o.get("rating").getAsDouble())
                : "time".equals(order) ? Comparator.comparing((JsonObject o) -> Backend.s(o, "mainlandPubdate"))
                : Comparator.comparing((JsonObject o) -> o.get("hot").getAsInt());
        list.sort(c.reversed());
        List<JsonObject> videos = new ArrayList<>();
        for (JsonObject show : list) videos.add(video(b, r, show));
        int pageNo = r.qi("pageNo", 1), pageSize = r.qi("pageSize", 24);
        JsonObject page = b.page(videos, pageNo, pageSize);
        if (pageNo > 1 && page.getAsJsonArray("list").size() == 0) return "";
        return b.obj("list", page.get("list"), "total", String.valueOf(videos.size()), "hasNextPage", page.get("more"));
    }

    static JsonObject video(Backend b, Backend.Req r, JsonObject show) {
        boolean subscribed = r.user != null && b.subscriptions.getOrDefault(r.user, new HashSet<String>()).contains(Backend.s(show, "id"));
        return b.obj("id", show.get("id"), "title", show.get("title"), "photo", b.photo(show, ""), "rating", show.get("rating"),
                "hot", show.get("hot"), "episodesCount", show.get("episodes"), "mainlandPubdate", show.get("mainlandPubdate"),
                "state", show.get("state"), "refreshDesc", show.get("stateTxt"), "subtype", show.get("subtype"),
                "countries", "韩国", "casts", show.get("casts"), "opState", subscribed ? "0" : "1");
    }

    // ---- resources ----

    static List<JsonObject> resourcePages(Backend b, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject show : b.byHot()) {
            if (!b.matches(show, key.trim())) continue;
            for (JsonElement src : show.getAsJsonArray("sources")) {
                out.add(b.obj("id", Backend.s(show, "id") + "-" + Backend.s(src.getAsJsonObject(), "sourceId"), "videoName", show.get("title"),
                        "sourceName", src.getAsJsonObject().get("sourceName"), "resourceCount", show.get("episodes")));
            }
        }
        return out;
    }

    static JsonObject resourcePage(Backend b, String pageId, Backend.Req r) {
        int dash = pageId.indexOf('-');
        JsonObject show = b.show(dash < 0 ? pageId : pageId.substring(0, dash));
        for (JsonElement e : show.getAsJsonArray("sources")) {
            JsonObject src = e.getAsJsonObject();
            if (!(Backend.s(show, "id") + "-" + Backend.s(src, "sourceId")).equals(pageId)) continue;
            JsonObject s = b.source(show, src, r.qi("pageNo", 1), r.qi("pageSize", 100));
            return b.obj("list", s.get("resourceList"), "title", show.get("title"), "itemType", show.get("subtype"),
                    "total", String.valueOf(show.get("episodes").getAsInt()), "sourceName", src.get("sourceName"), "more", s.get("more"));
        }
        throw new Backend.Fail(404, "资源不存在");
    }

    // ---- web themes: one theme per line of a show, id "show-line" ----

    static JsonObject allWeb(Backend b, Backend.Req r) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject show : b.byHot()) {
            if (!b.matches(show, r.q("key", "").trim()) || show.getAsJsonArray("lines").size() == 0) continue;
            JsonArray themes = new JsonArray();
            for (JsonElement line : show.getAsJsonArray("lines")) {
                if (themes.size() == r.qi("themeSize", 6)) break;
                themes.add(theme(b, Backend.s(show, "id") + "-" + Backend.s(line.getAsJsonObject(), "lineId"), 1, r.qi("seriesSize", 6)));
            }
            groups.add(b.obj("name", show.get("title"), "label", show.get("itemCategory"), "themes", themes));
        }
        JsonObject page = b.page(groups, r.qi("pageNo", 1), r.qi("pageSize", 10));
        page.addProperty("total", String.valueOf(groups.size()));
        return page;
    }

    /** The theme with one page of its episodes. */
    static JsonObject theme(Backend b, String themeId, int pageNo, int pageSize) {
        int dash = themeId.indexOf('-');
        JsonObject show = b.show(dash < 0 ? themeId : themeId.substring(0, dash));
        JsonObject line = null;
        for (JsonElement e : show.getAsJsonArray("lines")) {
            if ((Backend.s(show, "id") + "-" + Backend.s(e.getAsJsonObject(), "lineId")).equals(themeId)) line = e.getAsJsonObject();
        }
        if (line == null) throw new Backend.Fail(404, "主题不存在");
        int count = show.get("episodes").getAsInt();
        List<JsonObject> series = new ArrayList<>();
        for (int n = 1; n <= count; n++) {
            series.add(b.obj("seriesName", "第" + n + "集", "domainName", line.get("lineSite"), "seriesUrl", pageUrl(show, line, n),
                    "id", themeId + "-" + n, "videoName", show.get("title"), "seriesNum", String.valueOf(n), "videoUrl", pageUrl(show, line, 1)));
        }
        JsonArray list = b.page(series, pageNo, pageSize).getAsJsonArray("list");
        return b.obj("themeId", themeId, "themeName", Backend.s(show, "title") + " - " + Backend.s(line, "lineName"), "seriesCount", count,
                "series", list, "videoUrl", pageUrl(show, line, 1), "domainName", line.get("lineSite"), "first", true, "last", true);
    }

    static String pageUrl(JsonObject show, JsonObject line, int n) {
        return Backend.CDN + "/web/" + Backend.s(line, "lineSite") + "/" + Backend.s(show, "id") + "/" + n + ".html";
    }

    // ---- drama lists: the seeded sheets of sheet.json (SheetRoutes' data), when it is there ----

    static JsonObject dramas(Backend b, Backend.Req r) {
        String key = r.q("key", "").trim().toLowerCase(Locale.ROOT);
        JsonObject data = sheets();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.has("sheets") ? data.getAsJsonArray("sheets") : new JsonArray()) {
            JsonObject sheet = e.getAsJsonObject();
            if (!sheet.has("recommend") || !sheet.get("recommend").getAsBoolean()) continue;
            boolean hit = Backend.s(sheet, "title").toLowerCase(Locale.ROOT).contains(key);
            for (JsonElement item : sheet.getAsJsonArray("items")) {
                for (JsonObject show : b.shows) {
                    if (Backend.s(show, "id").equals(Backend.s(item.getAsJsonObject(), "id")) && b.matches(show, key)) hit = true;
                }
            }
            if (!hit || key.isEmpty()) continue;
            int favorites = 0;
            if (data.has("favorites")) {
                for (java.util.Map.Entry<String, JsonElement> f : data.getAsJsonObject("favorites").entrySet()) {
                    if (f.getValue().getAsJsonArray().contains(sheet.get("id"))) favorites++;
                }
            }
            JsonObject owner = b.findUser(Backend.s(sheet, "owner"));
            out.add(b.obj("id", sheet.get("id"), "title", sheet.get("title"), "favoriteCount", String.valueOf(favorites),
                    "imageUrl", Backend.CDN + "/img/sheet-" + Backend.s(sheet, "id") + ".png", "seriesCount", sheet.getAsJsonArray("items").size(),
                    "createName", owner == null ? "" : Backend.s(owner, "nickName"), "remark", sheet.get("remark"), "flg", 1));
        }
        out.sort(Comparator.comparing((JsonObject o) -> Integer.parseInt(Backend.s(o, "favoriteCount"))).reversed());
        JsonObject page = b.page(out, r.qi("pageNo", 1), r.qi("pageSize", 30));
        return b.obj("list", page.get("list"), "total", String.valueOf(out.size()));
    }

    static JsonObject sheets() {
        try {
            InputStream in = SearchRoutes.class.getResourceAsStream("sheet.json");
            File f = new File("stubs/server/com/velvenia/standin/sheet.json");
            if (in == null && !f.exists()) return new JsonObject();
            try (InputStream s = in != null ? in : new FileInputStream(f)) {
                return new JsonParser().parse(new String(BackendServer.readAll(s), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            return new JsonObject();
        }
    }

    // ---- legacy keyword search ----

    static JsonObject legacySearch(Backend b, Backend.Req r) {
        String key = r.q("key", "").trim();
        if (key.isEmpty()) return b.obj("code", "1", "message", "搜索关键字不能为空");
        List<JsonObject> videos = new ArrayList<>();
        for (JsonObject show : b.byHot()) if (b.matches(show, key)) videos.add(video(b, r, show));
        b.searchCounts.merge(key, 1, Integer::sum);
        JsonObject page = b.page(videos, r.qi("page-no", 1), r.qi("series-size", 10));
        JsonObject data = b.obj("list", page.get("list"), "total", String.valueOf(videos.size()), "hasNextPage", page.get("more"));
        return b.obj("code", "0", "message", "", "data", data.toString());
    }

    // ---- community search ----

    /** Topics whose name holds key, the most discussed first: {id, topicName, joinCount, imageUrl}. */
    static JsonArray topicsMatching(Backend b, String key, int max) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : b.topics) {
            if (!Backend.s(t, "name").toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT))) continue;
            int count = 0;
            for (JsonObject n : b.notes) if (n.get("topicId").getAsInt() == t.get("id").getAsInt()) count++;
            list.add(b.obj("id", t.get("id"), "topicName", t.get("name"), "joinCount", String.valueOf(count),
                    "imageUrl", Backend.CDN + "/img/topic-" + t.get("id").getAsInt() + ".png"));
        }
        list.sort(Comparator.comparing((JsonObject o) -> Integer.parseInt(Backend.s(o, "joinCount"))).reversed());
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(max, list.size()); i++) out.add(list.get(i));
        return out;
    }

    static JsonObject searchNotes(Backend b, Backend.Req r) {
        String key = r.q("keyWord", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> sorted = new ArrayList<>(b.notes);
        sorted.sort(Comparator.comparing((JsonObject n) -> Backend.s(n, "time")).reversed());
        for (JsonObject n : sorted) {
            JsonObject note = b.noteJson(n, r.user);
            String text = (Backend.s(note, "title") + " " + Backend.s(note, "content") + " " + Backend.s(note, "topicName")).toLowerCase(Locale.ROOT);
            if (key.isEmpty() || !text.contains(key)) continue;
            note.add("imageUrls", note.get("imageList"));
            out.add(note);
        }
        return b.page(out, r.qi("pageNo", 1), r.qi("pageSize", 10));
    }
}

// Part of the backend stand-in (see BackendServer): the paths of the drama sheets, lists, subscriptions, favourites, short videos, play history;
// and the profile screens' lists (own and another user's sheets, favourite sheets, followed shows).
// Sheets and short videos are seeded from sheet.json; favourite shows ("mark-item-logs") are the subscriptions that
// Backend keeps, since the video detail shows one opState for both. The legacy HttpTask paths answer in the envelope
// {code:"0", message, data:"<JSON text>"} that their callers parse twice.
package com.velvenia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class SheetRoutes {
    private final Backend b;
    private final List<JsonObject> sheets = new ArrayList<>();
    private final List<JsonObject> shortVideos = new ArrayList<>();
    /** user -> ids, newest first: favourited sheets, favourited short videos, shows favourited here, pinned shows. */
    private final Map<String, List<String>> sheetFavs = new HashMap<>();
    private final Map<String, List<String>> videoFavs = new HashMap<>();
    private final Map<String, List<String>> marked = new HashMap<>();
    private final Map<String, List<String>> pinned = new HashMap<>();
    /** user -> shows marked as watched to the end. */
    private final Map<String, Set<String>> reached = new HashMap<>();
    /** user -> play history, newest first, one entry per item. */
    private final Map<String, List<JsonObject>> watchLogs = new HashMap<>();
    private int nextSheet = 3001;

    private SheetRoutes(Backend b) {
        this.b = b;
        JsonObject seed;
        InputStream in = SheetRoutes.class.getResourceAsStream("sheet.json");
        try {
            if (in == null) {
                in = new FileInputStream(new File("stubs/server/com/velvenia/standin/sheet.json"));
            }
            try (InputStream s = in) {
                seed = new JsonParser().parse(new String(BackendServer.readAll(s), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement e : seed.getAsJsonArray("sheets")) sheets.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("shortVideos")) shortVideos.add(e.getAsJsonObject());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("favorites").entrySet()) {
            for (JsonElement id : e.getValue().getAsJsonArray()) ids(sheetFavs, e.getKey()).add(id.getAsString());
        }
    }

    static void add(Backend b) {
        new SheetRoutes(b).routes();
    }

    private void routes() {
        // Sheet page and favourite sheets (Retrofit).
        b.get("/col-items/detail/([^/]+)", (r, m) -> sheetPage(r, sheet(m.group(1))));
        b.post("/col-items/favorite/([^/]+)", (r, m) -> b.msg(favSheet(b.loggedIn(r), sheet(m.group(1)), true)));
        b.delete("/col-items/favorite/([^/]+)", (r, m) -> b.msg(favSheet(b.loggedIn(r), sheet(m.group(1)), false)));
        b.get("/col-items/favorite-list", (r, m) -> favSheetList(r));

        // Legacy lists (envelope answers).
        b.get("/col-videos(?:-recommend)?/detail/([^/]+)", (r, m) -> ok("", hotList(sheet(m.group(1)), r.user)));
        b.get("/col-videos(?:-recommend)?/series/([^/]+)", (r, m) -> ok("", sheetSeries(r, sheet(m.group(1)))));
        b.get("/col-videos-recommend/query", (r, m) -> ok("", sheetQuery(r)));
        b.post("/col-videos/add-favorite/([^/]+)", (r, m) -> legacyFav(r, m.group(1), true));
        b.post("/col-videos/remove-favorite/([^/]+)", (r, m) -> legacyFav(r, m.group(1), false));
        b.get("/col-videos/list", (r, m) -> myLists(r, false));
        b.get("/col-videos/favorite-list", (r, m) -> myLists(r, true));
        b.post("/col-videos/create", (r, m) -> create(r));
        b.post("/col-videos/update/([^/]+)", (r, m) -> update(r, m.group(1)));
        b.post("/col-videos/delete/([^/]+)", (r, m) -> deleteSheet(r, m.group(1)));
        b.post("/col-videos/(add|remove)-item", (r, m) -> sheetItem(r, "add".equals(m.group(1))));

        // Profile lists: mine, and another user's (other-favorite answers its data as an object, parsed by Gson whole).
        b.get("/col-videos/private-list", (r, m) -> privateLists(r, false));
        b.get("/col-videos/private-favorite-list", (r, m) -> privateLists(r, true));
        b.get("/video/subscribe/(\\d+)/(\\d+)", (r, m) -> followed(r, who(r), Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))));
        b.get("/video/subscribe-records/([^/]+)", (r, m) -> followed(r, m.group(1), r.qi("pageNo", 1), r.qi("pageSize", 10)));
        b.get("/col-videos-recommend/other-create/([^/]+)", (r, m) -> ok("", othersLists(r, m.group(1), false)));
        b.get("/col-videos-recommend/other-favorite/([^/]+)", (r, m) -> b.obj("code", "0", "message", "", "data", othersLists(r, m.group(1), true)));

        // Subscriptions: watched marks, pins, the two lists.
        b.get("/subscriber/reach/([^/]+)", (r, m) -> reach(r, m.group(1), true));
        b.get("/video/reach/cancle/([^/]+)", (r, m) -> reach(r, m.group(1), false));
        b.post("/videos/(enable|cancel)-top/([^/]+)", (r, m) -> pin(r, m.group(2), "enable".equals(m.group(1))));
        b.get("/videoSeries/recentlyUpdated/(\\d+)/(\\d+)", (r, m) -> subscribedPage(r, m, false));
        b.get("/videoSeries/watchlogs/(\\d+)/(\\d+)", (r, m) -> subscribedPage(r, m, true));

        // Favourite shows.
        b.get("/mark-item-logs/uts", (r, m) -> favShows(r));
        b.post("/mark-item-logs/([^/]+)", (r, m) -> markShow(r, m.group(1), true));
        b.delete("/mark-item-logs/([^/]+)", (r, m) -> markShow(r, m.group(1), false));

        // Short videos.
        b.get("/short-videos/collect-list", (r, m) -> videoFavList(r));
        b.post("/short-videos/collect-list/clear", (r, m) -> {
            ids(videoFavs, b.s(b.loggedIn(r), "aliasId")).clear();
            return b.msg("操作成功");
        });
        b.get("/short-videos/([^/]+)/related-list", (r, m) -> related(shortVideo(m.group(1))));
        b.get("/short-videos/([^/]+)", (r, m) -> videoDetail(r, shortVideo(m.group(1))));
        b.post("/short-videos/([^/]+)/(play|like|cancel-like|collect|cancel-collect)", (r, m) -> videoAction(r, shortVideo(m.group(1)), m.group(2)));

        // Play history, written by the players' watch reports.
        b.post("/jdd-watch-logs/report", (r, m) -> watchReport(r));
        b.get("/jdd-watch-logs", (r, m) -> {
            List<JsonObject> logs = ids(watchLogs, b.s(b.loggedIn(r), "aliasId"));
            JsonObject p = b.page(logs, r.qi("pageNo", 1), r.qi("pageSize", 10));
            return b.obj("list", p.get("list"), "more", p.get("more"));
        });
        b.delete("/jdd-watch-logs/clear", (r, m) -> {
            ids(watchLogs, b.s(b.loggedIn(r), "aliasId")).clear();
            return b.msg("清空成功");
        });
    }

    // ---- helpers ----

    private static <T> List<T> ids(Map<String, List<T>> map, String user) {
        return map.computeIfAbsent(user, k -> new ArrayList<>());
    }

    /** The legacy envelope; data travels as JSON text. */
    private JsonObject ok(String message, JsonElement data) {
        return b.obj("code", "0", "message", message, "data", data == null ? "" : data.toString());
    }

    private JsonObject refused(String message) {
        return b.obj("code", "1", "message", message);
    }

    /** The logged-in user's aliasId for a legacy call, or null. */
    private String who(Backend.Req r) {
        return r.user != null && b.findUser(r.user) != null ? r.user : null;
    }

    private JsonObject sheet(String id) {
        for (JsonObject s : sheets) if (Backend.s(s, "id").equals(id)) return s;
        throw new Backend.Fail(404, "清单不存在");
    }

    private List<JsonObject> sheetShows(JsonObject sheet) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : sheet.getAsJsonArray("items")) out.add(b.show(Backend.s(e.getAsJsonObject(), "id")));
        return out;
    }

    private String cover(JsonObject sheet) {
        JsonArray items = sheet.getAsJsonArray("items");
        return items.size() == 0 ? "" : b.photo(b.show(Backend.s(items.get(0).getAsJsonObject(), "id")), "");
    }

    private int favCount(String sheetId) {
        int n = 0;
        for (List<String> l : sheetFavs.values()) if (l.contains(sheetId)) n++;
        return n;
    }

    private boolean faved(String user, JsonObject sheet) {
        return user != null && ids(sheetFavs, user).contains(Backend.s(sheet, "id"));
    }

    private String ownerName(JsonObject sheet) {
        JsonObject u = b.findUser(Backend.s(sheet, "owner"));
        return u == null ? "" : Backend.s(u, "nickName");
    }

    private Set<String> subs(String user) {
        return b.subscriptions.computeIfAbsent(user, k -> new HashSet<>());
    }

    /** "1" watched to the end, "0" followed, " " neither: the opState of a show in lists. */
    private String opState(String user, String showId) {
        if (user == null) return " ";
        if (reached.computeIfAbsent(user, k -> new HashSet<>()).contains(showId)) return "1";
        return subs(user).contains(showId) ? "0" : " ";
    }

    // ---- sheet page and favourite sheets ----

    private JsonObject sheetPage(Backend.Req r, JsonObject sheet) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject show : sheetShows(sheet)) {
            list.add(b.obj("id", show.get("id"), "title", show.get("title"), "photo", b.photo(show, "")));
        }
        JsonObject p = b.page(list, r.qi("pageNo", 1), r.qi("pageSize", 10));
        return b.obj("title", sheet.get("title"), "favoriteCount", favCount(Backend.s(sheet, "id")),
                "opState", faved(r.user, sheet) ? "1" : "0", "insertUserName", ownerName(sheet),
                "series", b.obj("list", p.get("list"), "more", p.get("more")));
    }

    private String favSheet(JsonObject user, JsonObject sheet, boolean on) {
        List<String> favs = ids(sheetFavs, Backend.s(user, "aliasId"));
        String id = Backend.s(sheet, "id");
        if (on == favs.contains(id)) throw new Backend.Fail(400, on ? "已经收藏过了" : "还没有收藏");
        if (on) favs.add(0, id);
        else favs.remove(id);
        return on ? "收藏成功" : "取消收藏成功";
    }

    private JsonObject favSheetList(Backend.Req r) {
        List<JsonElement> list = new ArrayList<>();
        for (String id : ids(sheetFavs, Backend.s(b.loggedIn(r), "aliasId"))) {
            JsonObject sheet = sheet(id);
            list.add(b.obj("id", id, "title", sheet.get("title"), "photo", cover(sheet)));
        }
        JsonObject p = b.page(list, r.qi("pageNo", 1), r.qi("pageSize", 10));
        return b.obj("list", p.get("list"), "more", p.get("more"));
    }

    // ---- legacy lists ----

    private JsonObject hotList(JsonObject sheet, String viewer) {
        JsonObject owner = b.findUser(Backend.s(sheet, "owner"));
        boolean faved = faved(viewer, sheet);
        return b.obj("id", sheet.get("id"), "title", sheet.get("title"), "remark", sheet.get("remark"),
                "imageUrl", cover(sheet), "favoriteCount", String.valueOf(favCount(Backend.s(sheet, "id"))),
                "seriesCount", sheet.getAsJsonArray("items").size(), "state", faved ? 1 : 0, "opState", faved ? "1" : "0",
                "createName", ownerName(sheet), "avatarUrl", owner == null ? "" : Backend.s(owner, "avatar"));
    }

    private JsonObject sheetSeries(Backend.Req r, JsonObject sheet) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : sheet.getAsJsonArray("items")) {
            JsonObject show = b.show(Backend.s(e.getAsJsonObject(), "id"));
            list.add(b.obj("id", show.get("id"), "title", show.get("title"), "imageUrl", b.photo(show, ""),
                    "subtype", show.get("subtype"), "currentSeries", show.get("episodes").getAsString(),
                    "state", show.get("state").getAsString(), "opState", opState(r.user, Backend.s(show, "id")),
                    "recommendReason", Backend.s(e.getAsJsonObject(), "reason")));
        }
        return seriesResult(list, r.qi("pageNo", 1), r.qi("pageSize", 10));
    }

    /** VideoSriesResult / VideoResult: {list, total (text), hasNextPage}. */
    private JsonObject seriesResult(List<JsonElement> all, int pageNo, int pageSize) {
        JsonObject p = b.page(all, pageNo, pageSize);
        return b.obj("list", p.get("list"), "total", String.valueOf(all.size()), "hasNextPage", p.get("more"));
    }

    /** Sheets whose title holds the search key, as HotListBean rows. */
    private JsonObject sheetQuery(Backend.Req r) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject s : sheets) if (Backend.s(s, "title").contains(r.q("key", ""))) list.add(hotList(s, r.user));
        return seriesResult(list, r.qi("pageNo", 1), r.qi("pageSize", 10));
    }

    private JsonObject legacyFav(Backend.Req r, String id, boolean on) {
        String user = who(r);
        if (user == null) return refused("请先登录");
        JsonObject sheet = sheet(id);
        List<String> favs = ids(sheetFavs, user);
        favs.remove(id);
        if (on) {
            if (user.equals(Backend.s(sheet, "owner"))) return refused("不能收藏自己的清单");
            favs.add(0, id);
        }
        return ok(on ? "收藏成功" : "取消收藏成功", null);
    }

    private JsonObject myLists(Backend.Req r, boolean favourites) {
        String user = who(r);
        if (user == null) return refused("请先登录");
        List<JsonElement> list = new ArrayList<>();
        if (favourites) {
            for (String id : ids(sheetFavs, user)) list.add(hotList(sheet(id), user));
        } else {
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject s : sheets) if (user.equals(Backend.s(s, "owner"))) own.add(s);
            own.sort(Comparator.comparing((JsonObject s) -> Backend.s(s, "time")).reversed());
            for (JsonObject s : own) list.add(hotList(s, user));
        }
        // data as an object: ApiService.getVideosList reads one, the legacy callers' fastjson reads it as text
        return b.obj("code", "0", "message", "", "data", seriesResult(list, r.qi("pageNo", 1), r.qi("pageSize", 10)));
    }

    private JsonObject ownSheet(String user, String id) {
        JsonObject sheet = sheet(id);
        return user != null && user.equals(Backend.s(sheet, "owner")) ? sheet : null;
    }

    private JsonObject create(Backend.Req r) {
        String user = who(r);
        if (user == null) return refused("请先登录");
        String title = Backend.s(r.json(), "title").trim();
        if (title.isEmpty()) return refused("标题不能为空");
        for (JsonObject s : sheets) {
            if (user.equals(Backend.s(s, "owner")) && title.equals(Backend.s(s, "title"))) return refused("已有同名清单");
        }
        String id = String.valueOf(nextSheet++);
        sheets.add(b.obj("id", id, "title", title, "owner", user, "recommend", false, "remark", "", "items", new JsonArray(),
                "time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date())));
        return ok("创建成功", b.obj("id", id));
    }

    private JsonObject update(Backend.Req r, String id) {
        JsonObject sheet = ownSheet(who(r), id);
        if (sheet == null) return refused("只能修改自己的清单");
        JsonObject body = r.json();
        String title = Backend.s(body, "title").trim();
        if (title.isEmpty()) return refused("标题不能为空");
        sheet.addProperty("title", title);
        sheet.addProperty("remark", Backend.s(body, "remark"));
        return ok("修改成功", null);
    }

    private JsonObject deleteSheet(Backend.Req r, String id) {
        JsonObject sheet = ownSheet(who(r), id);
        if (sheet == null) return refused("只能删除自己的清单");
        sheets.remove(sheet);
        for (List<String> l : sheetFavs.values()) l.remove(id);
        return ok("删除成功", null);
    }

    private JsonObject sheetItem(Backend.Req r, boolean add) {
        JsonObject body = r.json();
        JsonObject sheet = ownSheet(who(r), Backend.s(body, "colId"));
        if (sheet == null) return refused("只能修改自己的清单");
        String showId = Backend.s(b.show(Backend.s(body, "videoId")), "id");
        JsonArray items = sheet.getAsJsonArray("items");
        for (int i = 0; i < items.size(); i++) {
            if (Backend.s(items.get(i).getAsJsonObject(), "id").equals(showId)) {
                if (add) return refused("清单里已有这部剧");
                items.remove(i);
                return ok("删除条目成功", null);
            }
        }
        if (!add) return refused("清单里没有这部剧");
        items.add(b.obj("id", showId, "reason", Backend.s(body, "recommendReason")));
        return ok("添加成功", null);
    }

    // ---- profile lists ----

    /** A user's own sheets, newest first, or the sheets they favourited, latest first. */
    private List<JsonObject> listsOf(String user, boolean favourites) {
        List<JsonObject> out = new ArrayList<>();
        if (favourites) {
            for (String id : ids(sheetFavs, user)) out.add(sheet(id));
        } else {
            for (JsonObject s : sheets) if (user.equals(Backend.s(s, "owner"))) out.add(s);
            out.sort(Comparator.comparing((JsonObject s) -> Backend.s(s, "time")).reversed());
        }
        return out;
    }

    /** A sheet as the profile rows show it: its first ten shows in seriesVos; state 1 if the viewer favourited it. */
    private JsonObject profileRow(JsonObject sheet, String viewer) {
        JsonArray vos = new JsonArray();
        for (JsonObject show : sheetShows(sheet)) {
            if (vos.size() < 10) vos.add(b.obj("id", show.get("id"), "title", show.get("title"), "imageUrl", b.photo(show, "")));
        }
        return b.obj("id", sheet.get("id"), "title", sheet.get("title"), "remark", sheet.get("remark"),
                "seriesCount", sheet.getAsJsonArray("items").size(), "state", faved(viewer, sheet) ? 1 : 0, "seriesVos", vos);
    }

    private JsonObject privateLists(Backend.Req r, boolean favourites) {
        String user = who(r);
        if (user == null) return refused("请先登录");
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject s : listsOf(user, favourites)) list.add(profileRow(s, user));
        return ok("", seriesResult(list, r.qi("pageNo", 1), r.qi("pageSize", 10)));
    }

    private JsonObject othersLists(Backend.Req r, String userId, boolean favourites) {
        if (b.findUser(userId) == null) throw new Backend.Fail(404, "用户不存在");
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject s : listsOf(userId, favourites)) list.add(profileRow(s, r.user));
        return seriesResult(list, r.qi("pageNo", 1), r.qi("pageSize", 10));
    }

    /** The shows user follows, the newest first, as legacy Video beans. */
    private JsonObject followed(Backend.Req r, String user, int pageNo, int pageSize) {
        if (user == null) return refused("请先登录");
        if (b.findUser(user) == null) throw new Backend.Fail(404, "用户不存在");
        List<JsonObject> shows = new ArrayList<>();
        for (JsonObject show : b.shows) if (subs(user).contains(Backend.s(show, "id"))) shows.add(show);
        shows.sort(Comparator.comparing((JsonObject s) -> Backend.s(s, "mainlandPubdate")).reversed());
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject show : shows) out.add(video(show, user, ids(pinned, user)));
        return ok("", seriesResult(out, pageNo, pageSize));
    }

    // ---- subscriptions ----

    private JsonObject reach(Backend.Req r, String showId, boolean on) {
        String user = who(r);
        if (user == null) return refused("请先登录");
        b.show(showId);
        Set<String> set = reached.computeIfAbsent(user, k -> new HashSet<>());
        if (on) set.add(showId);
        else set.remove(showId);
        return ok(on ? "已标记为看完" : "已标记为未看完", null);
    }

    private JsonObject pin(Backend.Req r, String showId, boolean on) {
        String user = who(r);
        if (user == null) return refused("请先登录");
        if (!subs(user).contains(showId)) return refused("还没有追这部剧");
        List<String> pins = ids(pinned, user);
        pins.remove(showId);
        if (on) pins.add(0, showId);
        return ok(on ? "置顶成功" : "取消置顶成功", null);
    }

    private JsonObject lastLog(String user, String showId) {
        for (JsonObject log : ids(watchLogs, user)) if (Backend.s(log, "itemId").equals(showId)) return log;
        return null;
    }

    /**
     * The user's followed shows. recentlyUpdated: those not watched to the end, pinned first (latest pin first),
     * then the newest; watchlogs: all of them, the latest watched first.
     */
    private JsonObject subscribedPage(Backend.Req r, java.util.regex.Matcher m, boolean watchLog) {
        String user = who(r);
        if (user == null) return refused("请先登录");
        List<String> pins = ids(pinned, user);
        List<JsonObject> logs = ids(watchLogs, user);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject show : b.shows) {
            String id = Backend.s(show, "id");
            if (subs(user).contains(id) && (watchLog || !"1".equals(opState(user, id)))) list.add(show);
        }
        if (watchLog) {
            list.sort(Comparator.comparing((JsonObject s) -> {
                JsonObject log = lastLog(user, Backend.s(s, "id"));
                return log == null ? Integer.MAX_VALUE : logs.indexOf(log);
            }));
        } else {
            list.sort(Comparator.comparing((JsonObject s) -> pins.contains(Backend.s(s, "id")) ? pins.indexOf(Backend.s(s, "id")) : pins.size())
                    .thenComparing(Comparator.comparing((JsonObject s) -> Backend.s(s, "mainlandPubdate")).reversed()));
        }
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject show : list) out.add(video(show, user, pins));
        return ok("", seriesResult(out, Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))));
    }

    /** A followed show as the legacy Video bean. */
    private JsonObject video(JsonObject show, String user, List<String> pins) {
        String id = Backend.s(show, "id");
        boolean movie = "movie".equals(Backend.s(show, "subtype"));
        JsonObject log = lastLog(user, id);
        return b.obj("id", id, "title", show.get("title"), "photo", b.photo(show, ""),
                "photos", b.obj("large", b.photo(show, "")).toString(), "subtype", show.get("subtype"), "subTypeTxt", movie ? "电影" : "剧集",
                "state", show.get("state").getAsString(), "refreshDesc", show.get("stateTxt"),
                "seriesText", movie ? "电影" : "共" + show.get("episodes").getAsInt() + "集",
                "watchMessage", log == null ? "无观看记录" : "看到" + Backend.s(log, "resourceName"),
                "topFlag", pins.contains(id) ? "1" : "0", "opState", opState(user, id),
                "currentSeries", show.get("episodes").getAsString(), "episodesCount", show.get("episodes").getAsString(),
                "rating", show.get("rating").getAsString(), "mainlandPubdate", show.get("mainlandPubdate"));
    }

    // ---- favourite shows ----

    private JsonObject favShows(Backend.Req r) {
        String user = Backend.s(b.loggedIn(r), "aliasId");
        List<JsonElement> list = new ArrayList<>();
        List<String> order = new ArrayList<>(ids(marked, user));
        for (JsonObject show : b.shows) if (!order.contains(Backend.s(show, "id"))) order.add(Backend.s(show, "id"));
        for (String id : order) {
            if (!subs(user).contains(id)) continue;
            JsonObject show = b.show(id);
            list.add(b.obj("itemId", id, "title", show.get("title"), "photo", b.photo(show, "")));
        }
        JsonObject p = b.page(list, r.qi("pageNo", 1), r.qi("pageSize", 10));
        return b.obj("list", p.get("list"), "more", p.get("more"));
    }

    private JsonObject markShow(Backend.Req r, String showId, boolean on) {
        String user = Backend.s(b.loggedIn(r), "aliasId");
        String id = Backend.s(b.show(showId), "id");
        List<String> order = ids(marked, user);
        order.remove(id);
        if (on) {
            order.add(0, id);
            subs(user).add(id);
        } else {
            subs(user).remove(id);
        }
        return b.msg(on ? "追剧成功" : "删除成功");
    }

    // ---- short videos ----

    private JsonObject shortVideo(String id) {
        for (JsonObject v : shortVideos) if (Backend.s(v, "id").equals(id)) return v;
        throw new Backend.Fail(404, "视频不存在");
    }

    private JsonObject relatedJson(JsonObject v) {
        return b.obj("id", v.get("id"), "title", v.get("title"), "playCount", v.get("plays").getAsString(),
                "insertDateStr", v.get("date"), "posterName", Backend.s(b.findUser(Backend.s(v, "poster")), "nickName"),
                "imgUrl", Backend.CDN + "/img/short-" + Backend.s(v, "id") + ".png");
    }

    /** Up to five others: those about the same show first, then the most played. */
    private JsonArray related(JsonObject v) {
        List<JsonObject> others = new ArrayList<>(shortVideos);
        others.remove(v);
        others.sort(Comparator.comparing((JsonObject o) -> !Backend.s(o, "show").equals(Backend.s(v, "show")))
                .thenComparing(Comparator.comparing((JsonObject o) -> o.get("plays").getAsInt()).reversed()));
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(5, others.size()); i++) out.add(relatedJson(others.get(i)));
        return out;
    }

    private int videoFavCount(String id) {
        int n = 0;
        for (List<String> l : videoFavs.values()) if (l.contains(id)) n++;
        return n;
    }

    private JsonObject videoDetail(Backend.Req r, JsonObject v) {
        String id = Backend.s(v, "id");
        JsonObject poster = b.findUser(Backend.s(v, "poster"));
        JsonArray likedBy = v.getAsJsonArray("likedBy");
        return b.obj("id", id, "title", v.get("title"), "posterName", Backend.s(poster, "nickName"),
                "posterAvatar", Backend.s(poster, "avatar"), "insertDateStr", v.get("date"),
                "playCount", v.get("plays").getAsString(), "liked", r.user != null && likedBy.contains(b.gson.toJsonTree(r.user)),
                "likeCount", likedBy.size(), "collected", r.user != null && ids(videoFavs, r.user).contains(id),
                "collectCount", videoFavCount(id), "videoDuration", v.get("duration"), "videoSize", v.get("size"),
                "imgUrl", Backend.CDN + "/img/short-" + id + ".png", "videoUrl", Backend.CDN + "/hls/short-" + id + "/index.m3u8");
    }

    private JsonObject videoAction(Backend.Req r, JsonObject v, String action) {
        if ("play".equals(action)) {
            v.addProperty("plays", v.get("plays").getAsInt() + 1);
            return b.msg("操作成功");
        }
        String user = Backend.s(b.loggedIn(r), "aliasId");
        if (action.endsWith("like")) {
            JsonArray likedBy = v.getAsJsonArray("likedBy");
            JsonElement who = b.gson.toJsonTree(user);
            if (action.equals("like") == likedBy.contains(who)) throw new Backend.Fail(400, action.equals("like") ? "已经点过赞" : "还没有点赞");
            if (action.equals("like")) likedBy.add(who);
            else likedBy.remove(who);
        } else {
            List<String> favs = ids(videoFavs, user);
            String id = Backend.s(v, "id");
            if (action.equals("collect") == favs.contains(id)) throw new Backend.Fail(400, action.equals("collect") ? "已经收藏过了" : "还没有收藏");
            if (action.equals("collect")) favs.add(0, id);
            else favs.remove(id);
        }
        return b.msg("操作成功");
    }

    private JsonObject videoFavList(Backend.Req r) {
        List<JsonElement> list = new ArrayList<>();
        for (String id : ids(videoFavs, Backend.s(b.loggedIn(r), "aliasId"))) list.add(relatedJson(shortVideo(id)));
        JsonObject p = b.page(list, r.qi("pageNo", 1), r.qi("pageSize", 10));
        return b.obj("list", p.get("list"), "more", p.get("more"));
    }

    // ---- play history ----

    /** body {itemId, itemType, resourceId ("show-source-episode"), resourceType}: the item moves to the top. */
    private JsonObject watchReport(Backend.Req r) {
        String user = Backend.s(b.loggedIn(r), "aliasId");
        JsonObject body = r.json();
        String itemId = Backend.s(body, "itemId");
        String resourceId = Backend.s(body, "resourceId");
        JsonObject show = null;
        for (JsonObject s : b.shows) if (Backend.s(s, "id").equals(itemId)) show = s;
        String num = resourceId.substring(resourceId.lastIndexOf('-') + 1);
        boolean movie = show != null && "movie".equals(Backend.s(show, "subtype"));
        JsonObject log = b.obj("itemType", "1".equals(Backend.s(body, "itemType")) ? 1 : 2, "itemId", itemId,
                "title", show == null ? "资源" + itemId : Backend.s(show, "title"),
                "photo", show == null ? Backend.CDN + "/img/resource-" + itemId + ".png" : b.photo(show, ""),
                "resourceId", resourceId, "resourceType", body.has("resourceType") ? body.get("resourceType").getAsInt() : 0,
                "resourceName", movie ? Backend.s(show, "title") : "第" + num + "集", "resourceNum", num);
        List<JsonObject> logs = ids(watchLogs, user);
        logs.removeIf(l -> Backend.s(l, "itemId").equals(itemId));
        logs.add(0, log);
        return b.msg("记录成功");
    }
}

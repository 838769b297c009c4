// Part of the backend stand-in (see BackendServer): the paths of the My tab, login, profile, settings, phone binding, profiles, footprints, feedback.
// The legacy HttpTask paths answer in the envelope {code, message, data} (code "0" = done, else message is shown);
// footprints are kept per user: seeded for u1, and every item detail a signed-in user opens or full-text search runs is added.
package com.velvenia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registers the My-tab, profile, footprint and feedback handlers on the shared Backend and keeps
 * footprints, push switches and feedback in memory. The constructor converts seeded birthdays and
 * seeds four footprints for u1; add then runs routes. Most handlers get the caller through
 * b.loggedIn, change that user's JsonObject in place, and answer through ok or fail.
 * recordFootprints wraps the item-detail and full-text GET routes that exist when it runs, so
 * those routes must be registered before add. footprintPage groups footprints into runs, and
 * batch-delete takes the time ranges those runs report.
 */
final class UserRoutes {
    private final Backend b;
    /** user -> footprints, newest first: {time, type (urlFlag), id, title, subTitle, url, extra}. */
    private final Map<String, List<JsonObject>> footprints = new HashMap<>();
    /** user -> push switched on. */
    private final Map<String, Boolean> push = new HashMap<>();
    /** Feedback as received. */
    final List<JsonObject> problems = new ArrayList<>();
    private int uploads;

    private UserRoutes(Backend b) {
        this.b = b;
        // The app keeps a birthday as epoch milliseconds (as text).
        for (JsonObject u : b.users) {
            String birthday = Backend.s(u, "birthday");
            // Only yyyy-MM-dd text is converted, for example "1990-05-01" becomes
            // Backend.time("1990-05-01 00:00"). A value that is already milliseconds does not
            // match, so it is never converted twice.
            if (birthday.matches("\\d{4}-\\d{2}-\\d{2}")) u.addProperty("birthday", String.valueOf(Backend.time(birthday + " 00:00")));
        }
        long day = 86400000L, now = System.currentTimeMillis();
        // 1 % size is 0 when there is one show, so s2 is then s1.
        JsonObject s1 = b.shows.get(0), s2 = b.shows.get(1 % b.shows.size());
        footprint("u1", now - 3 * day, 0, s2);
        // A keyword footprint takes the first comma-separated cast name as its title and leaves id
        // empty. It sits one minute before s1's footprint, so the sort below puts it just after
        // that item.
        footprint("u1", now - 2 * day - 60000, 5, b.obj("title", Backend.s(s1, "casts").split(",")[0].trim()));
        footprint("u1", now - 2 * day, 0, s1);
        footprint("u1", now - 3600000, 0, s2);
    }

    static void add(Backend b) {
        new UserRoutes(b).routes();
    }

    private void routes() {
        // Profile edit.
        b.post("/users/update/birthday", (r, m) -> set(r, "birthday", r.q("birthday", ""), "修改生日成功"));
        b.post("/users/updateSex", (r, m) -> {
            String sex = r.q("sex", "");
            // Only "1" or "2" passes, and a missing sex defaults to "" and fails.
            if (!sex.matches("[12]")) return fail("性别参数错误");
            return set(r, "sex", sex, "修改性别成功");
        });
        b.post("/users/updateAvter", (r, m) -> {
            JsonObject u = b.loggedIn(r);
            for (Backend.Part p : r.parts()) {
                // The first part named avterFile that carries a filename is stored and answered at
                // once; later parts are ignored.
                if (!"avterFile".equals(p.name) || p.filename == null) continue;
                // The counter keeps stored paths distinct: a user's third upload in this run gets
                // avatar-<aliasId>-3 plus the part's extension.
                String url = b.store("/img/avatar-" + Backend.s(u, "aliasId") + "-" + (++uploads) + p.ext(), p.data);
                u.addProperty("avatar", url);
                return b.obj("code", "0", "message", "头像上传成功", "data", url);
            }
            return fail("请选择图片");
        });
        // The nickname is trimmed before its length and emptiness checks. The sign is not trimmed.
        b.get("/users/updateNickName/([^/]*)", (r, m) -> text(r, m.group(1), "nickName", r.q("nickName", "").trim(), 12));
        b.get("/users/updateSign/([^/]*)", (r, m) -> text(r, m.group(1), "sign", r.q("sign", ""), 20));

        // Push switch.
        b.get("/users/syssetting/(resume|stop)-push", (r, m) -> {
            boolean on = "resume".equals(m.group(1));
            push.put(Backend.s(b.loggedIn(r), "aliasId"), on);
            return ok(on ? "已开启推送" : "已关闭推送", null);
        });

        // Unbind: the number typed must be the one bound.
        b.get("/register/unbind/([^/]+)", (r, m) -> {
            JsonObject u = b.loggedIn(r);
            // The typed number must equal the bound one exactly, and an account with no phone
            // always fails.
            if (Backend.s(u, "phone").isEmpty() || !Backend.s(u, "phone").equals(m.group(1))) return fail("手机号与绑定的手机号不一致");
            u.addProperty("phone", "");
            return ok("解绑成功", null);
        });

        // Profiles: a user's notes (whole body), public info, subscriptions.
        b.get("/community/user/detail_v2/([^/]+)", (r, m) -> userNotes(r, m.group(1)));
        b.get("/users/userInfo/([^/]+)", (r, m) -> {
            JsonObject u = user(m.group(1));
            return b.obj("code", "0", "data", b.obj("aliasId", u.get("aliasId"), "nickName", u.get("nickName"),
                    "avter", u.get("avatar"), "sign", u.get("sign"), "sex", Backend.s(u, "sex")));
        });

        // Footprints.
        b.get("/footprint-logs/list", (r, m) -> ok("", footprintPage(r)));
        b.post("/footprint-logs/batch-delete", (r, m) -> {
            List<JsonObject> list = mine(r);
            int before = list.size();
            JsonArray ranges;
            try {
                // The body must be a JSON array of {startMills, endMills}, and the try covers only
                // this parse.
                ranges = new JsonParser().parse(r.body).getAsJsonArray();
            } catch (RuntimeException e) {
                return fail("参数错误");
            }
            for (JsonElement e : ranges) {
                long start = e.getAsJsonObject().get("startMills").getAsLong(), end = e.getAsJsonObject().get("endMills").getAsLong();
                // Both ends are inclusive, so the range 100..200 removes footprints at 100, 150
                // and 200. Any footprint whose time falls inside is removed, not only the run that
                // reported the range.
                list.removeIf(f -> f.get("time").getAsLong() >= start && f.get("time").getAsLong() <= end);
            }
            return ok("已删除" + (before - list.size()) + "条足迹", null);
        });
        b.post("/footprint-logs/clear", (r, m) -> {
            mine(r).clear();
            return ok("足迹已清空", null);
        });
        // This must come after the routes it wraps exist, because it rewrites only entries already
        // in b.routes.
        recordFootprints();

        // Feedback.
        b.post("/reportproblem/create-problem", (r, m) -> {
            JsonObject p = r.json();
            if (Backend.s(p, "problem").trim().isEmpty()) return fail("反馈内容不能为空");
            // Feedback sent without a signed-in user is kept with user "".
            p.addProperty("user", r.user == null ? "" : r.user);
            problems.add(p);
            return ok("反馈成功", null);
        });
    }

    JsonObject ok(String message, JsonElement data) {
        JsonObject o = b.obj("code", "0", "message", message);
        // data is stored as its JSON text, not as a nested object, so a page arrives as a string
        // such as "{\"total\":2,...}".
        if (data != null) o.addProperty("data", data.toString());
        return o;
    }

    JsonObject fail(String message) {
        return b.obj("code", "1", "message", message);
    }

    JsonObject user(String aliasId) {
        JsonObject u = b.findUser(aliasId);
        if (u == null) throw new Backend.Fail(404, "用户不存在");
        return u;
    }

    JsonObject set(Backend.Req r, String field, String value, String message) {
        b.loggedIn(r).addProperty(field, value);
        return ok(message, null);
    }

    /** Nickname / sign: only one's own, at most max characters; a nickname must not be empty or taken. */
    JsonObject text(Backend.Req r, String aliasId, String field, String value, int max) {
        JsonObject u = b.loggedIn(r);
        // Editing someone else's profile throws a 403 Fail instead of answering with code "1".
        if (!Backend.s(u, "aliasId").equals(aliasId)) throw new Backend.Fail(403, "无权修改");
        if (value.length() > max) return fail("最多输入" + max + "个字符");
        if ("nickName".equals(field)) {
            if (value.isEmpty()) return fail("昵称不能为空");
            for (JsonObject o : b.users) {
                // The identity check skips the caller, so re-saving one's own nickname is not
                // reported as taken.
                if (o != u && Backend.s(o, "nickName").equals(value)) return fail("昵称已被占用");
            }
        }
        u.addProperty(field, value);
        return ok("修改成功", null);
    }

    JsonObject userNotes(Backend.Req r, String aliasId) {
        // Called only so that an unknown aliasId throws 404.
        user(aliasId);
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject n : b.notes) if (Backend.s(n, "user").equals(aliasId)) own.add(b.noteJson(n, r.user));
        own.sort((x, y) -> Backend.s(y, "noteTime").compareTo(Backend.s(x, "noteTime")));
        List<JsonElement> all = new ArrayList<>(own);
        // Only the page's list is returned, and any other fields page builds are dropped.
        return b.obj("notes", b.page(all, r.qi("pageNo", 1), r.qi("pageSize", 10)).get("list"));
    }

    // ---- footprints ----

    List<JsonObject> mine(Backend.Req r) {
        // Returns the stored list itself, creating an empty one if needed, so removeIf and clear
        // change the user's footprints.
        return footprints.computeIfAbsent(Backend.s(b.loggedIn(r), "aliasId"), k -> new ArrayList<>());
    }

    /** type is the urlFlag the screen opens by: 0 an item (by id; without id the title is searched), 5 a keyword. */
    void footprint(String user, long time, int type, JsonObject what) {
        List<JsonObject> list = footprints.computeIfAbsent(user, k -> new ArrayList<>());
        list.add(0, b.obj("time", time, "type", type, "id", type == 0 ? Backend.s(what, "id") : "",
                "title", Backend.s(what, "title"), "subTitle", "", "url", "", "extra", ""));
        // List.sort is stable, so a new footprint with the same time as an old one stays ahead of
        // it.
        list.sort((x, y) -> Long.compare(y.get("time").getAsLong(), x.get("time").getAsLong()));
    }

    /** Opening an item and full-text searches of a signed-in user leave footprints. */
    void recordFootprints() {
        for (int i = 0; i < b.routes.size(); i++) {
            Backend.Route old = b.routes.get(i);
            String p = old.path.pattern();
            boolean item = p.equals("/global-items/([^/]+)"), search = p.equals("/global-items/full-text");
            if (!"GET".equals(old.method) || !item && !search) continue;
            // The route is replaced at the same index, which keeps the route order. The original
            // handler runs first, so if it throws, no footprint is left.
            b.routes.set(i, new Backend.Route(old.method, old.host, p, (r, m) -> {
                Object answer = old.handler.handle(r, m);
                if (r.user != null && b.findUser(r.user) != null) {
                    if (item) footprint(r.user, System.currentTimeMillis(), 0, b.show(m.group(1)));
                    else if (r.qi("pageNo", 1) == 1 && !r.q("key", "").trim().isEmpty()) {
                        footprint(r.user, System.currentTimeMillis(), 5, b.obj("title", r.q("key", "").trim()));
                    }
                }
                return answer;
            }));
        }
    }

    /**
     * Indexed by type: 0 gives 看过 and 5 gives 搜索过; types 1 to 4 give "".
     */
    static final String[] OPERATES = {"看过", "", "", "", "", "搜索过"};

    /**
     * One page of footprints (newest first) as year -> day -> runs of one kind -> entries; a run carries the
     * time range that batch-delete takes.
     */
    JsonObject footprintPage(Backend.Req r) {
        List<JsonObject> all = mine(r);
        int pageNo = r.qi("pageNo", 1), pageSize = r.qi("pageSize", 10);
        // Both bounds are clamped to the size: with 23 footprints, pageNo 3 and pageSize 10 this
        // is 20..23, and pageNo 4 gives an empty page.
        List<JsonObject> page = all.subList(Math.min(all.size(), (pageNo - 1) * pageSize), Math.min(all.size(), pageNo * pageSize));
        Map<String, Map<Long, List<List<JsonObject>>>> years = new LinkedHashMap<>();
        SimpleDateFormat yf = new SimpleDateFormat("yyyy", Locale.ROOT);
        for (JsonObject f : page) {
            long t = f.get("time").getAsLong();
            // The day key is the footprint's local midnight in the default time zone.
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(t);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            // LinkedHashMap keeps first-seen order, and the page is newest first, so years and
            // days come out newest first.
            List<List<JsonObject>> runs = years.computeIfAbsent(yf.format(t), k -> new LinkedHashMap<>())
                    .computeIfAbsent(c.getTimeInMillis(), k -> new ArrayList<>());
            List<JsonObject> last = runs.isEmpty() ? null : runs.get(runs.size() - 1);
            // A new run starts whenever the type changes, so the types 0,0,5,0 on one day make
            // three runs.
            if (last == null || last.get(0).get("type").getAsInt() != f.get("type").getAsInt()) runs.add(last = new ArrayList<>());
            last.add(f);
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, Map<Long, List<List<JsonObject>>>> y : years.entrySet()) {
            JsonArray days = new JsonArray();
            for (Map.Entry<Long, List<List<JsonObject>>> d : y.getValue().entrySet()) {
                JsonArray runs = new JsonArray();
                for (List<JsonObject> run : d.getValue()) {
                    JsonArray items = new JsonArray();
                    for (JsonObject f : run) {
                        items.add(b.obj("title", f.get("title"), "subTitle", f.get("subTitle"), "dateTime", f.get("time"),
                                "urlFlag", f.get("type"), "id", f.get("id"), "url", f.get("url"), "extra", f.get("extra")));
                    }
                    int type = run.get(0).get("type").getAsInt();
                    // The page is newest first, so the last entry of a run is its oldest time
                    // (startMills) and the first is its newest (endMills). A run cut by a page
                    // boundary reports only the part on this page.
                    runs.add(b.obj("operateType", type, "operateTxt", type < OPERATES.length ? OPERATES[type] : "",
                            "startMills", run.get(run.size() - 1).get("time"), "endMills", run.get(0).get("time"), "items", items));
                }
                days.add(b.obj("dateTime", d.getKey(), "list", runs));
            }
            data.add(b.obj("year", y.getKey(), "list", days));
        }
        // total counts all of the user's footprints, not only this page.
        return b.obj("total", all.size(), "data", data);
    }
}

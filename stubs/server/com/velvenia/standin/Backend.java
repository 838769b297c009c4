// Part of the backend stand-in (see BackendServer): the route table, the in-memory state seeded from seed.json, and
// the answers, shaped like the app's beans. Paths are matched without the "/api" prefix, whatever the host name,
// because the app reaches the same backend under many names; files are served on the CDN host only.
package com.velvenia.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    /** Host of every file URL the stand-in hands out (images, playlists, segments, APKs). */
    static final String CDN = "http://cdn.standin.example";

    static class Req {
        String method;
        String host;
        String path;
        Map<String, String> query;
        /** The body as received, and as UTF-8 text. */
        byte[] bytes;
        String body;
        /** aliasId from "Authorization: userId=...", or null. */
        String user;
        String version;

        String q(String name, String def) {
            String v = query.get(name);
            return v == null ? def : v;
        }

        int qi(String name, int def) {
            try {
                return Integer.parseInt(q(name, ""));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JsonObject json() {
            try {
                return new JsonParser().parse(body).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new Fail(400, "参数错误");
            }
        }

        /** The parts of a multipart/form-data body, in order; its first line is the delimiter. */
        List<Part> parts() {
            String all = new String(bytes, StandardCharsets.ISO_8859_1);
            List<Part> parts = new ArrayList<>();
            int eol = all.indexOf("\r\n");
            if (!all.startsWith("--") || eol < 0) return parts;
            String delimiter = "\r\n" + all.substring(0, eol);
            for (int at = eol + 2, end; (end = all.indexOf(delimiter, at)) >= 0; at = end + delimiter.length() + 2) {
                int head = all.indexOf("\r\n\r\n", at);
                if (head < 0 || head > end) break;
                Matcher m = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?")
                        .matcher(new String(all.substring(at, head).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                if (!m.find()) continue;
                Part p = new Part();
                p.name = m.group(1);
                p.filename = m.group(2);
                p.data = all.substring(head + 4, end).getBytes(StandardCharsets.ISO_8859_1);
                parts.add(p);
            }
            return parts;
        }
    }

    /** One part of a multipart body; filename is null for a plain field. */
    static class Part {
        String name;
        String filename;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }

        /** The extension of the file name (".png"), by which the file is later served; "" without one. */
        String ext() {
            int dot = filename == null ? -1 : filename.lastIndexOf('.');
            return dot < 0 ? "" : filename.substring(dot).toLowerCase(Locale.ROOT);
        }
    }

    /** An error answer: the status and {"extension":{"message":...}}, the shape RxSubscriber reads. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    interface Handler {
        Object handle(Req r, Matcher m);
    }

    static class Route {
        final String method;
        final String host;
        final Pattern path;
        final Handler handler;

        Route(String method, String host, String path, Handler handler) {
            this.method = method;
            this.host = host;
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    final List<Route> routes = new ArrayList<>();
    final Gson gson = new Gson();
    final Random random = new Random();
    final JsonObject seed;
    final List<JsonObject> shows = new ArrayList<>();
    final List<JsonObject> users = new ArrayList<>();
    final List<JsonObject> topics = new ArrayList<>();
    final List<JsonObject> notes = new ArrayList<>();
    /** phone -> {code, randomKey, expires} */
    final Map<String, String[]> smsCodes = new HashMap<>();
    final Map<String, Set<String>> subscriptions = new HashMap<>();
    final Map<String, Integer> searchCounts = new HashMap<>();
    /** Analytics and usage reports as received: "path user body", then the id issued for it (tracer, pv) if any. */
    final List<String> reports = new ArrayList<>();
    /** Uploaded files by their path on the CDN host. */
    final Map<String, byte[]> files = new HashMap<>();
    int nextId = 1;

    Backend() throws IOException {
        seed = new JsonParser().parse(new String(readSeed(), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("shows")) shows.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("users")) users.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("topics")) topics.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("notes")) {
            notes.add(e.getAsJsonObject());
            nextId = Math.max(nextId, e.getAsJsonObject().get("id").getAsInt() + 1);
        }
        addRoutes();
    }

    static byte[] readSeed() throws IOException {
        InputStream in = Backend.class.getResourceAsStream("seed.json");
        if (in == null) {
            in = new FileInputStream(new File("stubs/server/com/velvenia/standin/seed.json"));
        }
        try (InputStream s = in) {
            return BackendServer.readAll(s);
        }
    }

    void delete(String path, Handler h) {
        routes.add(new Route("DELETE", null, path, h));
    }

    void get(String path, Handler h) {
        routes.add(new Route("GET", null, path, h));
    }

    void post(String path, Handler h) {
        routes.add(new Route("POST", null, path, h));
    }

    void addRoutes() {
        // Files handed out in answers.
        routes.add(new Route("GET", "cdn.standin.example", "/img/.+\\.png", (r, m) -> files.getOrDefault(r.path, PNG)));
        routes.add(new Route("GET", "cdn.standin.example", "/(img|video)/.+", (r, m) -> file(r.path)));
        // The playlist is built for any directory: three 2-second segments ending in
        // EXT-X-ENDLIST, so every episode plays for six seconds. A real HLS origin lists the
        // episode's own encoded segments.
        routes.add(new Route("GET", "cdn.standin.example", "/hls/(.+)/index\\.m3u8", (r, m) -> playlist(m.group(1))));
        // Each segment is 3008 bytes (16 packets of 188) of random data seeded by the path's hash,
        // so the same path always gives the same bytes. bytes() stamps every packet with a
        // null-packet header, so it carries no audio or video, unlike real HLS segments.
        routes.add(new Route("GET", "cdn.standin.example", "/hls/(.+)/seg(\\d)\\.ts", (r, m) -> bytes(r.path, 188 * 16)));
        // An APK download is 64 KiB of random bytes seeded by the path. It is not an installable
        // package, as a real update file would be.
        routes.add(new Route("GET", "cdn.standin.example", "/apk/.+\\.apk", (r, m) -> bytes(r.path, 64 * 1024)));

        // Start config, update, text templates.
        get("/jdd/init", (r, m) -> seed.get("init").deepCopy());
        get("/init-scripts", (r, m) -> seed.get("scripts").deepCopy());
        get("/app-versions/latest-version", (r, m) -> latestVersion(r));
        get("/jdd/contact-text-templates", (r, m) -> templates("contact"));
        get("/text-templates/([^/]+)", (r, m) -> templates(m.group(1)));

        // Analytics: every report is recorded.
        post("/init", (r, m) -> report(r, "tracerId", "t" + UUID.randomUUID().toString().replace("-", "")));
        post("/pv/enter", (r, m) -> report(r, "pvId", "pv" + UUID.randomUUID().toString().replace("-", "")));
        post("/pv/(exit|duration)|/event", (r, m) -> report(r, null, null));
        post("/online-durations/report|/actions/exec", (r, m) -> {
            reports.add(r.path + " " + r.user + " " + r.body);
            return msg("操作成功");
        });
        get("/point/storeStatus", (r, m) -> r.user != null && findUser(r.user) != null ? "1" : "0");

        // SMS login.
        post("/sms/send/([^/]+)", (r, m) -> sendSms(m.group(1)));
        post("/login/sms-code", (r, m) -> login(r.json()));
        get("/users/data", (r, m) -> loggedIn(r).deepCopy());

        // Community feed and likes; notes posted from the video detail.
        get("/community/home/notes", (r, m) -> feed(r));
        post("/community/note/like/(\\d+)", (r, m) -> like(r, m.group(1), true));
        routes.add(new Route("DELETE", null, "/community/note/like/(\\d+)", (r, m) -> like(r, m.group(1), false)));
        post("/community/v3/notes", (r, m) -> commitNote(r));
        get("/community/v3/items/notes/wonderful", (r, m) -> wonderful(r));

        // Video detail.
        get("/global-items/full-text", (r, m) -> searchVideo(r));
        get("/global-items/([^/]+)", (r, m) -> itemDetail(r, show(m.group(1))));
        get("/items/([^/]+)/playable-series", (r, m) -> series(r, show(m.group(1))));
        get("/items/([^/]+)/playable-sources/resources", (r, m) -> allPlayable(show(m.group(1)), r.qi("limit", 10)));
        get("/items/([^/]+)/playable-sources/([^/]+)/resources", (r, m) -> playable(show(m.group(1)), m.group(2), r));
        get("/items/([^/]+)/lines", (r, m) -> show(m.group(1)).get("lines").deepCopy());
        get("/subscriber/cancle/([^/]+)", (r, m) -> subscribe(r, show(m.group(1)), false));
        get("/subscriber/([^/]+)", (r, m) -> subscribe(r, show(m.group(1)), true));

        // Search.
        get("/hot-word", (r, m) -> obj("list", hotWords()));
        get("/full-texts/match-words", (r, m) -> matchWords(r));

        // Each group's further paths.
        SearchRoutes.add(this);
        DetailRoutes.add(this);
        DownloadRoutes.add(this);
        CommunityRoutes.add(this);
        SheetRoutes.add(this);
        UserRoutes.add(this);
        MiscRoutes.add(this);
        LegacyRoutes.add(this);
    }

    // ---- helpers ----

    JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : gson.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    JsonObject msg(String message) {
        return obj("message", message);
    }

    static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    /** One page of list, 1-based: {list, total, more}. */
    JsonObject page(List<? extends JsonElement> all, int pageNo, int pageSize) {
        JsonArray list = new JsonArray();
        int from = Math.max(0, (pageNo - 1) * pageSize);
        int to = Math.min(all.size(), from + Math.max(pageSize, 0));
        for (int i = from; i < to; i++) list.add(all.get(i));
        return obj("list", list, "total", all.size(), "more", to < all.size());
    }

    JsonObject show(String id) {
        for (JsonObject o : shows) if (s(o, "id").equals(id)) return o;
        throw new Fail(404, "影片不存在");
    }

    JsonObject findUser(String aliasId) {
        for (JsonObject u : users) if (s(u, "aliasId").equals(aliasId)) return u;
        return null;
    }

    JsonObject loggedIn(Req r) {
        JsonObject u = r.user == null ? null : findUser(r.user);
        if (u == null) throw new Fail(401, "登录信息无效，请重新登录");
        return u;
    }

    // ---- files ----

    /** The seed's pictures (any /img/*.png not uploaded). */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** Keeps an uploaded file at path on the CDN host; answers its URL. */
    String store(String path, byte[] data) {
        files.put(path, data);
        return CDN + path;
    }

    byte[] file(String path) {
        byte[] data = files.get(path);
        if (data == null) throw new Fail(404, "no such file");
        return data;
    }

    static byte[] playlist(String dir) {
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int i = 0; i < 3; i++) sb.append("#EXTINF:2.0,\n").append(CDN).append("/hls/").append(dir).append("/seg").append(i).append(".ts\n");
        return sb.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Generated bytes; for .ts whole MPEG-TS null packets (sync byte 0x47, PID 0x1FFF). */
    static byte[] bytes(String path, int size) {
        byte[] b = new byte[size];
        Random g = new Random(path.hashCode());
        g.nextBytes(b);
        if (path.endsWith(".ts")) {
            for (int i = 0; i < size; i += 188) {
                b[i] = 0x47;
                b[i + 1] = 0x1F;
                b[i + 2] = (byte) 0xFF;
                b[i + 3] = 0x10;
            }
        }
        return b;
    }

    // ---- update, text templates, analytics ----

    JsonObject latestVersion(Req r) {
        JsonObject latest = seed.getAsJsonObject("latest");
        String name = s(latest, "versionName");
        Matcher m = Pattern.compile("\\d+(\\.\\d+)+").matcher(r.version == null ? "" : r.version);
        boolean older = m.find() && compareVersions(m.group(), name) < 0;
        return obj("updateFlag", older, "forceUpdateFlag", older && latest.get("forceUpdateFlag").getAsBoolean(),
                "latest", obj("versionName", name, "url", CDN + "/apk/neets-" + name + ".apk", "remarks", latest.get("remarks")));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    JsonElement templates(String key) {
        JsonElement t = seed.getAsJsonObject("textTemplates").get(key);
        return t == null ? new JsonArray() : t.deepCopy();
    }

    JsonObject report(Req r, String idName, String id) {
        reports.add(r.path + " " + r.user + " " + r.body + (id == null ? "" : " " + id));
        JsonObject res = obj("code", "0");
        if (idName != null) res.add("data", obj(idName, id));
        return res;
    }

    // ---- SMS login ----

    JsonObject sendSms(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        String key = UUID.randomUUID().toString();
        smsCodes.put(phone, new String[]{code, key, String.valueOf(System.currentTimeMillis() + 5 * 60 * 1000)});
        // The code is only printed to standard output and can be read back through lastSmsCode.
        // Nothing is delivered to the phone, as a real SMS gateway would do.
        System.out.println("SMS code for " + phone + ": " + code);
        return obj("randomKey", key, "timeLeft", 60000);
    }

    /** Host and path (without the "/api" prefix) of each request made over plain http rather than TLS. */
    final Set<String> cleartextPaths = ConcurrentHashMap.newKeySet();

    /** Whether a host and path starting with prefix was ever asked for over plain http. */
    public boolean askedInClear(String prefix) {
        return cleartextPaths.stream().anyMatch(p -> p.startsWith(prefix));
    }

    /** The code last "sent" to phone (what a person reads off the log), or null. */
    public synchronized String lastSmsCode(String phone) {
        String[] c = smsCodes.get(phone);
        return c == null ? null : c[0];
    }

    JsonObject login(JsonObject body) {
        String phone = s(body, "phone");
        String[] sent = smsCodes.get(phone);
        if (sent == null || !sent[1].equals(s(body, "randomKey")) || Long.parseLong(sent[2]) < System.currentTimeMillis()) {
            throw new Fail(400, "验证码已失效，请重新获取");
        }
        if (!sent[0].equals(s(body, "smsCode"))) throw new Fail(400, "验证码错误");
        smsCodes.remove(phone);
        JsonObject user = null;
        for (JsonObject u : users) if (s(u, "phone").equals(phone)) user = u;
        if (user == null) {
            int id = nextId++;
            user = obj("id", id, "aliasId", "u" + id, "phone", phone, "nickName", "用户" + phone.substring(7),
                    "avatar", CDN + "/img/avatar-" + id + ".png", "sign", "", "sex", 0, "birthday", "");
            users.add(user);
        }
        return obj("uid", s(user, "aliasId"));
    }

    // ---- community ----

    JsonObject topic(int id) {
        for (JsonObject t : topics) if (t.get("id").getAsInt() == id) return t;
        throw new Fail(404, "话题不存在");
    }

    JsonObject noteJson(JsonObject n, String viewer) {
        JsonObject author = findUser(s(n, "user"));
        JsonArray likedBy = n.getAsJsonArray("likedBy");
        JsonArray images = new JsonArray();
        for (int i = 1; i <= n.get("images").getAsInt(); i++) {
            images.add(obj("imageUrl", CDN + "/img/note-" + n.get("id").getAsInt() + "-" + i + ".png"));
        }
        JsonObject t = topic(n.get("topicId").getAsInt());
        return obj("id", n.get("id"), "title", s(n, "title"), "content", s(n, "content"), "noteType", 1,
                "imageList", images, "topicId", t.get("id"), "topicName", s(t, "name"),
                "updateUserId", s(author, "aliasId"), "updateUserName", s(author, "nickName"), "avter", s(author, "avatar"),
                "noteTime", s(n, "time"), "commentCount", n.get("commentCount"), "likeCount", likedBy.size(),
                "liked", likedBy.contains(gson.toJsonTree(viewer == null ? "guest" : viewer)) ? 1 : 0, "recommendTime", "0");
    }

    /** Newest first; a numeric timeCusor (epoch ms) keeps only notes at or before it. */
    JsonObject feed(Req r) {
        long cursor;
        try {
            cursor = Long.parseLong(r.q("timeCusor", ""));
        } catch (NumberFormatException e) {
            cursor = 0;
        }
        List<JsonObject> sorted = new ArrayList<>(notes);
        sorted.sort(Comparator.comparing((JsonObject n) -> s(n, "time")).thenComparing(n -> n.get("id").getAsInt()).reversed());
        List<JsonObject> out = new ArrayList<>();
        Map<Integer, Integer> perTopic = new HashMap<>();
        for (JsonObject n : sorted) {
            perTopic.merge(n.get("topicId").getAsInt(), 1, Integer::sum);
            if (cursor <= 0 || time(s(n, "time")) <= cursor) out.add(noteJson(n, r.user));
        }
        JsonObject res = page(out, r.qi("pageNo", 1), r.qi("pageSize", 10));
        int hottest = -1;
        for (Map.Entry<Integer, Integer> e : perTopic.entrySet()) {
            if (hottest < 0 || e.getValue() > perTopic.get(hottest)) hottest = e.getKey();
        }
        res.addProperty("title", hottest < 0 ? "" : s(topic(hottest), "name"));
        return res;
    }

    static long time(String t) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).parse(t).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    JsonObject like(Req r, String id, boolean like) {
        JsonObject note = null;
        for (JsonObject n : notes) if (n.get("id").getAsString().equals(id)) note = n;
        if (note == null) throw new Fail(404, "帖子不存在");
        JsonArray likedBy = note.getAsJsonArray("likedBy");
        JsonElement who = gson.toJsonTree(r.user == null ? "guest" : r.user);
        if (like && likedBy.contains(who)) throw new Fail(400, "已经点过赞");
        if (!like && !likedBy.contains(who)) throw new Fail(400, "还没有点赞");
        if (like) likedBy.add(who);
        else likedBy.remove(who);
        return msg("操作成功");
    }

    JsonObject commitNote(Req r) {
        JsonObject u = loggedIn(r);
        JsonObject body = r.json();
        String content = s(body, "content");
        if (content.isEmpty()) throw new Fail(400, "内容不能为空");
        JsonArray names = body.getAsJsonArray("topicNameList");
        String topicName = names == null || names.size() == 0 ? "综合" : names.get(0).getAsString();
        JsonObject topic = null;
        for (JsonObject t : topics) if (s(t, "name").equals(topicName)) topic = t;
        if (topic == null) {
            topic = obj("id", nextId++, "name", topicName);
            topics.add(topic);
        }
        notes.add(obj("id", nextId++, "topicId", topic.get("id"), "user", s(u, "aliasId"), "title", s(body, "title"),
                "content", content, "itemId", s(body, "itemId"), "images", 0, "commentCount", 0, "likedBy", new JsonArray(),
                "time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date())));
        return msg("发布成功");
    }

    /** The most liked notes under the topic named after the show. */
    JsonArray wonderful(Req r) {
        String name = r.q("itemName", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : notes) {
            if (s(topic(n.get("topicId").getAsInt()), "name").equals(name)) list.add(noteJson(n, r.user));
        }
        list.sort(Comparator.comparing((JsonObject n) -> n.get("likeCount").getAsInt())
                .thenComparing(n -> s(n, "noteTime")).reversed());
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(3, list.size()); i++) out.add(list.get(i));
        return out;
    }

    // ---- video detail ----

    String photo(JsonObject show, String suffix) {
        return CDN + "/img/show-" + s(show, "id") + suffix + ".png";
    }

    JsonObject itemDetail(Req r, JsonObject show) {
        JsonArray thumbs = new JsonArray();
        for (int i = 1; i <= 3; i++) thumbs.add(photo(show, "-still" + i));
        boolean subscribed = r.user != null && subscriptions.getOrDefault(r.user, new HashSet<String>()).contains(s(show, "id"));
        JsonObject item = obj("id", show.get("id"), "title", show.get("title"), "rgb", show.get("rgb"),
                "photo", photo(show, ""), "rating", show.get("rating"), "directors", show.get("directors"),
                "casts", show.get("casts"), "itemCategory", show.get("itemCategory"), "stateTxt", show.get("stateTxt"),
                "pubYear", show.get("pubYear"), "tagsTxt", show.get("tagsTxt"), "state", show.get("state"),
                "opState", subscribed ? "0" : "1", "summary", show.get("summary"), "thumbs", thumbs,
                "highQuantity", show.getAsJsonArray("sources").size() > 0 ? 1 : 0, "hideResource", 0,
                "currentSeries", show.get("episodes"), "subtype", show.get("subtype"));
        return obj("item", item);
    }

    JsonObject resource(JsonObject show, JsonObject source, int n) {
        String dir = s(show, "id") + "/" + s(source, "sourceId") + "/" + n;
        return obj("resourceId", s(show, "id") + "-" + s(source, "sourceId") + "-" + n,
                "resourceName", "movie".equals(s(show, "subtype")) ? s(show, "title") : "第" + n + "集",
                "resourceNum", n, "resourceType", 4, "resourceUrl", CDN + "/hls/" + dir + "/index.m3u8",
                "sourceName", s(source, "sourceName"));
    }

    JsonObject series(Req r, JsonObject show) {
        int count = show.get("episodes").getAsInt();
        boolean desc = "desc".equals(r.q("order", "asc"));
        List<JsonObject> list = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            int n = desc ? count - i + 1 : i;
            JsonArray res = new JsonArray();
            for (JsonElement src : show.getAsJsonArray("sources")) res.add(resource(show, src.getAsJsonObject(), n));
            list.add(obj("seriesId", s(show, "id") + "-" + n, "itemId", show.get("id"), "itemTitle", show.get("title"),
                    "seriesTitle", "第" + n + "集", "seriesNum", n, "seriesNumTxt", String.valueOf(n), "auditStatus", 1,
                    "updateTime", time(s(show, "mainlandPubdate") + " 20:00") + n * 86400000L, "watchState", 0,
                    "recentlyWatch", false, "recentlyUpdate", n == count, "playableResList", res));
        }
        return page(list, r.qi("pageNo", 1), r.qi("pageSize", 15));
    }

    JsonObject source(JsonObject show, JsonObject src, int pageNo, int pageSize) {
        List<JsonObject> all = new ArrayList<>();
        for (int n = 1; n <= show.get("episodes").getAsInt(); n++) all.add(resource(show, src, n));
        JsonObject p = page(all, pageNo, pageSize);
        return obj("sourceId", src.get("sourceId"), "sourceName", src.get("sourceName"), "itemId", show.get("id"),
                "title", show.get("title"), "total", p.get("total"), "more", p.get("more"), "resourceList", p.get("list"));
    }

    JsonArray allPlayable(JsonObject show, int limit) {
        JsonArray out = new JsonArray();
        for (JsonElement src : show.getAsJsonArray("sources")) out.add(source(show, src.getAsJsonObject(), 1, limit));
        return out;
    }

    JsonObject playable(JsonObject show, String sourceId, Req r) {
        for (JsonElement src : show.getAsJsonArray("sources")) {
            if (s(src.getAsJsonObject(), "sourceId").equals(sourceId)) {
                return source(show, src.getAsJsonObject(), r.qi("pageNo", 1), r.qi("pageSize", 30));
            }
        }
        throw new Fail(404, "片源不存在");
    }

    JsonObject subscribe(Req r, JsonObject show, boolean on) {
        JsonObject u = loggedIn(r);
        Set<String> set = subscriptions.computeIfAbsent(s(u, "aliasId"), k -> new HashSet<>());
        if (on) set.add(s(show, "id"));
        else set.remove(s(show, "id"));
        return obj("code", 0, "message", on ? "订阅成功" : "取消订阅成功", "data", s(show, "id"));
    }

    // ---- search ----

    boolean matches(JsonObject show, String key) {
        String k = key.toLowerCase(Locale.ROOT);
        for (String f : new String[]{"title", "casts", "directors", "tagsTxt"}) {
            if (s(show, f).toLowerCase(Locale.ROOT).contains(k)) return true;
        }
        return false;
    }

    List<JsonObject> byHot() {
        List<JsonObject> list = new ArrayList<>(shows);
        list.sort(Comparator.comparing((JsonObject o) -> o.get("hot").getAsInt()).reversed());
        return list;
    }

    JsonObject searchVideo(Req r) {
        String key = r.q("key", "").trim();
        if (!key.isEmpty()) searchCounts.merge(key, 1, Integer::sum);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject show : byHot()) {
            if (matches(show, key)) {
                out.add(obj("id", show.get("id"), "title", show.get("title"), "photo", photo(show, ""),
                        "rating", show.get("rating"), "hot", show.get("hot"), "episodesCount", show.get("episodes"),
                        "mainlandPubdate", show.get("mainlandPubdate")));
            }
        }
        return page(out, r.qi("pageNo", 1), r.qi("pageSize", 10));
    }

    /** The most searched keys first, then the hottest titles, ten in all. */
    List<String> hotWords() {
        List<Map.Entry<String, Integer>> counted = new ArrayList<>(searchCounts.entrySet());
        counted.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        Set<String> words = new LinkedHashSet<>();
        for (Map.Entry<String, Integer> e : counted) words.add(e.getKey());
        for (JsonObject show : byHot()) words.add(s(show, "title"));
        return new ArrayList<>(words).subList(0, Math.min(10, words.size()));
    }

    JsonArray matchWords(Req r) {
        String key = r.q("key", "").trim().toLowerCase(Locale.ROOT);
        List<JsonElement> words = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (JsonObject show : byHot()) {
            List<String> candidates = new ArrayList<>();
            candidates.add(s(show, "title"));
            for (String c : s(show, "casts").split(",")) candidates.add(c.trim());
            for (String c : candidates) {
                if (!key.isEmpty() && c.toLowerCase(Locale.ROOT).contains(key) && seen.add(c)) words.add(gson.toJsonTree(c));
            }
        }
        return page(words, r.qi("pageNo", 1), r.qi("pageSize", 10)).getAsJsonArray("list");
    }
}

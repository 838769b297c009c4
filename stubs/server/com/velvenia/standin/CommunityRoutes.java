// Part of the backend stand-in (see BackendServer): the paths of the community feed, notes, comments, topics, notices.
// Comments, notices, notice settings, uploads and reports live here; notes, topics, users and subscriptions are Backend's.
// Seed comments and topic remarks come from community.json.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

final class CommunityRoutes {
    private static final int LIKES = 0;
    private static final int REPLIES = 1;

    private final Backend b;
    private final JsonObject remarks;
    /** {id, noteId, parent (0 for a comment on the note), user, replied, content, images, time, likedBy, valid} */
    private final List<JsonObject> comments = new ArrayList<>();
    /** {to, kind (LIKES/REPLIES), at, and the fields of the notice answer} */
    private final List<JsonObject> notices = new ArrayList<>();
    /** user -> open flags of the like and the reply notices */
    private final Map<String, boolean[]> settings = new HashMap<>();
    private final Map<String, Long> subscribesClearedAt = new HashMap<>();
    /** Image URLs handed out by /community/images and not dropped since. */
    private final Set<String> uploads = new HashSet<>();
    private final Set<String> ossTokens = new HashSet<>();

    private CommunityRoutes(Backend b) throws IOException {
        this.b = b;
        JsonObject data = new JsonParser().parse(new String(read(), StandardCharsets.UTF_8)).getAsJsonObject();
        remarks = data.getAsJsonObject("remarks");
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            c.add("images", new JsonArray());
            c.addProperty("valid", true);
            comments.add(c);
            b.nextId = Math.max(b.nextId, c.get("id").getAsInt() + 1);
        }
        for (JsonObject n : b.notes) recount(n.get("id").getAsInt());
    }

    private static byte[] read() throws IOException {
        InputStream in = CommunityRoutes.class.getResourceAsStream("community.json");
        if (in == null) in = new FileInputStream(new File("stubs/server/com/velvenia/standin/community.json"));
        try (InputStream s = in) {
            return BackendServer.readAll(s);
        }
    }

    static void add(Backend b) {
        try {
            new CommunityRoutes(b).register();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void register() {
        // Ahead of Backend's own: the feed also carries posted images and videos, likes leave a notice.
        b.routes.add(0, new Backend.Route("GET", null, "/community/home/notes", (r, m) -> feed(r)));
        b.routes.add(0, new Backend.Route("POST", null, "/community/note/like/(\\d+)", (r, m) -> likeNote(r, m.group(1))));
        b.get("/community/home", (r, m) -> home());

        // Note detail, comments, replies.
        b.get("/community/note(?:_v2)?/(\\d+)", (r, m) -> noteDetail(r, note(m.group(1))));
        b.get("/community/note/comment/paging/(\\d+)", (r, m) -> commentPage(r, note(m.group(1))));
        b.get("/community/notes/type/(\\d+)", (r, m) -> b.obj("noteType", type(note(m.group(1)))));
        b.post("/community/note/share/(\\d+)", (r, m) -> share(note(m.group(1))));
        b.delete("/community/note/(\\d+)", (r, m) -> deleteNote(r, note(m.group(1))));
        b.post("/community/note/(\\d+)/comment", (r, m) -> comment(r, note(m.group(1)), null));
        b.post("/community/comment/(\\d+)/(\\d+)/reply", (r, m) -> comment(r, note(m.group(1)), comment(m.group(1), m.group(2))));
        b.post("/community/comment/like/+(\\d+)/(\\d+)", (r, m) -> likeComment(r, comment(m.group(1), m.group(2)), true));
        b.delete("/community/comment/like/+(\\d+)/(\\d+)", (r, m) -> likeComment(r, comment(m.group(1), m.group(2)), false));
        b.delete("/community/comment/(\\d+)/(\\d+)", (r, m) -> deleteComment(r, comment(m.group(1), m.group(2))));

        // All replies of one comment.
        b.get("/community/note/comment/spread/(\\d+)/(\\d+)", (r, m) -> spread(r, comment(m.group(1), m.group(2))));
        b.get("/community/note/comment/spread/paging/(\\d+)/(\\d+)", (r, m) ->
                b.obj("comments", replies(r, comment(m.group(1), m.group(2))).get("list")));

        // Uploads and posts.
        b.post("/community/images", (r, m) -> upload(r));
        b.delete("/community/images", (r, m) -> dropImages(r));
        b.post("/community/note", (r, m) -> publish(r, false));
        b.post("/community/note_v2", (r, m) -> publish(r, true));
        b.get("/community/qiniu-oss/upload-token", (r, m) -> ossToken(r));
        b.routes.add(new Backend.Route("POST", "cdn.standin.example", "/", (r, m) -> ossUpload(r)));

        // Topic detail.
        b.get("/community/topic/(\\d+)", (r, m) -> topicDetail(r, b.topic(Integer.parseInt(m.group(1)))));
        b.get("/community/topic/paging/(\\d+)", (r, m) ->
                b.obj("notes", topicNotes(r, b.topic(Integer.parseInt(m.group(1)))).get("list")));

        // Notices and their settings.
        b.get("/mc/msgs/settings", (r, m) -> settings(r));
        b.post("/mc/msgs/settings/([01])/open", (r, m) -> setting(r, m.group(1), true));
        b.delete("/mc/msgs/settings/([01])/close", (r, m) -> setting(r, m.group(1), false));
        b.get("/mc/msgs/likes", (r, m) -> notices(r, LIKES));
        b.get("/mc/msgs/replies", (r, m) -> notices(r, REPLIES));
        b.delete("/mc/msgs/([01])/clear", (r, m) -> clearNotices(r, Integer.parseInt(m.group(1))));
        b.get("/mc/msgs/subscribes", (r, m) -> subscribes(r));
        b.delete("/mc/msgs/subscribes", (r, m) -> {
            subscribesClearedAt.put(Backend.s(b.loggedIn(r), "aliasId"), System.currentTimeMillis());
            return b.msg("清空成功");
        });
    }

    // ---- helpers ----

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
    }

    private String user(Backend.Req r) {
        return Backend.s(b.loggedIn(r), "aliasId");
    }

    private JsonObject note(String id) {
        for (JsonObject n : b.notes) if (n.get("id").getAsString().equals(id)) return n;
        throw new Backend.Fail(404, "该帖子已被删除");
    }

    private JsonObject comment(String noteId, String id) {
        for (JsonObject c : comments) {
            if (c.get("id").getAsString().equals(id) && c.get("noteId").getAsString().equals(noteId)) return c;
        }
        throw new Backend.Fail(404, "该评论已被删除");
    }

    private static int type(JsonObject n) {
        return n.has("noteVideo") ? 2 : 1;
    }

    private static boolean valid(JsonObject c) {
        return c.get("valid").getAsBoolean();
    }

    private static boolean likedBy(JsonObject o, String who) {
        return who != null && o.getAsJsonArray("likedBy").contains(new com.google.gson.JsonPrimitive(who));
    }

    /** The note as Backend answers it, with the images and the video posted through these routes. */
    private JsonObject noteOut(JsonObject n, String viewer) {
        return decorate(b.noteJson(n, viewer), n);
    }

    private JsonObject decorate(JsonObject out, JsonObject n) {
        if (n.has("imageUrls")) out.add("imageList", n.get("imageUrls").deepCopy());
        if (n.has("noteVideo")) {
            out.addProperty("noteType", 2);
            out.add("noteVideo", n.get("noteVideo").deepCopy());
        }
        return out;
    }

    private JsonObject feed(Backend.Req r) {
        JsonObject res = b.feed(r);
        for (JsonElement e : res.getAsJsonArray("list")) {
            JsonObject out = e.getAsJsonObject();
            decorate(out, note(out.get("id").getAsString()));
        }
        return res;
    }

    /** Keeps the note's commentCount at its live comments and replies. */
    private void recount(int noteId) {
        int count = 0;
        for (JsonObject c : comments) if (c.get("noteId").getAsInt() == noteId && valid(c)) count++;
        for (JsonObject n : b.notes) if (n.get("id").getAsInt() == noteId) n.addProperty("commentCount", count);
    }

    private void notice(String to, String from, int kind, JsonObject fields) {
        if (from == null || to.equals(from) || !settingOf(to)[kind]) return;
        JsonObject sender = b.findUser(from);
        long at = System.currentTimeMillis();
        fields.addProperty("to", to);
        fields.addProperty("kind", kind);
        fields.addProperty("senderId", from);
        fields.addProperty("senderName", Backend.s(sender, "nickName"));
        fields.addProperty("senderAvatar", Backend.s(sender, "avatar"));
        fields.addProperty("time", at);
        fields.addProperty("timeStr", new SimpleDateFormat("MM-dd HH:mm", Locale.ROOT).format(new Date(at)));
        notices.add(0, fields);
    }

    private boolean[] settingOf(String user) {
        return settings.computeIfAbsent(user, k -> new boolean[]{true, true});
    }

    // ---- feed and home ----

    private JsonObject likeNote(Backend.Req r, String id) {
        JsonObject n = note(id);
        JsonObject res = b.like(r, id, true);
        notice(Backend.s(n, "user"), r.user, LIKES, b.obj("msgType", 1, "noteId", 0, "resourceId", n.get("id"),
                "operateTxt", "赞了你的帖子", "content", Backend.s(n, "content")));
        return res;
    }

    private List<JsonObject> topicsByNotes() {
        Map<Integer, Integer> count = new HashMap<>();
        for (JsonObject n : b.notes) count.merge(n.get("topicId").getAsInt(), 1, Integer::sum);
        List<JsonObject> list = new ArrayList<>(b.topics);
        list.sort(Comparator.comparing((JsonObject t) -> count.getOrDefault(t.get("id").getAsInt(), 0)).reversed());
        return list;
    }

    private JsonObject home() {
        JsonArray topics = new JsonArray();
        for (JsonObject t : topicsByNotes()) {
            topics.add(b.obj("id", t.get("id"), "topicName", t.get("name"), "moduleImage", Backend.CDN + "/img/topic-" + t.get("id") + ".png"));
        }
        List<JsonObject> liked = new ArrayList<>(b.notes);
        liked.sort(Comparator.comparing((JsonObject n) -> n.getAsJsonArray("likedBy").size()).reversed());
        JsonArray notes = new JsonArray();
        for (JsonObject n : liked.subList(0, Math.min(3, liked.size()))) {
            JsonArray images = noteOut(n, null).getAsJsonArray("imageList");
            String title = Backend.s(n, "title");
            notes.add(b.obj("id", n.get("id").getAsString(), "moduleRemark", title.isEmpty() ? Backend.s(n, "content") : title,
                    "moduleImage", images.size() > 0 ? images.get(0).getAsJsonObject().get("imageUrl") : ""));
        }
        JsonArray topicModules = new JsonArray();
        topicModules.add(b.obj("title", "热门话题", "topics", topics));
        JsonArray noteModules = new JsonArray();
        noteModules.add(b.obj("title", "精选帖子", "notes", notes));
        return b.obj("topicModules", topicModules, "noteModules", noteModules);
    }

    // ---- note, comments ----

    private List<JsonObject> repliesOf(JsonObject main) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments) if (c.get("parent").getAsInt() == main.get("id").getAsInt() && valid(c)) list.add(c);
        return list;
    }

    private JsonObject commentOut(JsonObject c, String viewer) {
        JsonObject u = b.findUser(Backend.s(c, "user"));
        JsonObject replied = b.findUser(Backend.s(c, "replied"));
        JsonObject o = b.obj("id", c.get("id"), "noteId", c.get("noteId"), "replyId", Backend.s(u, "aliasId"),
                "replyName", Backend.s(u, "nickName"), "avter", Backend.s(u, "avatar"), "commentTime", Backend.s(c, "time"),
                "content", valid(c) ? Backend.s(c, "content") : "", "dataValid", valid(c) ? "1" : "0",
                "likeCount", c.getAsJsonArray("likedBy").size(), "liked", likedBy(c, viewer) ? 1 : 0,
                "imageList", c.get("images").deepCopy());
        if (replied != null) {
            o.addProperty("repliedId", Backend.s(replied, "aliasId"));
            o.addProperty("repliedName", Backend.s(replied, "nickName"));
        }
        return o;
    }

    /** One page of the note's comments, newest first, each with its first two replies. */
    private JsonObject comments(Backend.Req r, JsonObject n) {
        List<JsonObject> mains = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject c = comments.get(i);
            if (c.get("noteId").getAsInt() == n.get("id").getAsInt() && c.get("parent").getAsInt() == 0) {
                JsonObject o = commentOut(c, r.user);
                List<JsonObject> replies = repliesOf(c);
                JsonArray sub = new JsonArray();
                for (JsonObject reply : replies.subList(0, Math.min(2, replies.size()))) {
                    JsonObject out = commentOut(reply, r.user);
                    out.addProperty("id", out.get("id").getAsString());
                    sub.add(out);
                }
                o.add("subComments", sub);
                o.addProperty("subComentTotal", replies.size());
                if (valid(c) || !replies.isEmpty()) mains.add(o);
            }
        }
        return b.page(mains, r.qi("pageNo", 1), r.qi("pageSize", 10));
    }

    private JsonObject commentPage(Backend.Req r, JsonObject n) {
        JsonObject p = comments(r, n);
        return b.obj("id", n.get("id").getAsString(), "comments", p.get("list"), "total", p.get("total"), "more", p.get("more"));
    }

    private JsonObject noteDetail(Backend.Req r, JsonObject n) {
        JsonObject o = noteOut(n, r.user);
        o.addProperty("id", n.get("id").getAsString());
        o.addProperty("shareCount", String.valueOf(n.has("shareCount") ? n.get("shareCount").getAsInt() : 0));
        String itemId = Backend.s(n, "itemId");
        if (!itemId.isEmpty()) {
            JsonObject show = b.show(itemId);
            o.add("itemVideo", b.obj("itemId", itemId, "itemName", show.get("title"), "hot", show.get("hot").getAsString(),
                    "itemImage", b.photo(show, "")));
        }
        JsonObject p = comments(r, n);
        o.add("comments", p.get("list"));
        o.add("total", p.get("total"));
        o.add("more", p.get("more"));
        return o;
    }

    private JsonObject share(JsonObject n) {
        n.addProperty("shareCount", (n.has("shareCount") ? n.get("shareCount").getAsInt() : 0) + 1);
        return b.msg("操作成功");
    }

    private JsonObject deleteNote(Backend.Req r, JsonObject n) {
        if (!Backend.s(n, "user").equals(user(r))) throw new Backend.Fail(403, "只能删除自己的帖子");
        b.notes.remove(n);
        int id = n.get("id").getAsInt();
        comments.removeIf(c -> c.get("noteId").getAsInt() == id);
        // ids are unique across notes and comments
        notices.removeIf(x -> x.get("noteId").getAsInt() == id || x.get("resourceId").getAsInt() == id);
        return b.msg("操作成功");
    }

    /** A comment on the note, or (to not null) a reply to that comment or to one of its replies. */
    private JsonObject comment(Backend.Req r, JsonObject n, JsonObject to) {
        String me = user(r);
        JsonObject body = r.json();
        String content = Backend.s(body, "content").trim();
        JsonArray images = new JsonArray();
        if (body.has("imageUrls") && body.get("imageUrls").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("imageUrls")) {
                JsonObject img = e.isJsonObject() ? e.getAsJsonObject() : b.obj("imageUrl", e.getAsString());
                if (!uploads.remove(Backend.s(img, "imageUrl"))) throw new Backend.Fail(400, "图片未上传或已删除");
                images.add(b.obj("imageUrl", img.get("imageUrl"), "width", Backend.s(img, "width"), "height", Backend.s(img, "height")));
            }
        }
        if (content.isEmpty() && images.size() == 0) throw new Backend.Fail(400, "评论内容不能为空");
        if (to != null && !valid(to)) throw new Backend.Fail(400, "该评论已被删除");
        int id = b.nextId++;
        JsonObject c = b.obj("id", id, "noteId", n.get("id"), "parent", to == null ? 0 : to.get("parent").getAsInt() == 0
                ? to.get("id").getAsInt() : to.get("parent").getAsInt(), "user", me, "content", content, "images", images,
                "time", now(), "likedBy", new JsonArray(), "valid", true);
        if (to != null) c.addProperty("replied", Backend.s(to, "user"));
        comments.add(c);
        recount(n.get("id").getAsInt());
        String toUser = to == null ? Backend.s(n, "user") : Backend.s(to, "user");
        notice(toUser, me, REPLIES, b.obj("msgType", to == null ? "1" : "2", "noteId", n.get("id"), "resourceId", id,
                "repliedOperateTxt", to == null ? "评论了你的帖子" : "回复了你的评论", "repliedContent", content.isEmpty() ? "[图片]" : content,
                "beRepliedMsgType", to == null ? "我的帖子" : "我的评论",
                "beRepliedContent", Backend.s(to == null ? n : to, "content")));
        return b.msg("操作成功");
    }

    private JsonObject likeComment(Backend.Req r, JsonObject c, boolean like) {
        String me = user(r);
        JsonArray likedBy = c.getAsJsonArray("likedBy");
        if (like == likedBy(c, me)) throw new Backend.Fail(400, like ? "已经点过赞" : "还没有点赞");
        if (like) {
            likedBy.add(me);
            notice(Backend.s(c, "user"), me, LIKES, b.obj("msgType", 2, "noteId", c.get("noteId"), "resourceId", c.get("id"),
                    "operateTxt", "赞了你的评论", "content", Backend.s(c, "content")));
        } else {
            likedBy.remove(new com.google.gson.JsonPrimitive(me));
        }
        return b.msg("操作成功");
    }

    /** Own comments only; one that has replies stays, marked deleted, for them. */
    private JsonObject deleteComment(Backend.Req r, JsonObject c) {
        if (!Backend.s(c, "user").equals(user(r))) throw new Backend.Fail(403, "只能删除自己的评论");
        if (c.get("parent").getAsInt() == 0 && !repliesOf(c).isEmpty()) c.addProperty("valid", false);
        else comments.remove(c);
        recount(c.get("noteId").getAsInt());
        return b.msg("操作成功");
    }

    // ---- all replies of one comment ----

    private JsonObject replies(Backend.Req r, JsonObject main) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : repliesOf(main)) list.add(commentOut(c, r.user));
        return b.page(list, r.qi("pageNo", 1), r.qi("pageSize", 10));
    }

    private JsonObject spread(Backend.Req r, JsonObject main) {
        JsonObject p = replies(r, main);
        JsonObject m = commentOut(main, r.user);
        m.addProperty("noteId", main.get("noteId").getAsString());
        m.remove("imageList");
        return b.obj("mainComment", m, "total", p.get("total"), "sumComments", p.get("list"));
    }

    // ---- uploads and posts ----

    /** Multipart "files" parts, each kept and answered with its URL. */
    private JsonArray upload(Backend.Req r) {
        user(r);
        JsonArray urls = new JsonArray();
        for (Backend.Part p : r.parts()) {
            if (!"files".equals(p.name) || p.filename == null) continue;
            String url = b.store("/img/upload-" + b.nextId++ + p.ext(), p.data);
            uploads.add(url);
            urls.add(url);
        }
        if (urls.size() == 0) throw new Backend.Fail(400, "请选择图片");
        return urls;
    }

    private JsonObject dropImages(Backend.Req r) {
        JsonArray urls;
        try {
            urls = new JsonParser().parse(r.body).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Backend.Fail(400, "参数错误");
        }
        for (JsonElement e : urls) {
            if (!uploads.remove(e.getAsString())) throw new Backend.Fail(404, "图片不存在");
        }
        return b.msg("操作成功");
    }

    private JsonObject publish(Backend.Req r, boolean video) {
        String me = user(r);
        JsonObject body = r.json();
        JsonObject topic = b.topic(body.get("topicId").getAsInt());
        JsonArray images = new JsonArray();
        if (body.has("imageUrls")) {
            for (JsonElement e : body.getAsJsonArray("imageUrls")) {
                JsonObject img = e.getAsJsonObject();
                if (!uploads.remove(Backend.s(img, "imageUrl"))) throw new Backend.Fail(400, "图片未上传或已删除");
                images.add(b.obj("imageUrl", img.get("imageUrl"), "width", Backend.s(img, "width"),
                        "height", Backend.s(img, "height"), "displayOrder", images.size() + 1));
            }
        }
        String title = Backend.s(body, "title").trim();
        String content = Backend.s(body, "content").trim();
        if (!video && title.isEmpty() && content.isEmpty() && images.size() == 0) throw new Backend.Fail(400, "内容不能为空");
        int id = b.nextId++;
        JsonObject n = b.obj("id", id, "topicId", topic.get("id"), "user", me, "title", title, "content", content,
                "itemId", Backend.s(body, "itemId"), "images", 0, "imageUrls", images, "commentCount", 0,
                "likedBy", new JsonArray(), "time", now());
        if (video) {
            JsonObject v = body.getAsJsonObject("noteVideo");
            String url = v == null ? "" : Backend.s(v, "videoUrl");
            if (!b.files.containsKey(url.replaceFirst("^" + Pattern.quote(Backend.CDN), ""))) {
                throw new Backend.Fail(400, "视频未上传");
            }
            v = v.deepCopy();
            v.addProperty("snapshotUrl", Backend.CDN + "/img/snapshot-" + id + ".png");
            n.add("noteVideo", v);
        }
        b.notes.add(n);
        return b.msg("发布成功");
    }

    private JsonObject ossToken(Backend.Req r) {
        user(r);
        String token = UUID.randomUUID().toString();
        ossTokens.add(token);
        return b.obj("ossDomain", Backend.CDN, "uploadToken", token);
    }

    /** The upload as the object store takes it: token, key and file, kept under the key; answers the key. */
    private JsonObject ossUpload(Backend.Req r) {
        Map<String, Backend.Part> parts = new HashMap<>();
        for (Backend.Part p : r.parts()) parts.put(p.name, p);
        Backend.Part token = parts.get("token"), key = parts.get("key"), file = parts.get("file");
        if (token == null || !ossTokens.remove(token.text())) throw new Backend.Fail(401, "invalid upload token");
        if (key == null || key.text().isEmpty() || file == null) throw new Backend.Fail(400, "file and key are required");
        b.store("/" + key.text(), file.data);
        return b.obj("key", key.text());
    }

    // ---- topic detail ----

    private JsonObject topicNotes(Backend.Req r, JsonObject t) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : b.notes) if (n.get("topicId").getAsInt() == t.get("id").getAsInt()) list.add(noteOut(n, r.user));
        list.sort(Comparator.comparing((JsonObject o) -> Backend.s(o, "noteTime")).thenComparing(o -> o.get("id").getAsInt()).reversed());
        return b.page(list, r.qi("pageNo", 1), r.qi("pageSize", 10));
    }

    private JsonObject topicDetail(Backend.Req r, JsonObject t) {
        JsonObject p = topicNotes(r, t);
        Set<String> authors = new LinkedHashSet<>();
        for (JsonObject n : b.notes) if (n.get("topicId").getAsInt() == t.get("id").getAsInt()) authors.add(Backend.s(n, "user"));
        String remark = remarks.has(t.get("id").getAsString()) ? remarks.get(t.get("id").getAsString()).getAsString() : "";
        return b.obj("topicId", t.get("id"), "topicName", t.get("name"), "imageUrl", Backend.CDN + "/img/topic-" + t.get("id") + ".png",
                "remark", remark, "particTotal", authors.size(), "total", p.get("total"), "notes", p.get("list"));
    }

    // ---- notices and their settings ----

    private JsonArray settings(Backend.Req r) {
        boolean[] s = settingOf(user(r));
        JsonArray out = new JsonArray();
        for (int i = 0; i < s.length; i++) out.add(b.obj("msgType", i, "open", s[i]));
        return out;
    }

    private JsonObject setting(Backend.Req r, String type, boolean open) {
        settingOf(user(r))[Integer.parseInt(type)] = open;
        return b.msg("操作成功");
    }

    private JsonObject notices(Backend.Req r, int kind) {
        String me = user(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject x : notices) {
            if (Backend.s(x, "to").equals(me) && x.get("kind").getAsInt() == kind) {
                JsonObject out = x.deepCopy();
                out.remove("to");
                out.remove("kind");
                list.add(out);
            }
        }
        return b.page(list, r.qi("pageNo", 1), r.qi("pageSize", 10));
    }

    private JsonObject clearNotices(Backend.Req r, int kind) {
        String me = user(r);
        notices.removeIf(x -> Backend.s(x, "to").equals(me) && x.get("kind").getAsInt() == kind);
        return b.msg("清空成功");
    }

    /** The latest episode of each show the user subscribed to, unless cleared since it came out. */
    private JsonObject subscribes(Backend.Req r) {
        String me = user(r);
        long cleared = subscribesClearedAt.getOrDefault(me, 0L);
        List<JsonObject> list = new ArrayList<>();
        for (String showId : b.subscriptions.getOrDefault(me, new HashSet<String>())) {
            JsonObject show = b.show(showId);
            int n = show.get("episodes").getAsInt();
            long at = Backend.time(Backend.s(show, "mainlandPubdate") + " 20:00") + n * 86400000L;
            if (at > cleared) {
                list.add(b.obj("resourceId", showId, "title", show.get("title"), "imageUrl", b.photo(show, ""), "time", at,
                        "seriesName", "movie".equals(Backend.s(show, "subtype")) ? Backend.s(show, "title") : "第" + n + "集"));
            }
        }
        list.sort(Comparator.comparing((JsonObject o) -> o.get("time").getAsLong()).reversed());
        return b.page(list, r.qi("pageNo", 1), r.qi("pageSize", 10));
    }
}

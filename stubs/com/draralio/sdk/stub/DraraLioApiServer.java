// Stand-in for the DraraLio video API server (see the class comment).
package com.draralio.sdk.stub;

import com.draralio.sdk.data.net.Urls;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the DraraLio video API: a small HTTP server on 127.0.0.1 (ephemeral port) that
 * answers every path the SDK calls from the data file stubs/data/draralio-api.json and the
 * request's parameters (channels, paging, search, likes, follows, comments). start() points the SDK's
 * setting (system property "draralio.api", see Urls.HOST) at it. "{host}" in the data file
 * becomes the server's address. The images the data names (/img/...) are all one placeholder, stubs/data/placeholder.png.
 */
public class DraraLioApiServer {
    public static final String DATA = "stubs/data/draralio-api.json";
    public static final String IMAGE = "stubs/data/placeholder.png";
    private final HttpServer server;
    private final String base;
    private final Map<String, JsonObject> providers = new LinkedHashMap<>();
    private final List<JsonObject> videos = new ArrayList<>();
    private final JsonArray channels;
    private final JsonArray topics;
    private final Map<String, List<JsonObject>> comments = new HashMap<>();
    private final JsonObject adConfig;
    private final JsonArray ads;
    private final byte[] image = Files.readAllBytes(new File(IMAGE).toPath());
    private final Map<String, Set<String>> likes = new HashMap<>();
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final Map<String, Integer> cursors = new HashMap<>();
    /** Every report received, as its parameters. */
    public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    private int commentSeq;

    private DraraLioApiServer(File data) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        String text = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8).replace("{host}", base);
        JsonObject root = JsonParser.parseString(text).getAsJsonObject();
        for (JsonElement e : root.getAsJsonArray("providers")) {
            providers.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : root.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            videos.add(v);
            JsonObject cp = providers.get(str(v, "cp"));
            cp.addProperty("videos", cp.get("videos").getAsInt() + 1);
        }
        channels = root.getAsJsonArray("channels");
        topics = root.getAsJsonArray("topics");
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("comments").entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement c : e.getValue().getAsJsonArray()) list.add(c.getAsJsonObject());
            comments.put(e.getKey(), list);
        }
        adConfig = root.getAsJsonObject("ad_config");
        ads = root.getAsJsonArray("ads");
        server.createContext("/", this::handle);
    }

    /** Starts on an ephemeral port with the data file and sets the SDK's API address to it. */
    public static DraraLioApiServer start() {
        try {
            DraraLioApiServer s = new DraraLioApiServer(new File(DATA));
            s.server.start();
            System.setProperty(Urls.HOST, s.base);
            return s;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String getBase() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) {
        try {
            Map<String, String> q = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String kv : raw.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
            if (ex.getRequestURI().getPath().startsWith("/img/")) {
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, image.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(image);
                }
                return;
            }
            JsonObject reply = route(ex.getRequestURI().getPath(), q);
            byte[] body = (reply == null ? "{\"code\":404,\"msg\":\"not found\"}" : reply.toString()).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(reply == null ? 404 : 200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private synchronized JsonObject route(String path, Map<String, String> q) {
        String user = q.getOrDefault("user_hash", "");
        switch (path) {
            case "/api/video/feed":
                return list(cursorPage("feed" + q.get("channel_id"), filter("channel", q.get("channel_id"), videos), q, 6), user);
            case "/api/video/channel":
                return ok("data", channels);
            case "/api/video/ugc_feed":
                return list(cursorPage("ugc", filter("video_type", "2", videos), q, 8), user);
            case "/api/video/topic":
                return topicList();
            case "/api/video/cp_video":
                return list(page(filter("video_type", q.getOrDefault("video_type", "1"), filter("cp", q.get("cp_id"), videos)), q), user);
            case "/api/video/cp_info": {
                JsonObject cp = providers.get(q.get("cp_id"));
                return cp == null ? error("no such cp") : ok("data", provider(cp, user));
            }
            case "/api/commu/user/check_follow":
                return ok("data", checks("cp", q.get("ids"), follows.get(user)));
            case "/api/commu/user/follow":
                return toggle(follows, user, q.get("id"), q.get("is_del"));
            case "/api/like/ugc_video":
                return toggle(likes, user, q.get("id"), q.get("is_del"));
            case "/api/like/check_ugc":
                return ok("data", checks("video", q.get("ids"), likes.get(user)));
            case "/api/video/detail": {
                JsonObject v = video(q.get("id"));
                if (v == null) return error("no such video");
                JsonObject d = media(v, user);
                d.addProperty("code", 0);
                return d;
            }
            case "/static/video/relate": {
                JsonObject v = video(q.get("id"));
                List<JsonObject> rel = new ArrayList<>();
                for (JsonObject o : videos) {
                    if (v != null && o != v && (str(o, "cp").equals(str(v, "cp")) || str(o, "channel").equals(str(v, "channel")))) rel.add(o);
                }
                return list(rel.subList(0, Math.min(8, rel.size())), user);
            }
            case "/api/video/ugc_album":
                return list(album(q.get("album_id"), Integer.parseInt(q.getOrDefault("order_num", "0")), "0".equals(q.get("load_type"))), user);
            case "/api/video/search": {
                String key = q.getOrDefault("keyword", "").toLowerCase();
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject o : filter("video_type", q.get("video_type"), videos)) {
                    if (!key.isEmpty() && str(o, "title").toLowerCase().contains(key)) found.add(o);
                }
                return list(page(found, q), user);
            }
            case "/comment/comment/list": {
                List<JsonObject> all = new ArrayList<>(comments.getOrDefault(q.get("video_id"), Collections.emptyList()));
                Collections.reverse(all);
                JsonObject data = new JsonObject();
                data.add("comments", array(page(all, q)));
                return ok("data", data);
            }
            case "/comment/comment/add": {
                if (user.isEmpty()) return error("login required");
                JsonObject c = new JsonObject();
                c.addProperty("comment_id", "n" + (++commentSeq));
                c.addProperty("nick_name", q.getOrDefault("nick_name", "user " + user));
                c.addProperty("content", q.get("content"));
                c.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                comments.computeIfAbsent(q.get("video_id"), k -> new ArrayList<>()).add(c);
                return ok("data", c);
            }
            case "/api/ad/config":
                return adConfig;
            case "/api/ad/request":
                for (JsonElement e : ads) {
                    if (str(e.getAsJsonObject(), "pid").equals(q.get("ad_id"))) return ok("data", e);
                }
                return error("no ad");
            case "/api/report":
                reports.add(q);
                return ok(null, null);
            default:
                return null;
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "ok");
        if (key != null) o.add(key, value);
        return o;
    }

    private static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    private JsonObject video(String id) {
        for (JsonObject v : videos) if (str(v, "video_id").equals(id)) return v;
        return null;
    }

    /** Items whose key equals value (all items when value is null). */
    private static List<JsonObject> filter(String key, String value, List<JsonObject> from) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : from) if (value == null || str(o, key).equals(value)) out.add(o);
        return out;
    }

    /** Page pg (from 1) of size sz (default 10). */
    private static List<JsonObject> page(List<JsonObject> all, Map<String, String> q) {
        int sz = Integer.parseInt(q.getOrDefault("sz", "10"));
        int from = (Integer.parseInt(q.getOrDefault("pg", "1")) - 1) * sz;
        return from < 0 || from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + sz));
    }

    /** Feed paging: load_type 2 starts over, 1 (refresh) brings the next items and wraps, 0 (more) goes on to the end. */
    private List<JsonObject> cursorPage(String key, List<JsonObject> all, Map<String, String> q, int defSize) {
        int sz = Integer.parseInt(q.getOrDefault("sz", String.valueOf(defSize)));
        String type = q.getOrDefault("load_type", "2");
        int at = "2".equals(type) ? 0 : cursors.getOrDefault(key, 0);
        if ("1".equals(type) && at >= all.size()) at = 0;
        List<JsonObject> out = at >= all.size() ? new ArrayList<>() : all.subList(at, Math.min(all.size(), at + sz));
        cursors.put(key, at + out.size());
        return out;
    }

    private List<JsonObject> album(String albumId, int order, boolean before) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : videos) {
            if (v.has("album") && str(v.getAsJsonObject("album"), "album_id").equals(albumId)) {
                int n = v.getAsJsonObject("album").get("order_num").getAsInt();
                if (before ? n < order : n > order) out.add(v);
            }
        }
        out.sort((a, b) -> a.getAsJsonObject("album").get("order_num").getAsInt() - b.getAsJsonObject("album").get("order_num").getAsInt());
        return before ? out.subList(Math.max(0, out.size() - 8), out.size()) : out.subList(0, Math.min(8, out.size()));
    }

    private int count(Map<String, Set<String>> state, String id) {
        int n = 0;
        for (Set<String> s : state.values()) if (s.contains(id)) n++;
        return n;
    }

    private JsonObject provider(JsonObject cp, String user) {
        JsonObject p = cp.deepCopy();
        String id = str(cp, "id");
        p.addProperty("fans", cp.get("fans").getAsInt() + count(follows, id));
        p.addProperty("isFollowd", follows.getOrDefault(user, Collections.emptySet()).contains(id));
        return p;
    }

    /** A video as the SDK reads it (MediaInfo), with the state of likes and comments. */
    private JsonObject media(JsonObject v, String user) {
        JsonObject m = v.deepCopy();
        String id = str(v, "video_id");
        m.remove("cp");
        m.remove("album");
        m.add("provider", provider(providers.get(str(v, "cp")), user));
        if (v.has("album")) m.add("albumInfo", v.get("album"));
        m.addProperty("like_num", v.get("like_num").getAsInt() + count(likes, id));
        m.addProperty("isLike", likes.getOrDefault(user, Collections.emptySet()).contains(id) ? 1 : 0);
        m.addProperty("comment_num", comments.getOrDefault(id, Collections.emptyList()).size());
        return m;
    }

    private JsonObject list(List<JsonObject> items, String user) {
        JsonArray a = new JsonArray();
        for (JsonObject v : items) a.add(media(v, user));
        return ok("data", a);
    }

    private JsonObject topicList() {
        JsonArray out = new JsonArray();
        for (JsonElement e : topics) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            JsonArray list = new JsonArray();
            for (JsonElement id : t.remove("video_ids").getAsJsonArray()) list.add(media(video(id.getAsString()), ""));
            t.add("video_list", list);
            t.addProperty("video_num", list.size());
            out.add(t);
        }
        return ok("topicList", out);
    }

    private static JsonObject checks(String key, String ids, Set<String> set) {
        JsonArray a = new JsonArray();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("islike", set != null && set.contains(id) ? 1 : 0);
            a.add(o);
        }
        JsonObject data = new JsonObject();
        data.add(key, a);
        return data;
    }

    /** is_del 1 removes id from the user's set, otherwise adds it. */
    private static JsonObject toggle(Map<String, Set<String>> state, String user, String id, String isDel) {
        if (user.isEmpty() || id == null) return error("login required");
        Set<String> set = state.computeIfAbsent(user, k -> new HashSet<>());
        if ("1".equals(isDel)) set.remove(id);
        else set.add(id);
        return ok(null, null);
    }

}

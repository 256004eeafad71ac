/*
 * Stands in for the app's REST backend (the server behind api.APIInterface), which is not part of
 * this project. A JDK HttpServer on 127.0.0.1 serves exactly the calls APIInterface declares over
 * data loaded from seed.json (stubs/server/seed.json, on the test classpath): categories, banners,
 * upcoming events and photo statuses. It does the backend's work for real: lookups by id, keyword
 * search, paging with totalPages, the top categories by activity, favourites and action counts per
 * user, user create/read/update, and records of notification tokens; ad clicks are answered and
 * not kept. The user is the one named by APIClient.USER_HEADER; status lists are limited to that
 * user's status languages. Image addresses in the seed ("image:<name>") become data: URIs from the
 * seed's "images", so Glide can show them without a network. Each start loads a fresh copy of the
 * seed.
 */
package com.lordeto.advertisementapp.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lordeto.advertisementapp.api.APIClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public class BackendServer {

    private static final int TOP_CATEGORIES = 5;
    private static final int TOP_STATUSES = 10;

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, JsonObject> categories = new LinkedHashMap<>();
    private final Map<String, JsonObject> statuses = new LinkedHashMap<>();
    private final JsonArray banners;
    private final JsonArray events;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, LinkedList<String>> favourites = new HashMap<>();
    private final Map<String, Map<String, Integer>> actionCounts = new HashMap<>();
    private final List<JsonObject> tokens = new ArrayList<>();

    /** Loads the seed, binds 127.0.0.1 on a free port and points api.base.url at it. */
    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer();
        backend.server.start();
        System.setProperty(APIClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + backend.server.getAddress().getPort() + "/");
        return backend;
    }

    private BackendServer() throws IOException {
        JsonObject seed;
        try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        JsonObject images = seed.getAsJsonObject("images");
        resolveImages(seed, images);
        for (JsonElement e : seed.getAsJsonArray("categories")) {
            categories.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("statuses")) {
            statuses.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        banners = seed.getAsJsonArray("banners");
        events = seed.getAsJsonArray("events");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Stops serving and clears api.base.url, so APIClient falls back to its default. */
    public void stop() {
        server.stop(0);
        System.clearProperty(APIClient.BASE_URL_PROPERTY);
    }

    // What reached the backend, for tests to check.

    /** The user's record (id, email, photoUrl, hindiPost, marathiPost, englishPost), or null. */
    public synchronized JsonObject user(String firebaseId) {
        JsonObject user = users.get(firebaseId);
        return user == null ? null : user.deepCopy();
    }

    /** The status as the app receives it (with its counters), or null. */
    public synchronized JsonObject status(String id) {
        JsonObject status = statuses.get(id);
        return status == null ? null : toWire(status);
    }

    /** The user's favourite status ids, the latest added first. */
    public synchronized List<String> favourites(String firebaseId) {
        return new ArrayList<>(favourites.getOrDefault(firebaseId, new LinkedList<>()));
    }

    /** How many actions of this type (e.g. "DOWNLOAD") the user has made. */
    public synchronized int actionCount(String firebaseId, String actionType) {
        return actionCounts.getOrDefault(firebaseId, new HashMap<>()).getOrDefault(actionType.toUpperCase(Locale.ROOT), 0);
    }

    /** Uploaded notification tokens as {firebaseId, token}, oldest first. */
    public synchronized List<JsonObject> tokens() {
        return new ArrayList<>(tokens);
    }

    private static final class Reply {
        final int code;
        final JsonObject body;

        Reply(int code, JsonObject body) {
            this.code = code;
            this.body = body;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String uid = exchange.getRequestHeaders().getFirst(APIClient.USER_HEADER);
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                reply = route(exchange.getRequestMethod(), path, query, uid, body);
            }
        } catch (RuntimeException e) { // a malformed number or body
            reply = message(400, "Bad request: " + e);
        }
        byte[] bytes = gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(String method, String[] p, Map<String, String> q, String uid, String body) {
        if (is(method, p, "GET banners")) return data(banners);
        if (is(method, p, "GET events/upcoming")) return data(upcomingEvents());
        if (is(method, p, "GET categories")) return data(new ArrayList<>(categories.values()));
        if (is(method, p, "GET categories/top")) return data(topCategories(uid));
        if (is(method, p, "GET statuses/search")) {
            String keyword = q.getOrDefault("keyword", "").trim().toLowerCase(Locale.ROOT);
            return page(filter(uid, s -> searchText(s).contains(keyword)), q);
        }
        if (is(method, p, "GET statuses/category/*")) {
            if (!categories.containsKey(p[2])) return message(404, "No such category");
            return page(filter(uid, s -> categoryIds(s).contains(p[2])), q);
        }
        if (is(method, p, "GET statuses/*")) {
            JsonObject status = statuses.get(p[1]);
            return status == null ? message(404, "No such status") : data(List.of(toWire(status)));
        }
        if (is(method, p, "POST statuses/*/actions")) return statusAction(uid, p[1], q.get("actionType"));
        if (is(method, p, "GET favourites")) {
            if (uid == null) return message(401, "No user");
            List<JsonObject> favs = new ArrayList<>();
            for (String id : favourites.getOrDefault(uid, new LinkedList<>())) favs.add(statuses.get(id));
            return page(favs, q);
        }
        if (is(method, p, "POST favourites/*")) return favourite(uid, p[1], q.get("action"));
        if (is(method, p, "GET users/*")) {
            JsonObject user = users.get(p[1]);
            return user == null ? message(404, "No such user") : data(List.of(user));
        }
        if (is(method, p, "POST users")) return addUser(gson.fromJson(body, JsonObject.class));
        if (is(method, p, "PUT users")) return updateUser(gson.fromJson(body, JsonObject.class));
        if (is(method, p, "GET user-actions/count")) {
            if (uid == null) return message(401, "No user");
            JsonObject counts = new JsonObject();
            counts.addProperty("downloadCount", actionCount(uid, "DOWNLOAD"));
            counts.addProperty("editCount", 0); // no EDIT action is taken
            counts.addProperty("shareCount", actionCount(uid, "SHARE"));
            return data(List.of(counts));
        }
        if (is(method, p, "POST notification-tokens")) {
            JsonObject token = new JsonObject();
            token.addProperty("firebaseId", uid);
            token.addProperty("token", q.get("token"));
            tokens.add(token);
            return message(200, "Token saved");
        }
        if (is(method, p, "POST ad-clicks")) return message(200, "Ad click saved");
        return message(404, "No such call: " + method + " /" + String.join("/", p));
    }

    /** Whether the request is "METHOD a/b/c", where a * segment matches any one segment. */
    private static boolean is(String method, String[] path, String call) {
        String[] parts = call.split(" ");
        String[] pattern = parts[1].split("/");
        if (!parts[0].equals(method) || pattern.length != path.length) return false;
        for (int i = 0; i < pattern.length; i++) {
            if (!pattern[i].equals("*") && !pattern[i].equals(path[i])) return false;
        }
        return true;
    }

    /** Events dated today or later (ISO dates compare as text), soonest first. */
    private List<JsonObject> upcomingEvents() {
        String today = LocalDate.now().toString();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : events) {
            if (e.getAsJsonObject().get("eventDate").getAsString().compareTo(today) >= 0) list.add(e.getAsJsonObject());
        }
        list.sort(Comparator.comparing(e -> e.get("eventDate").getAsString()));
        return list;
    }

    /** Categories ranked by the summed counters of their statuses (seed order on ties). */
    private List<JsonObject> topCategories(String uid) {
        List<JsonObject> ranked = new ArrayList<>(categories.values());
        Map<String, Integer> activity = new HashMap<>();
        for (JsonObject s : statuses.values()) {
            for (String c : categoryIds(s)) activity.merge(c, activity(s), Integer::sum);
        }
        ranked.sort(Comparator.comparing(c -> -activity.getOrDefault(c.get("id").getAsString(), 0)));
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject c : ranked.subList(0, Math.min(TOP_CATEGORIES, ranked.size()))) {
            String id = c.get("id").getAsString();
            List<JsonObject> list = filter(uid, s -> categoryIds(s).contains(id));
            list.sort(Comparator.comparing(s -> -s.get("downloads").getAsInt()));
            JsonArray wire = new JsonArray();
            for (JsonObject s : list.subList(0, Math.min(TOP_STATUSES, list.size()))) wire.add(toWire(s));
            JsonObject dto = new JsonObject();
            dto.addProperty("categoryId", id);
            dto.addProperty("categoryName", c.get("name").getAsString());
            dto.add("status", wire);
            top.add(dto);
        }
        return top;
    }

    private static int activity(JsonObject s) {
        int sum = 0;
        for (String counter : new String[]{"likes", "shares", "downloads", "views", "edits"}) sum += s.get(counter).getAsInt();
        return sum;
    }

    /** Statuses the predicate accepts, limited to the user's status languages if the user is known. */
    private List<JsonObject> filter(String uid, Predicate<JsonObject> test) {
        JsonObject user = uid == null ? null : users.get(uid);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : statuses.values()) {
            String language = s.get("postLanguage").getAsString();
            boolean wanted = user == null || flag(user, language + "Post");
            if (wanted && test.test(s)) list.add(s);
        }
        return list;
    }

    private static boolean flag(JsonObject user, String name) {
        return user.has(name) && !user.get(name).isJsonNull() && user.get(name).getAsBoolean();
    }

    private String searchText(JsonObject s) {
        return (s.get("photoStatusWords").getAsString() + " " + s.get("secondaryDescription").getAsString()
                + " " + categoryNames(s)).toLowerCase(Locale.ROOT);
    }

    private static List<String> categoryIds(JsonObject s) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("categoryIds")) ids.add(e.getAsString());
        return ids;
    }

    private String categoryNames(JsonObject s) {
        List<String> names = new ArrayList<>();
        for (String id : categoryIds(s)) names.add(categories.get(id).get("name").getAsString());
        return String.join(", ", names);
    }

    /** The status as the app's PhotoStatus reads it: categories as one string of names. */
    private JsonObject toWire(JsonObject s) {
        JsonObject wire = s.deepCopy();
        wire.remove("categoryIds");
        wire.addProperty("categories", categoryNames(s));
        return wire;
    }

    private Reply page(List<JsonObject> all, Map<String, String> q) {
        int size = Integer.parseInt(q.getOrDefault("size", "10"));
        int page = Integer.parseInt(q.getOrDefault("page", "0"));
        if (size <= 0 || page < 0) return message(400, "Bad size or page");
        JsonArray data = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) data.add(toWire(all.get(i)));
        JsonObject res = new JsonObject();
        res.add("data", data);
        res.addProperty("totalPages", (all.size() + size - 1) / size);
        return new Reply(200, res);
    }

    private Reply statusAction(String uid, String statusId, String actionType) {
        JsonObject status = statuses.get(statusId);
        if (status == null) return message(404, "No such status");
        String type = actionType == null ? "" : actionType.toUpperCase(Locale.ROOT);
        String counter;
        switch (type) {
            case "DOWNLOAD": counter = "downloads"; break;
            case "SHARE": counter = "shares"; break;
            default: return message(400, "Unknown action type: " + actionType);
        }
        status.addProperty(counter, status.get(counter).getAsInt() + 1);
        if (uid != null) actionCounts.computeIfAbsent(uid, k -> new HashMap<>()).merge(type, 1, Integer::sum);
        return message(200, "Action saved");
    }

    private Reply favourite(String uid, String statusId, String action) {
        if (uid == null) return message(401, "No user");
        JsonObject status = statuses.get(statusId);
        if (status == null) return message(404, "No such status");
        LinkedList<String> favs = favourites.computeIfAbsent(uid, k -> new LinkedList<>());
        String type = action == null ? "" : action.toUpperCase(Locale.ROOT);
        if (type.equals("ADD")) {
            if (favs.contains(statusId)) return message(200, "Already a favourite");
            favs.addFirst(statusId);
            status.addProperty("likes", status.get("likes").getAsInt() + 1);
            return message(200, "Added to favourites");
        } else if (type.equals("REMOVE")) {
            if (!favs.remove(statusId)) return message(200, "Not a favourite");
            status.addProperty("likes", status.get("likes").getAsInt() - 1);
            return message(200, "Removed from favourites");
        }
        return message(400, "Unknown action: " + action);
    }

    private Reply addUser(JsonObject req) {
        if (req == null || !req.has("firebaseId")) return message(400, "firebaseId is required");
        String id = req.get("firebaseId").getAsString();
        if (users.containsKey(id)) return message(409, "User exists");
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        for (String key : new String[]{"email", "photoUrl", "hindiPost", "marathiPost", "englishPost"}) {
            if (req.has(key)) user.add(key, req.get(key));
        }
        users.put(id, user);
        return message(201, "User created");
    }

    private Reply updateUser(JsonObject req) {
        if (req == null || !req.has("firebaseId")) return message(400, "firebaseId is required");
        JsonObject user = users.get(req.get("firebaseId").getAsString());
        if (user == null) return message(404, "No such user");
        for (String key : new String[]{"hindiPost", "marathiPost"}) {
            if (req.has(key) && !req.get(key).isJsonNull()) user.add(key, req.get(key));
        }
        return message(200, "User updated");
    }

    private static Reply data(Iterable<? extends JsonElement> items) {
        JsonArray data = new JsonArray();
        for (JsonElement item : items) data.add(item);
        JsonObject res = new JsonObject();
        res.add("data", data);
        return new Reply(200, res);
    }

    private static Reply message(int code, String text) {
        JsonObject res = new JsonObject();
        res.addProperty("message", text);
        return new Reply(code, res);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void resolveImages(JsonElement element, JsonObject images) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("image:")) {
                    e.setValue(images.get(v.getAsString().substring("image:".length())));
                } else {
                    resolveImages(v, images);
                }
            }
        } else if (element.isJsonArray()) {
            for (JsonElement v : element.getAsJsonArray()) resolveImages(v, images);
        }
    }
}

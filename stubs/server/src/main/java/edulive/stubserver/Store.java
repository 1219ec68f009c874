package edulive.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * The in-memory state of both back ends, loaded from seed.json: one named collection per
 * top-level key, either a list of records (JsonArray of objects) or a single settings object.
 * Records handed out are the live ones: changing them changes the store (nothing is written back
 * to the file). Each area uses its own collection names; this class knows only tokens and files.
 */
public final class Store {

    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final JsonObject data;
    private Clock clock = Clock.systemUTC();

    public Store(JsonObject data) {
        this.data = data;
    }

    public static Store load(Path seed) throws IOException {
        return new Store(JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    // ---- collections

    /** The list collection of that name (created empty when absent). */
    public synchronized JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The settings object of that name (created empty when absent). */
    public synchronized JsonObject object(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    public synchronized List<JsonObject> where(String name, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    public synchronized List<JsonObject> all(String name) {
        return where(name, o -> true);
    }

    public synchronized JsonObject first(String name, Predicate<JsonObject> test) {
        List<JsonObject> found = where(name, test);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The first record whose field equals value (compared as text), or null. */
    public synchronized JsonObject find(String name, String field, String value) {
        return value == null ? null : first(name, o -> value.equals(str(o, field)));
    }

    public synchronized int count(String name, Predicate<JsonObject> test) {
        return where(name, test).size();
    }

    /** Appends the record and returns it. */
    public synchronized JsonObject insert(String name, JsonObject record) {
        list(name).add(record);
        return record;
    }

    /** Removes the matching records; returns how many. */
    public synchronized int remove(String name, Predicate<JsonObject> test) {
        JsonArray list = list(name);
        int before = list.size();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (test.test(list.get(i).getAsJsonObject())) {
                list.remove(i);
            }
        }
        return before - list.size();
    }

    /** A fresh 32-hex-digit id. */
    public String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A field as text ("" when absent or null). */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    // ---- clock (tests may replace it)

    public synchronized void setClock(Clock clock) {
        this.clock = clock;
    }

    public synchronized long now() {
        return clock.millis();
    }

    /** Now as "yyyy-MM-dd HH:mm:ss" (China time), the date format of the server's records. */
    public String nowText() {
        return DATE_TIME.format(Instant.ofEpochMilli(now()).atZone(ZONE));
    }

    // ---- tokens: collection "tokens", {token, kind ("main", "dyjy", "guest"), owner, expires}

    public synchronized String issueToken(String kind, String owner, long ttlMillis) {
        JsonObject t = new JsonObject();
        t.addProperty("token", newId());
        t.addProperty("kind", kind);
        t.addProperty("owner", owner);
        t.addProperty("expires", now() + ttlMillis);
        insert("tokens", t);
        return str(t, "token");
    }

    /** The owner of an unexpired token of that kind, or null. */
    public synchronized String tokenOwner(String kind, String token) {
        JsonObject t = find("tokens", "token", token);
        if (t == null || !kind.equals(str(t, "kind")) || t.get("expires").getAsLong() <= now()) {
            return null;
        }
        return str(t, "owner");
    }

    /** Moves an existing token's expiry to now + ttl. */
    public synchronized void renewToken(String token, long ttlMillis) {
        JsonObject t = find("tokens", "token", token);
        if (t != null) {
            t.addProperty("expires", now() + ttlMillis);
        }
    }

    // ---- files: collection "files", {path, contentType, text or base64}

    public synchronized void putFile(String path, String contentType, byte[] bytes) {
        remove("files", f -> path.equals(str(f, "path")));
        JsonObject f = new JsonObject();
        f.addProperty("path", path);
        f.addProperty("contentType", contentType);
        f.addProperty("base64", Base64.getEncoder().encodeToString(bytes));
        insert("files", f);
    }

    /** The stored file's record, or null. */
    public synchronized JsonObject file(String path) {
        return find("files", "path", path);
    }

    public static byte[] fileBytes(JsonObject file) {
        if (file.has("base64")) {
            return Base64.getDecoder().decode(str(file, "base64"));
        }
        return str(file, "text").getBytes(StandardCharsets.UTF_8);
    }
}

package edulive.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request: method, path, the query, form and multipart fields merged ({@link #param}), the
 * uploaded files, the JSON body, the headers, and who is calling (main user, dyjy member, guest,
 * device).
 */
public final class Req {

    /** An uploaded file part. */
    public record Upload(String field, String filename, String contentType, byte[] bytes) {
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    public final String method;
    public final String path;
    private final HttpExchange exchange;
    private final Store store;
    private final StubServer server;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final List<Upload> files = new ArrayList<>();
    private final byte[] body;

    Req(HttpExchange exchange, StubServer server) throws IOException {
        this.exchange = exchange;
        this.server = server;
        this.store = server.store();
        this.method = exchange.getRequestMethod().toUpperCase();
        URI uri = exchange.getRequestURI();
        // "//rest/api/x" (a base URL ending in "/") parses as authority "rest" + path "/api/x"
        String raw = uri.getScheme() == null && uri.getRawAuthority() != null
                ? "//" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
        this.path = raw.replaceAll("/{2,}", "/");
        this.body = exchange.getRequestBody().readAllBytes();
        parseUrlEncoded(exchange.getRequestURI().getRawQuery());
        String type = header("Content-Type").toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(header("Content-Type"));
            if (m.find()) {
                parseMultipart(m.group(1));
            }
        }
    }

    public Store store() {
        return store;
    }

    /** Prints a line to the server's log (stdout), e.g. an SMS code. */
    public void log(String line) {
        server.log(line);
    }

    /** "http://host:port" as the caller addressed this server, for absolute links. */
    public String baseUrl() {
        String host = header("Host");
        return host.isEmpty() ? server.url() : "http://" + host;
    }

    // ---- fields

    /** The first value of a query, form or multipart field, or null. */
    public String param(String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    public String param(String name, String fallback) {
        String v = param(name);
        return v == null ? fallback : v;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name, "").trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public List<String> params(String name) {
        return params.getOrDefault(name, List.of());
    }

    public Map<String, List<String>> params() {
        return params;
    }

    public Upload file(String field) {
        for (Upload u : files) {
            if (u.field().equals(field)) {
                return u;
            }
        }
        return null;
    }

    public List<Upload> files() {
        return files;
    }

    public byte[] body() {
        return body;
    }

    /** The body parsed as JSON, or null when it is not JSON. */
    public JsonElement json() {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (!text.startsWith("{") && !text.startsWith("[")) {
            return null;
        }
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A request header ("" when absent). */
    public String header(String name) {
        String v = exchange.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    // ---- identity

    /** The caller's token: header X-AUTH-TOKEN, else field TOKEN or token ("" when none). */
    public String token() {
        String t = header("X-AUTH-TOKEN");
        if (t.isEmpty()) {
            t = param("TOKEN", param("token", ""));
        }
        return t;
    }

    /** The device id: header X-DEVICE-ID, else field DeviceId ("" when none). */
    public String deviceId() {
        String d = header("X-DEVICE-ID");
        return d.isEmpty() ? param("DeviceId", "") : d;
    }

    /** The main-server user of the token (collection "users", by uuid), or null. */
    public JsonObject user() {
        return store.find("users", "uuid", store.tokenOwner("main", token()));
    }

    /** As {@link #user()}, refusing with HTTP 401 when there is none. */
    public JsonObject requireUser() {
        return require(user());
    }

    /** The dyjy member of the token (collection "dyjyMembers", by citizenNo), or null. */
    public JsonObject dyjyMember() {
        return store.find("dyjyMembers", "citizenNo", store.tokenOwner("dyjy", token()));
    }

    public JsonObject requireDyjyMember() {
        return require(dyjyMember());
    }

    /** The owner (device id) of a guest token, or null. */
    public String guest() {
        return store.tokenOwner("guest", token());
    }

    private static JsonObject require(JsonObject who) {
        if (who == null) {
            throw new ApiError(401, "登录已失效，请重新登录");
        }
        return who;
    }

    // ---- parsing

    private void add(String name, String value) {
        params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private void parseUrlEncoded(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty()) {
                add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    private void parseMultipart(String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = null;
            String filename = null;
            String type = "";
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    Matcher n = NAME.matcher(line.substring(line.indexOf(':') + 1));
                    name = n.find() ? n.group(1) : null;
                    Matcher f = FILENAME.matcher(line);
                    filename = f.find() ? f.group(1) : null;
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (name != null) {
                if (filename != null) {
                    files.add(new Upload(name, filename, type, content));
                } else {
                    add(name, partText(content, type));
                }
            }
            pos = next;
        }
    }

    /** A text part; Retrofit's Gson converter sends a String part as a JSON string literal. */
    private static String partText(byte[] content, String type) {
        String text = new String(content, StandardCharsets.UTF_8);
        if (type.toLowerCase().startsWith("application/json")) {
            try {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonPrimitive()) {
                    return e.getAsString();
                }
            } catch (RuntimeException ignored) {
            }
        }
        return text;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

package edulive.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * A response. The envelopes the app's callers decode:
 * <ul>
 * <li>{@link #base}: Retrofit {@code data.BaseResponse}, {"code":0,"msg":..,"data":..}, code an int,
 * non-zero = failure;</li>
 * <li>{@link #ok} / {@link #code}: NoHttp callers, {"code":"0","msg":..,"data":..}, code a string;</li>
 * <li>{@link #mess}: dyjy sign-in replies, {"code":"0","mess":..};</li>
 * <li>{@link #json}: any other shape (a bare array, {token,list,zhuanti}, ...).</li>
 * </ul>
 * {@link #with} adds further fields to an object reply.
 */
public final class Reply {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    final int status;
    final String contentType;
    final JsonElement json;
    final byte[] bytes;

    private Reply(int status, String contentType, JsonElement json, byte[] bytes) {
        this.status = status;
        this.contentType = contentType;
        this.json = json;
        this.bytes = bytes;
    }

    public static Reply json(JsonElement body) {
        return json(200, body);
    }

    public static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json;charset=UTF-8", body, null);
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, null, body);
    }

    public static Reply text(int status, String body) {
        return new Reply(status, "text/plain;charset=UTF-8", null, body.getBytes(StandardCharsets.UTF_8));
    }

    /** Retrofit BaseResponse: int code (0 = success), msg, data. */
    public static Reply base(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", tree(data));
        return json(o);
    }

    /** NoHttp success: {"code":"0","msg":msg,"data":data}; data left out when null. */
    public static Reply ok(String msg, Object data) {
        return code("0", msg, data);
    }

    /** NoHttp reply with a string code; data left out when null. */
    public static Reply code(String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", tree(data));
        }
        return json(o);
    }

    /** dyjy reply: {"code":code,"mess":mess}. */
    public static Reply mess(String code, String mess) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("mess", mess);
        return json(o);
    }

    /** Adds a field to an object reply. */
    public Reply with(String name, Object value) {
        json.getAsJsonObject().add(name, tree(value));
        return this;
    }

    static JsonElement tree(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        return value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
    }

    byte[] body() {
        return json != null ? GSON.toJson(json).getBytes(StandardCharsets.UTF_8) : bytes;
    }
}

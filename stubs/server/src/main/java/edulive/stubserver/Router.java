package edulive.stubserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps "METHOD path" to handlers. A path ending in "/*" matches everything below it (the
 * longest such prefix wins). Registering the same method and path twice fails at start, so two
 * areas cannot silently take the same endpoint.
 */
public final class Router {

    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private final Map<String, Handler> routes = new HashMap<>();

    public void get(String path, Handler h) {
        add("GET", path, h);
    }

    public void post(String path, Handler h) {
        add("POST", path, h);
    }

    /** Any method. */
    public void any(String path, Handler h) {
        add("*", path, h);
    }

    private void add(String method, String path, Handler h) {
        if (routes.put(method + " " + path, h) != null) {
            throw new IllegalStateException("route registered twice: " + method + " " + path);
        }
    }

    Reply route(Req req) throws Exception {
        Handler h = find(req.method, req.path);
        if (h == null) {
            h = find("*", req.path);
        }
        if (h == null) {
            String other = "GET".equals(req.method) ? "POST" : "GET";
            if (find(other, req.path) != null) {
                throw new ApiError(405, "不支持的请求方式: " + req.method);
            }
            throw new ApiError(404, "接口不存在: " + req.path);
        }
        return h.handle(req);
    }

    private Handler find(String method, String path) {
        Handler h = routes.get(method + " " + path);
        for (String p = path; h == null && p.lastIndexOf('/') > 0; ) {
            p = p.substring(0, p.lastIndexOf('/'));
            h = routes.get(method + " " + p + "/*");
        }
        return h;
    }
}

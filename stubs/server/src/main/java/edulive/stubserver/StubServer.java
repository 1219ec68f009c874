package edulive.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.gson.JsonObject;

/**
 * Stand-in for the app's two back ends (the main server and the second "dyjy" server), both
 * served from one HTTP server on 127.0.0.1. State: {@link Store}, seeded from seed.json
 * (system property stubserver.seed, default stubs/server/seed.json). Requests run one at a time.
 */
public final class StubServer {

    /** The job areas, one line each; every area registers its own endpoints. */
    static List<Api> areas() {
        return List.of(
                new FileApi(),
                new ConfigApi(),
                new AccountApi(),
                new ExamApi(),
                new HomeApi(),
                new FaceApi(),
                new QrWenjuanApi(),
                new OfflineTestApi(),
                new MeApi(),
                new CourseApi(),
                new DyjyApi(),
                new TrainingApi(),
                new NotifyApi()
        );
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Store store;
    private final Router router = new Router();
    private final PrintStream out = System.out;
    private volatile long lastSeen = System.nanoTime();
    private volatile boolean serving;

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        for (Api area : areas()) {
            area.register(router);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts on the port (0 = a free one) with the store loaded from the seed file. */
    public static StubServer start(int port) throws IOException {
        String seed = System.getProperty("stubserver.seed", "stubs/server/seed.json");
        return start(port, Store.load(Path.of(seed)));
    }

    public static StubServer start(int port, Store store) throws IOException {
        return new StubServer(port, store);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Nanoseconds since a request last began or ended, 0 while one is served: tests wait for quiet. */
    public long quietNanos() {
        return serving ? 0 : System.nanoTime() - lastSeen;
    }

    void log(String line) {
        out.println(line);
    }

    private void serve(HttpExchange exchange) throws IOException {
        serving = true;
        lastSeen = System.nanoTime();
        try {
            answer(exchange);
        } finally {
            lastSeen = System.nanoTime();
            serving = false;
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = router.route(new Req(exchange, this));
        } catch (ApiError e) {
            JsonObject o = new JsonObject();
            o.addProperty("code", String.valueOf(e.status));
            o.addProperty("msg", e.getMessage());
            reply = Reply.json(e.status, o);
        } catch (Exception e) {
            e.printStackTrace(out);
            reply = Reply.text(500, String.valueOf(e));
        }
        byte[] body = reply.body();
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
        log(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 9900);
        server.log("stub server at " + server.url());
    }
}

package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's REST service, which is not part of this project: a small HTTP server on
 * this machine with an in-memory store. It serves the endpoints that net/RestClient.java names,
 * under the same paths, verbs and fields, and answers in the shapes of the app's models. What
 * members do is stored and read back; what the service's staff create comes from seed.json.
 * Run it with: mvn exec:java (see README.md), or start(port) from a test.
 */
public class Backend {

    /** A route answers with an object that is written as JSON. */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** Thrown by a route to answer {"status":"fail","message":...}. */
    public static class Fail extends RuntimeException {
        public Fail(String message) {
            super(message);
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private HttpServer server;
    /** Where this stand-in answers, ending with "/". */
    public String baseUrl = "http://localhost:18080/";

    public Backend(Store store) {
        this.store = store;
        Accounts.register(this);
        Comments.register(this);
        Dashboard.register(this);
        Explore.register(this);
        Challenges.register(this);
        Labs.register(this);
        Projects.register(this);
        Profiles.register(this);
        Achievements.register(this);
        Chats.register(this);
        Community.register(this);
        Help.register(this);
    }

    /** The address of a file or picture: seed paths are served from here, full URLs stay. */
    public String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path == null || path.isEmpty() ? null : path;
        }
        return baseUrl + path;
    }

    /** Serves "VERB /path" with the route. */
    public void on(String verbAndPath, Route route) {
        routes.put(verbAndPath, route);
    }

    private static Backend shared;

    /**
     * The one stand-in of this process, started on the port of the app's base URL (the property
     * "prepr.base.url", by default http://localhost:18080/).
     */
    public static synchronized Backend shared() throws IOException {
        if (shared == null) {
            shared = start(URI.create(System.getProperty("prepr.base.url", "http://localhost:18080/")).getPort());
        }
        return shared;
    }

    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(Store.seeded());
        backend.listen(port);
        return backend;
    }

    public void listen(int port) throws IOException {
        baseUrl = "http://localhost:" + port + "/";
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        log("listening on http://localhost:" + port + "/");
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath().replaceAll("/+", "/");
        byte[] body;
        String type = "application/json; charset=utf-8";
        int code = 200;
        try {
            Req req = new Req(exchange, store);
            Object answer;
            if (path.startsWith("/uploads/")) {
                String name = path.substring("/uploads/".length());
                byte[] file = name.startsWith("seed-") ? Png.solid(name) : store.uploads.get(name);
                if (file == null) {
                    throw new Fail("No such file");
                }
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file);
                }
                return;
            }
            Route route = routes.get(exchange.getRequestMethod() + " " + path);
            if (route == null) {
                code = 404;
                answer = Json.fail("No route for " + exchange.getRequestMethod() + " " + path);
            } else {
                synchronized (store) {
                    answer = route.handle(req);
                }
            }
            body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        } catch (Fail fail) {
            body = GSON.toJson(Json.fail(fail.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = GSON.toJson(Json.fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        log(exchange.getRequestMethod() + " " + uri + " -> " + code);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        Thread.currentThread().join();
    }
}

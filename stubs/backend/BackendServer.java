/*
 * Stand-in for the app's backend, which can't be had: a small JDK HttpServer on this machine that
 * answers the calls of the app's own clients from the data files beside it (backend/*.json),
 * keeping per-device state. Routes are registered by the *Routes classes of this package.
 * Run alone: java backend.BackendServer [port]; tests start it in-process on a free port.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendServer {

    /** One request: the calling device, its JSON body (empty for GET) and its query parameters. */
    public static final class Call {
        public final String deviceId;
        public final JsonObject body;
        public final Map<String, String> query;

        Call(String deviceId, JsonObject body, Map<String, String> query) {
            this.deviceId = deviceId;
            this.body = body;
            this.query = query;
        }

        public String param(String name) {
            if (body.has(name) && !body.get(name).isJsonNull()) return body.get(name).getAsString();
            return query.get(name);
        }
    }

    /** Answers a call with the "data" of the JSON envelope (any object Gson writes, or null). */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** Answers a call with an HTML page. */
    public interface Page {
        String handle(Call call) throws Exception;
    }

    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final Map<String, JsonObject> devices = new ConcurrentHashMap<>();

    private BackendServer(int port) throws IOException {
        StartupRoutes.register(this);
        GameRoutes.register(this);
        ExpansionRoutes.register(this);
        HomeRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the server on the loopback address; port 0 takes a free one. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    public void json(String path, Route route) {
        routes.put(path, route);
    }

    public void page(String path, Page page) {
        pages.put(path, page);
    }

    /** The mutable state kept for one device. */
    public JsonObject device(String deviceId) {
        return devices.computeIfAbsent(deviceId, id -> new JsonObject());
    }

    /** The state kept for one device, under one key, made on first use. */
    public JsonObject deviceSection(String deviceId, String key) {
        JsonObject device = device(deviceId);
        synchronized (device) {
            if (!device.has(key)) device.add(key, new JsonObject());
            return device.getAsJsonObject(key);
        }
    }

    /** Reads the data file backend/NAME.json shipped beside this class. */
    public static JsonElement data(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream(name + ".json")) {
            if (in == null) throw new IllegalStateException("no data file backend/" + name + ".json");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String deviceId = exchange.getRequestHeaders().getFirst("X-Device-Id");
        try {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            Call call = new Call(deviceId == null ? "" : deviceId, body, query(exchange.getRequestURI().getRawQuery()));
            Route route = routes.get(path);
            Page page = pages.get(path);
            if (route != null) {
                JsonObject envelope = new JsonObject();
                envelope.addProperty("code", 0);
                envelope.addProperty("msg", "ok");
                envelope.add("data", GSON.toJsonTree(route.handle(call)));
                send(exchange, 200, "application/json", envelope.toString());
            } else if (page != null) {
                send(exchange, 200, "text/html", page.handle(call));
            } else {
                send(exchange, 404, "text/plain", "not found: " + path);
            }
        } catch (Exception e) {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", 500);
            envelope.addProperty("msg", String.valueOf(e.getMessage()));
            send(exchange, 200, "application/json", envelope.toString());
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("backend stand-in listening on " + server.baseUrl());
    }
}

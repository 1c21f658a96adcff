package storeserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the store's REST server (Magento 2 routes plus the store's own extension routes), which cannot be had
 * here. A small HTTP server on the JDK's com.sun.net.httpserver, listening on 127.0.0.1 (port 8080 by default), that
 * answers the routes the app calls (the paths of utils/AppConstants) by doing the work on an in-memory store seeded
 * from seed.json beside this folder. It also answers the outside services the app names (place search, directions,
 * payment orders), computed from its own small data. The admin-token route is where the store's licence is checked:
 * this stand-in always refuses it.
 *
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=storeserver.StoreServer
 */
public class StoreServer {

    public static final int DEFAULT_PORT = 8080;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public final Store store;
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Store stand-in listening on http://127.0.0.1:" + port + "/");
    }

    public static StoreServer start(int port) throws IOException {
        return new StoreServer(port, Paths.get("stubs/store-server/seed.json"));
    }

    StoreServer(int port, Path seed) throws IOException {
        store = new Store(JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(seed),
                StandardCharsets.UTF_8)).getAsJsonObject());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        StartRoutes.register(this);
        CartRoutes.register(this);
        CheckoutRoutes.register(this);
        OrderRoutes.register(this);
        WalletRoutes.register(this);
        AddressRoutes.register(this);
        AccountRoutes.register(this);
        ProductRoutes.register(this);
        CatalogRoutes.register(this);
        SettingsRoutes.register(this);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    /** Registers a handler for a method and a path regex (groups are handed to the handler). */
    void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, pathRegex, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getRawPath();
            Req req = null;
            for (Route route : routes) {
                Matcher m = route.path.matcher(path);
                if (m.matches() && route.method.equals(exchange.getRequestMethod())) {
                    req = new Req(exchange, m, store);
                    reply = route.handler.handle(req);
                    send(exchange, reply);
                    return;
                }
            }
            reply = Reply.error(404, "Request does not match any route.");
        } catch (HttpError e) {
            reply = e.admin ? Reply.adminError(e.status, e.getMessage()) : Reply.error(e.status, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            // The exception text goes to the client here, unlike Magento in production mode, which
            // answers 500 with a generic message and a report id.
            reply = Reply.error(500, "Internal error: " + e);
        }
        send(exchange, reply);
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        byte[] body = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            exchange.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---------------------------------------------------------------- requests and replies

    /** An error the handler throws: status and message, in the admin array form when {@code admin}. */
    static final class HttpError extends RuntimeException {
        final int status;
        final boolean admin;

        HttpError(int status, String message) {
            this(status, message, false);
        }

        HttpError(int status, String message, boolean admin) {
            super(message);
            this.status = status;
            this.admin = admin;
        }
    }

    static final class Reply {
        int status = 200;
        String body;
        byte[] bytes;
        String contentType = "application/json; charset=utf-8";
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }

        static Reply ok(JsonElement json) {
            return new Reply(200, GSON.toJson(json));
        }

        /** A bare JSON string, as Magento sends tokens and ids: "abc". */
        static Reply okString(String value) {
            return new Reply(200, GSON.toJson(new JsonPrimitive(value)));
        }

        /** A JSON array wrapping one object, the form of most of the store's extension routes. */
        static Reply okWrapped(JsonObject json) {
            JsonArray array = new JsonArray();
            array.add(json);
            return ok(array);
        }

        static Reply error(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("message", message);
            return new Reply(status, GSON.toJson(o));
        }

        static Reply adminError(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("message", message);
            JsonArray array = new JsonArray();
            array.add(o);
            return new Reply(status, GSON.toJson(array));
        }
    }

    static final class Req {
        final String method;
        final String path;
        final Matcher match;
        final Map<String, String> query = new LinkedHashMap<>();
        final String body;
        final String authorization;
        final String cookie;
        final int port;
        private final Store store;

        Req(HttpExchange exchange, Matcher match, Store store) throws IOException {
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getRawPath();
            this.match = match;
            this.store = store;
            this.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            this.authorization = exchange.getRequestHeaders().getFirst("Authorization");
            this.cookie = exchange.getRequestHeaders().getFirst("Cookie");
            this.port = exchange.getLocalAddress().getPort();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("[&?]")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(decode(key), decode(value));
                }
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s.replace("%%", "%25%"), "UTF-8");
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                return s;
            }
        }

        /** The path group {@code n} of the route's regex, URL-decoded. */
        String group(int n) {
            return decode(match.group(n));
        }

        String param(String name) {
            return query.get(name);
        }

        JsonObject json() {
            if (body.trim().isEmpty()) {
                return new JsonObject();
            }
            return JsonParser.parseString(body).getAsJsonObject();
        }

        /** The bearer token sent, or null for none, "empty" or blank (guests). */
        String bearer() {
            if (authorization == null || !authorization.startsWith("Bearer ")) {
                return null;
            }
            String token = authorization.substring(7).trim();
            return token.isEmpty() || token.equals("empty") ? null : token;
        }

        /** The customer whose token was sent; 401 otherwise. */
        Store.Customer customer() {
            Store.Customer customer = store.customerByToken(bearer());
            if (customer == null) {
                // Magento sends this message with a "parameters" object that fills in %resources;
                // this stub sends the message alone, placeholder unfilled.
                throw new HttpError(401, "The consumer isn't authorized to access %resources.");
            }
            return customer;
        }

        /** Admin routes: a store answers them for an installed app, which sends its integration token. */
        void admin() {
            // Any non-blank bearer other than "empty" passes here, unlike Magento, which answers
            // 401 unless the token is a valid admin or integration token with access to the
            // resource.
            if (bearer() == null) {
                throw new HttpError(401, "The consumer isn't authorized to access %resources.", true);
            }
        }

        SearchCriteria criteria() {
            return new SearchCriteria(query);
        }
    }
}

/*
 * Stand-in for the shop's web API (not the real server): a small HTTP server on 127.0.0.1 that
 * answers every endpoint the app calls, computing each reply from in-memory state seeded from the
 * plain data files in stubs/data/ and from the request. Tests and the start command run it
 * in-process; `java shopserver.ShopServer` runs it on its own.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ShopServer {
    /** The app's base_url (res/values/strings.xml) points here. */
    public static final int PORT = 8765;
    public static final String API = "/api/";
    /** The base address of this server's API, as the app's base_url names it. */
    public static final String BASE = "http://127.0.0.1:" + PORT + API;
    private static final String RUNNING = "shopserver.running";
    private static final String[] DATA = {"catalog.json", "accounts.json", "checkout.json", "support.json"};

    /** A route's answer: a String goes out as is, anything else as JSON. */
    public interface Route {
        Object answer(Req q) throws Exception;
    }

    /** An answer with an HTTP status other than 200 (the app's failure path). */
    public static final class Reply {
        final int status;
        final Object body;

        public Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    /** One request: the path below /api/ split at the first '/', and the query and form fields. */
    public static final class Req {
        public final String name, tail, query;
        public final Map<String, String> params = new LinkedHashMap<>();

        Req(String name, String tail, String query) {
            this.name = name;
            this.tail = tail;
            this.query = query;
        }

        public String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }
    }

    public final JsonObject data = new JsonObject();
    public final Gson gson = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;

    private ShopServer() throws IOException {
        for (String file : DATA) {
            InputStream in = ShopServer.class.getClassLoader().getResourceAsStream(file);
            if (in == null) continue;
            JsonObject part = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : part.entrySet()) data.add(e.getKey(), e.getValue());
        }
        AccountsApi.register(this);
        CatalogApi.register(this);
        CheckoutApi.register(this);
        SupportApi.register(this);
        InstagramApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server with fresh state; one started earlier in this JVM (any class loader) stops. */
    public static synchronized ShopServer start() {
        Object old = System.getProperties().get(RUNNING);
        if (old instanceof HttpServer) ((HttpServer) old).stop(0);
        try {
            ShopServer s = new ShopServer();
            System.getProperties().put(RUNNING, s.http);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        http.stop(0);
        System.getProperties().remove(RUNNING);
    }

    /** Registers a route by its first path segment below /api/ (e.g. "checkUser" for checkUser/5). */
    public void route(String name, Route r) {
        routes.put(name, r);
    }

    /** Writes a line to the server's log (standard output). */
    public static void log(String line) {
        System.out.println("[shop server] " + line);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String rest = path.startsWith(API) ? path.substring(API.length()) : path.substring(1);
        while (rest.startsWith("/")) rest = rest.substring(1);
        int slash = rest.indexOf('/');
        String name = slash < 0 ? rest : rest.substring(0, slash);
        String tail = slash < 0 ? "" : decode(rest.substring(slash + 1));
        String query = ex.getRequestURI().getRawQuery();
        Req q = new Req(name, tail, query == null ? "" : query);
        parse(q.query, q.params);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        parse(body.toString("UTF-8"), q.params);
        Route r = routes.get(name);
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Object a = r == null ? new Reply(404, "{\"response_messege\":\"No such endpoint\"}") : r.answer(q);
            if (a instanceof Reply) {
                status = ((Reply) a).status;
                a = ((Reply) a).body;
            }
            if (a instanceof byte[]) {
                out = (byte[]) a;
                type = "image/png";
            } else if (a instanceof String) {
                out = ((String) a).getBytes(StandardCharsets.UTF_8);
                if (((String) a).startsWith("<")) type = "text/html; charset=utf-8";
            } else {
                out = gson.toJson(a).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = ("{\"response_messege\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    public static void main(String[] args) {
        start();
        log("listening on " + BASE);
    }
}

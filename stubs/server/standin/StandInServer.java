// Stand-in for the app's vocabulary server (apipicvoc, promote, image and audio folders) and its translation server, for runs and tests on this machine.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HTTP server on port 80 for every host name in stubs/hosts; requests are told apart by path.
 * Answers are computed from the request and the files in stubs/data (read on every request).
 */
public final class StandInServer {
    private static final Path DATA = Paths.get("stubs", "data").toAbsolutePath().normalize();
    private static final Gson GSON = new Gson();
    private static final Map<Long, Integer> LIKES = new HashMap<>();
    private static HttpServer server;
    private static ExecutorService executor;

    private StandInServer() {
    }

    /** Binds 127.0.0.1:80 and starts serving; does nothing when already started. Like counts start at 0. */
    public static synchronized void start() {
        if (server != null) return;
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            s.createContext("/", StandInServer::handle);
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(executor);
            s.start();
            synchronized (LIKES) { LIKES.clear(); }
            server = s;
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in server: cannot bind 127.0.0.1:80", e);
        }
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.equals("/apipicvoc") || path.equals("/apipicvoc/")) {
                if (!method.equals("POST")) { send(ex, 405, "text/plain", "POST only"); return; }
                Map<String, String> p = params(ex.getRequestURI().getRawQuery());
                try (InputStream in = ex.getRequestBody()) {
                    p.putAll(params(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
                }
                apiPicVoc(ex, p);
            } else if (path.equals("/promote/v1") || path.equals("/promote/v1/")) {
                send(ex, 200, "application/json; charset=UTF-8", Files.readString(DATA.resolve("promote.json")));
            } else if (path.startsWith("/image/picvoc/")) {
                file(ex, DATA.resolve("images"), path.substring("/image/picvoc/".length()));
            } else if (path.startsWith("/audio/picvoc/")) {
                file(ex, DATA.resolve("audio"), path.substring("/audio/picvoc/".length()));
            } else if (path.equals("/translate")) {
                translate(ex, params(ex.getRequestURI().getRawQuery()));
            } else {
                send(ex, 404, "text/plain", "not found: " + path);
            }
        } catch (RuntimeException | IOException e) {
            send(ex, 500, "text/plain", "stand-in server error: " + e);
        } finally {
            ex.close();
        }
    }

    /** type=getLatestVocs&updated=<yyyy-MM-dd HH:mm:ss or 0> and type=_like&id=<id>&like=1. */
    private static void apiPicVoc(HttpExchange ex, Map<String, String> p) throws IOException {
        String type = p.getOrDefault("type", "");
        if (type.equals("getLatestVocs")) {
            String since = p.getOrDefault("updated", "0").trim();
            JsonArray all = JsonParser.parseString(Files.readString(DATA.resolve("vocabularies.json"))).getAsJsonArray();
            JsonArray newer = new JsonArray();
            for (JsonElement w : all) {
                if (w.getAsJsonObject().get("updated").getAsString().compareTo(since) > 0) newer.add(w);
            }
            send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(newer));
        } else if (type.equals("_like")) {
            long id;
            try {
                id = Long.parseLong(p.getOrDefault("id", "").trim());
            } catch (NumberFormatException e) {
                send(ex, 400, "text/plain", "bad id"); return;
            }
            int n;
            synchronized (LIKES) {
                n = LIKES.getOrDefault(id, 0);
                if ("1".equals(p.get("like"))) n++;
                LIKES.put(id, n);
            }
            JsonObject o = new JsonObject();
            o.addProperty("liked", n);
            send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(o));
        } else {
            send(ex, 400, "text/plain", "unknown type: " + type);
        }
    }

    /** sl, tl, q from the query; the word list is translations.json[tl][lower-cased, trimmed q]. */
    private static void translate(HttpExchange ex, Map<String, String> p) throws IOException {
        String q = p.get("q"), tl = p.get("tl");
        if (q == null || tl == null || p.get("sl") == null) { send(ex, 400, "text/plain", "sl, tl and q are needed"); return; }
        JsonObject lists = JsonParser.parseString(Files.readString(DATA.resolve("translations.json"))).getAsJsonObject();
        JsonObject list = lists.has(tl) ? lists.getAsJsonObject(tl) : new JsonObject();
        String key = q.trim().toLowerCase(Locale.ROOT);
        JsonObject entry = list.has(key) ? list.getAsJsonObject(key) : null;
        JsonObject sentence = new JsonObject();
        sentence.addProperty("orig", q);
        sentence.addProperty("trans", entry != null ? entry.get("trans").getAsString() : q);
        JsonArray sentences = new JsonArray();
        sentences.add(sentence);
        JsonObject answer = new JsonObject();
        answer.add("sentences", sentences);
        if (entry != null && entry.has("dict")) answer.add("dict", entry.get("dict"));
        send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(answer));
    }

    private static void file(HttpExchange ex, Path base, String name) throws IOException {
        Path f = base.resolve(name).normalize();
        if (name.isEmpty() || !f.startsWith(base) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "no such file: " + name); return;
        }
        send(ex, 200, name.endsWith(".png") ? "image/png" : "audio/mpeg", Files.readAllBytes(f));
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}

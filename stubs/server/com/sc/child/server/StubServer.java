package com.sc.child.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's own HTTP server, which is not here: serves every path under /zxxjiaoyu/ that the
 * app calls, from state kept in memory and seeded at start ({@link Store}). Start it with
 * {@code java ... com.sc.child.server.StubServer [port]} and point the app at it with
 * {@code -Dapp.server=http://127.0.0.1:PORT/zxxjiaoyu/}.
 */
public class StubServer {
    public static final String PREFIX = "/zxxjiaoyu/";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One path of the server. It returns an object sent as JSON, a String sent as HTML or a byte[] sent as PNG. */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** A request: the query and form parameters together, and the file of a multipart upload. */
    public static class Req {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public byte[] file;

        Req(String path) {
            this.path = path;
        }

        public String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        public int getInt(String key, int def) {
            try {
                return (int) Double.parseDouble(get(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    public final Store store = new Store();
    public final String host;
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(PREFIX, this::serve);
        host = "http://127.0.0.1:" + http.getAddress().getPort();
        AccountApi.register(this);
        ExamApi.register(this);
        VideoApi.register(this);
        http.start();
    }

    /** The address the app takes as app.server. */
    public String baseUrl() {
        return host + PREFIX;
    }

    /** Serves one path; a path ending in "/*" serves every file in that folder. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public void stop() {
        http.stop(0);
    }

    /** The JSON most callers read: {"state":ok,"res":res}. */
    public static Map<String, Object> result(boolean ok, Object res) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", ok);
        m.put("res", res);
        return m;
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] body;
        String type;
        int code = 200;
        try {
            String path = ex.getRequestURI().getRawPath().substring(PREFIX.length());
            Req req = new Req(path);
            parseQuery(ex.getRequestURI().getRawQuery(), req.params);
            byte[] in = readAll(ex.getRequestBody());
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                Multipart.parse(in, contentType, req);
            } else if (in.length > 0) {
                parseQuery(new String(in, StandardCharsets.ISO_8859_1), req.params);
            }
            Route route = routes.get(path);
            if (route == null && path.contains("/")) {
                route = routes.get(path.substring(0, path.lastIndexOf('/') + 1) + "*");
            }
            Object out = route == null ? null : route.handle(req);
            if (out == null) {
                code = 404;
                type = "text/plain";
                body = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
            } else if (out instanceof byte[]) {
                type = "image/png";
                body = (byte[]) out;
            } else if (out instanceof String) {
                type = "text/html; charset=utf-8";
                body = ((String) out).getBytes(StandardCharsets.UTF_8);
            } else {
                type = "application/json; charset=utf-8";
                body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            type = "text/plain";
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Query and form text: raw UTF-8 bytes or %-escapes (the app sends some values unencoded). */
    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        String text = new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Server stand-in at " + server.baseUrl());
    }
}

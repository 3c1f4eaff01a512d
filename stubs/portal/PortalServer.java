/**
 * Stand-in for the app's portal server (not to be had here): one small in-memory HTTP server on the JDK's
 * com.sun.net.httpserver, bound to 127.0.0.1 only. It answers the current Retrofit API under
 * /index.php/api/ (network/ApiService, NewApi), the update and push calls of network/SJRetrofit and the older
 * form API {base}{m}/{a}/timeMillis/{ms} under /Api/ (handler/RemoteDataHandler, OldApi), the pages the in-app
 * browser opens (Pages), small PNGs under /img/ and a document under /files/sample.pdf. Every placeholder host
 * of the app maps to this one server, so only the path matters. Seeded at start with sample data (Store).
 */
package portal;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PortalServer {

    /** One request: path with repeated slashes folded, query and form fields, multipart parts, headers. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query;
        final Map<String, String> form = new LinkedHashMap<>();
        final List<Forms.Part> files = new ArrayList<>();
        final Headers headers;
        final String body;

        Req(String method, String rawPath, String rawQuery, Headers headers, byte[] body) {
            this.method = method;
            this.path = rawPath.replaceAll("/{2,}", "/");
            this.query = Forms.urlencoded(rawQuery);
            this.headers = headers;
            this.body = new String(body, StandardCharsets.UTF_8);
            String type = headers.getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                for (Forms.Part p : Forms.multipart(body, type)) {
                    if (p.filename != null) files.add(p);
                    else form.put(p.name, p.text());
                }
            } else if (type == null || type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                form.putAll(Forms.urlencoded(this.body.trim()));
            }
        }

        /** A form field, else a query parameter, else "". */
        String param(String k) {
            String v = form.get(k);
            if (v == null) v = query.get(k);
            return v == null ? "" : v.trim();
        }

        int intParam(String k, int def) {
            try {
                return Integer.parseInt(param(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** Authorization (with or without "Bearer "), a token header, a token field, or a /token/{t} path segment. */
        String token() {
            String a = headers.getFirst("Authorization");
            if (a != null && !a.trim().isEmpty()) return a.trim().replaceFirst("^(?i)bearer\\s+", "");
            String t = headers.getFirst("token");
            if (t != null && !t.isEmpty()) return t;
            if (!param("token").isEmpty()) return param("token");
            int i = path.indexOf("/token/");
            return i < 0 ? null : path.substring(i + 7).split("/")[0];
        }
    }

    /** A reply: status, content type and bytes. */
    static final class Resp {
        final int status;
        final String type;
        final byte[] data;

        Resp(int status, String type, byte[] data) {
            this.status = status;
            this.type = type;
            this.data = data;
        }

        static Resp json(int status, Object v) {
            return new Resp(status, "application/json; charset=utf-8", Json.write(v).getBytes(StandardCharsets.UTF_8));
        }

        static Resp json(Object v) {
            return json(200, v);
        }

        static Resp text(int status, String type, String s) {
            return new Resp(status, type + "; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final NewApi newApi;
    private final OldApi oldApi;
    private final Pages pages;
    private final Map<String, byte[]> images = new LinkedHashMap<>();
    private final byte[] pdf = Media.pdf("Sample document served by the local portal stand-in.");

    private PortalServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        newApi = new NewApi(store);
        oldApi = new OldApi(store);
        pages = new Pages(store);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "portal");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the stand-in on 127.0.0.1 (port 0 = a free port). */
    public static PortalServer start(int port) {
        try {
            return new PortalServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("portal stand-in could not start on port " + port, e);
        }
    }

    /** http://127.0.0.1:PORT/ (ends with "/"). */
    public String baseUrl() {
        return store.base;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to this phone (as if read off the phone), or null. */
    public String lastCode(String phone) {
        synchronized (store) {
            return store.sentCodes.get(phone);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req r = new Req(ex.getRequestMethod().toUpperCase(), ex.getRequestURI().getRawPath(),
                    ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), ex.getRequestBody().readAllBytes());
            synchronized (store) {
                resp = route(r);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            resp = Resp.json(500, Json.obj("status", 0, "info", "服务器错误: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        boolean noBody = resp.data.length == 0 || ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(resp.status, noBody ? -1 : resp.data.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!noBody) out.write(resp.data);
        }
    }

    private Resp route(Req r) {
        String p = r.path;
        if (p.startsWith("/index.php/api/")) {
            Resp resp = newApi.handle(r, p.substring("/index.php/".length()));
            if (resp != null) return resp;
            if (!r.method.equals("GET")) return Resp.json(404, Json.obj("status", 0, "info", "接口不存在"));
        }
        if (p.startsWith("/img/")) return image(p);
        if (p.startsWith("/files/")) {
            return p.equals("/files/sample.pdf") ? new Resp(200, "application/pdf", pdf)
                    : Resp.text(404, "text/plain", "no such file");
        }
        if (p.startsWith("/sns/")) return newApi.wechat(r, p);
        if (p.startsWith("/Api/") && (r.method.equals("POST") || p.startsWith("/Api/Public/checkUpdate"))) {
            return oldApi.handle(r, p.substring("/Api/".length()));
        }
        if (r.method.equals("GET") || r.method.equals("HEAD")) return pages.handle(r);
        return Resp.text(405, "text/plain", "method not allowed");
    }

    /** Uploaded bytes as stored, otherwise a solid PNG made from the file name. */
    private Resp image(String path) {
        byte[] up = store.uploads.get(path);
        if (up != null) return new Resp(200, mime(path), up);
        String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.\\w+$", "");
        byte[] png = images.computeIfAbsent(name, Media::imageFor);
        return new Resp(200, "image/png", png);
    }

    private static String mime(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".gif")) return "image/gif";
        return "application/octet-stream";
    }

    /** Starts the stand-in on the port in args[0] (default 8080), prints its base URL and keeps running. */
    public static void main(String[] args) throws InterruptedException {
        PortalServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Portal stand-in running at " + s.baseUrl());
        Thread.currentThread().join();
    }
}

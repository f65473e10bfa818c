// Stand-in courier server: a small local HTTP server that answers the app's CourierApi
// (src/main/java/com/service/network/api2/CourierApi.java) plus call.json, config.json, app.apk,
// uploaded files and call recordings, from in-memory state seeded by stubs/courier-seed.json.
// This file is the HTTP plumbing; State holds the data and the handlers.
package courierstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CourierServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final File seed;
    private volatile State state;
    private final Map<String, Integer> hits = new java.util.concurrent.ConcurrentHashMap<>();
    private final String baseUrl;

    private CourierServer(HttpServer http, ExecutorService pool, File seed) throws IOException {
        this.http = http;
        this.pool = pool;
        this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        this.seed = seed;
        this.state = new State(seed, baseUrl);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 picks a free one). The seed is stubs/courier-seed.json
     * relative to the working directory, or the file named by the system property courier.seed.
     */
    public static CourierServer start(int port) {
        try {
            File seed = new File(System.getProperty("courier.seed", "stubs/courier-seed.json"));
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "courier-stub");
                t.setDaemon(true);
                return t;
            });
            CourierServer server = new CourierServer(http, pool, seed);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Like "http://127.0.0.1:PORT/". */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Drops every change and starts again from the seed. */
    public void reset() {
        hits.clear();
        try {
            state = new State(seed, baseUrl);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** How many requests reached this path (like "v2d0/courier/logon.json") since the last reset. */
    public int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    /** The last SMS code sent to this mobile by sendVerifi.json, or null. */
    public String lastCode(String mobile) {
        return state.lastCode(mobile);
    }

    /** Publishes a new app version: call.json advertises it from now on (forced: rapeUpdate 1). */
    public void release(int versionCode, String versionName, String content, boolean forced) {
        state.release(versionCode, versionName, content, forced);
    }

    /** The operator publishes a notice to every courier now; returns its id. */
    public String publishNotice(String title, String info) {
        return state.publishNotice(title, info);
    }

    /** The stored courier with this mobile, as JSON, or null: what the app's calls have changed. */
    public com.google.gson.JsonObject courier(String mobile) {
        return state.courier(mobile);
    }

    /** The stored order with this id, as JSON, or null. */
    public com.google.gson.JsonObject order(String orderId) {
        return state.order(orderId);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8989;
        CourierServer server = start(port);
        System.out.println(server.baseUrl());
    }

    /** One HTTP request as the handlers see it: query and form fields merged, files apart. */
    static final class Request {
        final String method;
        final String path;
        final String token;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final List<Part> parts = new ArrayList<>();

        Request(String method, String path, String token) {
            this.method = method;
            this.path = path;
            this.token = token;
        }

        String get(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        List<String> all(String name) {
            List<String> values = params.get(name);
            return values == null ? new ArrayList<>() : values;
        }
    }

    /** One part of a multipart body. */
    static final class Part {
        final String name;
        final String filename;
        final String contentType;
        final byte[] content;

        Part(String name, String filename, String contentType, byte[] content) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.content = content;
        }
    }

    /** A raw answer: status, content type and body. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            Request request = new Request(exchange.getRequestMethod().toUpperCase(),
                    path.startsWith("/") ? path.substring(1) : path,
                    exchange.getRequestHeaders().getFirst("sso"));
            parseForm(exchange.getRequestURI().getRawQuery(), request.params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), request.params);
            } else if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type, request);
            }
            hits.merge(request.path, 1, Integer::sum);
            reply = state.handle(request);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain; charset=utf-8",
                    String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** a=1&b=2&b=3; repeated keys (String[] fields) keep every value. */
    private static void parseForm(String text, Map<String, List<String>> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Splits a multipart body on its boundary; parts without a filename also count as fields. */
    private static void parseMultipart(byte[] body, String contentType, Request request) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headerEnd = indexOf(body, blank, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = headerValue(headers, "name=\"");
            String filename = headerValue(headers, "filename=\"");
            String type = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            request.parts.add(new Part(name, filename, type, content));
            if (filename == null && name != null) {
                request.params.computeIfAbsent(name, k -> new ArrayList<>())
                        .add(new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        int at = headers.indexOf(key);
        // "name=" also occurs inside "filename=": skip that one when looking for the plain name.
        while (at > 0 && key.equals("name=\"") && headers.charAt(at - 1) == 'e') {
            at = headers.indexOf(key, at + 1);
        }
        if (at < 0) {
            return null;
        }
        int end = headers.indexOf('"', at + key.length());
        return end < 0 ? null : headers.substring(at + key.length(), end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

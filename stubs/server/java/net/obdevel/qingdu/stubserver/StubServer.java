/*
 * Back-end replacement (test and development infrastructure, not part of the app): the v1/... API
 * that the app's ApiService calls, kept in memory, on the JDK's HTTP server with Gson, listening on
 * 127.0.0.1 only. A second port speaks TLS and stands in for the OSS file host: it takes the SDK's
 * PUT of an object and serves the file back by GET. Started alone by main(args) or in-process by
 * start(port); the data model and JSON views are in Store.java beside this file.
 */
package net.obdevel.qingdu.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Sends every plain HTTP request whose path contains v1/ to Store.handle while holding a lock on
 * the store. Every TLS request goes to an in-memory object map that the PUT and GET paths share.
 * The store is built with the TLS port before either server starts, and both servers are serving
 * once the constructor returns. stop() ends both at once. The test readers take the same store
 * lock as requests, so they never see a change half applied.
 */
public final class StubServer {

    private final Store store;
    private final HttpServer http;
    private final HttpsServer https;
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    private StubServer(int port, int tlsPort) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", tlsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        store = new Store(https.getAddress().getPort());
        File seed = new File(System.getProperty("stubserver.seed", "stubs/server/seed.json"));
        if (seed.isFile()) {
            store.load(new String(readAll(new FileInputStream(seed)), StandardCharsets.UTF_8));
        } else {
            log("no seed file at " + seed.getAbsolutePath() + ": starting empty");
        }
        http.createContext("/", this::api);
        https.createContext("/", this::files);
        http.start();
        https.start();
    }

    /** Starts the server on the given HTTP port (0 = any free one) and a free TLS port. */
    public static StubServer start(int port) throws Exception {
        return start(port, 0);
    }

    public static StubServer start(int port, int tlsPort) throws Exception {
        return new StubServer(port, tlsPort);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int tlsPort = args.length > 1 ? Integer.parseInt(args[1]) : 8443;
        StubServer s = start(port, tlsPort);
        log("API at " + s.baseUrl() + " , files at https://localhost:" + s.tlsPort() + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public int tlsPort() {
        return https.getAddress().getPort();
    }

    /** The API base address for the app (ends in '/'). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    // ---- read access for tests ----

    public String smsCode(String phone) {
        synchronized (store) { return store.smsCode(phone); }
    }

    public JsonObject userByPhone(String phone) {
        synchronized (store) { return store.userByPhone(phone); }
    }

    public JsonObject user(String id) {
        synchronized (store) { return store.userView(id); }
    }

    public JsonObject article(String id) {
        synchronized (store) { return store.articleView(id); }
    }

    public List<JsonObject> articlesOf(String uid) {
        synchronized (store) { return store.articlesOf(uid); }
    }

    public List<JsonObject> commentsOf(String articleId) {
        synchronized (store) { return store.commentsOf(articleId); }
    }

    public JsonObject topicByTitle(String title) {
        synchronized (store) { return store.topicByTitle(title); }
    }

    public List<JsonObject> reports() {
        synchronized (store) { return store.reports(); }
    }

    /** An uploaded file by its object key (e.g. "user/10001/avatar-1700000000000.jpg"), or null. */
    public byte[] object(String key) {
        return objects.get(key);
    }

    // ---- the API over HTTP ----

    private void api(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int at = path.indexOf("v1/");
            if (at < 0) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Store.Req r = new Store.Req();
            r.method = ex.getRequestMethod();
            r.route = path.substring(at);
            r.query = query(ex.getRequestURI().getRawQuery());
            r.body = body(readAll(ex.getRequestBody()));
            r.token = token(ex);
            JsonObject reply;
            synchronized (store) {
                reply = store.handle(r);
            }
            if (reply == null) {
                log(r.method + " " + r.route + " -> 404");
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            log(r.method + " " + r.route + " -> " + reply.get("code"));
            send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Accepts "Authorization: Bearer t", "Authorization: t" and "token: t". */
    private static String token(HttpExchange ex) {
        String t = ex.getRequestHeaders().getFirst("Authorization");
        if (t == null || t.trim().isEmpty()) {
            t = ex.getRequestHeaders().getFirst("token");
        }
        if (t == null) {
            return null;
        }
        t = t.trim();
        return t.regionMatches(true, 0, "Bearer ", 0, 7) ? t.substring(7).trim() : t;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!q.containsKey(k)) {
                q.put(k, v);
            }
        }
        return q;
    }

    private static JsonObject body(byte[] bytes) {
        try {
            JsonElement e = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    // ---- the OSS stand-in over TLS ----

    private void files(HttpExchange ex) throws IOException {
        try {
            String key = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (key.startsWith(Store.BUCKET + "/")) {
                key = key.substring(Store.BUCKET.length() + 1); // path-style: /bucket/key
            }
            String method = ex.getRequestMethod();
            if ("PUT".equals(method)) {
                byte[] data = readAll(ex.getRequestBody());
                // Only the x-oss-security-token header is compared with the store's STS token. The
                // request signature in the Authorization header is never checked here, unlike OSS,
                // which verifies that signature against the access key before accepting the
                // upload.
                if (!store.stsToken.equals(ex.getRequestHeaders().getFirst("x-oss-security-token"))) {
                    log("PUT /" + key + " -> 403");
                    send(ex, 403, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>"
                            + "InvalidAccessKeyId</Code><Message>bad security token</Message></Error>")
                            .getBytes(StandardCharsets.UTF_8));
                    return;
                }
                objects.put(key, data);
                log("PUT /" + key + " (" + data.length + " bytes) -> 200");
                ex.getResponseHeaders().set("ETag", "\"" + md5(data) + "\"");
                ex.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
                send(ex, 200, null, new byte[0]);
            } else if ("GET".equals(method) || "HEAD".equals(method)) {
                // GET and HEAD need no credentials in this stub, whereas OSS checks the request's
                // authorization before serving an object from a private bucket.
                byte[] data = objects.get(key);
                log(method + " /" + key + " -> " + (data == null ? 404 : 200));
                if (data == null) {
                    send(ex, 404, "text/plain", "no such object".getBytes(StandardCharsets.UTF_8));
                } else {
                    // The type is guessed from the key's suffix and ignores the Content-Type sent
                    // with the PUT. OSS instead stores the uploaded Content-Type with the object
                    // and returns it on GET.
                    String type = key.endsWith(".png") ? "image/png" : key.endsWith(".jpg") || key.endsWith(".jpeg")
                            ? "image/jpeg" : "application/octet-stream";
                    send(ex, 200, type, "HEAD".equals(method) ? null : data);
                }
            } else {
                // Only PUT, GET and HEAD are served here. OSS also accepts DELETE and other object
                // operations, which get 405 from this stub.
                send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    /**
     * The TLS key: the keystore named by -Dstubserver.keystore (default target/stubserver.p12,
     * password -Dstubserver.storepass, default "changeit"), made with keytool when missing.
     */
    private static SSLContext sslContext() throws Exception {
        File file = new File(System.getProperty("stubserver.keystore", "target/stubserver.p12"));
        char[] pass = System.getProperty("stubserver.storepass", "changeit").toCharArray();
        if (!file.isFile()) {
            makeKeystore(file, new String(pass));
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** The same three keytool runs as the build: key pair, its certificate, the certificate again as trusted. */
    private static void makeKeystore(File file, String pass) throws Exception {
        File dir = file.getAbsoluteFile().getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        String ks = file.getAbsolutePath();
        String cer = ks + ".cer";
        run(keytool, "-genkeypair", "-alias", "stubserver", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,dns:" + Store.BUCKET + ".localhost,ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", ks, "-storepass", pass, "-keypass", pass);
        run(keytool, "-exportcert", "-alias", "stubserver", "-keystore", ks, "-storepass", pass, "-file", cer);
        run(keytool, "-importcert", "-noprompt", "-alias", "stubserver-trust", "-file", cer, "-keystore", ks,
                "-storepass", pass);
        log("made TLS keystore " + ks);
    }

    private static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + out);
        }
    }

    // ---- plumbing ----

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, data == null || data.length == 0 ? -1 : data.length);
        if (data != null && data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static String md5(byte[] data) throws IOException {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    static void log(String line) {
        System.out.println("[stub-server] " + line);
    }
}
